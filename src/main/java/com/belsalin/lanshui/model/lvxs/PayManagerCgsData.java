/*
 * Holds one car-company payment record and turns its raw amounts, times and trade status into
 * display text. Amounts are stored as ints and formatted through StringUtils.getMoney when read.
 * The two use-car times are reformatted with the pattern yyyy-MM-dd HH:mm when read. The int
 * status is mapped to a PayState on every read. getMoney and getMoneyStatus build a
 * total/paid/unpaid line and color its unpaid tail red in a SpannableString, so they need a
 * Context to resolve the color.
 */
package com.belsalin.lanshui.model.lvxs;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

public class PayManagerCgsData implements Serializable {

    private String IDD;
    private int CarCompanyID;
    /**
     * These three titles are static and non-final, so any of the three static setters changes the
     * text that every caller sees, not just one record's.
     */
    public static String tourGuideTitle = "导游付款信息";
    public static String driverTitle = "司机支付信息";
    public static String carCompanyTitle = "车公司支付信息";
    private String CarCompanyName; //车公司
    private String DriverName; //司机

    /**
     * Raw int amount: getQuotePrice returns it formatted, and getQuotePriceInt returns it
     * untouched for arithmetic such as the unpaid difference.
     */
    private int QuotePrice; //总金额
    private int QuotePricePaid; //已付
    private String UseCarStartTime;
    private String UseCarEndTime;
    private String PlatformBillNumber; //订单号
    private String UserTel;
    private String routeTitle;
    /**
     * Raw status code; getcTradeStatus converts it with PayState.getPayState on each call rather
     * than storing a PayState.
     */
    private int cTradeStatus; //付款状态
    private int OrderStatus;
    private int WebUserName;

    public int getWebUserName() {
        return WebUserName;
    }

    public void setWebUserName(int webUserName) {
        WebUserName = webUserName;
    }

    public static String getTourGuideTitle() {
        return tourGuideTitle;
    }

    public static void setTourGuideTitle(String tourGuideTitle) {
        PayManagerCgsData.tourGuideTitle = tourGuideTitle;
    }

    public static String getDriverTitle() {
        return driverTitle;
    }

    public static void setDriverTitle(String driverTitle) {
        PayManagerCgsData.driverTitle = driverTitle;
    }

    public static String getCarCompanyTitle() {
        return carCompanyTitle;
    }

    public static void setCarCompanyTitle(String carCompanyTitle) {
        PayManagerCgsData.carCompanyTitle = carCompanyTitle;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public int getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(int carCompanyID) {
        CarCompanyID = carCompanyID;
    }

    public String getCarCompanyName() {
        // The company name goes through StringUtils.isNullToConvert, whereas getDriverName returns
        // its field exactly as stored.
        return StringUtils.isNullToConvert(CarCompanyName);
    }

    public void setCarCompanyName(String carCompanyName) {
        CarCompanyName = carCompanyName;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getQuotePrice() {
        return StringUtils.getMoney(QuotePrice);
    }

    public int getQuotePriceInt() {
        return QuotePrice;
    }

    public void setQuotePrice(int quotePrice) {
        QuotePrice = quotePrice;
    }

    public String getQuotePricePaid() {
        return StringUtils.getMoney(QuotePricePaid);
    }

    public int getQuotePricePaidInt() {
        return QuotePricePaid;
    }

    public void setQuotePricePaid(int quotePricePaid) {
        QuotePricePaid = quotePricePaid;
    }

    public String getUseCarStartTime() {
        // The stored string keeps its incoming form; only the returned copy is reformatted, and
        // getTime builds on this formatted value.
        return DateUtils.string2String(UseCarStartTime, "yyyy-MM-dd HH:mm");
    }

    public void setUseCarStartTime(String useCarStartTime) {
        UseCarStartTime = useCarStartTime;
    }

    public String getUseCarEndTime() {
        return DateUtils.string2String(UseCarEndTime, "yyyy-MM-dd HH:mm");
    }

    public void setUseCarEndTime(String useCarEndTime) {
        UseCarEndTime = useCarEndTime;
    }

    public String getPlatformBillNumber() {
        return PlatformBillNumber;
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }

    public String getUserTel() {
        return UserTel;
    }

    public void setUserTel(String userTel) {
        UserTel = userTel;
    }

    public String getRouteTitle() {
        return this.routeTitle;
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public PayState getcTradeStatus() {
        return PayState.getPayState(cTradeStatus);
    }

    public void setcTradeStatus(int cTradeStatus) {
        this.cTradeStatus = cTradeStatus;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    /**
     * Appends total, paid and unpaid with fixed two-space separators. Unpaid is the int
     * difference: total 500 and paid 200 send 300 to StringUtils.getMoney. The unpaid label is
     * always appended here, so indexOf always finds the start of the red range.
     */
    public SpannableString getMoney(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("总额 ");
        builder.append(getQuotePrice());
        builder.append("  已付 ");
        builder.append(getQuotePricePaid());
        builder.append("  未付 ");
        builder.append(StringUtils.getMoney(getQuotePriceInt() - getQuotePricePaidInt()));
        SpannableString span = new SpannableString(builder);
        // The red color is read from R.color.red through the Context's resources.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the range outside the
        // color.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), builder.indexOf("  未付 "), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The tail depends on the trade status. QUXIAO replaces the unpaid part with the
     * offline-settled label. YES_PAY omits the unpaid part but still appends the status text. Any
     * other status appends the unpaid amount followed by the status text.
     */
    public SpannableString getMoneyStatus(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("总额 ");
        builder.append(getQuotePrice());
        builder.append("  已付 ");
        builder.append(getQuotePricePaid());
        if (getcTradeStatus() == PayState.QUXIAO) {
            builder.append("  线下付清");
        } else {
            if (getcTradeStatus() != PayState.YES_PAY) {
                builder.append("  未付 ");
                builder.append(StringUtils.getMoney(getQuotePriceInt() - getQuotePricePaidInt()));
            }
            builder.append("  " + getcTradeStatus().getValuse());
        }
        SpannableString span = new SpannableString(builder);
        // This test must mirror the branch that appends the unpaid label; coloring for YES_PAY or
        // QUXIAO would make indexOf return -1 and give setSpan an invalid start.
        if (getcTradeStatus() != PayState.YES_PAY && getcTradeStatus() != PayState.QUXIAO) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), builder.indexOf("  未付 "), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Joins the two formatted times with the Chinese word for "to", so both halves follow the same
     * date pattern.
     */
    public String getTime() {
        return getUseCarStartTime() + "到" + getUseCarEndTime();
    }
}
