/*
 * Builds the camera, gallery and crop intents and starts each through start(), which shows a toast
 * instead of throwing when no app handles the intent. Each result comes back to the caller's
 * onActivityResult under the request code it passed. getPath turns a returned Uri into a file
 * path: filePath tries document, media-store and file Uris in turn, and getPath falls back to
 * copying the content into the external cache. No state is held, but every copy writes the same
 * cache file.
 */
package com.dradenex.xinglai.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera, gallery and crop intents for the profile picture, and reading their results.
 */
public class PhotoUtils {

    /**
     * Opens the camera; the photo is written to imageUri.
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write to imageUri even when it is a content Uri it
        // could not open by itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With EXTRA_OUTPUT set, the photo lands in imageUri, so after RESULT_OK the caller reads
        // imageUri and not the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        start(activity, intent, requestCode);
    }

    /**
     * Opens the gallery; the picked image comes back as the result's data Uri.
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(activity, intent, requestCode);
    }

    /**
     * Crops orgUri to the aspect aspectX:aspectY, scaled to width x height, as a JPEG written to
     * desUri.
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY, int width, int height, int requestCode) {
        // Devices with no app for this action get the toast from start().
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // The cropped image is not returned in the result intent; it is read from desUri.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        start(activity, intent, requestCode);
    }

    /**
     * The file path behind a gallery Uri (file, media or document Uri). A picture with no readable
     * file behind it (a picker's content Uri) is copied into the app's external cache, which the
     * FileProvider shares; null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        String path = filePath(context, uri);
        // A path is used only if it is readable. A null path, or a media row that points at a file
        // the app cannot read, leads to a copy of the content instead.
        return path != null && new File(path).canRead() ? path : copyToCache(context, uri);
    }

    private static String filePath(Context context, Uri uri) {
        if (uri == null) return null;
        // Document Uris from any other authority return null here, so getPath copies them.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            // For example, "primary:DCIM/a.jpg" splits into ["primary", "DCIM/a.jpg"], giving the
            // external storage root + "/DCIM/a.jpg".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // For an id such as "image:42", row 42 of the image table is looked up to read its
                // DATA path.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        // A provider without a DATA column makes the query throw; getDataColumn catches that and
        // returns null.
        if ("content".equalsIgnoreCase(uri.getScheme())) return getDataColumn(context, uri, null, null);
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        // Any other scheme gives null, which getPath then handles by copying.
        return null;
    }

    /**
     * The image at uri, or null when it cannot be read.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Errors from a missing file or a denied read end up here as null.
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static String copyToCache(Context context, Uri uri) {
        if (uri == null) return null;
        // The name is fixed, so each copy overwrites the last, and an earlier returned path then
        // shows the new picture.
        File file = new File(context.getExternalCacheDir(), "picked_photo");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getPath();
        } catch (Exception e) {
            // A null stream from openInputStream fails on in.read and also ends up here.
            return null;
        }
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the DATA column, which holds the file path, is requested.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            // Only the first row is read; an empty cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception ignored) {
        } finally {
            // Runs after the return inside the try too, so the cursor is never left open.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            // The result reaches this activity's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is caught; any other exception still propagates.
            ToastUtils.getInstance(activity).showMessage("没有可用的应用");
        }
    }
}
