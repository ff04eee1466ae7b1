/*
 * Holds three measurements: head circumference, weight and height. Each is a Double that stays
 * null when unset and is paired with its own status string. The class has only getters, so callers
 * can read it but not change it.
 */
package com.pelnevo.xiyuan_baby.bean;

public class MeasureBean {
    private Double headCircumference;
    private String headCircumferenceStatus;
    private Double weight;
    private String weightStatus;
    private Double height;
    private String heightStatus;

    public Double getHeadCircumference() {
        return headCircumference;
    }

    public String getHeadCircumferenceStatus() {
        return headCircumferenceStatus;
    }

    public Double getWeight() {
        return weight;
    }

    public String getWeightStatus() {
        return weightStatus;
    }

    public Double getHeight() {
        return height;
    }

    public String getHeightStatus() {
        return heightStatus;
    }
}
