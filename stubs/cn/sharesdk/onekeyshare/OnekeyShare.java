// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served by any registry): show() hands the
// text, link and image on to Android's share chooser (Intent.ACTION_SEND).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

    /**
     * The name the customize callback sees for Android's chooser.
     */
    private static final String SYSTEM_PLATFORM = "Android";

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String site;
    private String siteUrl;
    private ShareContentCustomizeCallback customizeCallback;

    /**
     * There is no SSO login to disable with the system chooser.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImagePath(imagePath);
        if (customizeCallback != null) {
            // Runs once, before any target is chosen, with a Platform named "Android". The library
            // calls it for the platform the user picks, so branches on QQ.NAME or QZone.NAME never
            // match here.
            customizeCallback.onShare(new Platform(SYSTEM_PLATFORM), params);
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder body = new StringBuilder();
        append(body, params.getText());
        append(body, params.getTitleUrl() != null ? params.getTitleUrl() : siteUrl);
        if (body.length() > 0) send.putExtra(Intent.EXTRA_TEXT, body.toString());
        String subject = params.getTitle() != null ? params.getTitle() : site;
        if (subject != null) send.putExtra(Intent.EXTRA_SUBJECT, subject);

        Uri image = imageUri(context, params.getImagePath());
        if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, image);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }

        Intent chooser = Intent.createChooser(send, subject);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static void append(StringBuilder sb, String part) {
        if (TextUtils.isEmpty(part)) return;
        if (sb.length() > 0) sb.append('\n');
        sb.append(part);
    }

    /**
     * The gallery's content Uri when the image is in MediaStore, else a file Uri.
     */
    private static Uri imageUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) return null;
        File file = new File(path);
        if (!file.exists()) return null;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(cursor.getLong(0)));
            }
        } catch (RuntimeException e) {
            // No readable gallery entry: fall back to the file itself.
        }
        return Uri.fromFile(file);
    }
}
