/*
 * A bean holding one id, which other classes can read but not set.
 */
package com.pelnevo.common.model.bean;

public class BaseBean {
    private String id;

    public String getId() {
        return id;
    }
}
