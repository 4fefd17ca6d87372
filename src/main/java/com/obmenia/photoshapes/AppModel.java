/*
 * Holds one promoted app's name, icon address and link as plain fields; GridAdapter shows the
 * name, loads the icon address with Picasso and opens the link with a view intent when the item is
 * tapped.
 */
package com.obmenia.photoshapes;

/**
 * One promoted app as the promotion service lists it.
 */
public class AppModel {

    private String appName;
    private String appImage;
    private String appUrl;
    private boolean primary;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
