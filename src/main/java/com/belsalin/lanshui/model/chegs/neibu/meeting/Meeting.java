/*
 * Holds one meeting as plain String fields and derives display values from them. The sign-in code
 * QDZT and sign-out code QLZT map to Chinese labels and Android color resource ids. Date and time
 * fields combine into start and end strings.
 */
package com.belsalin.lanshui.model.chegs.neibu.meeting;

import com.belsalin.lanshui.R;

import java.io.Serializable;

public class Meeting implements Serializable {

    private String ID;
    private String KSRQ;
    private String JSRQ;
    private String KSSJ;
    private String JSSJ;
    private String RWZT;
    private String RWDD;
    private String ZBJD;
    private String ZBWD;
    private String QDRS;
    private String CYRS;
    /**
     * Defaults to "-1", which no helper matches, so before any setter runs the label falls back to
     * 未签到 (not signed in) and the color to black; QLZT behaves the same way with its own default.
     */
    private String QDZT = "-1";
    private String IDD;// 与会商会议任务唯一标识
    private String QLZT = "-1";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getRWZT() {
        return RWZT;
    }

    public void setRWZT(String RWZT) {
        this.RWZT = RWZT;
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

    public String getQDRS() {
        return QDRS;
    }

    public void setQDRS(String QDRS) {
        this.QDRS = QDRS;
    }

    public String getCYRS() {
        return CYRS;
    }

    public void setCYRS(String CYRS) {
        this.CYRS = CYRS;
    }

    public String getQDZT() {
        return QDZT;
    }

    public void setQDZT(String QDZT) {
        this.QDZT = QDZT;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    /**
     * Maps "1" to 已签到 (signed in), "2" to 迟签 (late), and "0" or any other code to 未签到. QDZT must
     * not be null, since equals is called on it.
     */
    public String getQDZTZh(){
        return QDZT.equals("0")?"未签到":QDZT.equals("1")?"已签到":QDZT.equals("2")?"迟签":"未签到";
    }
    /**
     * Returns an R.color resource id, not a color value. "0" and the default "-1" share a label,
     * but "0" is red and "-1" is black.
     */
    public int getQDZTColor(){
        return QDZT.equals("0")? R.color.red: QDZT.equals("1")? R.color.green: QDZT.equals("2")? R.color.orange: R.color.black;
    }

    public String getQLZT() {
        return QLZT;
    }

    public void setQLZT(String QLZT) {
        this.QLZT = QLZT;
    }

    public String getQLZTZh(){
        return QLZT.equals("0")?"未签离":QLZT.equals("1")?"已签离":QLZT.equals("2")?"迟签":"未签离";
    }

    public int getQLZTColor(){
        // Uses the same mapping as getQDZTColor, except that "1" (signed out) is blue instead of
        // green.
        return QLZT.equals("0")? R.color.red: QLZT.equals("1")? R.color.blue: QLZT.equals("2")? R.color.orange: R.color.black;
    }

    public String getStartTime(){
        // Joins the first space-separated token of KSRQ with the second token of KSSJ: KSRQ "A x"
        // and KSSJ "y B" give "A B". A KSSJ with no space throws ArrayIndexOutOfBoundsException.
        return KSRQ.split(" ")[0]+" "+KSSJ.split(" ")[1];
    }

    public String getEndTime(){
        return JSRQ.split(" ")[0]+" "+JSSJ.split(" ")[1];
    }
}
