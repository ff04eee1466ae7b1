/*
 * Pairs the detail and record parts of a membership; either may be null if the reply omits it.
 */
package com.pelnevo.xiyuan_account.bean;

import com.pelnevo.common.bean.MemberDetailInfo;
import com.pelnevo.common.bean.MemberRecordInfo;

/**
 * A membership and its remaining quotas.
 */
public class VipBean {
    private MemberDetailInfo memberDetailInfo;
    private MemberRecordInfo memberRecordInfo;

    public MemberDetailInfo getMemberDetailInfo() {
        return memberDetailInfo;
    }

    public MemberRecordInfo getMemberRecordInfo() {
        return memberRecordInfo;
    }
}
