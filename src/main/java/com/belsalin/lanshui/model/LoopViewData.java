/*
 * Immutable id and title pair for a wheel item; CityData fills it with region codes and names.
 */
package com.belsalin.lanshui.model;

/**
 * One item of a LoopView wheel.
 */
public class LoopViewData {
    private int id;
    private String title;

    public LoopViewData(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
