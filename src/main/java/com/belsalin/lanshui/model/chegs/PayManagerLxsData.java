/*
 * Carries one order's payment figures. Amounts are stored as ints and shown through
 * StringUtils.getMoney, with getBalanceInt giving the unformatted balance. The two use-car times
 * are reformatted to "yyyy-MM-dd HH:mm" on read and joined by getTime. It implements Serializable,
 * and every field is a String or an int.
 */
package com.belsalin.lanshui.model.chegs;

import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

public class PayManagerLxsData implements Serializable{

    private String IDD;//订单ID

    private String routeTitle;//线路名称
    private String RealName;//用车方预订人
    private String UseCarStartTime;
    private String UseCarEndTime;
    /**
     * QuotePrice, QuotePricePaid and balance are kept as ints; their String getters format them
     * through StringUtils.getMoney.
     */
    private int QuotePrice;//订单金额
    private int QuotePricePaid;//车辆公司已付给司机金额
    private int balance;//待付金额
    /**
     * Returned as the raw int; unlike TourCopTrueStatus it is not mapped to an enum when read.
     */
    private int cTradeStatus;//状态
    private int SetPaid;//结算方式
    private String CompanyName;//车辆公司名称


    private String PlatformBillNumber;//订单号
    private String WebCompanyName;//车辆公司名字
    private String TravTel;//手机号码
    private int TourCopTrueStatus;//订单状态
    private int OrderStatus;

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getRealName() {
        return StringUtils.isNullToConvert(RealName);
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getUseCarEndTime() {

        // DateUtils converts the stored string to "yyyy-MM-dd HH:mm" first, and isNullToConvert
        // then checks whatever that returns, so the null check applies to the converted value
        // rather than to the raw field.
        return StringUtils.isNullToConvert(DateUtils.string2String(UseCarEndTime,"yyyy-MM-dd HH:mm"));
    }

    public void setUseCarEndTime(String useCarEndTime) {
        UseCarEndTime = useCarEndTime;
    }

    public String getUseCarStartTime() {

        return StringUtils.isNullToConvert(DateUtils.string2String(UseCarStartTime,"yyyy-MM-dd HH:mm"));
    }

    public void setUseCarStartTime(String useCarStartTime) {
        UseCarStartTime = useCarStartTime;
    }

    public String getQuotePrice()
    {
        return StringUtils.getMoney(QuotePrice);
    }

    public void setQuotePrice(int quotePrice) {
        QuotePrice = quotePrice;
    }

    public String getQuotePricePaid() {
        return StringUtils.getMoney(QuotePricePaid);
    }

    public void setQuotePricePaid(int quotePricePaid) {
        QuotePricePaid = quotePricePaid;
    }

    public String getBalance() {
        return StringUtils.getMoney(balance);
    }
    /**
     * Unformatted balance, for callers that need the number instead of the display text from
     * getBalance.
     */
    public int getBalanceInt()
    {
        return balance;
    }
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getcTradeStatus() {
        return cTradeStatus;
    }

    public void setcTradeStatus(int cTradeStatus) {
        this.cTradeStatus = cTradeStatus;
    }

    public int getSetPaid() {
        return SetPaid;
    }

    public void setSetPaid(int setPaid) {
        SetPaid = setPaid;
    }

    public String getTravTel() {
        return TravTel;
    }

    public void setTravTel(String travTel) {
        TravTel = travTel;
    }

    public String getPlatformBillNumber() {
        return StringUtils.isNullToConvert(PlatformBillNumber);
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }

    public String getWebCompanyName() {
        return StringUtils.isNullToConvert(WebCompanyName);
    }

    public void setWebCompanyName(String webCompanyName) {
        WebCompanyName = webCompanyName;
    }

    public String getRouteTitle() {
        return StringUtils.isNullToConvert(routeTitle);
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }
    /**
     * The stored int is mapped through PayState.getPayState each time it is read.
     */
    public PayState getTourCopTrueStatus() {
        return PayState.getPayState(TourCopTrueStatus);
    }

    public void setTourCopTrueStatus(int tourCopTrueStatus) {
        TourCopTrueStatus = tourCopTrueStatus;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    /**
     * Joins the two formatted times with "至"; because it calls the getters, each half has already
     * been reformatted and null-converted rather than taken from the raw fields.
     */
    public String getTime()
    {
        return getUseCarStartTime() + "至" +getUseCarEndTime();
    }
}
