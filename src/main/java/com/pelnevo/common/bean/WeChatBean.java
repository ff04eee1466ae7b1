package com.pelnevo.common.bean;

/**
 * WeChat's OAuth answer; the app reads the unionid, which is absent when WeChat refused the code.
 */
public class WeChatBean {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
