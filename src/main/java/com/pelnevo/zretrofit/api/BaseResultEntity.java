package com.pelnevo.zretrofit.api;

/**
 * The server's envelope: code 0 is success, any other code carries the server's message in msg.
 */
public class BaseResultEntity<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
