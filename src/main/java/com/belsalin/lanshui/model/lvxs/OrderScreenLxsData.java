/*
 * Holds one agency entry from the order-filter response: its name, tagged with @SelectItem, and
 * its ID. The name getter passes through StringUtils.isNullToConvert with an empty-string default.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.utils.annotation.SelectItem;
import com.belsalin.lanshui.utils.other.StringUtils;

/**旅行社订单:筛选接口数据解析*/
public class OrderScreenLxsData {
    @SelectItem
    private String AgencyName;      //   旅行社名称
    private int AgencyZID;          //   旅行社ID

    public String getAgencyName() {
        return StringUtils.isNullToConvert(AgencyName, "");
    }

    public void setAgencyName(String agencyName) {
        AgencyName = agencyName;
    }

    public int getAgencyZID() {
        return AgencyZID;
    }

    public void setAgencyZID(int agencyZID) {
        AgencyZID = agencyZID;
    }
}
