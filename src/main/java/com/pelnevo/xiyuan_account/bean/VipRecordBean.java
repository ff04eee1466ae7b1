/*
 * Read-only quota-use entry that points back to its source by id and title.
 */
package com.pelnevo.xiyuan_account.bean;

import com.pelnevo.common.model.bean.BaseBean;

/**
 * A use of a membership quota.
 */
public class VipRecordBean extends BaseBean {
    private String failureTime;
    private String sourceTitle;
    private String sourceId;

    public String getFailureTime() {
        return failureTime;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getSourceId() {
        return sourceId;
    }
}
