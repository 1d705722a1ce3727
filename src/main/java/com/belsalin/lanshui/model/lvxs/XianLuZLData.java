package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.utils.annotation.SelectItem;

/**
 * Route category (种类) of "AgencyServer/AgencyLineCategory"; twin of XianLuFLData with a c prefix.
 */
public class XianLuZLData {

    /**
     * This is zero until set.
     */
    private int cPid;
    /**
     * The label a SELECT dialog shows.
     */
    @SelectItem
    private String cName;

    /**
     * The accessors keep the field's lower-case c: getcPid, not getCPid.
     */
    public int getcPid() {
        return cPid;
    }

    public void setcPid(int cPid) {
        this.cPid = cPid;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
