/*
 * Tests the app's update flow under Robolectric against a local BikeServer whose seed carries an
 * update record. startMap writes the version, force flag and addresses into that record, starts
 * the server and opens the map. It then returns the intent of the UpdateActivity that the map
 * started. Each test opens UpdateActivity again with that intent and drives its dialogs through
 * clicks, permission grants and permission results. The tests then check the install, browser and
 * quit intents the screen starts. The server is kept in a field so tearDown can stop it after
 * every test.
 */
package com.norrerix.uqbike.services;

import static com.norrerix.uqbike.UqTestSupport.click;
import static com.norrerix.uqbike.UqTestSupport.dialog;
import static com.norrerix.uqbike.UqTestSupport.lines;
import static com.norrerix.uqbike.UqTestSupport.open;
import static com.norrerix.uqbike.UqTestSupport.started;
import static com.norrerix.uqbike.UqTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.ImageUpdateDialog;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.UqTestSupport;
import com.norrerix.uqbike.activity.MainActivity;
import com.norrerix.uqbike.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import bikeserver.BikeServer;

/**
 * App update: the checks of the map and Settings, the offer dialogs, download and install request,
 * and each way of refusing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Both storage permissions the download needs. They are granted up front for the download
     * paths and echoed back with two PERMISSION_DENIED results in the refusal test, so the order
     * must match that two-element results array.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Assigned by startMap in each test and stopped in tearDown.
     */
    private BikeServer server;

    /**
     * Runs after every test, failed ones included, so no server from startMap outlives its test.
     */
    @After
    public void tearDown() {
        UqTestSupport.stopServer(server);
    }

    /**
     * Serves version 10106 (installed: 10105); the map's silent check at its start opens the update
     * screen, whose intent is returned.
     */
    private Intent startMap(int force, String url, String imageUrl) throws Exception {
        // The "{host}" prefix stands for the server's own address: refusalsQuitOrOpenTheBrowser
        // expects server.getUrl() + "apk/uqbike.apk" for "{host}apk/uqbike.apk".
        server = UqTestSupport.startServer(seed -> {
            JsonObject u = seed.getAsJsonObject("update");
            // One above the installed 10105, which makes the offer appear; it also names the saved
            // file, v_10106.apk.
            u.addProperty("version", 10106);
            // The tests pass 0 for an optional offer and 1 for a forced one, whose negative button
            // reads 退出.
            u.addProperty("forceUpdate", force);
            u.addProperty("url", url);
            u.addProperty("imageUrl", imageUrl);
        });
        UqTestSupport.placePhone();
        // started checks that the map launched UpdateActivity on its own start and hands back that
        // launch intent, so the tests can replay the same offer.
        return started(open(MainActivity.class, null), UpdateActivity.class);
    }

    /** Native graphics measure the text as a phone does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        Intent intent = startMap(0, "{host}apk/uqbike.apk", null);
        SettingActivity settings = open(SettingActivity.class, null);
        // The Settings check must also launch UpdateActivity; only the launch is asserted, and the
        // map's intent is reused below.
        click(settings.findViewById(R.id.layout_check_update));
        started(settings, UpdateActivity.class);

        // Opened with the map's intent, so the dialog shows the description served in the seed.
        UpdateActivity update = open(UpdateActivity.class, intent);
        UpdateDialog offer = dialog(update, UpdateDialog.class);
        assertEquals("1. 修复已知问题\n2. 优化骑行体验",
                ((TextView) offer.getView().findViewById(R.id.text_update)).getText().toString());
        // The dialog is wide enough for each line of the description.
        assertEquals(2, lines(offer.getView(), R.id.text_update));
        // Granted before the positive click, so no permission prompt interrupts and the download
        // starts at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Constant.DIR and FileProvider's roots stay from the test that first read them; on a phone
        // both come from the one external storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constant.DIR.ROOT_PATH).getParentFile().toPath());
        // sCache is FileProvider's static per-authority cache of roots. Emptying it makes the next
        // URI lookup read its roots again under the storage directory just set; a root cached by
        // an earlier test would not cover Constant.DIR.UPDATE.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        offer.getView().findViewById(R.id.text_positive).performClick();
        // Commits the swap from the offer to the progress dialog, which the fragment manager would
        // otherwise apply later, before the lookup below.
        update.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(dialog(update, UpdateProgressDialog.class));

        // The download completes asynchronously, so this polls until a start is recorded. peek
        // leaves the intent in place for getNextStartedActivity to take.
        waitFor("the install request", () -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertTrue(update.isFinishing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path ddcx/update/v_10106.apk shows the APK is exposed through the FileProvider
        // authority from Constant.DIR.UPDATE, named after the served version.
        assertEquals("content://cn.mirato.zc.android_common.fileProvider/ddcx/update/v_10106.apk", install.getDataString());
        // Without this flag the package installer could not read the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(Constant.DIR.UPDATE, "v_10106.apk").isFile());
    }

    @Test
    public void refusalsQuitOrOpenTheBrowser() throws Exception {
        // force 1 makes the offer forced, so refusing it quits instead of just closing.
        Intent intent = startMap(1, "{host}apk/uqbike.apk", null);
        // The address every browser intent below must carry.
        String url = server.getUrl() + "apk/uqbike.apk";

        // A forced update refused quits the map.
        UpdateActivity update = open(UpdateActivity.class, intent);
        TextView negative = dialog(update, UpdateDialog.class).getView().findViewById(R.id.text_negative);
        assertEquals("退出", negative.getText().toString());
        click(negative);
        Intent quit = shadowOf(update).getNextStartedActivity();
        assertEquals("action_quit", quit.getAction());
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class).setup();
        // A fresh map receiving the quit intent as a new intent must finish itself.
        map.newIntent(quit);
        assertTrue(map.get().isFinishing());
        // That map checks for the update at its start too: its offer is set aside, lest it come
        // between the offers below and their browser.
        started(map.get(), UpdateActivity.class);

        // Storage refused: the browser gets the APK's address; so does the dialog's browser link.
        update = open(UpdateActivity.class, intent);
        click(dialog(update, UpdateDialog.class).getView().findViewById(R.id.text_positive));
        // Replies as the system would for a user denying both permissions. It reuses the request
        // code the activity recorded, so the result matches its own request.
        update.onRequestPermissionsResult(shadowOf(update).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertBrowser(update, url);
        // A new instance, since the previous one is finishing.
        update = open(UpdateActivity.class, intent);
        click(dialog(update, UpdateDialog.class).getView().findViewById(R.id.text_browser));
        assertBrowser(update, url);
    }

    /**
     * getNextStartedActivity consumes the start, so each call checks a new one; if nothing was
     * started, the null intent makes the test fail with a NullPointerException.
     */
    private static void assertBrowser(Activity update, String url) {
        Intent browser = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void imageOfferWhoseDownloadFailsSaysSoAndCloses() throws Exception {
        // Setting imageUrl switches the offer to the image dialog. The APK address "{host}missing"
        // is one the download is expected to fail on.
        Intent intent = startMap(0, "{host}missing", "{host}parkPointImage/getByImageId.do?imageId=101");
        UpdateActivity update = open(UpdateActivity.class, intent);
        assertNull(dialog(update, UpdateDialog.class));
        ImageUpdateDialog offer = dialog(update, ImageUpdateDialog.class);
        // The close icon is shown for this non-forced image offer.
        assertEquals(View.VISIBLE, offer.getView().findViewById(R.id.iv_close).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Storage was granted just above, so tapping the image starts the download directly.
        click(offer.getView().findViewById(R.id.iv_image));
        waitFor("the failure", update::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
        // A failed download must not produce an install request.
        assertNull(shadowOf(update).getNextStartedActivity());
    }
}
