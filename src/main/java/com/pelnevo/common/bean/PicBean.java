/*
 * Holds a picture's url and relativeUrl, with getters and no setters.
 */
package com.pelnevo.common.bean;

public class PicBean {
    private String url;
    private String relativeUrl;

    public String getUrl() {
        return url;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }
}
