package com.belsalin.lanshui.model.public_model;

/**
 * Date filter of the statistics screens, both ends as yyyy-MM-dd.
 */
public class StatisticsOrderData {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Resets the filter to empty ("", not null).
     */
    public void clearCache() {
        // After clearing, the getters return ""; before any set they return null.
        startTime = "";
        endTime = "";
    }
}
