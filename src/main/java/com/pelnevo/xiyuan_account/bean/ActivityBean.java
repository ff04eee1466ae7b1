/*
 * Read-only holder for a signed-up activity; it has getters only, so it is filled by
 * deserialization.
 */
package com.pelnevo.xiyuan_account.bean;

/**
 * An activity the user signed up for.
 */
public class ActivityBean {
    private String activitiesId;
    private String activitiesTitle;
    private String activitiesLogo;
    private String activitiesTime;
    private String signUpTime;
    /**
     * Number of people signed up, stored as an int.
     */
    private int signUpNumber;

    public String getActivitiesId() {
        return activitiesId;
    }

    public String getActivitiesTitle() {
        return activitiesTitle;
    }

    public String getActivitiesLogo() {
        return activitiesLogo;
    }

    public String getActivitiesTime() {
        return activitiesTime;
    }

    public String getSignUpTime() {
        return signUpTime;
    }

    public int getSignUpNumber() {
        return signUpNumber;
    }
}
