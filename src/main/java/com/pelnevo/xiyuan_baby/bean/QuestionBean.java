/*
 * A question text with its string id, both read-only and possibly null.
 */
package com.pelnevo.xiyuan_baby.bean;

public class QuestionBean {
    private String id;
    private String question;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
