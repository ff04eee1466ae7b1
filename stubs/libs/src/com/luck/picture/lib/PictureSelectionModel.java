/* Stand-in for PictureSelector's PictureSelectionModel: the options of one camera or picker request. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    final int mimeType;
    private final boolean camera;
    String format = ".jpg";
    private String outputCameraPath;
    private boolean compress;
    int maxSelectNum = 1;
    List<LocalMedia> selection;
    private int videoQuality = 1;
    private int recordVideoSecond;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel imageFormat(String suffix) { format = suffix; return this; }
    public PictureSelectionModel setOutputCameraPath(String path) { outputCameraPath = path; return this; }
    public PictureSelectionModel compress(boolean compress) { this.compress = compress; return this; }
    /** Files are kept as picked: nothing is re-encoded, whatever the size. */
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel maxSelectNum(int max) { maxSelectNum = max; return this; }
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) { selection = selected; return this; }
    /** The system picker has no camera cell of its own. */
    public PictureSelectionModel isCamera(boolean show) { return this; }
    /** The system picker draws its own thumbnails. */
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel videoQuality(int quality) { videoQuality = quality; return this; }
    /**
     * Ignored here; the library's picker hides videos longer than this.
     */
    public PictureSelectionModel videoMaxSecond(int seconds) { return this; }
    public PictureSelectionModel recordVideoSecond(int seconds) { recordVideoSecond = seconds; return this; }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera && mimeType == PictureMimeType.ofVideo()) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
            if (recordVideoSecond > 0) intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
        } else if (camera) {
            // Without EXTRA_OUTPUT the camera returns only a thumbnail Bitmap, which is what gets
            // saved; the library keeps the full photo.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            // The system picker takes no count, so obtainMultipleResult cuts the extras
            // afterwards; the library's picker stops selection at the maximum.
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(PictureMimeType.typeFor(mimeType))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        PictureSelector.pending = this;
        activity.startActivityForResult(intent, requestCode);
    }

    /** A new file in the camera output folder (under external storage) or else the cache. */
    File newFile(String suffix) {
        File dir = outputCameraPath != null
                ? new File(Environment.getExternalStorageDirectory(), outputCameraPath)
                : activity.getApplicationContext().getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) dir = activity.getApplicationContext().getCacheDir();
        return new File(dir, (mimeType == PictureMimeType.ofVideo() ? "VID_" : "IMG_") + System.nanoTime() + suffix);
    }

    LocalMedia media(String path, File copy, String type) {
        LocalMedia m = new LocalMedia(path, type, PictureMimeType.isPictureType(type));
        // Compressed here only names the copied file; the library's compression re-encodes images
        // to a smaller file.
        if (compress && copy != null) {
            m.setCompressPath(copy.getAbsolutePath());
            m.setCompressed(true);
        }
        return m;
    }
}
