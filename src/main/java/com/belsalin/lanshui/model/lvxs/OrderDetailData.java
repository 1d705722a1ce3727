/*
 * Holds one travel-agency order's detail as parsed from the server, and turns its raw int codes
 * and strings into values ready for display: enum states, money text, null-converted strings and
 * red-highlighted SpannableStrings. getCgsName, getCgsStatus, getLXRName and getLXRPhone each
 * branch on CarCompanyID the same way: -1 reads the driver fields, 0 returns an empty string, and
 * any other value reads the car-company fields. getAddOrderData copies the raw fields into an
 * AddOrderData. updataStatus runs a status-change dialog and passes the server's returned status
 * back to OrderDetailActivity.
 */
package com.belsalin.lanshui.model.lvxs;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.CheGongSData;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.HanfeiStatus;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.OrderDetailActivity;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.x;

/**旅行社订单:详情接口数据解析*/
public class OrderDetailData {
    private int CNID;                           //   聊天ID
    private String IDD;                         //   订单ID
    private int WebCompanyID;                   //   平台ID
    private int CarCompanyID;                   //   车公司ID
    private String CarCompanyName;              //   车公司名称
    private String PlatformBillNumber;          //   平台单号
    private String routeTitle;                  //   线路标题
    private int HopePrice;                      //   期望价格
    private int seatRequire;                    //   座位数
    private int peopleRequire;                  //   乘客数
    private String GetOnPlace;                  //   上车地点
    private String GetOffPlace;                 //   下车地点
    private String UseCarStartTime;             //   用车开始时间
    private String UseCarEndTime;               //   用车结束时间
    private int carcount;                       //   车数量
    private int DayNumber;                      //   预计天数
    private String Route;                       //   行程
    private String OtherRequire;                //   备注
    private int AgenycyStatus;                  //   旅行社订单状态
    private int carBesure;                      //   车公司订单状态
    private String replyTel;                    //   车公司联系电话
    private String replyContrant;               //   车公司联系人
    private String replyContent;                //   车公司回复
    private int inclued;                        //   报价是否含费
    private int GuiderID;                       //   导游ID
    private String GuiderName;                  //   导游名称
    private String GuiderTelphone;              //   导游电话
    private int gTradeStatus;                   //   导游报价状态
    private int zfPrice;                        //   双方确认价格
    private int DriverID;                       //   司机ID
    private String DriverName;                  //   司机姓名
    private String DriverTelphone;              //   司机电话
    private int dTradeStatus;                   //   司机报价状态
    private int BanTuoCust;
    private int PlaceCust;
    private int ALLCust;
    private int daoyounum;                      //   大于0表示有导游
    private int sijinum;                        //   大于0表示有司机
    private int cgsSee;                         //   车公司已查看
    private int dySee;                          //   导游已查看
    private boolean isSelectCar = false;        //   是否已选择公司[true 是]
    private int CLclOpen;                     //   车公司GPS开启状态
    private int GLclOpen;                     //   导游GPS开启状态
    private int QuotePrice;                     //   对方价格

    /**
     * With a GuiderID that is not positive, the stored name is ignored and the add-guide prompt is
     * returned, so the screen shows a call to action instead of a blank name.
     */
    public String getGuiderName() {
        return getGuiderID() > 0 ? StringUtils.isNullToConvert(GuiderName, 4)
                : "未添加导游 立即添加";
    }

    public void setGuiderName(String guiderName) {
        GuiderName = guiderName;
    }
    private String CarNumber;                   //   车牌

    public String getCarNumber() {
        return StringUtils.isNullToConvert(CarNumber);
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getRouteTitle() {
        return StringUtils.isNullToConvert(routeTitle);
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public int getWebCompanyID() {
        return WebCompanyID;
    }

    public void setWebCompanyID(int webCompanyID) {
        WebCompanyID = webCompanyID;
    }

    public int getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(int carCompanyID) {
        CarCompanyID = carCompanyID;
    }

    public String getCarCompanyName() {
        return StringUtils.isNullToConvert(CarCompanyName);
    }

    public void setCarCompanyName(String carCompanyName) {
        CarCompanyName = carCompanyName;
    }

    public String getPlatformBillNumber() {
        return StringUtils.isNullToConvert(PlatformBillNumber);
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }

    /**
     * Money-formatted text; getWofangPrice sizes its red span from this string's length, so the
     * two must stay in step. getHopePriceInt gives the raw int.
     */
    public String getHopePrice() {
        return StringUtils.getMoney(HopePrice);
    }

    public int getHopePriceInt() {
        return HopePrice;
    }

    public void setHopePrice(int hopePrice) {
        HopePrice = hopePrice;
    }

    public int getSeatRequire() {
        return seatRequire;
    }

    public void setSeatRequire(int seatRequire) {
        this.seatRequire = seatRequire;
    }

    public String getGetOnPlace() {
        return StringUtils.isNullToConvert(GetOnPlace);
    }

    public void setGetOnPlace(String getOnPlace) {
        GetOnPlace = getOnPlace;
    }

    public String getGetOffPlace() {
        return StringUtils.isNullToConvert(GetOffPlace);
    }

    public void setGetOffPlace(String getOffPlace) {
        GetOffPlace = getOffPlace;
    }

    public String getUseCarStartTime() {
        return StringUtils.getNoTimeDate(UseCarStartTime);
    }

    public void setUseCarStartTime(String useCarStartTime) {
        UseCarStartTime = useCarStartTime;
    }

    public String getUseCarEndTime() {
        return StringUtils.getNoTimeDate(UseCarEndTime);
    }

    public void setUseCarEndTime(String useCarEndTime) {
        UseCarEndTime = useCarEndTime;
    }

    public String getRoute() {
        return StringUtils.isNullToConvert(Route);
    }

    public void setRoute(String route) {
        Route = route;
    }

    public String getOtherRequire() {
        return StringUtils.isNullToConvert(OtherRequire);
    }

    public void setOtherRequire(String otherRequire) {
        OtherRequire = otherRequire;
    }

    /**
     * Callers get the mapped LxsOrderState, never the raw code; getAddOrderData and updataStatus
     * both depend on this mapped form.
     */
    public LxsOrderState getAgenycyStatus() {
        return LxsOrderState.getOrderState(AgenycyStatus);
    }

    public void setAgenycyStatus(int agenycyStatus) {
        AgenycyStatus = agenycyStatus;
    }

    public CgsOrderState getCarBesure() {
        return CgsOrderState.getOrderState(carBesure);
    }

    public void setCarBesure(int carBesure) {
        this.carBesure = carBesure;
    }

    public String getReplyTel() {
        return StringUtils.isNullToConvert(replyTel);
    }

    public void setReplyTel(String replyTel) {
        this.replyTel = replyTel;
    }

    public String getReplyContrant() {
        return StringUtils.isNullToConvert(replyContrant);
    }

    public void setReplyContrant(String replyContrant) {
        this.replyContrant = replyContrant;
    }

    public int getPeopleRequire() {
        return peopleRequire;
    }

    public void setPeopleRequire(int peopleRequire) {
        this.peopleRequire = peopleRequire;
    }

    /**
     * The raw inclued code maps to a HanfeiStatus here, but getAddOrderData tests the raw code
     * against 1 directly.
     */
    public HanfeiStatus getInclued() {
        return HanfeiStatus.getHanfeiStatus(inclued);
    }

    public void setInclued(int inclued) {
        this.inclued = inclued;
    }

    public boolean isSelectCar() {
        return isSelectCar;
    }

    public void setSelectCar(boolean selectCar) {
        isSelectCar = selectCar;
    }

    public int getGuiderID() {
        return GuiderID;
    }

    public void setGuiderID(int guiderID) {
        GuiderID = guiderID;
    }

    public String getGuiderTelphone() {
        return StringUtils.isNullToConvert(GuiderTelphone);
    }

    public void setGuiderTelphone(String guiderTelphone) {
        GuiderTelphone = guiderTelphone;
    }

    /**
     * Without a positive GuiderID the stored gTradeStatus is ignored and PayState.WEIZHI is
     * returned. The status therefore only reflects the server code while a guide is attached.
     */
    public PayState getgTradeStatus() {
        return getGuiderID() > 0 ? PayState.getPayState(gTradeStatus) : PayState.WEIZHI;
    }

    public void setgTradeStatus(int gTradeStatus) {
        this.gTradeStatus = gTradeStatus;
    }

    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int driverID) {
        DriverID = driverID;
    }

    /**
     * Same guard as for the guide, keyed on DriverID. getCgsStatus shows this value's text when
     * CarCompanyID is -1.
     */
    public PayState getdTradeStatus() {
        return getDriverID() > 0 ? PayState.getPayState(dTradeStatus) : PayState.WEIZHI;
    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }

    public String getDriverTelphone() {
        return StringUtils.isNullToConvert(DriverTelphone);
    }

    public void setDriverTelphone(String driverTelphone) {
        DriverTelphone = driverTelphone;
    }

    /**
     * Nested choice: with a positive CarCompanyID a missing driver gives "", because the company
     * block is shown instead. Otherwise a missing driver gives the add-driver prompt. In both
     * cases a positive DriverID returns the converted name.
     */
    public String getDriverName() {
        return getCarCompanyID() > 0 ? getDriverID() > 0 ? StringUtils.isNullToConvert(DriverName, 4) : ""
                : getDriverID() > 0 ? StringUtils.isNullToConvert(DriverName, 4) : "未添加司机 立即添加";
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    /**
     * Falls back to the not-replied text when the company has not answered.
     */
    public String getReplyContent() {
        return StringUtils.isNullToConvert(replyContent, "供车方未回复");
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getCarcount() {
        return carcount;
    }

    public void setCarcount(int carcount) {
        this.carcount = carcount;
    }

    public int getDayNumber() {
        return DayNumber;
    }

    public void setDayNumber(int dayNumber) {
        DayNumber = dayNumber;
    }

    public int getALLCust() {
        return ALLCust;
    }

    public void setALLCust(int ALLCust) {
        this.ALLCust = ALLCust;
    }

    public int getBanTuoCust() {
        return BanTuoCust;
    }

    public void setBanTuoCust(int banTuoCust) {
        BanTuoCust = banTuoCust;
    }

    public int getPlaceCust() {
        return PlaceCust;
    }

    public void setPlaceCust(int placeCust) {
        PlaceCust = placeCust;
    }

    /**
     * Only the sign of daoyounum matters: any positive count means a guide is present.
     */
    public boolean getDaoyounum() {
        return daoyounum > 0;
    }

    public void setDaoyounum(int daoyounum) {
        this.daoyounum = daoyounum;
    }

    /**
     * Only the sign of sijinum matters: any positive count means a driver is present.
     */
    public boolean getSijinum() {
        return sijinum > 0;
    }

    public void setSijinum(int sijinum) {
        this.sijinum = sijinum;
    }

    public GpsStatus getCLclOpen() {
        return GpsStatus.getState(CLclOpen);
    }

    public void setCLclOpen(int CLclOpen) {
        this.CLclOpen = CLclOpen;
    }

    public GpsStatus getGLclOpen() {
        return GpsStatus.getState(GLclOpen);
    }

    public void setGLclOpen(int GLclOpen) {
        this.GLclOpen = GLclOpen;
    }

    /**
     * Formatted the same way as getHopePrice; getDuifangPrice builds on this text.
     */
    public String getQuotePrice() {
        return StringUtils.getMoney(QuotePrice);
    }

    public void setQuotePrice(int quotePrice) {
        QuotePrice = quotePrice;
    }

    public int getZfPrice() {
        return zfPrice;
    }

    public void setZfPrice(int zfPrice) {
        this.zfPrice = zfPrice;
    }

    /**
     * Builds the form model from the raw fields, not from the display getters. Null strings are
     * therefore copied as they are instead of going through StringUtils.isNullToConvert.
     */
    public AddOrderData getAddOrderData() {
        AddOrderData addOrderData = new AddOrderData();
        addOrderData.setIDD(IDD);
        addOrderData.setTitle(routeTitle);
        // Only -1 skips the company block; an ID of 0 still produces a CheGongSData with company
        // ID 0.
        if (getCarCompanyID() != -1) {
            CheGongSData cheGongSData = new CheGongSData();
            cheGongSData.setCompanyID(getCarCompanyID());
            cheGongSData.setCompanyName(CarCompanyName);
            // The company contact person goes into BackUp4 and the contact phone into Telphone.
            cheGongSData.setBackUp4(replyContrant);
            cheGongSData.setTelphone(replyTel);
            addOrderData.setCheGongSData(cheGongSData);
        }
        addOrderData.setStartCity(GetOnPlace);
        addOrderData.setEndCity(GetOffPlace);
        addOrderData.setXcjj(Route);
        addOrderData.setBeizhu(OtherRequire);
        addOrderData.setYusuanMoney(HopePrice);
        addOrderData.setZuoweiNumber(seatRequire);
        addOrderData.setRenshuNumber(peopleRequire);
        addOrderData.setChelNumber(carcount);
        addOrderData.setYujiNumber(DayNumber);
        // Both use-car times are reparsed with the full date-time pattern, whereas the display
        // getters pass them through getNoTimeDate.
        addOrderData.setStartTime(DateUtils.string2String(UseCarStartTime, "yyyy-MM-dd HH:mm:ss"));
        addOrderData.setEndTime(DateUtils.string2String(UseCarEndTime, "yyyy-MM-dd HH:mm:ss"));
        addOrderData.setOrderState(getAgenycyStatus());
        addOrderData.setChegsState(getCarBesure());
        // Only a code of exactly 1 counts as fees included; 0 or any other value gives false.
        addOrderData.setHanfei(inclued == 1);
        addOrderData.setSelectCar(isSelectCar);
        return addOrderData;
    }

    /**
     * True only when SeeStatus maps dySee to ON; any other mapped state reads as not seen.
     */
    public boolean getDySee() {
        return SeeStatus.getState(dySee) == SeeStatus.ON;
    }

    public void setDySee(int dySee) {
        this.dySee = dySee;
    }

    /**
     * True only when SeeStatus maps cgsSee to ON.
     */
    public boolean getCgsSee() {
        return SeeStatus.getState(cgsSee) == SeeStatus.ON;
    }

    public void setCgsSee(int cgsSee) {
        this.cgsSee = cgsSee;
    }

    /**
     * Worked case: CarCompanyID -1 with DriverID 0 goes through getDriverName's non-company
     * branch. It yields "供车单位 未添加司机 立即添加", the label followed by the add-driver prompt.
     */
    public String getCgsName() {
        StringBuilder sb = new StringBuilder().append("供车单位 ");
        if (getCarCompanyID() == -1)
            sb.append(getDriverName());
        else if (getCarCompanyID() == 0)
            return "";
        else
            sb.append(getCarCompanyName());
        return sb.toString();
    }

    /**
     * For -1 the text comes from the driver's PayState, which is WEIZHI when there is no driver.
     * For other non-zero IDs it comes from the mapped CgsOrderState.
     */
    public String getCgsStatus() {
        StringBuilder sb = new StringBuilder();
        if (getCarCompanyID() == -1)
            sb.append(getdTradeStatus().getValuse());
        else if (getCarCompanyID() == 0)
            return "";
        else
            sb.append(getCarBesure().getValuse());
        return sb.toString();
    }

    /**
     * For -1 the driver's name fills the contact slot. For a company order the reply contact
     * person is used.
     */
    public String getLXRName() {
        StringBuilder sb = new StringBuilder().append("联系人 ");
        if (getCarCompanyID() == -1)
            sb.append(getDriverName());
        else if (getCarCompanyID() == 0)
            return "";
        else
            sb.append(getReplyContrant());
        return sb.toString();
    }

    /**
     * Mirrors getLXRName: the driver phone for -1, "" for 0, and the company reply phone
     * otherwise.
     */
    public String getLXRPhone() {
        StringBuilder sb = new StringBuilder();
        if (getCarCompanyID() == -1)
            sb.append(getDriverTelphone());
        else if (getCarCompanyID() == 0)
            return "";
        else
            sb.append(getReplyTel());
        return sb.toString();
    }

    /**
     * The prefix "我方价格 " is five characters, so the red span starts at index 5 and covers
     * getHopePrice() exactly. For example, a price text of length 4 colours indices 5 to 9. The
     * 0.6 size span then runs from the first "(" through the first ")" inclusive, which shrinks
     * the fee-inclusion label.
     */
    public SpannableString getWofangPrice(Context context) {
        SpannableString ss = new SpannableString("我方价格 " + getHopePrice() + "(" + getInclued().getValuse() + ")");
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                5, getHopePrice().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.6f), ss.toString().indexOf("("), ss.toString().indexOf(")") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public SpannableString getQuerenPrice(Context context) {
        // zfPrice is appended as a plain int, not through getMoney.
        SpannableString ss = new SpannableString("双方确认价格 " + getZfPrice());
        // "双方确认价格 " is seven characters, so red starts at index 7 and runs to the end.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                7, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public SpannableString getDuifangPrice(Context context) {
        SpannableString ss = new SpannableString("对方价格 " + getQuotePrice());
        // "对方价格 " is five characters, so red covers the whole formatted quote from index 5 onward.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public String getTimeAll() {
        // Both ends use the getNoTimeDate form, joined by "至" after the label.
        return "用车时间 " + getUseCarStartTime() + "至" + getUseCarEndTime();
    }

    public String getTuanNoAndZwsRs() {
        // Three spaces separate the group number, seat and people parts on a single line.
        return "团号 " + getPlatformBillNumber() + "   座位 " + getSeatRequire() + "   人数 " + getPeopleRequire();
    }

    /**
     * Opens a select dialog of allowed target states. A chosen state is posted to the server, and
     * only the status returned in the reply is applied to the activity; the local choice is not
     * applied directly.
     */
    public void updataStatus(final OrderDetailActivity activity) {
        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.SELECT);
        dialog.setTitleMain("修改状态");
        // The option list is derived from the status held by activity.detailData, not from this
        // instance's fields.
        dialog.setSelectData(LxsOrderState.getList(activity.detailData.getAgenycyStatus()));
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a non-negative selection index proceeds; a negative one sends nothing.
                if ((int) number >= 0) {
                    // The chosen item is expected to be a KeyAndValus; its key is the status code
                    // sent to the server.
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    HttpRequestParams params = new HttpRequestParams("AgencyServer/AgenUpdateOrderStatus");
                    // The order ID is also read through activity.detailData.
                    params.addBodyParameter("IDD", activity.detailData.getIDD());
                    params.addBodyParameter("TrueStatus", keyAndValus.getKey());
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(activity, "修改中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            // A code of 0 means success; the status applied is the AgenycyStatus
                            // in the reply, not the key that was sent.
                            if (result.getCode() == 0) {
                                int s = JsonHelper.getInt(result.getJsonObject(), "AgenycyStatus");
                                activity.updataStatus(LxsOrderState.getOrderState(s));
                                // The server message is shown after the activity has been updated.
                                showMessageNoFinish(result);
                            } else {
                                // On any non-zero code the server's message is shown in a hint
                                // dialog and the activity is left unchanged.
                                BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.HINT);
                                dialog.setContent(result.getMsg());
                                dialog.show();
                            }
                        }
                    };
                    // The post is asynchronous, so the callback runs after this method returns.
                    x.http().post(params, callBack);
                }
            }
        });
        // The dialog is shown only after its callback is set, so a selection can never arrive
        // before it is handled.
        dialog.show();
    }

    public int getCNID() {
        return CNID;
    }

    public void setCNID(int CNID) {
        this.CNID = CNID;
    }
}
