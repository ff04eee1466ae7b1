package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's sign-in error (see Tencent); the stand-in never raises one.
 */
public class UiError {
    public String errorDetail;
}
