/*
 * Read-only holder with overlapping fields: three picture fields and four time fields. This class
 * does not pick which one applies, so each caller chooses.
 */
package com.pelnevo.xiyuan_account.bean;

import com.pelnevo.common.model.bean.BaseBean;

/**
 * A collected article, activity, encyclopedia entry, course or service.
 */
public class CollectBean extends BaseBean {
    private String title;
    private String createdDate;
    private String startTime;
    private String endTime;
    /**
     * Registration count, stored as an int.
     */
    private int registration;
    private String photo;
    private String createdTime;
    private String photoPath;
    private String createTime;
    private String picture;

    public String getTitle() {
        return title;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getRegistration() {
        return registration;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPicture() {
        return picture;
    }
}
