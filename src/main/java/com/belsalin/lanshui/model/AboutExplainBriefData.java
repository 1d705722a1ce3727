package com.belsalin.lanshui.model;

/**
 * Reply of "AboutMe": the address of the page shown in the about/explain WebView.
 */
public class AboutExplainBriefData {
    /**
     * This is null until setUrl runs.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
