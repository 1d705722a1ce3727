package com.belsalin.lanshui.model;

/**
 * One banner picture; img_url is a path on the file server.
 */
public class BannerAdData {
    private String img_url;

    /**
     * It returns the path as stored, with no server prefix.
     */
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
