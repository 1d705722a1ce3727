/*
 * Holds one string field that shares the class name WebCompanyID. The setter's lower-case
 * parameter lets it assign that field without this.
 */
package com.belsalin.lanshui.model.chegs.neibu;

public class WebCompanyID {
    String WebCompanyID;

    public String getWebCompanyID() {
        return WebCompanyID;
    }

    public void setWebCompanyID(String webCompanyID) {
        WebCompanyID = webCompanyID;
    }
}
