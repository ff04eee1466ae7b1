/* Stand-in for PictureSelector's LocalMedia: one picked or captured file. */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;
    private String cutPath;
    private String pictureType;
    private int mimeType;
    private long duration;
    private boolean cut;
    private boolean compressed;

    public LocalMedia(String path, String pictureType, int mimeType) {
        this.path = path;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
    }

    public String getPath() { return path; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    /**
     * This stub never sets cutPath or cut, so they stay null and false; PictureSelector fills them
     * after cropping.
     */
    public String getCutPath() { return cutPath; }
    public String getPictureType() { return pictureType; }
    public int getMimeType() { return mimeType; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public boolean isCut() { return cut; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
}
