/*
 * Drives an app update from the prompt through to installation. onCreate requires an UpdateMix
 * extra, prepares an RxDownload downloader and shows the update dialog, whose callbacks choose
 * between downloading, opening the URL in a browser, or leaving. Downloading first asks for
 * storage permissions and then streams progress into the current notifier, which starts as a
 * progress dialog and switches to a notification once the user minimizes. When the download
 * completes, the saved APK is handed to the package installer; a force-update flag of 1 disables
 * minimizing and makes declining go back to MainActivity with its quit action.
 */
package com.norrerix.uqbike.services;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.norrerix.uqbike.BuildConfig;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.MainActivity;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.model.entity.UpdateMix;
import com.norrerix.uqbike.services.notifier.DialogHolder;
import com.norrerix.uqbike.services.notifier.DialogNotifier;
import com.norrerix.uqbike.services.notifier.NotificationNotifier;
import com.norrerix.uqbike.services.notifier.ProgressNotifier;
import com.norrerix.uqbike.util.RxUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;

public class UpdateActivity extends BaseActivity implements UpdateListener,
        UpdateProgressDialog.MinimizeListener, DialogHolder {
    /**
     * Update data taken from the intent; every method below reads it, and onCreate guarantees it
     * is non-null.
     */
    private UpdateMix mix;

    private RxDownload downloader;

    /**
     * Created on the first show and kept, so repeat calls reuse the same dialog.
     */
    private BaseUpdateDialog updateDialog;

    /**
     * Current progress sink: dialogNotifier until onMinimize replaces it with
     * notificationNotifier, after which it never switches back.
     */
    private ProgressNotifier notifier;

    private DialogNotifier dialogNotifier;
    private NotificationNotifier notificationNotifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        // This activity's own window ignores touch events; the dialogs it shows have their own
        // windows and still respond.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        mix = getIntent().getParcelableExtra(UpdateManager.EXTRA_UPDATE);

        // A missing extra aborts creation at once instead of failing later inside a dialog
        // callback.
        if (mix == null) {
            throw new NullPointerException("have you put update extra?");
        }

        // Downloads are saved into Constant.DIR.UPDATE, and installApk relies on this when it
        // rebuilds the file path.
        downloader = RxDownload.getInstance(this)
                .defaultSavePath(Constant.DIR.UPDATE);

        prepareNotifier();
        showUpdateDialog();
    }

    private void prepareNotifier() {
        dialogNotifier = new DialogNotifier(createProgressDialog(), this);
        notificationNotifier = new NotificationNotifier(this);
        notifier = dialogNotifier;
    }

    private void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = Constant.appFacory.createUpdateDialog(this, mix, this);
        }
        showDialog(updateDialog);
    }

    private UpdateProgressDialog createProgressDialog() {
        // Only a forceUpdate value of exactly 1 forces the update; then the progress dialog offers
        // no minimize. It is never cancelable, so a back press cannot dismiss it.
        boolean isForceUpdate = mix.getUpdate().getForceUpdate() == 1;
        UpdateProgressDialog dialog = new UpdateProgressDialog();

        dialog.setMinimizable(!isForceUpdate)
                .setMinimizeListener(this)
                .setCancelable(false);
        return dialog;
    }


    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    public void onPositive() {
        // Dismissing with state loss allowed lets this work even after the activity state has been
        // saved.
        updateDialog.dismissAllowingStateLoss();
        tryDownload();
    }

    @Override
    public void onNegative() {
        updateDialog.dismissAllowingStateLoss();
        // Forced: CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, removes the
        // activities above it (this one included) and delivers ACTION_QUIT to it. Otherwise this
        // activity just closes and the app carries on.
        if (mix.getUpdate().getForceUpdate() == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .setAction(MainActivity.ACTION_QUIT);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onBrowser() {
        // Opens the update URL with whichever app handles ACTION_VIEW and closes this screen
        // without downloading.
        updateDialog.dismissAllowingStateLoss();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(mix.getUpdate().getUrl());
        intent.setData(content_url);
        startActivity(intent);
        finish();
    }

    private void tryDownload() {
        // Storage read and write permissions are requested before downloading; the callback that
        // receives the denied and granted sets opens the URL in a browser instead.
        checkPermissions(this::startDownload, (denied, granted) -> openWithBrowser(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void startDownload() {
        notifier.prepare();
        // The file name is v_ plus the version plus .apk (version 5 saves v_5.apk); installApk
        // rebuilds the same name, so both must change together. bindUntilEvent(DESTROY) disposes
        // the download when the activity is destroyed.
        downloader.download(mix.getUpdate().getUrl(), "v_" + mix.getUpdate().getVersion() + ".apk")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtils.applySchedulers())
                .subscribe(downloadStatus -> {
                    // The percentage is truncated to an int before it reaches the notifier, so
                    // 42.9 is reported as 42.
                    notifier.updateProgress((int) downloadStatus.getPercentNumber());
                    Log.i("ddd", "startDownload: onNext" + downloadStatus.getPercentNumber());
                }, throwable -> {
                    // Any download error shows a long toast with the message, hides the progress
                    // and ends the activity; nothing is retried.
                    Toast.makeText(this, "网络连接失败\n" + throwable.getMessage(),
                            Toast.LENGTH_LONG).show();
                    notifier.hide();
                    finish();
                }, () -> {
                    Log.i("ddd", "startDownload: onComplete");
                    // On completion the progress is hidden and the activity is finished, and then
                    // the installer is launched for the saved file.
                    notifier.hide();
                    finish();
                    installApk();
                });
    }

    private void installApk() {
        File apkFile = new File(Constant.DIR.UPDATE + "/v_" + mix.getUpdate().getVersion() + ".apk");
        // If the file is absent nothing happens and the user sees no message.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start in its own task, apart from this activity, which
            // has already been asked to finish.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            // From API level N, file URIs may not be shared with other apps, so the file is
            // exposed through FileProvider under BuildConfig.AUTHORITY and the installer is
            // granted read access; older versions use the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(this, BuildConfig.AUTHORITY, apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * Same view-URL intent as onBrowser, but there is no prompt to dismiss here.
     */
    private void openWithBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(mix.getUpdate().getUrl());
        intent.setData(content_url);
        startActivity(intent);
        finish();
    }

    @Override
    public void onMinimize() {
        // Only a dialog notifier is hidden; from the next progress update on, the notification
        // notifier receives the values.
        if (notifier instanceof DialogNotifier) notifier.hide();
        notifier = notificationNotifier;
    }

    @Override
    public void show(DialogFragment dialogFragment) {
        showDialog(dialogFragment);
    }
}
