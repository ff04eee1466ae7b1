package com.pelnevo.zretrofit.constant;

/**
 * Values sent with every request (HttpManager reads them).
 */
public class Cons {
    public static String DEVICE_ID;
    public static String TOKEN_ID;
}
