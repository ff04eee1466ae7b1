/*
 * Message holder whose read flag is the only mutable field. A list can set it locally without
 * fetching the message again.
 */
package com.pelnevo.xiyuan_account.bean;

import com.pelnevo.common.model.bean.BaseBean;

/**
 * A reminder message of one type (SERVICE, ACTIVITY, SYSTEM).
 */
public class MessageBean extends BaseBean {
    private String remindUserInfoId;
    private String remindUserInfoTitle;
    private String typeName;
    private String type;
    private String remindTime;
    private String content;
    /**
     * Defaults to false when the field is absent.
     */
    private boolean read;

    public String getRemindUserInfoId() {
        return remindUserInfoId;
    }

    public String getRemindUserInfoTitle() {
        return remindUserInfoTitle;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getType() {
        return type;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * The only setter in the class.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
