package com.pelnevo.common.bean;

public class PicBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
