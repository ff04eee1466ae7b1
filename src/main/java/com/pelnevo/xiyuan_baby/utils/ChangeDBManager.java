package com.pelnevo.xiyuan_baby.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a database shipped in assets: copied once into the app's database folder, then read there.
 */
public class ChangeDBManager {
    private Context context;
    private String dbFileName;

    public ChangeDBManager(Context context, String dbFileName) {
        this.context = context;
        this.dbFileName = dbFileName;
    }

    /** The opened copy, or null when the asset cannot be copied or opened. */
    public SQLiteDatabase copyToNative() {
        File file = context.getDatabasePath(dbFileName);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(dbFileName); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    /** The first column of every row, in row order, or null on failure. */
    public List<String> query(SQLiteDatabase db, String table, String[] columns) {
        if (db == null) {
            return null;
        }
        try (Cursor cursor = db.query(table, columns, null, null, null, null, "rowid")) {
            List<String> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } catch (Exception e) {
            return null;
        } finally {
            db.close();
        }
    }
}
