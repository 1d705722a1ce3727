/*
 * Carries one order record for a guide, shaped like LxsCgsOrderDetail except that GuiderName and
 * GuiderPrice take the place of the car company name and quoted price. Each field is a String with
 * a plain getter and setter and no default, so unset fields read as null.
 */
package com.belsalin.lanshui.model.lvxs.statistics;

public class LxsGuideOrderDetail {

    private String IDD;
    private String GuiderName;
    private String CompanyName;
    private String GuiderPrice;
    private String UseCarStartDate;
    private String routeTitle;
    private String Route;

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getGuiderName() {
        return GuiderName;
    }

    public void setGuiderName(String guiderName) {
        GuiderName = guiderName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * The price is stored as text; nothing here checks that it is numeric.
     */
    public String getGuiderPrice() {
        return GuiderPrice;
    }

    public void setGuiderPrice(String guiderPrice) {
        GuiderPrice = guiderPrice;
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
