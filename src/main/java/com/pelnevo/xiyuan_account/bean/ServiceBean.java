/*
 * Read-only holder for a bought service; searchId is its lookup key.
 */
package com.pelnevo.xiyuan_account.bean;

/**
 * A bought service (check-up).
 */
public class ServiceBean {
    private String title;
    private String createTime;
    private String picture;
    private String searchId;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPicture() {
        return picture;
    }

    public String getSearchId() {
        return searchId;
    }
}
