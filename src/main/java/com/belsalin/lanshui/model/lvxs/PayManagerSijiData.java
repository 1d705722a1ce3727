/*
 * Holds one driver payment record and formats it for display. The driver price and paid amount are
 * ints, read either raw or through StringUtils.getMoney. The time fields are reformatted on read.
 * dTradeStatus becomes a PayState on each read. The two money methods assemble these values into a
 * SpannableString whose unpaid tail is colored red using a Context passed in by the caller.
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

public class PayManagerSijiData implements Serializable {

    private int DriverID;
    private String BillIDD;
    private int OrderStatus;
    private String UseCarStartTime;
    private String UseCarEndTime;
    /**
     * Raw driver total; getDriverPriceInt returns it unchanged and getDriverPrice returns the
     * formatted form.
     */
    private int DriverPrice;   //司机总金额
    private int DriverPricePaid; //司机已付
    private String PlatformBillNumber;
    private String routeTitle;
    private String sName;
    private String sTel;
    /**
     * Kept as an int and converted by getdTradeStatus through PayState.getPayState each time it is
     * read.
     */
    private int dTradeStatus;


    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int driverID) {
        DriverID = driverID;
    }

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String billIDD) {
        BillIDD = billIDD;
    }

    /**
     * Returns sName as stored, with no null conversion.
     */
    public String getsName() {
        return sName;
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

    public String getRouteTitle() {
        return routeTitle;
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public String getUseCarStartTime() {
        return DateUtils.string2String(UseCarStartTime, "yyyy-MM-dd HH:mm");
    }

    public void setUseCarStartTime(String useCarStartTime) {
        UseCarStartTime = useCarStartTime;
    }

    public String getUseCarEndTime() {
        // Only the returned value is reformatted with the yyyy-MM-dd HH:mm pattern; the raw string
        // stays as set.
        return DateUtils.string2String(UseCarEndTime, "yyyy-MM-dd HH:mm");
    }

    public void setUseCarEndTime(String useCarEndTime) {
        UseCarEndTime = useCarEndTime;
    }

    public String getDriverPrice() {
        return StringUtils.getMoney(DriverPrice);
    }

    public int getDriverPriceInt() {
        return DriverPrice;
    }

    public void setDriverPrice(int driverPrice) {
        DriverPrice = driverPrice;
    }

    public String getDriverPricePaid() {
        return StringUtils.getMoney(DriverPricePaid);
    }

    public int getDriverPricePaidInt() {
        return DriverPricePaid;
    }

    public void setDriverPricePaid(int driverPricePaid) {
        DriverPricePaid = driverPricePaid;
    }

    public String getPlatformBillNumber() {
        return PlatformBillNumber;
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }

    public PayState getdTradeStatus() {
        return PayState.getPayState(dTradeStatus);
    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    /**
     * The unpaid figure is the int difference of the two raw amounts, for example 1200 total minus
     * 450 paid gives 750 before formatting. The red range runs from the unpaid label, which is
     * always appended here, to the end of the text.
     */
    public SpannableString getMoney(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("总额 ");
        builder.append(getDriverPrice());
        builder.append("  已付 ");
        builder.append(getDriverPricePaid());
        builder.append("  未付 ");
        builder.append(StringUtils.getMoney(getDriverPriceInt() - getDriverPricePaidInt()));
        SpannableString span = new SpannableString(builder);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), builder.indexOf("  未付 "), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text produced depends on dTradeStatus. QUXIAO appends only the offline-settled label.
     * YES_PAY appends only the status text. Other states append the unpaid amount and the status
     * text, and only in that case is anything colored red.
     */
    public SpannableString getMoneyStatus(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("总额 ");
        builder.append(getDriverPrice());
        builder.append("  已付 ");
        builder.append(getDriverPricePaid());
        if (getdTradeStatus() == PayState.QUXIAO) {
            builder.append("  线下付清");
        } else {
            if (getdTradeStatus() != PayState.YES_PAY) {
                builder.append("  未付 ");
                builder.append(StringUtils.getMoney(getDriverPriceInt() - getDriverPricePaidInt()));
            }
            builder.append("  " + getdTradeStatus().getValuse());
        }
        SpannableString span = new SpannableString(builder);
        // Must match the branch above: the unpaid label exists only for statuses other than
        // YES_PAY and QUXIAO, so indexOf finds it whenever this span is set.
        if (getdTradeStatus() != PayState.YES_PAY && getdTradeStatus() != PayState.QUXIAO) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), builder.indexOf("  未付 "), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Both halves come from the reformatting getters, so the range reads in the same pattern on
     * both sides.
     */
    public String getTime() {
        return getUseCarStartTime() + "到" + getUseCarEndTime();
    }
}
