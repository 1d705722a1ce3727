/*
 * Holds one detail record as string fields with plain accessors. No getter applies a fallback or
 * formatting, so each returns exactly what its setter stored, null included.
 */
package com.belsalin.lanshui.model.chegs.statistics;

public class CGSLxsOrderDetail {
    private String IDD;
    private String CompanyName;
    private String CarCompanyName;
    /**
     * The quoted price is text, not a number, so callers must parse it for arithmetic.
     */
    private String QuotePrice;
    private String UseCarStartDate;
    private String routeTitle;
    private String Route;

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

    public String getCarCompanyName() {
        // Returns the raw value, unlike CGSLxsOrder.getCarCompanyName, which substitutes "未知" for
        // null or empty; callers must handle null here.
        return CarCompanyName;
    }

    public void setCarCompanyName(String carCompanyName) {
        CarCompanyName = carCompanyName;
    }

    public String getQuotePrice() {
        return QuotePrice;
    }

    public void setQuotePrice(String quotePrice) {
        QuotePrice = quotePrice;
    }

    public String getUseCarStartDate() {
        return UseCarStartDate;
    }

    public void setUseCarStartDate(String useCarStartDate) {
        UseCarStartDate = useCarStartDate;
    }

    public String getRouteTitle() {
        return routeTitle;
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }
}
