/*
 * Binds a list of driver arrangement records to rows of the driver_arrange layout. Each row shows
 * a date, driver name, phone, company and route text, plus either a selectable checkbox or a
 * status label. Selection is kept in two places: the positional map, which getView reads to set
 * each checkbox, and iddlist, the caller's own list object, into which checkbox clicks add or
 * remove the record's idd. Each click is also reported to the onClickMyTextView listener, so
 * setOnClickMyTextView must be called before any checkbox can be tapped. Rows whose idd is already
 * in iddlist come up checked.
 */
package com.belsalin.lanshui.ui.chegs.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.chegs.neibu.DriverArrangeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverArrangeAdapter extends BaseAdapter{
    /**
     * Gets one holder for each row view inflated in getView; recycled views add nothing.
     */
    private List<ViewHolder> viewList = new ArrayList<ViewHolder>();
    /**
     * The default of 60 is replaced in the constructor by the measured height of one row.
     */
    private int layoutHeight = 60;
    private Context context;
    private List<DriverArrangeData> data = new ArrayList<>();
    /**
     * Keys are row positions whose checkbox is checked, and a missing key means unchecked. getView
     * consults it last, so it decides what each row shows.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * Held by reference, so the caller sees every add and remove made by the click listener.
     */
    public  List<String>iddlist = new ArrayList<>();
    private onClickMyTextView onClickMyTextView;
    public DriverArrangeAdapter(BaseActivity context, List<DriverArrangeData> data,List<String>iddlist) {

        this.context = context;
        this.data = data;
        this.iddlist = iddlist;
        // Measures one freshly inflated row with no size limits, so layoutHeight holds its natural
        // height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        View temp = LayoutInflater.from(context).inflate(R.layout.driver_arrange,
                null);
        temp.measure(w, h);
        layoutHeight = temp.getMeasuredHeight();
    }
    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView){
        this.onClickMyTextView = onClickMyTextView;
    }
    /**
     * Callback for checkbox clicks: i is 1 when the box became checked and 0 when it became
     * unchecked, and idd is the row's record id.
     */
    public   interface onClickMyTextView{
        void myTextViewClick(int i,String idd);
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        final ViewHolder finalViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.driver_arrange, null);
            finalViewHolder = new ViewHolder();
            finalViewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox1);
            finalViewHolder.textView1 = (TextView)convertView.findViewById(R.id.datetime);
            finalViewHolder.textView2 = (TextView)convertView.findViewById(R.id.drivername);
            finalViewHolder.textView3 = (TextView)convertView.findViewById(R.id.phonenum);
            finalViewHolder.textView4 = (TextView)convertView.findViewById(R.id.comname);
            finalViewHolder.textView5 = (TextView)convertView.findViewById(R.id.routeinfo1);
            finalViewHolder.textView6 = (TextView)convertView.findViewById(R.id.statustext);
            convertView.setTag(finalViewHolder);

            // A holder is appended only when a fresh view is inflated. Positions
            // that reuse a recycled view add nothing, so indexes in viewList need not match row
            // positions.
            viewList.add(finalViewHolder);
        }else{
            finalViewHolder = (ViewHolder)convertView.getTag();
        }
        final DriverArrangeData driverArrangeData = data.get(position);
        // Keeps the first ten characters of the date-time text; a value shorter than ten
        // characters throws here.
        String newdate = driverArrangeData.get用车日期().substring(0,10);
        finalViewHolder.textView1.setText(newdate);
        // The status label replaces the checkbox only when Sfsc is present and not "0". Otherwise
        // the checkbox is shown and the label hidden, so a recycled row does not keep them.
        if (driverArrangeData.getSfsc()!=null && !driverArrangeData.getSfsc().equals("0")){
            finalViewHolder.checkBox.setVisibility(View.GONE);
            finalViewHolder.textView6.setVisibility(View.VISIBLE);
            // A dTradeStatus of 3 gives one label, 0 to 2 give another, and any other value gives
            // a third.
            if (driverArrangeData.getdTradeStatus()==3){
                finalViewHolder.textView6.setText("已拒绝");
            }else if (driverArrangeData.getdTradeStatus()==0||driverArrangeData.getdTradeStatus()==1||driverArrangeData.getdTradeStatus()==2){
                finalViewHolder.textView6.setText("已确认");
            }else {
                finalViewHolder.textView6.setText("未确认");
            }
        }else {
            finalViewHolder.checkBox.setVisibility(View.VISIBLE);
            finalViewHolder.textView6.setVisibility(View.GONE);
        }
        finalViewHolder.textView2.setText(driverArrangeData.getDrivername());
        finalViewHolder.textView3.setText(driverArrangeData.get手机号码());
        finalViewHolder.textView4.setText(driverArrangeData.get用车单位());
        finalViewHolder.textView5.setText(driverArrangeData.get团队行程100());
        // Any record whose idd appears in iddlist is marked in map, so selections made before this
        // adapter existed still show as checked.
        if (iddlist.size()>0){
            for (int i=0;i<iddlist.size();i++){
                if (iddlist.get(i).equals(driverArrangeData.getIdd())) {
                    finalViewHolder.checkBox.setChecked(true);
                    map.put(position, true);
                }
            }
        }
        // A new listener is set on every bind, so a recycled checkbox acts on the position and
        // record captured for the row it now shows.
        finalViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles itself before notifying click listeners, so isChecked
                // already holds the new state here.
                if(finalViewHolder.checkBox.isChecked()){
                    map.put(position,true);
                    Log.d("kd_idd",driverArrangeData.getIdd());
                    iddlist.add(driverArrangeData.getIdd());
                    Log.d("kd_iddlist",String.valueOf(iddlist.size()));
                    onClickMyTextView.myTextViewClick(1, driverArrangeData.getIdd());
                }
                else {
                    map.remove(position);
                    // remove(Object) drops only the first matching idd.
                    iddlist.remove(driverArrangeData.getIdd());
                    Log.d("kd_iddlist",String.valueOf(iddlist.size()));
                    onClickMyTextView.myTextViewClick(0,driverArrangeData.getIdd());
                }

            }
        });
        // Runs after the iddlist scan and resets recycled views: a position missing from map is
        // unchecked even if the reused view was checked.
        if(map != null && map.containsKey(position)){
            finalViewHolder.checkBox.setChecked(true);
        }else{
            finalViewHolder.checkBox.setChecked(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        TextView textView5;
        TextView textView6;
        CheckBox checkBox;
}

}
