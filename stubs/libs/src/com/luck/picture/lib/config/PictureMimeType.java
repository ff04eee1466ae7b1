/* Stand-in for PictureSelector's PictureMimeType: media kinds (1 image, 2 video, 3 audio) and their MIME types. */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() { return 1; }
    public static int ofVideo() { return 2; }
    public static int ofAudio() { return 3; }

    /** The kind of a MIME type such as "video/mp4"; anything not video or audio is an image. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return ofVideo();
        if (pictureType != null && pictureType.startsWith("audio")) return ofAudio();
        return ofImage();
    }

    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType);
    }

    public static String typeFor(int mimeType) {
        return mimeType == ofVideo() ? "video/*" : mimeType == ofAudio() ? "audio/*" : "image/*";
    }
}
