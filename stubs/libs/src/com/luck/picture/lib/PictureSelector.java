/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): starts a picture request
 * from an Activity. It hands on to the system's camera.
 */
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity);
    }
}
