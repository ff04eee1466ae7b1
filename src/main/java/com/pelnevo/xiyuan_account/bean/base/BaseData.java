package com.pelnevo.xiyuan_account.bean.base;

import java.util.List;

/**
 * One page of a paged list.
 */
public class BaseData<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
