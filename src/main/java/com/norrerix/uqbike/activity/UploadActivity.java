/*
 * Subclasses call snapShot() or loadImg() after registering a listener with setOnUploadListener.
 * Each call first checks permissions, then starts the camera or gallery app with its own request
 * code. onActivityResult turns the answer into a file path. The camera's target path is kept in
 * capturePath, which is saved in the instance state, so it survives the activity being recreated
 * while the camera app is open. Cancelling ends quietly. A result that gives no usable file shows
 * a toast. In this class, only loadFinished of the listener is ever called.
 */
package com.norrerix.uqbike.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.norrerix.uqbike.BuildConfig;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.base.BaseActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the screens that take or pick photos. snapShot() takes a photo with the camera into the
 * images folder (Constant.DIR.IMAGES), loadImg() picks one from the gallery; either way the file
 * path of the image reaches the UpLoadFile listener through loadFinished.
 */
public class UploadActivity extends BaseActivity {
    /**
     * The two request codes tell camera and gallery results apart in onActivityResult. Any other
     * code is left to the superclass.
     */
    private static final int REQUEST_CAMERA = 0x51;
    private static final int REQUEST_GALLERY = 0x52;
    /**
     * Bundle key for capturePath across a recreation.
     */
    private static final String STATE_CAPTURE_PATH = "upload_capture_path";

    private UpLoadFile listener;
    /**
     * The file the camera writes into, kept until its result arrives (also across a recreation).
     */
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the path of a capture that was still running when the activity was
            // recreated.
            capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE_PATH, capturePath);
    }

    public void setOnUploadListener(UpLoadFile listener) {
        this.listener = listener;
    }

    /**
     * Takes a photo with the camera, once the camera and storage permissions are granted.
     */
    protected void snapShot() {
        // If any of the permissions is denied, the default dialog lists the denied ones and no
        // camera is started.
        checkPermissions(this::startCamera,
                (deniedPermissions, grantedPermissions) -> showDefaultPermissionDeniedDialog(deniedPermissions),
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Picks an image from the gallery, once reading the storage is granted.
     */
    protected void loadImg() {
        checkPermissions(this::startGallery,
                (deniedPermissions, grantedPermissions) -> showDefaultPermissionDeniedDialog(deniedPermissions),
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void startCamera() {
        // The folder file_paths.xml lets the provider serve.
        File dir = new File(Constant.DIR.IMAGES);
        // The result of mkdirs is not checked. If the folder cannot be made, the camera app fails
        // to write and the result is handled as an empty file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named after the current time in milliseconds, so each capture gets a new
        // file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // file:// uris may not leave the app from N on; the provider serves the images folder.
            uri = FileProvider.getUriForFile(this, BuildConfig.AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content uri; without the write grant it
        // could not store the file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The path is stored before the launch, so onSaveInstanceState can keep it while the
        // camera app is in front.
        capturePath = file.getAbsolutePath();
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // With no camera app, nothing will return, so the pending path is dropped.
            capturePath = null;
            showToast(getString(R.string.upload_no_camera));
        }
    }

    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.upload_no_gallery));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass has already seen every result; only these two codes are handled here.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // A capture counts only if the file was written: an OK result with an empty file gives
            // a null path and later the failure toast.
            if (resultCode == RESULT_OK && capturePath != null && new File(capturePath).length() > 0) {
                path = capturePath;
            } else if (capturePath != null) {
                // Cancelled: the empty file is not kept.
                new File(capturePath).delete();
            }
            // The pending path is cleared on every camera result, so a later result cannot reuse
            // it.
            capturePath = null;
            // A cancelled capture returns quietly. An OK with no file falls through and reaches
            // the failure toast.
            if (resultCode != RESULT_OK) {
                return;
            }
        } else {
            if (resultCode != RESULT_OK) {
                return;
            }
            // An OK result without a uri leaves the path null and ends in the failure toast.
            if (data != null && data.getData() != null) {
                path = resolvePath(data.getData());
            }
        }
        if (path == null) {
            showToast(getString(R.string.upload_image_failed));
        } else if (listener != null) {
            listener.loadFinished(path);
        }
    }

    /**
     * The file behind a picked uri: its own path for file uris, else the media store's DATA
     * column, else a copy of its content in the cache folder. Null when none can be had.
     */
    private String resolvePath(Uri uri) {
        // A file uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Asks the content provider for the DATA column. A provider that rejects the query
            // throws, which is caught below, and the copy is tried instead.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A path is used only if it can be read; for example, a DATA path that the app cannot read
        // falls through to the copy.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(uri);
    }

    private String copyToCache(Uri uri) {
        File dir = new File(getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The copy goes into the app's cache folder under a new time-based name. Nothing here
        // deletes these copies later.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // openInputStream can return null; then there is no content, and the caller gets null.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte blocks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // A partly written copy is removed, so no broken image stays in the cache.
            file.delete();
            return null;
        } finally {
            // Both streams are closed in every case, including after the early null return, where
            // out was never opened.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Close errors are ignored, so a close in the finally block cannot replace the method's result
     * or its exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Receives the images this screen takes or picks, and the progress of their upload.
     */
    public interface UpLoadFile {
        /**
         * Receives the absolute path of the image that was taken or picked.
         */
        void loadFinished(String filePath);

        void onUpLoadSuccess(String result);

        void onUpLoadFailure(String result);

        /**
         * Upload progress callback; the meaning of its two values is not defined here.
         */
        void onUpLoadProgress(int progress, int currentByte);
    }
}
