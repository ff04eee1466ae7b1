package com.pelnevo.xiyuan_account.utils;

import java.io.File;
import java.util.Locale;

/**
 * Size and removal of cache folders.
 */
public class DataCleanUtils {

    /** The total size of the folder's files, e.g. "0.00KB", "1.50MB". */
    public static String getCacheSize(File dir) throws Exception {
        double kb = size(dir) / 1024.0;
        if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    private static long size(File f) {
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) total += size(c);
        return total;
    }

    /** Deletes everything inside the path, and the path itself when deleteThisPath. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) throws Exception {
        File f = new File(path);
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteFolderFile(c.getPath(), true);
        if (deleteThisPath && f.exists() && !f.delete()) throw new Exception("can not delete " + path);
    }
}
