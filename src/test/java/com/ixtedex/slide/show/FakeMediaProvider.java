/*
 * Registers a content provider for the "media" authority in Robolectric that lists image files
 * from one folder and opens them by id. install sorts the files, fills the shared FILES list and
 * registers the provider, and uri(i) builds the matching content URI, so FILES order, cursor rows
 * and URIs agree on index i and id i + 1. query answers only the external images URI, and openFile
 * maps an id back to its file in FILES.
 */
package com.ixtedex.slide.show;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the system MediaStore ("media" authority) on the host: serves the image files of
 * one folder, newest first, with _id = position + 1.
 */
public class FakeMediaProvider extends ContentProvider {
    public static final List<File> FILES = new ArrayList<>();

    /** Serves the .png and .jpg files of dir (the sample photos when dir is null). */
    public static void install(String dir) {
        // The case-insensitive pattern takes .png, .jpg and .jpeg names. For a missing folder
        // listFiles gives null, and the sort then throws NullPointerException.
        File[] files = new File(dir == null ? "src/test/resources/photos" : dir).listFiles((d, name) -> name.matches("(?i).*\\.(png|jpe?g)"));
        // Files with the same modification time are ordered by name, so the order is fixed from
        // run to run.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed().thenComparing(File::getName));
        // Cleared first, so a second install replaces the list instead of adding to it.
        FILES.clear();
        FILES.addAll(Arrays.asList(files));
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
    }

    public static String uri(int index) {
        // Index 0 gives id 1, appended to the external images URI.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, index + 1).toString();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The cursor has exactly the columns asked for; any other URI gets them with no rows.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Thumbnails are not served: Glide then reads the image itself.
        for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < FILES.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int j = 0; j < projection.length; j++) {
                // The _id column gets a long, and every other column gets the file's path.
                row[j] = projection[j].equals("_id") ? (Object) (i + 1L) : FILES.get(i).getPath();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The id is mapped back to its file: id 3 opens FILES.get(2). The file always opens
        // read-only, whatever the mode; an id outside FILES throws IndexOutOfBoundsException.
        return ParcelFileDescriptor.open(FILES.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same image type.
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing: insert gives null, and delete and update report 0 rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
