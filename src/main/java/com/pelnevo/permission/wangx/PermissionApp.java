/*
 * Stores the Application passed to init in a static field; getApp returns it, or null if init has
 * not run.
 */
package com.pelnevo.permission.wangx;

import android.app.Application;

public class PermissionApp {
    private static Application application;

    public static void init(Application application){
        PermissionApp.application = application;
    }

    public static Application getApp(){
        return application;
    }
}
