/*
 * Read-only holder for a bought course; a row is identified by sourceId.
 */
package com.pelnevo.xiyuan_account.bean;

/**
 * A course the user bought.
 */
public class LessonsBean {
    private String sourceId;
    private String sourceTitle;
    private String sourceLogo;
    private String createdTime;

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getSourceLogo() {
        return sourceLogo;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
