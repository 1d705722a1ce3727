/*
 * Shows the drivers, guides or passengers attached to one order, chosen by the UserMode and order
 * id in the launching intent. It lets the user call, message or locate each member, cancel or
 * restore them, and change a driver's or guide's quoted price. onCreate reads the intent first,
 * then builds the row adapter for that mode and loads the first page. Refresh, load-more and retry
 * all go through getServiceData, whose parsed rows collect in the shared listDatas list that the
 * adapter and every dialog callback index by row position. Cancel, restore and returns from the
 * add screens call setResult with REQUEST_CODE so the launching screen can see that the order's
 * members changed.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.model.ChengKeInfiData;
import com.belsalin.lanshui.model.DaoYouInfiData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.model.lvxs.LxsSiJiInFoData;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单中导游、乘客、司机列表
 *
 */
@SuppressWarnings("rawtypes")
public class UserInfoListActivity extends BaseActivity implements
		OnLoaddingListener, OnRefreshListener {
	/**
	 * Request code passed to startActivityForResult by startUI, and also the result code this
	 * activity sets, so callers match both against it (0x60 is 96).
	 */
	public static int REQUEST_CODE = 0x60;
	@ViewInject(R.id.switchRoot)
	private SwipeViewGroup swipeViewGroup;
	/**
	 * Raw adapter whose row layout and item class depend on type; it is built once in
	 * createAdatpter.
	 */
	private CommonAdapter adapter;
	/**
	 * Holds the rows from all loaded pages in order, and a successful refresh clears it before
	 * appending. Every item has the model class for type, which the casts in quxiao and updata
	 * rely on.
	 */
	private List listDatas = new ArrayList<>();
	/**
	 * Set only from the intent. It decides the adapter, the OType request code, the parsing class
	 * and all user-facing texts.
	 */
	private UserMode type;// 证明是导游信息还是乘客信息列表
	/**
	 * Order id, sent as IDD and handed to every child screen and member request.
	 */
	private String id;
	/**
	 * Empty-state text, chosen in jiexiIntent.
	 */
	private String nullData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);
		// Must run before initView, which reads type for the title and for the adapter choice.
		jiexiIntent();
		initView();
		// Passing true resets paging so the first page is requested.
		getServiceData(true);
	}

	@Override
	public void initView() {
		setBackArrows(findViewById(R.id.top_bar_left));
		setTop(null, R.mipmap.arrows_white_left, type.getValuse() + "信息",
				"添加", 0);
		createAdatpter();
		swipeViewGroup.setDividerHeight(1.0F);
		swipeViewGroup.setAdapter(adapter);
		// This activity handles both load-more (onLoadding) and pull-to-refresh (onRefresh).
		swipeViewGroup.setOnLoaddingListener(this);
		swipeViewGroup.setOnRefreshListener(this);
	}

	/**
	 * Picks one of three adapters by type; for a mode outside SIJI, DAOYOU and CHENGK, no adapter
	 * is created here.
	 */
	private void createAdatpter() {
		if (type == UserMode.SIJI) {
			adapter = new CommonAdapter<LxsSiJiInFoData>(this,
					R.layout.lxs_siji_info, listDatas) {
				@Override
				public void convert(final ViewHolder holder, final LxsSiJiInFoData item) {
					int redColor=R.color.red;
					holder.setText(R.id.sjName,
							StringUtils.isNullToConvert(item.getDriverName()));
					holder.setText(R.id.sjPhone,
							StringUtils.isNullToConvert(item.getDriverTelphone()));
					holder.setText(R.id.sjNum,StringUtils.isNullToConvert(item.getCarNumber()));
					holder.setText(R.id.payStatus, item.getdTradeStatus());
					holder.setText(R.id.sjMoney, item.getMoney());
					holder.setText(R.id.sjCarType, "车辆类型 " + item.getCarType());
					holder.setText(R.id.sjCarZws, "座位数 " + item.getCarSeating());
					holder.setOnClickListener(R.id.sjphoneLL,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									DeviceUtil.callPhone(
											UserInfoListActivity.this,
											item.getDriverTelphone());

								}
							});
					holder.setOnClickListener(R.id.sjLiuYan,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Opens the message screen for this order and this driver's
									// ID.
									LiuYanActivity.startUI(
											UserInfoListActivity.this, id,
											type, item.getDriverID());

								}
							});
					holder.setOnClickListener(R.id.sjLocation,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
										// The map opens only when the driver's GPS flag is ON and
										// PayState allows viewing for the driver's trade status. A
										// blocked status is named in a snackbar, and GPS OFF shows
										// a hint dialog instead.
										if(item.getULclOpen()==GpsStatus.ON){
											if(!PayState.isSeeWeizhi(item.getdTradeStatus2())){
												SnackbarUtil.showLong(
														UserInfoListActivity.this,
														"司机"+item.getdTradeStatus2().getValuse()+"，不可查看位置",
														3).show();
												return;
											}
											MapActivity.startUI(
													UserInfoListActivity.this, id,
													type, item.getDriverID());
										}else{
											BaseDialog dialog = new BaseDialog(
													UserInfoListActivity.this,
													BaseDialog.MODE.HINT);
											dialog.setContent(type.getValuse()
													+ UserInfoListActivity.this
															.getResources()
															.getString(
																	R.string.gps_no_msg));
											dialog.show();
										}
									
								}
							});
					// The label shows the action a tap will take: 恢复 (restore) for a cancelled
					// driver, 取消 (cancel) otherwise.
					if (item.getIsCancel()) {
						holder.setText(R.id.quxiao, "恢复");
					}else {
						holder.setText(R.id.quxiao, "取消");
					}
					holder.setOnClickListener(R.id.quxiao,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Negating the current flag requests the opposite state. The
									// position is read from the holder at click time, so it
									// matches the row the holder currently shows.
									quxiao(holder, holder.getmPosition(),
											!item.getIsCancel());
								}
							});
					holder.setOnClickListener(R.id.sjMoney,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The quote can be edited only while the driver is not
									// cancelled, and the current integer price seeds the dialog.
									if (!item.getIsCancel()) {
										updata(holder.getmPosition(),
												item.getDriverPriceInt());
									}else {
										SnackbarUtil.showLong(
												UserInfoListActivity.this,
												type.getValuse()+"已被取消，不可修改",
												3).show();
										
									}
								}
							});
					// The message area turns red when getCarNum is true, and the location icon
					// turns red when GPS is OFF.
					UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.sjLiuYan),
							item.getCarNum()?R.color.red:R.color.main_color);
					UiUtils.setImageViewTint((ImageView) holder.getView(R.id.sjLocation),
							item.getULclOpen()==GpsStatus.OFF?redColor:R.color.main_color);
					
				
				}

			};
		} else if (type == UserMode.DAOYOU) {
			adapter = new CommonAdapter<DaoYouInfiData>(this,
					R.layout.lxs_daoyou_info, listDatas) {
				@Override
				public void convert(final ViewHolder holder, final DaoYouInfiData item) {
					int redColor=R.color.red;
					holder.setText(R.id.dyName,
							"导游姓名  " + StringUtils.isNullToConvert(item.getGuiderName()));
					holder.setText(R.id.dyPhone,
							StringUtils.isNullToConvert(item.getGuiderTelphone()));
					// Trade status and money are set as returned, without the null conversion used
					// for name and phone.
					holder.setText(R.id.payStatus, item.getgTradeStatus());
					holder.setVisible(R.id.dyMoney, true);
					holder.setText(R.id.dyMoney,
							item.getMoney());

					holder.setOnClickListener(R.id.dyLiuYan,
							new OnClickListener() {

								@Override
								public void onClick(View v) {

									LiuYanActivity.startUI(
											UserInfoListActivity.this, id,
											type, item.getGuiderID());

								}
							});
					holder.setOnClickListener(R.id.dyphoneLL,
							new OnClickListener() {

								@Override
								public void onClick(View v) {

									DeviceUtil.callPhone(
											UserInfoListActivity.this,
											item.getGuiderTelphone());

								}
							});
					holder.setOnClickListener(R.id.dyWeizhiLL,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Same gate as for drivers, using the guide's GPS flag and the
									// guide's trade status.
									if(item.getGLclOpen()==GpsStatus.ON){
										if(!PayState.isSeeWeizhi(item.getgTradeStatus2())){
											SnackbarUtil.showLong(
													UserInfoListActivity.this,
													"导游"+item.getgTradeStatus2().getValuse()+"，不可查看位置",
													3).show();
											return;
										}
										MapActivity.startUI(
												UserInfoListActivity.this, id,
												type, item.getGuiderID());
									}else{
										BaseDialog dialog = new BaseDialog(
												UserInfoListActivity.this,
												BaseDialog.MODE.HINT);
										dialog.setContent(type.getValuse()
												+ UserInfoListActivity.this
														.getResources()
														.getString(
																R.string.gps_no_msg));
										dialog.show();
									}
									

								}
							});
					if (item.getIsCancel()) {
						holder.setText(R.id.quxiao, "恢复");
					} else {
						holder.setText(R.id.quxiao, "取消");
					}
					holder.setOnClickListener(R.id.dyMoney,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Same rule as for drivers: a cancelled guide's quote cannot
									// be changed.
									if (!item.getIsCancel()) {
										updata(holder.getmPosition(),
												item.getGuiderPriceInt());
									} else {
										SnackbarUtil.showLong(
												UserInfoListActivity.this,
												type.getValuse()+"已被取消，不可修改",
												3).show();
										
									}
								}
							});
					holder.setOnClickListener(R.id.quxiao,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									quxiao(holder, holder.getmPosition(),
											!item.getIsCancel());
								}
							});
					UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.dyLiuYan),
							item.getGuiderNum()?R.color.red:R.color.main_color);
					UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.dyWeizhiLL),
								item.getGLclOpen()==GpsStatus.OFF?redColor:R.color.main_color);
					
				}

			};
		} else if (type == UserMode.CHENGK) {
			adapter = new CommonAdapter<ChengKeInfiData>(this,
					R.layout.lxs_chengke_info, listDatas) {
				@Override
				public void convert(ViewHolder holder, final ChengKeInfiData item) {
					holder.setText(R.id.ckName,
							StringUtils.isNullToConvert(item.getcCustomerName()));
					holder.setText(R.id.ckPhone,
							StringUtils.isNullToConvert(item.getcCustomerTel()));
					// Ready state and trade status share one field, separated by two spaces.
					holder.setText(R.id.payStatus,
							item.getcIsReady() + "  " + item.getcTradeStatus());
					holder.setVisible(R.id.ckMoney, true);
					holder.setText(R.id.ckMoney,
							item.getMoney());
					holder.setOnClickListener(R.id.ckphoneLL,
							new OnClickListener() {

								@Override
								public void onClick(View v) {

									DeviceUtil.callPhone(
											UserInfoListActivity.this,
											item.getcCustomerTel());

								}
							});
					holder.setOnClickListener(R.id.ckDingwei,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									
									// Passenger location checks only the GPS flag, with no
									// trade-status gate, and the hint names the passenger mode
									// directly.
									if(item.getULclOpen()==GpsStatus.ON){
										MapActivity.startUI(
												UserInfoListActivity.this, id,
												type, item.getcId());
									}else{
										BaseDialog dialog = new BaseDialog(
												UserInfoListActivity.this,
												BaseDialog.MODE.HINT);
										dialog.setContent(UserMode.CHENGK.getValuse()
												+ UserInfoListActivity.this
														.getResources()
														.getString(
																R.string.gps_no_msg));
										dialog.show();
									}
								}
							});
				
						holder.setVisible(R.id.ckLiuYan, true);
						holder.setOnClickListener(R.id.ckLiuYan,
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										LiuYanActivity.startUI(
												UserInfoListActivity.this, id,
												type, item.getcId());

									}
								});
					
					// Tint rules match the other modes: getCustNum drives the message color and
					// GPS OFF turns the locate icon red.
					UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.ckLiuYan),
							item.getCustNum()?R.color.red:R.color.main_color);
					UiUtils.setImageViewTint((ImageView) holder.getView(R.id.ckDingwei),
							item.getULclOpen()==GpsStatus.OFF?R.color.red:R.color.main_color);
				}

			};
		}
	}

	/**
	 * Reads the extras written by startUI. An empty id calls finish, which only schedules closing,
	 * so the rest of this method and onCreate still run.
	 */
	private void jiexiIntent() {
		Intent intent = getIntent();
		type = (UserMode) intent.getSerializableExtra("type");
		id = intent.getStringExtra("id");
		if (TextUtils.isEmpty(id)) {
			this.finish();
		}
		// Any mode other than SIJI or DAOYOU gets the passenger texts.
		nullData = type == UserMode.SIJI ? "暂无司机信息"
				: type == UserMode.DAOYOU ? "暂无导游信息" : "暂无乘客信息";
		String moreHint = type == UserMode.SIJI ? "暂无更多司机信息"
				: type == UserMode.DAOYOU ? "暂无更多导游信息" : "暂无更多乘客信息";
		// The list shows this text when load-more finds no further rows.
		swipeViewGroup.getListView().setAutoloaddingNoData(moreHint);

	}


	public static void startUI(Activity activity, UserMode type, String id) {

		// Only the three member modes are opened. CEGS or LVXS, or an empty order id, return
		// without launching anything.
		if ((type == UserMode.CEGS || type == UserMode.LVXS)
				|| TextUtils.isEmpty(id))
			return;
		Intent intent = new Intent(activity, UserInfoListActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		// Started for a result, so the caller can receive REQUEST_CODE back after members change.
		activity.startActivityForResult(intent, REQUEST_CODE);

	}

	private void getServiceData(final boolean isFirst) {
		if (isFirst) {
			// Clears paging state so that addPaging below asks for the first page again.
			swipeViewGroup.getPagingHelp().clear();
		}
		HttpRequestParams params = new HttpRequestParams(
				"GetCarsGuidersCusts");
		params.addBodyParameter("IDD", id);
		params.addBodyParameter("UType", userData.getUserType());
		// OType encodes the member kind: passenger 1, driver 3, guide 2. Any other mode also sends
		// 2.
		params.addBodyParameter("OType", type == UserMode.CHENGK ? "1"
				: type == UserMode.SIJI ? "3" : "2");
		params.addPaging(swipeViewGroup.getPagingHelp());
		params.addPhone(userData);
		// Only a first-page load binds the swipe layout to this callback. Load-more reports
		// through the list's status listener, and both share the base loading/retry manager.
		HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(
				UserInfoListActivity.this) {
			@Override
			public void onSuccess(SimpleJsonData result) {
				super.onSuccess(result);
				if (result.getCode() == 0) {
					// Clearing waits for a successful reply, so a failed refresh keeps the rows
					// already shown.
					if (isFirst) {
						listDatas.clear();
					}
					try {
						if (result.getCode() == 0) {

							jiexiService(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
				.setStatusChangListener(swipeViewGroup.getListView())
				.setLoadingAndRetryManager(loadingAndRetryManager);
		// The request is registered with the base activity through addCancelable.
		addCancelable(x.http().post(params, callBack));
	}

	/**
	 * Parses the reply data into the model class for type and appends the rows that getValidData
	 * keeps from this page.
	 */
	private void jiexiService(SimpleJsonData result) throws JSONException {
		List list = null;
		if (type == UserMode.SIJI) {
			list = JsonHelper.parseCollection(result.getData(),
					ArrayList.class, LxsSiJiInFoData.class);
		} else if (type == UserMode.DAOYOU) {
			list = JsonHelper.parseCollection(result.getData(),
					ArrayList.class, DaoYouInfiData.class);
		} else if (type == UserMode.CHENGK) {
			list = JsonHelper.parseCollection(result.getData(),
					ArrayList.class, ChengKeInfiData.class);
		}
		// Rows are appended, so load-more pages stack after earlier ones. notifyDataSetChanged
		// then redraws every visible row.
		listDatas.addAll(swipeViewGroup.getValidData(list));
		adapter.notifyDataSetChanged();
		// Only when no rows exist at all does the empty view show; its 点击添加 button leads through
		// onRetry to addOnClick.
		if (listDatas.size() == 0) {
			loadingAndRetryManager.showEmpty(new ContextData(nullData,
					0,"点击添加"));
		}
	}

	// 从订单中取消
	private void quxiao(final ViewHolder holder, final int position,
			final boolean isQuxiao) {
		// Asks for confirmation, then requests that the member at position be cancelled (isQuxiao
		// true) or restored.
		BaseDialog dialog = new BaseDialog(UserInfoListActivity.this,
				BaseDialog.MODE.CONFIRM);
		dialog.setContent("确定把当前" + type.getValuse() + "从订单中"
				+ (isQuxiao ? "取消" : "恢复") + "?");
		dialog.show();
		dialog.setOnClickCallback(new OnClickCallback() {

			@Override
			public void onClick(BaseDialog dialog, Object number, Object content) {
				// Button number 2 is the confirm choice; any other value does nothing in this
				// callback.
				if ((Integer) number == 2) {
					HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(
							UserInfoListActivity.this,
							(isQuxiao ? "取消" : "恢复") + "中...") {
						@SuppressWarnings({ "unchecked" })
						@Override
						public void onSuccess(SimpleJsonData result) {
							super.onSuccess(result);
							if (result.getCode() == 0) {
								// The item's cancel flag is taken from the reply's IsCancel
								// integer, so the label follows the server rather than isQuxiao.
								// Passenger rows get no local update here.
								if (type == UserMode.SIJI) {
									LxsSiJiInFoData data = (LxsSiJiInFoData) listDatas
											.get(position);

									data.setIsCancel(JsonHelper.getInt(
											result.getJsonObject(), "IsCancel"));
									if (data.getIsCancel()) {
										holder.setText(R.id.quxiao, "恢复");
										// Both branches play the same 400 ms flip of the button
										// around the Y axis, from 180 to 360 degrees.
										ObjectAnimator
												.ofFloat(holder
														.getView(R.id.quxiao),
														"rotationY",
														new float[] { 180.0F,
																360.0F })
												.setDuration(400).start();
									} else {
										holder.setText(R.id.quxiao, "取消");
										ObjectAnimator
												.ofFloat(holder
														.getView(R.id.quxiao),
														"rotationY",
														new float[] { 180.0F,
																360.0F })
												.setDuration(400).start();
									}

								} else if (type == UserMode.DAOYOU) {
									DaoYouInfiData data = (DaoYouInfiData) listDatas
											.get(position);

									data.setIsCancel(JsonHelper.getInt(
											result.getJsonObject(), "IsCancel"));
									if (data.getIsCancel()) {
										holder.setText(R.id.quxiao, "恢复");
										ObjectAnimator
												.ofFloat(holder
														.getView(R.id.quxiao),
														"rotationY",
														new float[] { 180.0F,
																360.0F })
												.setDuration(400).start();
									} else {
										holder.setText(R.id.quxiao, "取消");
										ObjectAnimator
												.ofFloat(holder
														.getView(R.id.quxiao),
														"rotationY",
														new float[] { 180.0F,
																360.0F })
												.setDuration(400).start();
									}
								}
							}
							// Set after every reply, including a non-zero code, so the launching
							// screen receives REQUEST_CODE whenever a cancel or restore was
							// attempted.
							setResult(REQUEST_CODE);
							showMessageNoFinish(result);
						}
					};
					// Each model class has its own request method. All receive this order id and
					// the shared callback, which then updates the row at position.
					if (type == UserMode.CHENGK) {
						final ChengKeInfiData data = (ChengKeInfiData) listDatas
								.get(position);
						data.deleteUserToOrder(id, callBack);

					} else if (type == UserMode.SIJI) {
						final LxsSiJiInFoData data = (LxsSiJiInFoData) listDatas
								.get(position);
						data.deleteOrder(id, callBack);
					} else if (type == UserMode.DAOYOU) {
						final DaoYouInfiData data = (DaoYouInfiData) listDatas
								.get(position);
						data.deleteOrderDaoyou(id, callBack);
					}
				}
			}
		});
	}

	// 修改报价
	private void updata(final int position, int price) {
		// Only drivers and guides have an editable quote; other modes return without a dialog.
		if (type != UserMode.SIJI && type != UserMode.DAOYOU)
			return;
		BaseDialog dialog = new BaseDialog(UserInfoListActivity.this,
				BaseDialog.MODE.EDITTEXT);
		// Numeric-only input, seeded with the current price and capped at Global.MONEY_MAX_LENGHT
		// characters.
		dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
		dialog.setTitleMain("修改给" + type.getValuse() + "的报价");
		dialog.setContent(String.valueOf(price));
		dialog.setMaxLength(Global.MONEY_MAX_LENGHT);
		dialog.setOnClickCallback(new OnClickCallback() {

			@Override
			public void onClick(BaseDialog dialog, Object number, Object content) {
				// Button 2 sends the typed text as the new quote, and any other button only closes
				// the dialog.
				if ((Integer) number == 2) {
					HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(
							UserInfoListActivity.this, "修改中...") {
						@Override
						public void onSuccess(SimpleJsonData result) {
							super.onSuccess(result);
							if (result.getCode() == 0) {
								JSONObject js = result.getJsonObject();
								if (js != null) {
									// The shown price comes from resultPrice in the reply, not
									// from the typed text.
									int resultPrice = JsonHelper.getInt(js,
											"resultPrice");
									if (type == UserMode.SIJI) {
										LxsSiJiInFoData data = (LxsSiJiInFoData) listDatas
												.get(position);
										data.setDriverPrice(resultPrice);
										// A changed quote resets the locally stored paid amount to
										// 0.
										data.setDriverPricePaid(0);

									} else if (type == UserMode.DAOYOU) {
										DaoYouInfiData data = (DaoYouInfiData) listDatas
												.get(position);
										data.setGuiderPricePaid(0);
										data.setGuiderPrice(resultPrice);
									}
									// A full redraw is needed because convert reads the money text
									// from the updated item.
									adapter.notifyDataSetChanged();

								}
							}
							showMessageNoFinish(result);
						}
					};
					// Closed before the request starts; the callback shows its own 修改中... progress
					// text.
					dialog.dismiss();
					if (type == UserMode.SIJI) {
						final LxsSiJiInFoData data = (LxsSiJiInFoData) listDatas
								.get(position);
						data.updateOrder(id, content.toString(), callBack);
					} else if (type == UserMode.DAOYOU) {
						final DaoYouInfiData data = (DaoYouInfiData) listDatas
								.get(position);
						data.updateOrderDaoyou(id, content.toString(), callBack);
					}
				} else {
					dialog.dismiss();
				}

			}
		});
		dialog.show();
	}

	@Event(R.id.top_bar_right_txt1)
	private void addOnClick(View view) {
		// Opens the add screen for the current mode, whose result returns through
		// onActivityResult.
		if (type == UserMode.CHENGK) {
			AllChengKeListActivity.startUI(this, id);
		} else if (type == UserMode.DAOYOU) {
			TameDaoyouListActivity.startUI(this, id);
		} else if (type == UserMode.SIJI) {
			TameSijiListActivity.startUI(this, id);
		}
	}

	@Event(R.id.top_bar_right_txt2)
	private void settingOnclick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each add screen is matched on its own REQUEST_CODE as both request and result code. A
		// match starts a refresh and passes REQUEST_CODE on to this activity's caller.
		if (requestCode == AllChengKeListActivity.REQUEST_CODE
				&& resultCode == AllChengKeListActivity.REQUEST_CODE) {
			swipeViewGroup.setRefreshing(true);
			setResult(REQUEST_CODE);
		}else if (requestCode == TameDaoyouListActivity.REQUEST_CODE
				&& resultCode == TameDaoyouListActivity.REQUEST_CODE) {
			swipeViewGroup.setRefreshing(true);
			setResult(REQUEST_CODE);
		}else if (requestCode == TameSijiListActivity.REQUEST_CODE
				&& resultCode == TameSijiListActivity.REQUEST_CODE) {
			swipeViewGroup.setRefreshing(true);
			setResult(REQUEST_CODE);
		}
	}

	@Override
	public void onLoadding() {
		// Passing false keeps the paging state, so the next page is appended after the current
		// rows.
		getServiceData(false);

	}

	@Override
	public void onRefresh() {
		getServiceData(true);
	}

	@Override
	public void onRetry(MODE mode, ContextData data) {
		// The empty view's button leads to adding members, and other retry modes reload from page
		// one.
		if (mode == BaseActivity.MODE.Empty) {
			addOnClick(null);
		} else {
			getServiceData(true);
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

}
