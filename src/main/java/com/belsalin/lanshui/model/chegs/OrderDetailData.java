/*
 * Holds one order's details as stored by its setters, with amounts and states kept as ints and
 * texts as raw strings, and converts them only when read. String getters pass through StringUtils,
 * status codes become enums such as LxsOrderState, PayState and GpsStatus, and three methods build
 * red-highlighted SpannableString price labels from a Context. The driver getters check DriverID
 * first and substitute a prompt text or PayState.WEIZHI when no driver is set. updataHuifu opens a
 * text dialog, posts the reply to the server and passes the returned text back to
 * OrderDetailActivity, and getAddOrderData copies the raw fields into a new AddOrderData.
 */
package com.belsalin.lanshui.model.chegs;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.HanfeiStatus;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.OrderDetailActivity;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import org.xutils.x;

public class OrderDetailData {

    /**
     * Raw int exposed only through its getter and setter; nothing in this class interprets it.
     */
    private int ALLCust;
    /**
     * Kept as an int: isShowUser treats only 1 as true, getShowUser returns the raw value, and
     * getAddOrderData copies it unchanged.
     */
    private int showUser;
    private String CarCompanyID;//公司ID
    private String BillNumber;//订单编号
    private String IDD;//订单id
    private String routeTitle;//线路名称
    private String travcompname;//用车方公司名称
    private String RealName;//用车方联系人
    private String Telphone;//用车方联系电话
    /**
     * Kept as an int; getQuotePrice formats it with StringUtils.getMoney for display, while
     * getQuotePriceInt returns the unformatted number.
     */
    private int QuotePrice;//订单价格(我方价格)
    private String PlatformBillNumber;//平台订单编号
    private int seatRequire;//车辆座位数量要求
    private int peopleRequire;//乘车人数
    private String UseCarStartTime;//用车开始时间
    private String UseCarEndTime;//用车结束时间
    private String GetOnPlace;//上车地点
    private String GetOffPlace;//下车地点
    private int HopePrice;//用车预算市场价格
    /**
     * Int code, turned into an LxsOrderState only when read through its getter.
     */
    private int TourCopTrueStatus;//订单状态
    private int WebCompanyID; //公司ID
    /**
     * Int code, read back as a CgsOrderState through CgsOrderState.getOrderState.
     */
    private int carBesure;//车辆确认结果(状态)
    private String Route;//行程线路
    private String OtherRequire;//其他备注
    private String ChePai5;//车牌
    private int Guider_LclOpen;//向导 GPS状态
    private int Siji_LclOpen;//司机 GPS状态
    private int CustGpsDaKai;//用车方gps情况
    private String replyContent;//回复内容
    private int dTradeStatus;//司机支付状态
    private int gTradeStatus;//向导支付状态
    private int DriverID;//司机ID
    private String sName;//司机姓名
    private String sTel;//司机电话
    /**
     * Int code read as a HanfeiStatus by getInclued; getAddOrderData maps only the value 1 to
     * true.
     */
    private int inclued;//是否含费
    private int GuiderID;//向导ID
    private String GuiderTelphone;//向导电话
    private String GuiderName;//向导姓名
    private String isofficialOrder;//是否官方订单
    private int cgsSee;//是否查看订单信息(状态)
    /**
     * Only its sign matters to readers here: getSijiNum returns true when it is above zero.
     */
    private int SijiNum;//选择的司机数量
    private int DayNumber;//游次天数
    /**
     * Raw amount; getQuerenPrice appends this int directly to its label text rather than passing
     * it through StringUtils.getMoney.
     */
    private int zfPrice;//双方确认支付金额

    public String getReplyContent() {
        return StringUtils.isNullToConvert(replyContent);
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(String carCompanyID) {
        CarCompanyID = carCompanyID;
    }

    public String getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(String billNumber) {
        BillNumber = billNumber;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getRouteTitle() {
        return StringUtils.isNullToConvert(routeTitle);
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public String getTravcompname() {
        return StringUtils.isNullToConvert(travcompname);
    }

    public void setTravcompname(String travcompname) {
        this.travcompname = travcompname;
    }

    public String getRealName() {
        return StringUtils.isNullToConvert(RealName);
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getTelphone() {
        return StringUtils.isNullToConvert(Telphone);
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    public String getQuotePrice() {
        return StringUtils.getMoney(QuotePrice);
    }

    public int getQuotePriceInt() {
        return QuotePrice;
    }

    public String getIsofficialOrder() {
        return isofficialOrder;
    }

    public void setIsofficialOrder(String isofficialOrder) {
        this.isofficialOrder = isofficialOrder;
    }

    /**
     * The prefix "我方价格 " is 5 characters (4 letters plus a space), so the red span from index 5 to
     * the end colours only the formatted price; changing the prefix text means changing that start
     * index too.
     */
    public SpannableString getWofangPrice(Context choise) {
        SpannableString ss = new SpannableString("我方价格 " + getQuotePrice());
        int color = choise.getResources().getColor(R.color.red);
        ss.setSpan(new ForegroundColorSpan(color), 5, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The text is prefix, formatted hope price, then the HanfeiStatus text in parentheses. Red
     * covers index 5 up to 5 plus the price string's length, so only the price; the 0.6 relative
     * size runs from the first "(" through the first ")", the +1 making the exclusive end land
     * just past the bracket. Example: a 3-character price gives red over 5 to 8 and the small span
     * from 8 to the end of the string.
     */
    public SpannableString getDuifangPrice(Context choise) {
        SpannableString ss = new SpannableString("对方价格 " + getHopePrice() + "(" + getInclued().getValuse() + ")");
        int color = choise.getResources().getColor(R.color.red);
        ss.setSpan(new ForegroundColorSpan(color), 5, 5 + getHopePrice().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan absoluteSizeSpanSpanSmall = new RelativeSizeSpan(0.6f);
        ss.setSpan(absoluteSizeSpanSpanSmall, ss.toString().indexOf("("), ss.toString().indexOf(")") + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public void setQuotePrice(int quotePrice) {
        QuotePrice = quotePrice;
    }

    public String getPlatformBillNumber() {
        return StringUtils.isNullToConvert(PlatformBillNumber);
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }

    public int getSeatRequire() {
        return seatRequire;
    }

    public void setSeatRequire(int seatRequire) {
        this.seatRequire = seatRequire;
    }

    public int getPeopleRequire() {
        return peopleRequire;
    }

    public void setPeopleRequire(int peopleRequire) {
        this.peopleRequire = peopleRequire;
    }

    /**
     * Reads the stored time through StringUtils.getNoTimeDate instead of returning it as received;
     * getAddOrderData uses the raw field instead of this getter.
     */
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

    public String getHopePrice() {
        return StringUtils.getMoney(HopePrice);
    }

    public void setHopePrice(int hopePrice) {
        HopePrice = hopePrice;
    }

    public LxsOrderState getTourCopTrueStatus() {
        return LxsOrderState.getOrderState(TourCopTrueStatus);
    }

    public void setTourCopTrueStatus(int tourCopTrueStatus) {
        TourCopTrueStatus = tourCopTrueStatus;
    }

    public int getWebCompanyID() {
        return WebCompanyID;
    }

    public void setWebCompanyID(int webCompanyID) {
        WebCompanyID = webCompanyID;
    }

    public CgsOrderState getCarBesure() {
        return CgsOrderState.getOrderState(carBesure);
    }

    public void setCarBesure(int carBesure) {
        this.carBesure = carBesure;
    }

    public String getRoute() {
        return StringUtils.isNullToConvert(Route);
    }

    public void setRoute(String routel) {
        Route = routel;
    }

    public String getOtherRequire() {
        return StringUtils.isNullToConvert(OtherRequire);
    }

    public void setOtherRequire(String otherRequire) {
        OtherRequire = otherRequire;
    }

    /**
     * Passes a fixed fallback text to StringUtils.isNullToConvert instead of the default one used
     * by the other string getters.
     */
    public String getChePai5() {
        return StringUtils.isNullToConvert(ChePai5, "暂无车辆");
    }

    public void setChePai5(String chePai5) {
        ChePai5 = chePai5;
    }

    public HanfeiStatus getInclued() {
        return HanfeiStatus.getHanfeiStatus(inclued);
    }

    public void setInclued(int inclued) {
        this.inclued = inclued;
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

    public String getGuiderName() {
        return StringUtils.isNullToConvert(GuiderName);
    }

    public void setGuiderName(String guiderName) {
        GuiderName = guiderName;
    }

    public int getCustGpsDaKai() {
        return CustGpsDaKai;
    }

    public void setCustGpsDaKai(int custGpsDaKai) {
        CustGpsDaKai = custGpsDaKai;
    }

    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int driverID) {
        DriverID = driverID;
    }

    /**
     * With no driver (ID zero or negative) this returns a fixed prompt text instead of a name;
     * otherwise sName is returned exactly as stored, which can be null since it skips
     * isNullToConvert.
     */
    public String getsName() {
        if (getDriverID() <= 0) {
            return "未添加司机 立即添加";
        }
        return sName;
    }

    /**
     * Also keyed on DriverID: without a driver the result is PayState.WEIZHI regardless of what
     * dTradeStatus holds.
     */
    public PayState getdTradeStatus() {
        if (getDriverID() <= 0) {
            return PayState.WEIZHI;
        }
        return PayState.getPayState(dTradeStatus);
    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsTel() {
        return sTel;
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public GpsStatus getGuider_LclOpen() {
        return GpsStatus.getState(Guider_LclOpen);
    }

    public void setGuider_LclOpen(int guider_LclOpen) {
        Guider_LclOpen = guider_LclOpen;
    }

    public GpsStatus getSiji_LclOpen() {
        return GpsStatus.getState(Siji_LclOpen);
    }

    public void setSiji_LclOpen(int siji_LclOpen) {
        Siji_LclOpen = siji_LclOpen;
    }

    public int getALLCust() {
        return ALLCust;
    }

    public void setALLCust(int ALLCust) {
        this.ALLCust = ALLCust;
    }

    public SeeStatus getCgsSee() {
        return SeeStatus.getState(cgsSee);
    }

    public void setCgsSee(int cgsSee) {
        this.cgsSee = cgsSee;
    }

    /**
     * Returns a boolean, true when SijiNum is greater than zero; the count itself has no getter.
     */
    public boolean getSijiNum() {
        return SijiNum > 0;
    }

    public void setSijiNum(int sijiNum) {
        SijiNum = sijiNum;
    }

    public int getDayNumber() {
        return DayNumber;
    }

    public void setDayNumber(int dayNumber) {
        DayNumber = dayNumber;
    }

    public int getZfPrice() {
        return zfPrice;
    }

    public void setZfPrice(int zfPrice) {
        this.zfPrice = zfPrice;
    }

    /**
     * 双方确认价格用这个字段 替换我方和对方
     */
    public SpannableString getQuerenPrice(Context choise) {
        // The prefix "双方确认价格 " is 7 characters (6 letters plus a space), so the red span from
        // index 7 to the end covers just the amount, which is the raw int from getZfPrice written
        // as decimal digits.
        SpannableString ss = new SpannableString("双方确认价格 " + getZfPrice());
        int color = choise.getResources().getColor(R.color.red);
        ss.setSpan(new ForegroundColorSpan(color), 7, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 回复
     */
    public void updataHuifu(final OrderDetailActivity activity) {
        // EDITTEXT mode gives a dialog with a text input; its callback receives a code and the
        // entered content as Objects.
        final BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.EDITTEXT);
        dialog.setTitleMain("回复用车方");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // The cast assumes the dialog passes an Integer code; only code 2 sends the reply,
                // and any other code does nothing here.
                int code = (int) number;
                if (code == 2) {
                    // Blank input is rejected with a snackbar and no request is sent.
                    if (!StringUtils.isBlank(content.toString())) {
                        HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompUpdateOrderPriceStatu");
                        // The order ID is read from activity.detailData rather than from this
                        // instance, the user ID from the static OrderDetailActivity.userData, and
                        // stype is sent as the fixed value 5.
                        params.addBodyParameter("idd", activity.detailData.getIDD());
                        params.addBodyParameter("zid", OrderDetailActivity.userData.getId());
                        params.addBodyParameter("stype", 5);
                        params.addBodyParameter("replycontent", content.toString());

                        // The callback is built with the activity and a progress text;
                        // super.onSuccess runs first, then the server message is toasted whatever
                        // the result code.
                        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(activity, "回复中...") {
                            @Override
                            public void onSuccess(SimpleJsonData result) {
                                super.onSuccess(result);
                                ToastUtils.showShort(activity, result.getMsg());
                                // Only result code 0 counts as success: the reply text is read
                                // back from the response's replyContent key rather than reusing
                                // the typed input, then handed to activity.updataHuifu.
                                if (result.getCode() == 0) {
                                    String content = JsonHelper.getString(result.getJsonObject(), "replyContent");
                                    activity.updataHuifu(content);
                                }
                            }
                        };
                        // x.http().post runs the request asynchronously, so the outcome reaches
                        // the activity only through the callback above.
                        x.http().post(params, callBack);
                    } else {
                        SnackbarUtil.showLong(activity, "请输入回复内容", 1).show();
                    }
                }
            }
        });
        dialog.show();
    }


    public int getShowUser() {
        return showUser;
    }

    public boolean isShowUser() {
        return showUser == 1;
    }

    public void setShowUser(int showUser) {
        this.showUser = showUser;
    }

    public AddOrderData getAddOrderData() {
        // Copies raw fields rather than the display getters, so values reach AddOrderData without
        // the StringUtils null conversion, money formatting or date trimming those getters apply.
        AddOrderData addOrderData = new AddOrderData();
        addOrderData.setIDD(IDD);
        addOrderData.setTitle(routeTitle);
        addOrderData.setStartCity(GetOnPlace);
        addOrderData.setYcfName(travcompname);
        addOrderData.setYcfPhone(Telphone);
        addOrderData.setEndCity(GetOffPlace);
        addOrderData.setXcjj(Route);
        addOrderData.setBeizhu(OtherRequire);
        addOrderData.setYusuanMoney(HopePrice);
        addOrderData.setZuoweiNumber(seatRequire);
        addOrderData.setRenshuNumber(peopleRequire);
        addOrderData.setYujiNumber(DayNumber);
        addOrderData.setShowUser(showUser);
        // Both times are rewritten by DateUtils.string2String into the "yyyy-MM-dd HH:mm:ss"
        // pattern, unlike getUseCarStartTime, which goes through StringUtils.getNoTimeDate.
        addOrderData.setStartTime(DateUtils.string2String(this.UseCarStartTime, "yyyy-MM-dd HH:mm:ss"));
        addOrderData.setEndTime(DateUtils.string2String(this.UseCarEndTime, "yyyy-MM-dd HH:mm:ss"));
        // Only the code 1 maps to true; any other value, including 0 or an unknown code, becomes
        // false.
        addOrderData.setHanfei(this.inclued == 1);
        return addOrderData;
    }

    /**
     * Maps the stored int straight through PayState.getPayState, with no check on GuiderID.
     */
    public PayState getgTradeStatus() {
        return PayState.getPayState(gTradeStatus);
    }

    public void setgTradeStatus(int gTradeStatus) {
        this.gTradeStatus = gTradeStatus;
    }
}
