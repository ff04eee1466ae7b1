/*
 * A tab entry that callers can only read: a value, a display title and an icon string.
 */
package com.pelnevo.xiyuan_baby.bean;

public class TabBean {
    private String value;
    private String title;
    private String icon;

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
