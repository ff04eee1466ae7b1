/*
 * Holds one entry of the list returned by getBabyDesc: an id, an integer stage value, a stage type
 * string and its description text, with plain accessors.
 */
package com.pelnevo.xiyuan_baby.bean;

public class StageBean {

    private String id;
    private int stageValue;
    private String stageType;
    private String stageDescription;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStageValue() {
        return stageValue;
    }

    public void setStageValue(int stageValue) {
        this.stageValue = stageValue;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }

    public String getStageDescription() {
        return stageDescription;
    }

    public void setStageDescription(String stageDescription) {
        this.stageDescription = stageDescription;
    }
}
