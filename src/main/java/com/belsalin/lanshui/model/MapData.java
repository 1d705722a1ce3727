/*
 * Holds one map entry: an id, a tNum string, two double coordinates mapJ and mapW, a job code, a
 * name, phone and car number, and a Judge value. The job code is stored as an int but read back as
 * a UserMode.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.model.enumeration.UserMode;

public class MapData {
    private  int  ID;
    private  String   tNum;
    private  double  mapJ;

    private  double  mapW;
    /**
     * Raw job code as set; only getJob reads it, converting through UserMode.getValuse.
     */
    private  int  job;




    private  String   sName;
    private  String   sTel;
    private  String   sCarNum;




    private  int   Judge;



    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String gettNum() {
        return tNum;
    }

    public void settNum(String tNum) {
        this.tNum = tNum;
    }

    public double getMapJ() {
        return mapJ;
    }

    public void setMapJ(double mapJ) {
        this.mapJ = mapJ;
    }

    public double getMapW() {
        return mapW;
    }

    public void setMapW(double mapW) {
        this.mapW = mapW;
    }

    public UserMode getJob() {
        // The getter returns the enum while the setter takes the int, so the stored code and the
        // read value differ in type.
        return UserMode.getValuse(job);
    }

    public void setJob(int job) {
        this.job = job;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsTel() {
        return sTel;
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public String getsCarNum() {
        return sCarNum;
    }

    public void setsCarNum(String sCarNum) {
        this.sCarNum = sCarNum;
    }

    public int getJudge() {
        return Judge;
    }

    public void setJudge(int judge) {
        Judge = judge;
    }
}
