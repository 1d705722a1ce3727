/*
 * Holds one tour-guide payment record and formats it for display, following the same scheme as the
 * car-company and driver records. Guide amounts are stored as ints and returned either raw or
 * formatted by StringUtils.getMoney. Times are reformatted when read. gTradeStatus is mapped to a
 * PayState on each read. getMoney and getMoneyStatus combine these getters into a red-tailed
 * SpannableString using a caller-supplied Context.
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

public class PayManagerDyData implements Serializable {

    private String BillIDD;

    private int GuiderID;
    private String GuiderName;
    private String GuiderTelphone;
    private int gTradeStatus;
    private String routeTitle;

    /**
     * getGuiderPriceInt exposes this raw value for the unpaid subtraction, and getGuiderPrice
     * exposes the formatted text.
     */
    private int GuiderPrice; //总金额
    private int GuiderPricePaid; //已付
    private String UseCarStartTime;
    private String UseCarEndTime;
    private String PlatformBillNumber; //订单号
    private int OrderStatus;

    public String getGuiderName() {
        return GuiderName;
    }

    public void setGuiderName(String guiderName) {
        GuiderName = guiderName;
    }

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String billIDD) {
        BillIDD = billIDD;
    }

    public String getUseCarStartTime() {
        // DateUtils.string2String receives the raw stored string and the minute-precision pattern;
        // the field itself is never rewritten.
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

    public String getGuiderTelphone() {
        return GuiderTelphone;
    }

    public void setGuiderTelphone(String guiderTelphone) {
        GuiderTelphone = guiderTelphone;
    }

    public int getGuiderPriceInt() {
        return GuiderPrice;
    }

    public String getGuiderPrice() {
        return StringUtils.getMoney(GuiderPrice);
    }

    public void setGuiderPrice(int guiderPrice) {
        GuiderPrice = guiderPrice;
    }

    public int getGuiderID() {
        return GuiderID;
    }

    public void setGuiderID(int guiderID) {
        GuiderID = guiderID;
    }

    public int getGuiderPricePaidInt() {
        return GuiderPricePaid;
    }

    public String getGuiderPricePaid() {
        return StringUtils.getMoney(GuiderPricePaid);
    }

    public void setGuiderPricePaid(int guiderPricePaid) {
        GuiderPricePaid = guiderPricePaid;
    }

    public String getRouteTitle() {
        // Unlike the other record types, this one passes the route title through
        // StringUtils.isNullToConvert before returning it.
        return StringUtils.isNullToConvert(routeTitle);
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public PayState getgTradeStatus() {
        // A fresh PayState.getPayState lookup runs on every call; getMoneyStatus calls this
        // several times, each time on the same stored code.
        return PayState.getPayState(gTradeStatus);
    }

    public void setgTradeStatus(int gTradeStatus) {
        this.gTradeStatus = gTradeStatus;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    /**
     * Builds the total, paid and unpaid line and colors it red from the unpaid label to the end.
     * For example, 800 total and 800 paid give an unpaid int of 0, which is still shown and still
     * colored.
     */
    public SpannableString getMoney(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("总额 ");
        builder.append(getGuiderPrice());
        builder.append("  已付 ");
        builder.append(getGuiderPricePaid());
        builder.append("  未付 ");
        builder.append(StringUtils.getMoney(getGuiderPriceInt() - getGuiderPricePaidInt()));
        SpannableString span = new SpannableString(builder);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), builder.indexOf("  未付 "), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * QUXIAO shows the offline-settled label without an unpaid figure or status text. YES_PAY
     * shows the status text without an unpaid figure. Every other status shows the unpaid figure
     * and then the status text, all colored red.
     */
    public SpannableString getMoneyStatus(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("总额 ");
        builder.append(getGuiderPrice());
        builder.append("  已付 ");
        builder.append(getGuiderPricePaid());
        if (getgTradeStatus() == PayState.QUXIAO) {
            builder.append("  线下付清");
        } else {
            if (getgTradeStatus() != PayState.YES_PAY) {
                builder.append("  未付 ");
                builder.append(StringUtils.getMoney(getGuiderPriceInt() - getGuiderPricePaidInt()));
            }
            builder.append("  " + getgTradeStatus().getValuse());
        }
        SpannableString span = new SpannableString(builder);
        // The red span is applied only when the unpaid label was appended above; the two status
        // checks must stay in step, or indexOf returns -1.
        if (getgTradeStatus() != PayState.YES_PAY && getgTradeStatus() != PayState.QUXIAO) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), builder.indexOf("  未付 "), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public String getTime() {
        return getUseCarStartTime() + "到" + getUseCarEndTime();
    }
}
