package com.draveto.instacollage.photolayout.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Android's MediaProvider and media documents provider, which Robolectric lacks:
 * answers MediaStore.Images queries from the picture files under a folder (one bucket per
 * subfolder, ids numbered from 1 in path order) and opens those files for image uris.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
    private File mFolder;

    /** Registers a provider over folder for "media" and "com.android.providers.media.documents". */
    public static MediaStoreProvider serve(File folder) {
        MediaStoreProvider provider = Robolectric.buildContentProvider(MediaStoreProvider.class)
                .create(MediaStore.AUTHORITY + ";com.android.providers.media.documents").get();
        provider.mFolder = folder;
        return provider;
    }

    private List<File> pictures() {
        List<File> list = new ArrayList<>();
        collect(mFolder, list);
        Collections.sort(list);
        return list;
    }

    private static void collect(File dir, List<File> list) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, list);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                list.add(f);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    // Rows come in _id order, the only sort the app asks for; selection is "column=value" or "column=?".
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        String column = null, value = null;
        if (selection != null) {
            String[] kv = selection.split("=");
            column = kv[0].trim();
            value = kv[1].trim().equals("?") ? selectionArgs[0] : kv[1].trim();
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> list = pictures();
        for (int i = 0; i < list.size(); i++) {
            File f = list.get(i);
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.Images.Media._ID, i + 1);
            row.put(MediaStore.Images.Media.BUCKET_ID, f.getParent().hashCode());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, f.getParentFile().getName());
            row.put(MediaStore.Images.Media.DATE_TAKEN, f.lastModified());
            row.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            if (column == null || String.valueOf(row.get(column)).equals(value)) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String c : columns) {
                    builder.add(row.get(c));
                }
            }
        }
        return cursor;
    }

    // Document uris end in "image:N", media uris in "N".
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String segment = uri.getLastPathSegment();
        int id = Integer.parseInt(segment.substring(segment.indexOf(':') + 1));
        return ParcelFileDescriptor.open(pictures().get(id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    // MediaStore.scanFile: the framework asks it for the uri that replaces a camera's file://
    // EXTRA_OUTPUT (apps targeting below R); the scanned file keeps its own uri here.
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
