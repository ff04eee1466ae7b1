/*
 * A read-only pair of a body-part string and its description text.
 */
package com.pelnevo.xiyuan_baby.bean;

public class TrunkBean {
    private String bodyParts;
    private String description;

    public String getBodyParts() {
        return bodyParts;
    }

    public String getDescription() {
        return description;
    }
}
