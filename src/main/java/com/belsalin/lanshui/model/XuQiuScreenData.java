/*
 * Serializable set of listing filters: title, a minimum and maximum number, a car property, start
 * and end date and time strings, and start and end cities. getStartTime and getEndTime each merge
 * a date string and a time string into one yyyy-MM-dd HH:mm:ss value, or return null when both are
 * empty. isScreen reports whether any filter is set. Serialization also needs CarPropetry and
 * CityData to be serializable.
 */
package com.belsalin.lanshui.model;

import android.text.TextUtils;

import com.belsalin.lanshui.model.enumeration.CarPropetry;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class XuQiuScreenData implements Serializable {
    private String title;
    /**
     * minNum and maxNum use 0 as unset; isScreen treats both being 0 as no number filter.
     */
    private int minNum;
    private int maxNum;
    private CarPropetry propetry;
    private String sDate;
    private String eDate;
    private String sTime;
    private String eTime;
    private CityData startCityData;
    private CityData endCityData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public CarPropetry getPropetry() {
        return propetry;
    }

    public void setPropetry(CarPropetry propetry) {
        this.propetry = propetry;
    }

    public String getsDate() {
        return sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public void setStartCityData(CityData startCityData) {
        this.startCityData = startCityData;
    }

    public CityData getEndCityData() {
        return endCityData;
    }

    public CityData getStartCityData() {
        return startCityData;
    }

    public void setEndCityData(CityData endCityData) {
        this.endCityData = endCityData;
    }

    /**
     * Starts from the current moment. A parsed sDate replaces the date and resets the time to
     * midnight, then a parsed sTime overrides only hour and minute. With sTime 08:30:00 and no
     * sDate, the result is today at 08:30 with the current seconds. Unparseable parts are skipped
     * silently, so the current date or time shows through.
     */
    public String getStartTime() {
        String sTime = null;
        if (!(TextUtils.isEmpty(this.sDate) && TextUtils.isEmpty(this.sTime))) {
            Calendar calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(this.sDate)) {
                Date date = DateUtils.string2Date(this.sDate, "yyyy-MM-dd");
                if (date != null) {
                    calendar.setTime(date);
                }
            }
            if (!TextUtils.isEmpty(this.sTime)) {
                // Seconds in sTime are ignored; only the hour and minute are copied.
                Date time = DateUtils.string2Date(this.sTime, "HH:mm:ss");
                if (time != null) {
                    calendar.set(Calendar.HOUR_OF_DAY, time.getHours());
                    calendar.set(Calendar.MINUTE, time.getMinutes());
                }
            }
            sTime = DateUtils.getTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        }
        return sTime;
    }

    public String getEndTime() {
        String endTime = null;
        if (!(TextUtils.isEmpty(this.eDate) && TextUtils.isEmpty(this.eTime))) {
            Calendar calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(this.eDate)) {
                Date date = DateUtils.string2Date(this.eDate, "yyyy-MM-dd");
                if (date != null) {
                    calendar.setTime(date);
                }
            }
            if (!TextUtils.isEmpty(this.eTime)) {
                Date time = DateUtils.string2Date(this.eTime, "HH:mm:ss");
                if (time != null) {
                    // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, matching the named
                    // constants in getStartTime.
                    calendar.set(11, time.getHours());
                    calendar.set(12, time.getMinutes());
                }
            }
            // Follows the same merge rules as getStartTime, using eDate and eTime. It returns null
            // only when both are empty.
            endTime = DateUtils.getTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        }
        return endTime;
    }

    public boolean isScreen() {
        // True as soon as any one of the ten criteria is set. Empty strings, null objects, and
        // minNum and maxNum both 0 all count as unset, so a filter with only minNum 5 still
        // returns true.
        return !(StringUtils.isEmpty(this.title) && StringUtils.isEmpty(this.sTime) && StringUtils.isEmpty(this.eTime) && StringUtils.isEmpty(this.sDate) && StringUtils.isEmpty(this.eDate) && this.startCityData == null && this.endCityData == null && this.propetry == null && this.minNum == 0 && this.maxNum == 0);
    }
}
