/*
 * Holds a driver's profile in lower-case field names: name, phone, account region, bank name,
 * holder, account number, car number, seat count and car type. Most setters store raw values and
 * getters trim on read, while account number and car type are trimmed on both set and read.
 */
package com.belsalin.lanshui.model;

public class SJPersonalData {

    private String sname;
    private String stel;
    private String saccountplace;
    private String sbankname;
    private String saccountholder;
    private String saccountnum;

    private String scarnum;
    private int scarseatcount;
    private String scartype;

    public String getSname() {
        // String.trim on a null field throws NullPointerException, as in every trimming getter
        // here.
        return sname.trim();
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getStel() {
        return stel.trim();
    }

    public void setStel(String stel) {
        this.stel = stel;
    }

    public String getSaccountnum() {
        return saccountnum.trim();
    }

    public void setSaccountnum(String saccountnum) {
        // Trimmed when set as well, so passing null throws here, not later in the getter.
        this.saccountnum = saccountnum.trim();
    }

    public String getSbankname() {
        return sbankname.trim();
    }

    public void setSbankname(String sbankname) {
        this.sbankname = sbankname;
    }

    public String getSaccountplace() {
        return saccountplace.trim();
    }

    public void setSaccountplace(String saccountplace) {
        this.saccountplace = saccountplace;
    }

    public String getSaccountholder() {
        return saccountholder.trim();
    }

    public void setSaccountholder(String saccountholder) {
        this.saccountholder = saccountholder;
    }

    public String getScarnum() {
        return scarnum.trim();
    }

    public void setScarnum(String scarnum) {
        this.scarnum = scarnum;
    }

    public int getScarseatcount() {
        // Seat count is a plain int and is the only field with no trimming.
        return scarseatcount;
    }

    public void setScarseatcount(int scarseatcount) {
        this.scarseatcount = scarseatcount;
    }

    public String getScartype() {
        return scartype.trim();
    }

    public void setScartype(String scartype) {
        // Like the account number, a null car type fails at set time.
        this.scartype = scartype.trim();
    }
}
