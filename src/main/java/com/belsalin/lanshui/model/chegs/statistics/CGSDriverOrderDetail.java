/*
 * Holds one detail record as string fields, set and read through plain accessors. No getter
 * substitutes defaults or reformats, so each getter returns exactly what its setter stored,
 * including null.
 */
package com.belsalin.lanshui.model.chegs.statistics;

public class CGSDriverOrderDetail {

    /**
     * All fields are Strings and start as null until set.
     */
    private String sName;
    private String IDD;
    private String CompanyName;
    private String Cph;
    private String sTel;
    /**
     * The price is kept as text, so no rounding or currency formatting happens here; callers must
     * parse it if they need a number.
     */
    private String DriverPrice;
    /**
     * The date text is stored and returned as is, with no reformatting.
     */
    private String UseCarStartDate;
    private String routeTitle;
    private String Route;

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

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

    public String getCph() {
        // Unlike CGSDriverOrder.getCph, this returns the stored value directly, so callers may get
        // null or an empty string.
        return Cph;
    }

    public void setCph(String cph) {
        Cph = cph;
    }

    public String getsTel() {
        return sTel;
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public String getDriverPrice() {
        return DriverPrice;
    }

    public void setDriverPrice(String driverPrice) {
        DriverPrice = driverPrice;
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
