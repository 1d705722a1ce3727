/*
 * Holds the full record for one meeting as String fields filled through setters. It reuses many of
 * Meeting's field names (ID, IDD, KSRQ, JSRQ, KSSJ, JSSJ, RWZT, RWDD, ZBJD, ZBWD, QDRS, CYRS) and
 * adds further ones. Apart from plain accessors, the only logic is in getStartTime and getEndTime,
 * which combine the date part of one field with the time part of another exactly as Meeting does.
 * Since it is Serializable and holds only Strings, a whole instance can go through Java object
 * serialization unchanged.
 */
package com.belsalin.lanshui.model.chegs.neibu.meeting;

import java.io.Serializable;

public class MeetingDetail implements Serializable {

    /**
     * Every field is a String with no default, so each getter returns null until its setter has
     * run.
     */
    private String ID;
    private String GSID;
    private String GSBH;
    /**
     * This is the only field not written in upper-case letters. Its setter therefore takes a
     * lower-camel-case parameter and assigns the field without this.
     */
    private String AttendanceMeetingNum;
    private String IDD;
    /**
     * KSRQ, JSRQ, KSSJ and JSSJ are the only fields that any method besides their own accessors
     * reads. The date fields need at least one token and the time fields at least two when split
     * on a space.
     */
    private String KSRQ;
    private String JSRQ;
    private String KSSJ;
    private String JSSJ;
    /**
     * QDKSSJ and QDJSSJ are only stored and returned; neither getStartTime nor getEndTime looks at
     * them.
     */
    private String QDKSSJ;
    private String QDJSSJ;
    private String RWZL;
    private String SFSB;
    private String RWDD;
    private String ZBJD;
    private String ZBWD;
    private String YQFW;
    private String RWZT;
    private String SSGS;
    private String SSBM;
    private String ZKBM;
    private String ZCR;
    private String RWLX;
    private String CYRS;
    private String JSRS;
    private String QDRS;
    private String RWNR;
    private String RWBZ;
    private String GXSJ;

    public String getAttendanceMeetingNum() {
        return AttendanceMeetingNum;
    }

    /**
     * The parameter name differs in case from the field, so a plain assignment reaches the field
     * and no this qualifier is needed.
     */
    public void setAttendanceMeetingNum(String attendanceMeetingNum) {
        AttendanceMeetingNum = attendanceMeetingNum;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGSID() {
        return GSID;
    }

    public void setGSID(String GSID) {
        this.GSID = GSID;
    }

    public String getGSBH() {
        return GSBH;
    }

    public void setGSBH(String GSBH) {
        this.GSBH = GSBH;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getKSRQ() {
        return KSRQ;
    }

    public void setKSRQ(String KSRQ) {
        this.KSRQ = KSRQ;
    }

    public String getJSRQ() {
        return JSRQ;
    }

    public void setJSRQ(String JSRQ) {
        this.JSRQ = JSRQ;
    }

    public String getKSSJ() {
        return KSSJ;
    }

    public void setKSSJ(String KSSJ) {
        this.KSSJ = KSSJ;
    }

    public String getJSSJ() {
        return JSSJ;
    }

    public void setJSSJ(String JSSJ) {
        this.JSSJ = JSSJ;
    }

    public String getQDKSSJ() {
        return QDKSSJ;
    }

    public void setQDKSSJ(String QDKSSJ) {
        this.QDKSSJ = QDKSSJ;
    }

    public String getQDJSSJ() {
        return QDJSSJ;
    }

    public void setQDJSSJ(String QDJSSJ) {
        this.QDJSSJ = QDJSSJ;
    }

    public String getRWZL() {
        return RWZL;
    }

    public void setRWZL(String RWZL) {
        this.RWZL = RWZL;
    }

    public String getSFSB() {
        return SFSB;
    }

    public void setSFSB(String SFSB) {
        this.SFSB = SFSB;
    }

    public String getRWDD() {
        return RWDD;
    }

    public void setRWDD(String RWDD) {
        this.RWDD = RWDD;
    }

    public String getZBJD() {
        return ZBJD;
    }

    public void setZBJD(String ZBJD) {
        this.ZBJD = ZBJD;
    }

    public String getZBWD() {
        return ZBWD;
    }

    public void setZBWD(String ZBWD) {
        this.ZBWD = ZBWD;
    }

    public String getYQFW() {
        return YQFW;
    }

    public void setYQFW(String YQFW) {
        this.YQFW = YQFW;
    }

    public String getRWZT() {
        return RWZT;
    }

    public void setRWZT(String RWZT) {
        this.RWZT = RWZT;
    }

    public String getSSGS() {
        return SSGS;
    }

    public void setSSGS(String SSGS) {
        this.SSGS = SSGS;
    }

    public String getSSBM() {
        return SSBM;
    }

    public void setSSBM(String SSBM) {
        this.SSBM = SSBM;
    }

    public String getZKBM() {
        return ZKBM;
    }

    public void setZKBM(String ZKBM) {
        this.ZKBM = ZKBM;
    }

    public String getZCR() {
        return ZCR;
    }

    public void setZCR(String ZCR) {
        this.ZCR = ZCR;
    }

    public String getRWLX() {
        return RWLX;
    }

    public void setRWLX(String RWLX) {
        this.RWLX = RWLX;
    }

    public String getCYRS() {
        return CYRS;
    }

    public void setCYRS(String CYRS) {
        this.CYRS = CYRS;
    }

    public String getJSRS() {
        return JSRS;
    }

    public void setJSRS(String JSRS) {
        this.JSRS = JSRS;
    }

    public String getQDRS() {
        return QDRS;
    }

    public void setQDRS(String QDRS) {
        this.QDRS = QDRS;
    }

    public String getRWNR() {
        return RWNR;
    }

    public void setRWNR(String RWNR) {
        this.RWNR = RWNR;
    }

    public String getRWBZ() {
        return RWBZ;
    }

    public void setRWBZ(String RWBZ) {
        this.RWBZ = RWBZ;
    }

    public String getGXSJ() {
        return GXSJ;
    }

    public void setGXSJ(String GXSJ) {
        this.GXSJ = GXSJ;
    }

    public String getStartTime(){
        // Uses the first space-separated token of KSRQ and the second of KSSJ, so KSRQ "A x" with
        // KSSJ "y B" yields "A B". A null field throws NullPointerException, and a KSSJ with no
        // space throws ArrayIndexOutOfBoundsException.
        return KSRQ.split(" ")[0]+" "+KSSJ.split(" ")[1];
    }

    public String getEndTime(){
        // Mirrors getStartTime using JSRQ for the date part and JSSJ for the time part, with the
        // same failures on null or space-less input.
        return JSRQ.split(" ")[0]+" "+JSSJ.split(" ")[1];
    }
}
