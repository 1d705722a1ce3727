/*
 * Shows a grid of free vehicles per day as a custom layout: three rows (date, morning count,
 * afternoon count) laid out in columns, with a header column holding the month and the two row
 * labels. listDatas is flat with three entries per column, so index i*3 is a date, i*3+1 its
 * morning cell and i*3+2 its afternoon cell. initData resets the list to the header column,
 * addData appends one column per KongCalenderItem, and getData reads the columns back while
 * skipping the header. After setUpdata(true), tapping a vehicle cell opens a picker of 0 to 99 and
 * writes the choice into that cell.
 */
package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.public_model.KongCalenderItem;
import com.belsalin.lanshui.model.public_model.KongShowData;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.SystemTools;
import com.belsalin.lanshui.utils.ui.UiUtils;
import com.belsalin.lanshui.utils.ui.divider.HorizontalDividerItemDecoration;
import com.belsalin.lanshui.utils.ui.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 空车时间
 */

public class KongTime extends RelativeLayout {

	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;

	private List<KongShowData> listDatas = new ArrayList<>();
	/**
	 * Captured once at construction; its month (zero-based, hence the +1 below) labels the header
	 * and each day's text.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Flag set by setUpdata; only the true case installs the click listener.
	 */
	private boolean isUpdata = false;

	public KongTime(Context context) {
		this(context, null);
	}

	public KongTime(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KongTime(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView(){
		View v = UiUtils.getInflaterView(getContext(), R.layout.kongcar_time, this);
		x.view().inject(v);

		// adapter is declared further down, but as a field initializer it is built before the
		// constructor body runs initView, so it is not null here.
		initData(calendar.get(Calendar.MONTH) + 1);

		// Three spans in horizontal orientation make three rows, so each group of three entries
		// fills one column.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false));
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
				.size(SystemTools.dip2px(getContext(), 1))
				.color(getResources().getColor(R.color.gray_dd)).build());
		recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
				.size(SystemTools.dip2px(getContext(), 1))
				.color(getResources().getColor(R.color.gray_dd)).build());

		DrawableUtils.setBackgroundCompat(recyclerView, DrawableUtils.getGradientDrawable(
				getContext(), R.color.translucent, R.color.gray_dd, 0, 1));
	}

	private CommonAdapter<KongShowData> adapter = new CommonAdapter<KongShowData>(getContext(), R.layout.kong_recycler_item, listDatas) {
		@Override
		public void convert(ViewHolder holder, KongShowData o) {
			// Only vehicle cells are enabled; date and header cells are drawn disabled.
			holder.getConvertView().setEnabled(o.isCheLiang());

			// A vehicle cell whose number is 0 shows "无车" instead of its text.
			if(o.isCheLiang() && o.getNumber() == 0){
				holder.setText(R.id.text, "无车");
			}else{
				holder.setText(R.id.text, o.getShowText());
			}
		}
	};

	public void notifyDataSetChanged(){
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	public void addDataOne(KongCalenderItem o, boolean isClick){
		KongShowData data = new KongShowData();
		// getDayString receives the month from the construction-time calendar, not from the item.
		data.setShowText(o.getDayString(calendar.get(Calendar.MONTH) + 1));
		data.setTime(o.getTime());
		listDatas.add(data);

		data = new KongShowData();
		data.setShowText(String.valueOf(o.getAmNum()));
		// isClick decides whether the two count cells are vehicle cells, which controls both their
		// enabled state and whether taps open the picker.
		data.setCheLiang(isClick);
		data.setIsAm();
		data.setTime(o.getTime());
		listDatas.add(data);

		data = new KongShowData();
		data.setShowText(String.valueOf(o.getPmNum()));
		data.setCheLiang(isClick);
		data.setIsPm();
		data.setTime(o.getTime());
		listDatas.add(data);
	}

	public void addData(List<KongCalenderItem> datas, boolean isclear, boolean isClick){
		// Null or empty input changes nothing, including the header and the scroll position.
		if(datas == null || datas.size() == 0){
			return;
		}

		if(isclear){
			// The month of the first item labels the new header column.
			initData(datas.get(0).getMonth());
		}

		for (KongCalenderItem o : datas){
			addDataOne(o, isClick);
		}

		notifyDataSetChanged();
		recyclerView.smoothScrollToPosition(0);
	}

	public List<KongCalenderItem> getData(){
		List<KongCalenderItem> list = new ArrayList<>();

		// Starting at 1 skips the header column. Example: two items give 9 entries and size / 3 =
		// 3, so i = 1 reads indices 3, 4, 5 and i = 2 reads 6, 7, 8.
		for (int i = 1; i < listDatas.size() / 3; i++) {
			if(listDatas.size() >= i * 3 + 2 ){
				KongCalenderItem d = new KongCalenderItem();
				d.setTime(listDatas.get(i * 3).getTime());
				d.setAmNum(listDatas.get(i * 3 + 1).getNumber());
				d.setPmNum(listDatas.get(i * 3 + 2).getNumber());
				list.add(d);
			}
		}

		return list;
	}

	public void initData(int month){
		listDatas.clear();

		KongShowData m = new KongShowData();
		m.setShowText(String.valueOf(month) + "月");
		listDatas.add(m);
		KongShowData a = new KongShowData();
		a.setShowText("上午(辆)");
		listDatas.add(a);
		KongShowData p = new KongShowData();
		p.setShowText("下午(辆)");
		listDatas.add(p);
	}

	public void onItemClick(ViewGroup parent, final View view, final KongShowData o, final int position){
		if(o.isCheLiang()){
			BaseDialog dialog = new BaseDialog(getContext(), BaseDialog.MODE.SELECT);
			dialog.setTitleMain("安排" + o.getAMandPMString() + "空闲车辆");
			dialog.setSelectData(getClSelectData());

			dialog.setOnClickCallback(new OnClickCallback() {
				@Override
				public void onClick(BaseDialog dialog, Object number, Object content) {
					// A negative position means nothing was picked, and the cell is left as it is.
					int selectPosition = (int) number;
					if(selectPosition >= 0){
						KeyAndValus kv = (KeyAndValus) content;
						// The chosen key (0 to 99) is written as the cell's text, and only that
						// item is redrawn.
						o.setShowText(String.valueOf(kv.getKey()));
						adapter.notifyItemChanged(position);
					}
				}
			});

			dialog.show();
		}
	}

	public static final int MIN_CHELIANG = 0;
	public static final int MAX_CHELIANG = 99;

	/**
	 * 车辆
	 */
	private ArrayList<KeyAndValus> getClSelectData(){
		ArrayList<KeyAndValus> res = new ArrayList<>();

		for (int i = MIN_CHELIANG; i <= MAX_CHELIANG; i++) {
			// Keys run from 0 to 99 inclusive, 100 entries; key 0 carries a note that no vehicle
			// is free, and the rest are labelled with the plain number.
			res.add(new KeyAndValus(i, i == 0 ? i + "(代表没有空闲车辆)" : ""+i));
		}

		return res;
	}

	public boolean isUpdata() {
		return isUpdata;
	}

	public void setUpdata(boolean updata) {
		isUpdata = updata;
		// Passing false only stores the flag.
		if(isUpdata){
			adapter.setOnItemClickListener(new OnItemClickListener<KongShowData>() {
				@Override
				public void onItemClick(ViewGroup parent, View view, KongShowData o, int position) {
					KongTime.this.onItemClick(parent, view, o, position);
				}
			});
		}
	}
}
