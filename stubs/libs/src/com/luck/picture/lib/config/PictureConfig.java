/* Stand-in for PictureSelector's PictureConfig: the request codes of the picker and the camera. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;
}
