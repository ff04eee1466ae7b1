/*
 * Stand-in for PictureSelector (com.luck.picture.lib): hands on to the system's camera, picker and
 * viewer intents, and turns their results into LocalMedia backed by files of the app's own.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;
    static Context app;
    /** The selection the last forResult asked for; its result is read against it. */
    static PictureSelectionModel pending;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        app = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The system viewer brings its own theme. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        // Only the chosen item opens, in the system viewer; the library's preview pages through
        // the whole list.
        LocalMedia m = medias.get(position);
        view(m.getPath(), m.getPictureType());
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /**
     * The media of a camera or picker result: the earlier selection first, then each returned item
     * copied (a camera thumbnail written) into a file, up to the selection's maximum.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The options come from the static request, not the intent, so any result is read against
        // the latest forResult; the library reads its selection from the result intent's extras.
        PictureSelectionModel model = pending;
        List<LocalMedia> out = new ArrayList<>();
        if (model == null || data == null) return out;
        // Earlier picks are prepended unchanged; the library's picker shows them checked and
        // returns the set as edited there.
        if (model.selection != null) out.addAll(model.selection);
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) out.add(fromUri(model, clip.getItemAt(i).getUri()));
        } else if (data.getData() != null) {
            out.add(fromUri(model, data.getData()));
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File f = model.newFile(".png".equals(model.format) ? ".png" : ".jpg");
            try (OutputStream o = new FileOutputStream(f)) {
                ((Bitmap) data.getExtras().get("data")).compress(
                        f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, o);
            } catch (IOException e) {
                return out;
            }
            out.add(model.media(f.getAbsolutePath(), f, f.getName().endsWith(".png") ? "image/png" : "image/jpeg"));
        }
        while (out.size() > model.maxSelectNum) out.remove(out.size() - 1);
        return out;
    }

    private static LocalMedia fromUri(PictureSelectionModel model, Uri uri) {
        ContentResolver resolver = app.getContentResolver();
        String type = resolver.getType(uri);
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if (type == null) type = PictureMimeType.typeFor(model.mimeType);
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File f = model.newFile(ext == null ? "" : "." + ext);
        try (InputStream in = "file".equals(uri.getScheme()) ? new java.io.FileInputStream(uri.getPath()) : resolver.openInputStream(uri);
             OutputStream o = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        } catch (IOException | NullPointerException e) {
            f = null;
        }
        return model.media(f == null ? uri.toString() : f.getAbsolutePath(), f, type);
    }
}
