/*
 * Creates a new order or edits an existing one, with every dialog, check box and text field
 * writing into one shared AddOrderData instance. onCreate reads an optional serialized order from
 * the launching intent; if there is none, a blank order is created and the screen runs in add
 * mode. It then styles the input fields and copies any stored values into the widgets. Counts,
 * times and the two yes/no pairs are chosen through picker dialogs and check-box pairs. The
 * user-side company picker fetches partner lists over HTTP and lets the user search for, add or
 * delete partners. Submitting validates the fields in a fixed order, posts the order's own request
 * parameters, and on a zero result code broadcasts an order-list refresh, sets the result and
 * finishes.
 */
package com.belsalin.lanshui.ui.chegs.activity.pingtai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.AddOrderData;
import com.belsalin.lanshui.model.chegs.GetAllUseCar;
import com.belsalin.lanshui.model.chegs.GetUseCarCompany;
import com.belsalin.lanshui.model.enumeration.AppConfig;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.AnimCheckBox;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogDateTime;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布、修改订单   界面
 */

public class AddOrderActivity extends BaseActivity {

    /**
     * startUI passes this as the request code for startActivityForResult, and a successful submit
     * passes it to setResult, so the caller receives the same number as its result code. The field
     * is public static and not final, so any code can reassign it.
     */
    public static int REQUEST_CODE = 145;

    /**
     * Fields marked ViewInject are bound to layout ids by xUtils injection. initView and upDataUi
     * use them right after setContentView, so they depend on injection having run by that point.
     */
    @ViewInject(R.id.title)
    private EditText titleEt;
    /**
     * Despite the Et suffix this is a SpinnerButton. Tapping it starts the partner fetch in
     * ycfname rather than opening text entry.
     */
    @ViewInject(R.id.ycfName)
    private SpinnerButton ycfNameEt;
    @ViewInject(R.id.ycfPhone)
    private EditText ycfPhoneEt;
    @ViewInject(R.id.startCity)
    private EditText startCityEd;
    @ViewInject(R.id.endCity)
    private EditText endCityEt;
    /**
     * The seat, head-count and expected-day buttons only display a prefixed label. The numbers
     * themselves are kept in addOrderData.
     */
    @ViewInject(R.id.zwsSb)
    private SpinnerButton zwsSb;
    @ViewInject(R.id.renshuSb)
    private SpinnerButton renshuSb;
    @ViewInject(R.id.yjtsSb)
    private SpinnerButton yjtsSb;
    /**
     * The start and end time buttons share timeOnClick, which tells them apart by view id.
     */
    @ViewInject(R.id.startTime)
    private SpinnerButton startTimeSb;
    @ViewInject(R.id.endTime)
    private SpinnerButton endTimeSb;
    @ViewInject(R.id.ysjgEt)
    private EditText ysjgEt;

    @ViewInject(R.id.xcxq)
    private EditText xcxqEt;
    @ViewInject(R.id.beizhu)
    private EditText beizhuEt;

    /**
     * The two fee boxes act as one radio pair kept opposite each other by feiOnClick, which writes
     * the result through setHanfei.
     */
    @ViewInject(R.id.feiyongYse)
    private AnimCheckBox feiyongYse;
    @ViewInject(R.id.feiyongNo)
    private AnimCheckBox feiyongNo;

    /**
     * The two visibility boxes form a second radio pair kept opposite by yongcheOnClick, which
     * stores 1 or 0 through setShowUser.
     */
    @ViewInject(R.id.yongcheYes)
    private AnimCheckBox yongcheYes;
    @ViewInject(R.id.yongcheNo)
    private AnimCheckBox yongcheNo;

    /**
     * Partner list returned by the "getl" action. get2_100 uses each entry's index as the row key,
     * and the click callbacks index back into this list with the tapped number. The list must
     * therefore stay unchanged between building a dialog and handling its taps. addbuttonversion2
     * empties it, and ycfname and deletebutton refill it.
     */
    private List<GetUseCarCompany> getUseCarList = new ArrayList<>();
    /**
     * Search results from the "getall" action. get3_100 and the addbutton2 callbacks index into
     * this list in the same way.
     */
    private List<GetAllUseCar> getAllUseCarlist = new ArrayList<>();
    /*=================================================================================
                                            生命周期
    ==================================================================================*/
    private boolean isAdd;
    /**
     * The order being created or edited. jiexiIntent creates an empty one when the intent carries
     * none, so it is never null once onCreate has passed that call.
     */
    private AddOrderData addOrderData;
    /**
     * One progress dialog is created in initView and reused by every network step. Each step shows
     * it before its request, and the success callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_add_order);
        // jiexiIntent must run before initView, because initView reads isAdd to pick the title and
        // the action text. upDataUi runs last because it needs both the order and the injected
        // views.
        jiexiIntent();
        initView();
        upDataUi();
    }

    private void upDataUi() {
        // Each text value is copied only when it is non-empty, so fields the order lacks keep
        // whatever the layout shows by default.
        if (addOrderData != null) {
            if (!TextUtils.isEmpty(addOrderData.getTitle())) {
                titleEt.setText(addOrderData.getTitle());
            }

            if (!TextUtils.isEmpty(addOrderData.getYcfName())) {
                ycfNameEt.setText(addOrderData.getYcfName());
            }
            if (!TextUtils.isEmpty(addOrderData.getYcfPhone())) {
                ycfPhoneEt.setText(addOrderData.getYcfPhone());
            }

            if (!TextUtils.isEmpty(addOrderData.getStartCity())) {
                startCityEd.setText(addOrderData.getStartCity());
            }
            if (!TextUtils.isEmpty(addOrderData.getEndCity())) {
                endCityEt.setText(addOrderData.getEndCity());
            }

            // Counts are shown only when positive. The seat picker stores -1 to mark a head count
            // that was cleared, and this check keeps such values off screen.
            if (addOrderData.getZuoweiNumber() > 0) {
                zwsSb.setText(addOrderData.getZuoweiNumberString());
            }
            if (addOrderData.getRenshuNumber() > 0) {
                renshuSb.setText(addOrderData.getRenshuNumberString());
            }
            if (addOrderData.getYujiNumber() > 0) {
                yjtsSb.setText(addOrderData.getYujiNumberString());
            }

            if (!TextUtils.isEmpty(addOrderData.getStartTime())) {
                startTimeSb.setText(addOrderData.getStartTime());
            }
            if (!TextUtils.isEmpty(addOrderData.getEndTime())) {
                endTimeSb.setText(addOrderData.getEndTime());
            }

            // The budget is shown whenever it is zero or more, so a budget of 0 appears as the
            // text "0". The text is made by appending an empty string to the int.
            if (addOrderData.getYusuanMoney() >= 0) {
                ysjgEt.setText(addOrderData.getYusuanMoney() + "");
            }
            if (!TextUtils.isEmpty(addOrderData.getXcjj())) {
                xcxqEt.setText(addOrderData.getXcjj());
            }
            if (!TextUtils.isEmpty(addOrderData.getBeizhu())) {
                beizhuEt.setText(addOrderData.getBeizhu());
            }
            // Each box of a pair is set from the same boolean, one directly and one negated, so
            // exactly one box of each pair starts checked.
            feiyongYse.setChecked(addOrderData.isHanfei2(), false);
            feiyongNo.setChecked(!addOrderData.isHanfei2(), false);

            yongcheYes.setChecked(addOrderData.isYongcheKejian(), false);
            yongcheNo.setChecked(!addOrderData.isYongcheKejian(), false);
        }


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
     * 初始化View
     */
    public void initView() {
        // The title reads "新增订单" or "修改订单" and the right-hand action reads "发布" or "修改", chosen by
        // the isAdd flag that jiexiIntent has already set.
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, isAdd ? "新增订单" : "修改订单", isAdd ? "发布" : "修改", 0);
        // Only the free-text fields get the bordered state-list background; the SpinnerButtons
        // keep their own look.
        setViewBack(titleEt);
        setViewBack(ycfPhoneEt);
        setViewBack(startCityEd);
        setViewBack(endCityEt);

        setViewBack(xcxqEt);
        setViewBack(beizhuEt);
        setViewBack(ysjgEt);

        // This dialog is created once here and shared by every request on the screen, so a message
        // set by one step stays for the later ones.
        progressDialog = new ProgressDialog(this);
    }

    private void setViewBack(View view) {
        // The drawable is built from two color resources, two dimension resources and a gray
        // color. getDimension returns pixels as a float, and the int cast drops the fraction.
        StateListDrawable stateListDrawable = DrawableUtils.getStateListDrawable(this, R.color.translucent, R.color.gray_dd, (int) getResources().getDimension(R.dimen.dp_4), (int) getResources().getDimension(R.dimen.dp_0_5), R.color.gray);
        DrawableUtils.setBackgroundCompat(view, stateListDrawable);
    }

    /*=================================================================================
                                           界面跳转
    ==================================================================================*/

    public static void startUI(Activity activity, AddOrderData addOrderData) {
        // The order travels as a Serializable extra under the key "data", which jiexiIntent reads
        // back. A null order leaves the extra null, so the screen opens in add mode.
        Intent intent = new Intent(activity, AddOrderActivity.class);
        intent.putExtra("data", addOrderData);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startUI(Activity activity) {
        // Opens the screen in add mode by passing a null order.
        startUI(activity, null);
    }

    /*===============================================================================

                                    解析
    ================================================================================ */

    public void jiexiIntent() {
        // The key "data" must match the one startUI writes. A missing extra produces a blank order
        // with isAdd true; otherwise the passed instance is edited in place and isAdd is false.
        addOrderData = (AddOrderData) getIntent().getSerializableExtra("data");
        if (addOrderData == null) {
            addOrderData = new AddOrderData();
            isAdd = true;
        } else {
            isAdd = false;
        }
    }


    /*=================================================================================
                                           座位数点击事件
    ==================================================================================*/
    @Event(R.id.zwsSb)
    private void selectZwsOnClick(View view) {
        // The seat picker lists a "暂无" row keyed -1 first, then every value from minZuowei to
        // maxZuowei inclusive, since get0_100 includes its end value.
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.SELECT);
        baseDialog.setTitleMain("选择座位数");
        baseDialog.setSelectData(get0_100(AppConfig.minZuowei, AppConfig.maxZuowei, true));
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog baseDialog, Object number, Object content) {
                // Only a non-negative number counts as a choice. The stored value is the row's key
                // taken from the KeyAndValus content, not the label.
                if ((int) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    addOrderData.setZuoweiNumber(keyAndValus.getKey());
                    zwsSb.setText("座位数 " + keyAndValus.getValus());
                    // Lowering the seat count below an already chosen head count clears the head
                    // count to -1 and empties its button. For example, with a head count of 30,
                    // choosing 20 seats resets the head count, so it can never stay above the
                    // seats.
                    if (addOrderData.getRenshuNumber() > addOrderData.getZuoweiNumber()) {
                        renshuSb.setText("");
                        addOrderData.setRenshuNumber(-1);
                    }
                }
            }
        });
        baseDialog.show();
    }

    /*=================================================================================
                                           用车方名称
    ==================================================================================*/
    @Event(R.id.ycfName)
    private void ycfname(View view) {
        // The progress dialog is shown first. getycfname's success callback dismisses it before
        // the picker opens.
        progressDialog.show();
        getycfname();
    }

    //获取用车方
    private void getycfname() {
        // The "CarCompany/LxsPtners" endpoint handles every partner action, chosen by the act
        // parameter; "getl" returns the current partner list. The user's tel and pwd from userData
        // go in the body of every call.
        HttpRequestParams httpRequestParams = new HttpRequestParams("CarCompany/LxsPtners");
        httpRequestParams.addBodyParameter("tel", userData.getTel());
        httpRequestParams.addBodyParameter("pwd", userData.getPwd());
        httpRequestParams.addBodyParameter("act", "getl");
        HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData data) {
                super.onSuccess(data);
                progressDialog.dismiss();
                // The list is cleared before refilling so its indices match the rows displayycf is
                // about to build from it.
                getUseCarList.clear();
                getUseCarList.addAll(data.getData(GetUseCarCompany.class));

                displayycf();
            }
        };
        addCancelable(x.http().post(httpRequestParams, httpCallBack));
    }

    //展示可以选用车单位
    private void displayycf() {
        // EDITANDSELECT mode lets the user either tap a row or type a name. Rows come from
        // get2_100 over the whole list, so each row key equals its list index.
        final BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
        baseDialog.setTitleMain("选择用车方");
        baseDialog.setSelectData(get2_100(0, getUseCarList.size(), false));


        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog baseDialog, Object number, Object content) {
                // A non-negative number is a tapped row and is used directly as an index into
                // getUseCarList. Any other number means typed text, and the content is then a
                // String.
                if ((int) number >= 0) {

                    KeyAndValus keyAndValus = (KeyAndValus) content;

                    Log.d("debug12", keyAndValus.getValus());
                    if (!TextUtils.isEmpty(keyAndValus.getValus())) {
                        ycfNameEt.setText(keyAndValus.getValus());
                        addOrderData.setYcfName(keyAndValus.getValus());            //用车方名称

                        // The partner id is copied only when non-empty, so an empty id leaves any
                        // earlier LxsID on the order.
                        if (!TextUtils.isEmpty(getUseCarList.get((int) number).getLxsID())) {
                            addOrderData.setLxsID(getUseCarList.get((int) number).getLxsID());        //用车方ID
                        }
                        // When the partner has a phone, it is stored and shown with the cursor
                        // moved to its end. Without one only the visible field is emptied, but
                        // checkParameter copies ycfPhoneEt into the order on submit, so the empty
                        // field wins.
                        if (!TextUtils.isEmpty(getUseCarList.get((int) number).getTelphone())) {
                            addOrderData.setYcfPhone(getUseCarList.get((int) number).getTelphone());  //用车方电话

                            ycfPhoneEt.setText(getUseCarList.get((int) number).getTelphone());
                            ycfPhoneEt.setSelection(getUseCarList.get((int)number).getTelphone().length());
                        } else {
                            ycfPhoneEt.setText("");
                        }
                    }
                } else {
                    // Typed text sets only the name and leaves the phone and partner id as they
                    // were. Empty text clears the name, phone and partner id together.
                    if (!TextUtils.isEmpty((String) content)) {
                        addOrderData.setYcfName((String) content);
                        ycfNameEt.setText((String) content);

                    } else {
                        {
                            addOrderData.setYcfName("");
                            ycfNameEt.setText("");
                            addOrderData.setYcfPhone("");
                            ycfPhoneEt.setText("");
                            addOrderData.setLxsID("");
                        }
                    }
                }
            }
        });
        // The add button opens the search dialog and the delete button starts the delete flow.
        // Each builds its next step before closing this picker.
        baseDialog.findViewById(R.id.addbutton).setVisibility(View.VISIBLE);
        baseDialog.findViewById(R.id.addbutton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addbuttonversion2();
                        baseDialog.dismiss();
                    }
                });


        baseDialog.findViewById(R.id.deletebutton).setVisibility(View.VISIBLE);
        baseDialog.findViewById(R.id.deletebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletebutton();
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }


    private void addbuttonversion2() {
        final BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
        baseDialog.setTitleMain("请输搜索关键字(单位名、电话、地址等)");

        // Clearing the partner list makes get2_100(0, 0) return no rows, so this dialog is a plain
        // search box. The picker must refetch the list before any later index lookup, and ycfname
        // and deletebutton both do so.
        getUseCarList.clear();
        baseDialog.setConfirm2("搜索");
        baseDialog.setSelectData(get2_100(0, getUseCarList.size(), false));
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog baseDialog, Object number, Object content) {
                // Only the typed-text path, number -1, is handled. An empty query shows a toast
                // and leaves the dialog open; any other text shows "搜索中..." and starts the search.
                if ((int) number == -1) {
                    // The query is rejected when its string form is empty or is exactly two
                    // double-quote characters.
                    if (String.valueOf(content) == null || String.valueOf(content).equals("") || String.valueOf(content).equals("\"\"") || TextUtils.isEmpty(String.valueOf(content))) {
                        Toast.makeText(AddOrderActivity.this, "查询条件不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.setMessage("搜索中...");
                        progressDialog.show();
                        getSearchMsg(String.valueOf(content));
                    }

                }
            }
        });


        // The add button is relabelled "取消" here and only closes the dialog.
        Button add = (Button) baseDialog.findViewById(R.id.addbutton);
        add.setVisibility(View.VISIBLE);
        add.setText("取消");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        baseDialog.show();

    }


    //获取搜索结果
    private void getSearchMsg(String content) {

        HttpRequestParams httpRequestParams = new HttpRequestParams("CarCompany/LxsPtners");
        httpRequestParams.addBodyParameter("tel", userData.getTel());
        httpRequestParams.addBodyParameter("pwd", userData.getPwd());
        httpRequestParams.addBodyParameter("act", "getall");
        // "getall" together with "keywords" returns matching companies. The success callback
        // stores them and opens addbutton2, while the search dialog itself stays open.
        httpRequestParams.addBodyParameter("keywords", content);
        HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData data) {
                super.onSuccess(data);
                progressDialog.dismiss();
                getAllUseCarlist.clear();
                getAllUseCarlist.addAll(data.getData(GetAllUseCar.class));

                addbutton2();
            }
        };
        addCancelable(x.http().post(httpRequestParams, httpCallBack));

    }


    //删除选用车单位
    private void deletebutton() {
        // Refetches the partner list with "getl" before showing the delete picker, so the picker's
        // row indices match a fresh list.
        HttpRequestParams httpRequestParams = new HttpRequestParams("CarCompany/LxsPtners");
        httpRequestParams.addBodyParameter("tel", userData.getTel());
        httpRequestParams.addBodyParameter("pwd", userData.getPwd());
        httpRequestParams.addBodyParameter("act", "getl");
        HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData data) {
                super.onSuccess(data);
                progressDialog.dismiss();
                getUseCarList.clear();
                getUseCarList.addAll(data.getData(GetUseCarCompany.class));
                deletebutton2();
            }
        };
        addCancelable(x.http().post(httpRequestParams, httpCallBack));
    }

    private void deletebutton2() {
        final BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
        baseDialog.setTitleMain("请选择删除的合作旅行社");
        baseDialog.setSelectData(get2_100(0, getUseCarList.size(), false));

        // With the confirm button hidden, the only ways forward are tapping a row or pressing the
        // relabelled cancel button.
        baseDialog.findViewById(R.id.bt_confirm).setVisibility(View.GONE);
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog baseDialog, final Object number, Object content) {
                if ((int) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    if (!TextUtils.isEmpty(keyAndValus.getValus())) {
                        // The alert names the partner before deleting. Both of its buttons close
                        // the alert, and only the positive one sends the delete and closes the
                        // picker.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddOrderActivity.this)
                                .setTitle("确认删除")
                                .setMessage("您确认删除 " + getUseCarList.get((int) number).getLxsName() + " 吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteFriendUseCar(getUseCarList.get((int) number).getLxsID());
                                        baseDialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        builder.show();
                    }

                } else {
                    // A negative number closes the picker without deleting.
                    baseDialog.dismiss();
                }
            }
        });

        Button add = (Button) baseDialog.findViewById(R.id.addbutton);
        add.setVisibility(View.VISIBLE);
        add.setText("取消");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        baseDialog.show();
    }

    //执行删除
    private void deleteFriendUseCar(String lxsID) {
        HttpRequestParams httpRequestParams = new HttpRequestParams("CarCompany/LxsPtners");
        httpRequestParams.addBodyParameter("tel", userData.getTel());
        httpRequestParams.addBodyParameter("pwd", userData.getPwd());
        // "del" removes the partner with this lxsid.
        httpRequestParams.addBodyParameter("lxsid", lxsID);
        httpRequestParams.addBodyParameter("act", "del");
        HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData data) {
                super.onSuccess(data);
                progressDialog.dismiss();
                int code = data.getCode();
                // Any code of zero or more counts as success here. Nothing is refreshed
                // afterwards, so the next tap on the name button fetches the list again.
                if (code >= 0) {
                    Toast.makeText(AddOrderActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                }

            }
        };
        addCancelable(x.http().post(httpRequestParams, httpCallBack));
    }

    /**
     * 增加合作
     */
    private void addbutton2() {
        progressDialog.dismiss();
        // Rows come from get3_100, which labels them with company names from the search results.
        final BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
        baseDialog.setTitleMain("搜索结果(点击添加合作旅行社)");
        baseDialog.setSelectData(get3_100(0, getAllUseCarlist.size(), false));

        // As in the delete picker, the confirm button is hidden, so the user either taps a result
        // or cancels.
        baseDialog.findViewById(R.id.bt_confirm).setVisibility(View.GONE);
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog baseDialog, final Object number, Object content) {
                if ((int) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    if (!TextUtils.isEmpty(keyAndValus.getValus())) {
                        // The alert names the company. Only its positive button sends the add
                        // request and closes the results dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddOrderActivity.this)
                                .setTitle("确认添加")
                                .setMessage("您确认添加 " + getAllUseCarlist.get((int) number).getCompanyName() + " 为您的合作伙伴吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addFriendUseCar(getAllUseCarlist.get((int) number).getLxsID());
                                        baseDialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        builder.show();
                    }


                } else {
                    baseDialog.dismiss();
                }
            }
        });

        Button add = (Button) baseDialog.findViewById(R.id.addbutton);
        add.setVisibility(View.VISIBLE);
        add.setText("取消");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        baseDialog.show();
    }


    //执行增加
    private void addFriendUseCar(String lxsID) {

        HttpRequestParams httpRequestParams = new HttpRequestParams("CarCompany/LxsPtners");
        httpRequestParams.addBodyParameter("tel", userData.getTel());
        httpRequestParams.addBodyParameter("pwd", userData.getPwd());
        // "add" registers the company with this lxsid as a partner.
        httpRequestParams.addBodyParameter("lxsid", lxsID);
        httpRequestParams.addBodyParameter("act", "add");
        HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData data) {
                super.onSuccess(data);
                progressDialog.dismiss();
                int code = data.getCode();
                // The toast asks the user to choose again, because the partner picker was built
                // from the list as it was before the add.
                if (code >= 0) {
                    Toast.makeText(AddOrderActivity.this, "添加成功，请重新选择！", Toast.LENGTH_SHORT).show();
                }

            }
        };
        addCancelable(x.http().post(httpRequestParams, httpCallBack));

    }


    /**
     * 默认，模糊列表
     *
     * @param start
     * @param end
     * @return
     */
    private ArrayList<KeyAndValus> get2_100(int start, int end, boolean isBuxian) {
        // Rows cover getUseCarList indices from start up to end, excluding end, and each key is
        // the index itself. For example, (0, 3) gives keys 0, 1 and 2. When isBuxian is true, a
        // "暂无" row keyed -1 goes first, but every caller passes false. end must not exceed the
        // list size, or get throws.
        ArrayList<KeyAndValus> list = new ArrayList<KeyAndValus>();
        if (isBuxian) {
            list.add(new KeyAndValus(-1, "暂无"));
        }
        for (int i = start; i < end; i++) {
            list.add(new KeyAndValus(i, getUseCarList.get(i).getLxsName()));
        }
        return list;
    }

    private ArrayList<KeyAndValus> get3_100(int start, int end, boolean isBuxian) {
        // Same construction as get2_100, but over getAllUseCarlist and labelled with company
        // names. Its only caller passes isBuxian false.
        ArrayList<KeyAndValus> list = new ArrayList<KeyAndValus>();
        if (isBuxian) {
            list.add(new KeyAndValus(-1, "暂无"));
        }
        for (int i = start; i < end; i++) {
            list.add(new KeyAndValus(i, getAllUseCarlist.get(i).getCompanyName()));
        }
        return list;
    }


    /*
    人数点击事件
     */
    @Event(R.id.renshuSb)
    private void renshuSbOnClick(View view) {
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.SELECT);
        baseDialog.setTitleMain("选择人数");

        // The top of the head-count range is the seat count when it is at least minZuowei, and
        // maxZuowei otherwise. For example, 20 seats (with minZuowei at most 20) gives options 1
        // to 20, while an unset seat count of -1 allows up to maxZuowei.
        int mmax = addOrderData.getZuoweiNumber() >= AppConfig.minZuowei ? addOrderData.getZuoweiNumber() : AppConfig.maxZuowei;
        baseDialog.setSelectData(get0_100(1, mmax, true));
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog baseDialog, Object number, Object content) {
                if ((int) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    addOrderData.setRenshuNumber(keyAndValus.getKey());
                    renshuSb.setText("人数 " + keyAndValus.getValus());
                }
            }
        });
        baseDialog.show();
    }


    /*=================================================================================
                                           预计天数点击事件
    ==================================================================================*/
    @Event(R.id.yjtsSb)
    private void yjtsSbOnClick(View view) {
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.SELECT);
        baseDialog.setTitleMain("选择预计天数");
        // The day picker offers 1 to 99 inclusive with no "暂无" row, the same range checkParameter
        // enforces.
        baseDialog.setSelectData(get0_100(1, 99, false));
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog baseDialog, Object number, Object content) {
                if ((int) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    addOrderData.setYujiNumber(keyAndValus.getKey());
                    yjtsSb.setText("预计天数 " + keyAndValus.getValus());
                }
            }
        });
        baseDialog.show();
    }


    /*=================================================================================
                                           时间点击事件
    ==================================================================================*/
    @Event({R.id.endTime, R.id.startTime})
    private void timeOnClick(View view) {
        // One handler serves both time buttons, and the view id decides which order field is set.
        final boolean isStart = view.getId() == R.id.startTime ? true : false;
        DialogDateTime dialogDateTime = new DialogDateTime(this, DialogDateTime.MODE.DATE_Y_M_D_H_M);
        dialogDateTime.setTitleMain(isStart ? "选择开始时间" : "选择结束时间");

        dialogDateTime.setOnClickCallback(new DialogDateTime.OnClickCallback() {
            @Override
            public void onClick(DialogDateTime dialogDateTime, Object number, Object content) {
                // Only a callback number of 2 is handled, and its content is then a Calendar.
                // Other callbacks change nothing.
                if ((int) number == 2) {
                    Calendar calendar = (Calendar) content;
                    if (isStart) {
                        // The stored string and the button text use the same "yyyy-MM-dd HH:mm:ss"
                        // formatting, so what is shown is exactly what is sent.
                        addOrderData.setStartTime(DateUtils.getTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        startTimeSb.setText(addOrderData.getStartTime());
                    } else {
                        addOrderData.setEndTime(DateUtils.getTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        endTimeSb.setText(addOrderData.getEndTime());
                    }
                }
            }
        });
        // Both currently stored times and the isStart flag go to the dialog. The callback is
        // attached before this call, and show comes last.
        dialogDateTime.setMaxAndMinCalender(addOrderData.getStartTime2(), addOrderData.getEndTime2(), isStart);
        dialogDateTime.show();
    }

    /*=================================================================================
                                           费用点击事件
    ==================================================================================*/
    @Event(type = AnimCheckBox.OnCheckedChangeListener.class, value = {R.id.feiyongYse, R.id.feiyongNo})
    private void feiOnClick(AnimCheckBox animCheckBox, boolean is) {
        // Whichever box changed, the other is set to the opposite state. The order's fee flag ends
        // up true exactly when the yes box is checked: checking yes stores true, and checking no
        // stores false.
        if (animCheckBox.getId() == R.id.feiyongYse) {
            feiyongNo.setChecked(!is, true);
            addOrderData.setHanfei(is);
        } else {
            feiyongYse.setChecked(!is, true);
            addOrderData.setHanfei(!is);
        }
    }

    /*=================================================================================
                                           用车方点击事件
    ==================================================================================*/
    @Event(type = AnimCheckBox.OnCheckedChangeListener.class, value = {R.id.yongcheYes, R.id.yongcheNo})
    private void yongcheOnClick(AnimCheckBox animCheckBox, boolean is) {
        // showUser becomes 1 when the yes box is checked and 0 when the no box is checked.
        // Unchecking yes also stores 0.
        if (animCheckBox.getId() == R.id.yongcheYes) {
            yongcheNo.setChecked(!is, true);
            addOrderData.setShowUser(is ? 1 : 0);
        } else {
            yongcheYes.setChecked(!is, true);
            addOrderData.setShowUser(is ? 0 : 1);
        }
    }


    /**
     * 用于SPinnarDialog
     *
     * @param start
     * @param end
     * @return
     */
    private ArrayList<KeyAndValus> get0_100(int start, int end, boolean isBuxian) {
        // Unlike get2_100, the end value is included, because the loop runs while i is at most
        // end. For example, (1, 3, true) yields "暂无" keyed -1, then 1, 2 and 3, each labelled with
        // its own number.
        ArrayList<KeyAndValus> list = new ArrayList<KeyAndValus>();
        if (isBuxian) {
            list.add(new KeyAndValus(-1, "暂无"));
        }
        for (int i = start; i <= end; i++) {
            list.add(new KeyAndValus(i, String.valueOf(i)));
        }
        return list;
    }

    /*===============================================================================

                                   ReqParam
     ================================================================================ */
    private boolean checkParameter() {
        // Checks run in a fixed order and stop at the first failure. A failure shows a snackbar,
        // shakes one view and returns false. Text fields are written into the order before
        // validation, so they stay stored even when a later check fails.
        boolean isSuccess = false;
        UiUtils.exitInput(this);
        addOrderData.setTitle(titleEt.getText().toString());
        addOrderData.setYcfPhone(ycfPhoneEt.getText().toString());
        // The title is the first requirement; nothing else is copied into the order until a title
        // is present.
        if (StringUtils.isEmpty(addOrderData.getTitle())) {
            SnackbarUtil.showLong(titleEt, "请输入标题", 3).show();
            UiUtils.shakeLeft(titleEt, 0.85f, 6);
        } else {

            addOrderData.setStartCity(startCityEd.getText().toString());
            addOrderData.setEndCity(endCityEt.getText().toString());

            String nm = ysjgEt.getText().toString().trim();
            if (!StringUtils.isEmpty(nm)) {

                // A budget that fails to parse as an int, such as "12.5", or an empty field,
                // leaves the previously stored budget unchanged without any message.
                try {
                    addOrderData.setYusuanMoney(Integer.valueOf(nm));
                } catch (NumberFormatException e) {
                }
            }

            addOrderData.setBeizhu(beizhuEt.getText().toString().trim());
            addOrderData.setXcjj(xcxqEt.getText().toString().trim());
            // The day count must lie between 1 and 99, matching the day picker's range.
            if (addOrderData.getYujiNumber() < 1 || addOrderData.getYujiNumber()  > 99) {
                SnackbarUtil.showLong(beizhuEt, "请选择预计天数", 3).show();
                UiUtils.shakeLeft(yjtsSb, 0.85f, 6);
            }
            else {
                Log.d("kd_人数数",String.valueOf(addOrderData.getRenshuNumber()));
                Log.d("kd_座位数",String.valueOf(addOrderData.getZuoweiNumber()));

                // A seat count must be chosen, and the head count may not exceed it. For example,
                // 20 seats with 25 people is rejected. 20 seats with a cleared head count of -1
                // passes, since -1 is not above 20.
                if (addOrderData.getZuoweiNumber() != -1
                        && addOrderData.getRenshuNumber() > addOrderData.getZuoweiNumber()) {
                    SnackbarUtil.showLong(beizhuEt, "人数不能大于座位数", 3).show();
                    UiUtils.shakeLeft(renshuSb, 0.85f, 6);
                }
                else if  (addOrderData.getZuoweiNumber() == -1 ) {
                    SnackbarUtil.showLong(beizhuEt, "人数不能大于座位数", 3).show();
                    UiUtils.shakeLeft(renshuSb, 0.85f, 6);
                }
                else if (StringUtils.isEmpty(addOrderData.getStartTime())) {
                    SnackbarUtil.showLong(beizhuEt, "请选择开始时间", 3).show();
                    UiUtils.shakeLeft(startCityEd, 0.85f, 6);
                } else if (StringUtils.isEmpty(addOrderData.getEndTime())) {
                    SnackbarUtil.showLong(beizhuEt, "请选择结束时间", 3).show();
                    UiUtils.shakeLeft(endCityEt, 0.85f, 6);
                }
                else {
                    isSuccess = true;
                }
            }
        }

        return isSuccess;
    }


    /*=================================================================================
                                           发布
    ==================================================================================*/
    @Event(R.id.fbYSJG2)
    private void fabuService(View view) {
        // The request is sent only after validation passes. Its parameters come from
        // addOrderData.getHttpRequestParams, so the endpoint and fields are built by the model.
        // The callback's progress text follows isAdd.
        if (checkParameter()) {
            HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this, isAdd ? "正在发布..." : "正在修改...") {

                @Override
                public void onSuccess(SimpleJsonData data) {
                    super.onSuccess(data);
                    // Only a code of exactly 0 counts as success here, unlike the partner add and
                    // delete calls, which accept any code of zero or more. On success the order
                    // list is told to refresh, the caller gets REQUEST_CODE as the result, and the
                    // screen finishes. showMessage runs in every case.
                    if (data.getCode() == 0) {
                        BroadCastUtil.sendOrderList(AddOrderActivity.this);
                        setResult(REQUEST_CODE);
                        finish();
                    }
                    showMessage(data);
                }
            };
            HttpRequestParams httpRequestParams = addOrderData.getHttpRequestParams();
            x.http().post(httpRequestParams, httpCallBack);
        }
    }


}
