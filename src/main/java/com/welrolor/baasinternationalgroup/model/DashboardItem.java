/*
 * Holds a dashboard tile's title and int icon, both set only by the constructor since there are no
 * setters.
 */
package com.welrolor.baasinternationalgroup.model;

public class DashboardItem {

    private String title;
    private int icon;

    public DashboardItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
