/*
 * Wraps a list of strings and keeps the caller's reference instead of a copy.
 */
package com.pelnevo.xiyuan_baby.event;

import java.util.List;

public class TodayChangeEvent {
    private List<String> list;

    public TodayChangeEvent(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
