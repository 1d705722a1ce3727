/*
 * Plain holder for one order detail row: seven String fields with getters and setters that store
 * and return values as given. Price and start date are also kept as text, so no number or date
 * conversion happens here.
 */
package com.belsalin.lanshui.model.daoyou;

public class GuideCgsOrderDetail {

    private String IDD;
    private String GuiderName;
    private String CompanyName;
    /**
     * Stays a String, so code that sums or compares prices must parse it first.
     */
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
