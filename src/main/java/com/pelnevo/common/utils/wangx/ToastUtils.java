package com.pelnevo.common.utils.wangx;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Shows a short toast with the application context. A call from another thread is posted to
     * the main thread. Does nothing before Utils.init.
     */
    public static void show(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        Application app = Utils.getApp();
        if (app == null) {
            return;
        }
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }
}
