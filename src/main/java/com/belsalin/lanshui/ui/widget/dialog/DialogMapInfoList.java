/*
 * Shows a centred list of MapData entries at half the screen height. Each row shows a name and
 * phone, a car number for some entries, a tap target that dials the phone, and a locate button.
 * Tapping a row or its locate button dismisses the dialog and hands the position and entry to the
 * callback, but only when a callback is set. The adapter built in onCreate holds listDatas;
 * setData refills that list in place and notifies the adapter.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.model.MapData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogMapInfoList extends Dialog {

    @ViewInject(R.id.title)
    private TextView textViewTv;

    @ViewInject(R.id.listview)
    private ListView listView;

    private OnClickCallback clickCallback;



    /**
     * Shared with the adapter by reference. The list-taking constructor replaces it before
     * onCreate creates the adapter; after that, setData only changes its contents, so the adapter
     * keeps seeing the same list.
     */
    private ArrayList<MapData> listDatas = new ArrayList<MapData>();

    /**
     * Stays null until onCreate. setData needs it, so setData can only be called after the dialog
     * has been created.
     */
    private CommonAdapter<MapData> commonAdapter = null;

    private Activity context;

    public DialogMapInfoList(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    public DialogMapInfoList(Activity context,ArrayList<MapData> listDatas) {
        this(context, R.style.base_dialog2);
        // Assigned after init, which does not touch the list, and before onCreate. As a result the
        // adapter gets the caller's own list object rather than a copy.
        this.listDatas = listDatas;
    }


    private void init() {
        setContentView(R.layout.dialog_map_infolist);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        x.view().inject(DialogMapInfoList.this, getWindow().getDecorView().findViewById(android.R.id.content));
        ScreenInfoUtils screenInfoUtils=new ScreenInfoUtils(context);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Half the reported screen height; for example, a height of 1920 gives 960.
        p.height = screenInfoUtils.getHeight() / 2;
        getWindow().setAttributes(p);     //设置生效
    }


    public void setData(ArrayList<MapData> data){
        // Clearing and then adding keeps the list object the adapter holds. If data is that same
        // object, clear empties it first and nothing is added back.
        listDatas.clear();
        listDatas.addAll(data);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyFont(getWindow().getDecorView().findViewById(android.R.id.content));
        initView();
    }

    private void initView() {

        commonAdapter = new CommonAdapter<MapData>(context, R.layout.map_infowindow, listDatas) {
            @Override
            public void convert(final ViewHolder holder, final MapData data) {
                holder.setText(R.id.name, StringUtils.isNullToConvert(data.getsName()));
                holder.setText(R.id.phone, StringUtils.isNullToConvert(data.getsTel()));
                // The car number is shown only for UserMode.SIJI entries whose judge value is 1.
                // Otherwise it is hidden, which also resets rows reused from earlier items.
                if(data.getJob()==UserMode.SIJI && data.getJudge() == 1){
                    //展示车牌号
                    holder.setVisible(R.id.cph, true);
                    holder.setText(R.id.cph, StringUtils.isNullToConvert(data.getsCarNum()));
                }else{
                    holder.setVisible(R.id.cph, false);
                }
                holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.callPhone(DialogMapInfoList.this.context ,data.getsTel());
                    }
                });

                // Made visible on every bind, so a reused row always shows the locate button.
                holder.setVisible(R.id.dingwei, true);
                holder.setOnClickListener(R.id.dingwei, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickCallback != null) {
                            // Without a callback nothing happens and the dialog stays open. With
                            // one, it dismisses before reporting.
                            dismiss();
                            clickCallback.onClick(holder.getmPosition(), data);
                        }
                    }
                });
            }
        };
        listView.setAdapter(commonAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(clickCallback!=null){
                    dismiss();
                    // The position indexes listDatas directly, which works because the adapter
                    // displays that same list.
                    clickCallback.onClick(position,listDatas.get(position));
                }
            }
        });





    }

    public void setTitleMain(String title){
        // textViewTv is injected in the constructor, so this can be called before the dialog is
        // shown.
        textViewTv.setText(title);
    }




    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface OnClickCallback {
        void onClick(int position, MapData data);
    }


}
