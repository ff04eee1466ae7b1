/*
 * Stand-in for PictureSelector 2.x's PictureMimeType: the kinds of media a request asks for.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
