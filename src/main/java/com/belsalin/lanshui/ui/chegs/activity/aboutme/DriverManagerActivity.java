/*
 * Lists the car company's drivers in two modes, held in stype. Mode 1 lists partner drivers with a
 * delete button on each row. Mode 2 lists non-partner drivers, sends the search text and puts an
 * add button on each row. Every request goes through getServiceData, which posts to
 * CarCompany/CarCompPatners with stype set to the request type: 1 and 2 page through the list, 3
 * deletes a partner and 4 adds a driver. A row button stores the chosen driver's id in userId, and
 * for an add also the dialog answer in comPanyType; the success callback reads these values and
 * then resets them.
 */
package com.belsalin.lanshui.ui.chegs.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.CGSDriverManagerData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车公司 - 司机管理
 */

public class DriverManagerActivity extends SwipeListBaseActivity {
    @ViewInject(R.id.search_content)
    private EditText searchContent;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * title and stype change together in fbOnClick, which picks the mode by comparing title
     * strings, so the literals used there must match this initial value.
     */
    private String title = "合作司机";
    private int stype = 1;
    /**
     * userId is -1 while no row action is pending. Between the dialog and the response it holds a
     * siji id for type 4 or a partner id for type 3.
     */
    private int userId=-1 ;
    /**
     * comPanyType becomes the judge parameter of an add request: it is 0 by default and 1 only
     * when the add dialog reports button number 2.
     */
    private  int comPanyType=0;
    private ArrayList<CGSDriverManagerData> listDatas = new ArrayList<>();
    CommonAdapter adapter = new CommonAdapter<CGSDriverManagerData>(this,
            R.layout.cgs_item_driver_manager, listDatas) {
        @Override
        public void convert(ViewHolder holder, final CGSDriverManagerData data) {
            holder.setText(R.id.tv_item_1, "联系人：" + StringUtils.isNullToConvert(data.getsName(), "未知"));
            holder.setText(R.id.tv_item_2, "电话：" + StringUtils.isNullToConvert(data.getsTel(), "未知"));
            holder.setText(R.id.tv_item_3, "车牌号：" + StringUtils.isNullToConvert(data.getsCarNum(), "未知"));
            holder.setText(R.id.tv_item_4, "车类型：" + StringUtils.isNullToConvert(data.getsCarType(), "未知"));
            holder.setText(R.id.tv_item_5, "座位数：" + data.getsCarSeatCount());
            // The button label is read from stype each time a row is bound, so rows show the
            // current mode's label once the list is reloaded after a switch.
            if (stype==2) {
                holder.setText(R.id.add_delete, "添加\n伙伴");
            } else if (stype==1) {
                holder.setText(R.id.add_delete, "删除\n伙伴");
            }

            holder.setOnClickListener(R.id.add_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stype==2) {
                        // Mode 2 rows are identified by getSijiID and mode 1 rows by getPartnerID.
                        // The type 3 removal loop compares userId against getPartnerID, so the two
                        // ids must not be swapped.
                        userId=data.getSijiID();
                        final BaseDialog dialog = new BaseDialog(DriverManagerActivity.this, BaseDialog.MODE.CONFIRM);
                        dialog.setTitleMain("提示");
                        dialog.setConfirm("是");
                        dialog.setQuxiao("不是");
                        dialog.setContent("是否是本公司司机？");
                        dialog.setOnClickCallback(new OnClickCallback() {
                            @Override
                            public void onClick(BaseDialog dialog, Object number, Object content) {
                                // The add request is sent whichever button reports, and only
                                // number 2 sets judge to 1. For example, answer 1 sends judge 0
                                // and answer 2 sends judge 1.
                                if ((int) number == 2) {
                                    comPanyType=1;
                                }
                                // isFirst is false here, so the paging state is not cleared and
                                // the current list is not emptied when the response comes back.
                                getServiceData(false,4);
                            }
                        });
                        dialog.show();
                    } else if (stype==1) {
                        userId=data.getPartnerID();
                        final BaseDialog dialog = new BaseDialog(DriverManagerActivity.this, BaseDialog.MODE.CONFIRM);
                        dialog.setTitleMain("提示");
                        dialog.setContent("是否删除该司机？");
                        dialog.setOnClickCallback(new OnClickCallback() {
                            @Override
                            public void onClick(BaseDialog dialog, Object number, Object content) {
                                // The delete runs only for button number 2. Any other answer
                                // leaves userId holding the partner id until the next row action
                                // overwrites it.
                                if ((int) number == 2) {
                                    getServiceData(false, 3);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
    };

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, DriverManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_driver_manager);
        initView();
        // The first load uses the initial stype of 1 and clears paging, so the partner list starts
        // from the first page.
        getServiceData(true, stype);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.driver_manager),
                title, 0);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Load-more passes isFirst as false: paging is not cleared, the list is not emptied on success
     * and the swipe layout is not handed to the callback.
     */
    @Override
    public void onLoadding() {
        getServiceData(false, stype);
    }

    @Override
    public void onRefresh() {
        getServiceData(true, stype);
    }

    @Override
    public void onRetry(MODE mode, ContextData data) {
        getServiceData(true, stype);
    }

    @Event(R.id.fb)
    private void fbOnClick(View v) {
        // This toggles the mode by comparing title. Mode 1 switches to 2 and makes the parent view
        // visible; mode 2 switches back and hides it. Each switch reloads from the first page with
        // the new stype.
        if (title.equals("合作司机")) {
            title = "非合作司机";
            setTop(null, R.mipmap.arrows_white_left, getString(R.string.driver_manager),
                    title, 0);
            stype = 2;
            findViewById(R.id.parent).setVisibility(View.VISIBLE);
            getServiceData(true, stype);
        } else if (title.equals("非合作司机")) {
            title = "合作司机";
            setTop(null, R.mipmap.arrows_white_left, getString(R.string.driver_manager),
                    title, 0);
            stype = 1;
            findViewById(R.id.parent).setVisibility(View.GONE);
            getServiceData(true, stype);
        }
    }

    @Event(R.id.search)
    private void search(View v) {
        // Both branches make the same call. The search text reaches the server only when stype is
        // 2, because only type 2 adds the search parameter.
        if (title.equals("合作司机")) {
            getServiceData(true, stype);
        } else if (title.equals("非合作司机")) {
            getServiceData(true, stype);
        }
    }

    private void getServiceData(final boolean isFirst, final int type) {
        // Clearing the paging helper here means addPaging then sends the first page; types 3 and 4
        // never add paging.
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompPatners");
        if (type == 1) {
            params.addPaging(swipeViewGroup.getPagingHelp());
            params.addBodyParameter("ID", userData.getId());
            params.addBodyParameter("stype", type);
        } else if (type == 2) {
            params.addPaging(swipeViewGroup.getPagingHelp());
            params.addBodyParameter("ID", userData.getId());
            params.addBodyParameter("search", searchContent.getText().toString());
            params.addBodyParameter("stype", type);
        } else if (type == 3) {
            // A delete sends only stype and partnerid, without the company ID that the other types
            // send.
            params.addBodyParameter("stype", type);
            params.addBodyParameter("partnerid", userId);

        } else if (type == 4) {
            params.addBodyParameter("ID", userData.getId());
            params.addBodyParameter("stype", type);
            params.addBodyParameter("sijiid", userId);
            params.addBodyParameter("judge",comPanyType);

        }
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A first-page response empties the list before the result code is checked, so a
                // non-zero code on refresh leaves the list empty.
                if (isFirst) {
                    listDatas.clear();
                    adapter.notifyDataSetChanged();
                }
                if (result.getCode() == 0) {
                    if (type == 1 || type == 2) {
                        // Each page goes through swipeViewGroup.getValidData and is appended to
                        // the end of listDatas.
                        listDatas.addAll(swipeViewGroup.getValidData(result.getData(CGSDriverManagerData.class)));
                    } else if (type == 3) {
                        // This removes only the first row whose partner id equals userId and
                        // notifies the adapter; if no row matches, the list stays unchanged.
                        // userId and comPanyType are reset either way.
                        for (int i = 0; i < listDatas.size(); i++) {
                            if (userId == listDatas.get(i).getPartnerID()) {
                                listDatas.remove(i);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        comPanyType=0;
                        userId=-1;
                    }else if (type==4){
                        comPanyType=0;
                        userId=-1;
                        // The early return skips the empty check, so an add never shows the empty
                        // view. The added driver stays in the shown list until the next reload.
                        return;
                    }
                    // This check runs after list loads and deletes. For example, deleting the last
                    // remaining partner leaves a size of 0 and shows the 暂无数据 empty view.
                    if (listDatas.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无数据", 0));
                    }
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).
                setStatusChangListener(swipeViewGroup.getListView()).
                setLoadingAndRetryManager(loadingAndRetryManager);
        // The returned cancelable is handed to addCancelable, which keeps track of the request for
        // the base class.
        addCancelable(x.http().post(params, callBack));

    }
}
