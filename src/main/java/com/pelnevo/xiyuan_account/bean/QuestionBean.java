package com.pelnevo.xiyuan_account.bean;

import com.pelnevo.common.model.bean.BaseBean;

/**
 * A question the user asked an expert; an empty expertReply means unanswered.
 */
public class QuestionBean extends BaseBean {
    private String problemDescription;
    private String createTime;
    private String expertReply;
    private String replyTime;

    public String getProblemDescription() {
        return problemDescription;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpertReply() {
        return expertReply;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
