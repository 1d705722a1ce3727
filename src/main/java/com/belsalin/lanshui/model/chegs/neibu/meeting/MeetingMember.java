/*
 * Holds one participant's entry for a meeting as String fields: identifiers, the role codes noted
 * on RYXZ and RYJS, and a group of QD-prefixed fields. Only QDZT has derived helpers. They turn it
 * into a label and a color resource id with the same mapping as Meeting.
 */
package com.belsalin.lanshui.model.chegs.neibu.meeting;

import com.belsalin.lanshui.R;

import java.io.Serializable;

public class MeetingMember implements Serializable {

    private String ID;
    private String IDD;
    private String RYXZ;// 人员性质1公司领导层2直扣部门领导3普通人员
    private String RYJS;// 角色(选填1主持人2参会人)
    private String RYID;
    private String XM;
    private String SJH;
    private String JSZT;
    private String JSSJ;
    /**
     * Unlike Meeting's QDZT, this field has no "-1" default. It stays null until setQDZT runs, and
     * it must be set before getQDZTZh or getQDZTColor, because both call equals on it.
     */
    private String QDZT;
    private String QDSJ;
    private String QDDD;
    private String QDZBJD;
    private String QDZBWD;
    private String QDSBH;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getRYXZ() {
        return RYXZ;
    }

    public void setRYXZ(String RYXZ) {
        this.RYXZ = RYXZ;
    }

    public String getRYJS() {
        return RYJS;
    }

    public void setRYJS(String RYJS) {
        this.RYJS = RYJS;
    }

    public String getRYID() {
        return RYID;
    }

    public void setRYID(String RYID) {
        this.RYID = RYID;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getSJH() {
        return SJH;
    }

    public void setSJH(String SJH) {
        this.SJH = SJH;
    }

    public String getJSZT() {
        return JSZT;
    }

    public void setJSZT(String JSZT) {
        this.JSZT = JSZT;
    }

    public String getJSSJ() {
        return JSSJ;
    }

    public void setJSSJ(String JSSJ) {
        this.JSSJ = JSSJ;
    }

    public String getQDZT() {
        return QDZT;
    }

    public void setQDZT(String QDZT) {
        this.QDZT = QDZT;
    }

    public String getQDSJ() {
        return QDSJ;
    }

    public void setQDSJ(String QDSJ) {
        this.QDSJ = QDSJ;
    }

    public String getQDDD() {
        return QDDD;
    }

    public void setQDDD(String QDDD) {
        this.QDDD = QDDD;
    }

    public String getQDZBJD() {
        return QDZBJD;
    }

    public void setQDZBJD(String QDZBJD) {
        this.QDZBJD = QDZBJD;
    }

    public String getQDZBWD() {
        return QDZBWD;
    }

    public void setQDZBWD(String QDZBWD) {
        this.QDZBWD = QDZBWD;
    }

    public String getQDSBH() {
        return QDSBH;
    }

    public void setQDSBH(String QDSBH) {
        this.QDSBH = QDSBH;
    }

    public String getQDZTZh(){
        // Maps "1" to 已签到 (signed in) and "2" to 迟签 (late). "0" and any other non-null code map to
        // 未签到 (not signed in).
        return QDZT.equals("0")?"未签到":QDZT.equals("1")?"已签到":QDZT.equals("2")?"迟签":"未签到";
    }
    public int getQDZTColor(){
        // Returns an R.color resource id for the caller to resolve: red for "0", green for "1",
        // orange for "2" and black otherwise. "0" and an unknown code therefore share a label but
        // not a color.
        return QDZT.equals("0")? R.color.red: QDZT.equals("1")? R.color.green: QDZT.equals("2")? R.color.orange: R.color.black;
    }
}
