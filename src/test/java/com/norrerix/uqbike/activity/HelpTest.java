/*
 * Drives the help screens under Robolectric against the server that ServerTestBase provides,
 * checking what each screen shows and what requests reach the server. Most tests sign in to set
 * Glob.token, open activities with UqTestSupport helpers and click views. They then read the
 * server's recorded requests, filtered by kind and by the current token. AreaGeocoder replaces
 * Android's Geocoder: reverse geocoding answers with the coordinates formatted to four decimals,
 * or with nothing when known is false. Because known is static, knownPlaces resets it before every
 * test so one test's setting cannot reach the next. Asynchronous results are awaited with waitFor
 * or idle before any assertion.
 */
package com.norrerix.uqbike.activity;

import static com.norrerix.uqbike.UqTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.custom.TextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Help: the guidance screen, feedback and applying for a station, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HelpTest.AreaGeocoder.class)
public class HelpTest extends ServerTestBase {

    /** Reverse geocoding names a place by its position ("22.5400,113.9500"), or finds nothing. */
    @Implements(Geocoder.class)
    public static class AreaGeocoder {
        /**
         * Static so a test can set it before the activity creates its Geocoder; knownPlaces puts
         * it back to true before every test.
         */
        static boolean known = true;

        /**
         * Reports a geocoder as present, so callers that check isPresent go on to geocode.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Shadows the listener form of reverse geocoding and calls the listener synchronously,
         * before getFromLocation returns, so there is no background step to wait for.
         */
        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            if (known) {
                Address address = new Address(Locale.CHINA);
                // Locale.ROOT keeps a decimal point whatever the default locale is; for example
                // 22.54, 113.95 becomes "22.5400,113.9500", the exact text the apply tests wait
                // for in text_address.
                address.setAddressLine(0, String.format(Locale.ROOT, "%.4f,%.4f", lat, lng));
                found.add(address);
            }
            // An empty list, when known is false, is what drives the screen to its unknown-address
            // text in applyNeedsAReasonAndShowsUnknownAddress.
            listener.onGeocode(found);
        }
    }

    @Before
    public void knownPlaces() {
        AreaGeocoder.known = true;
    }

    /**
     * Keeps only requests of the given kind sent with the current Glob.token, so requests from
     * other users signed in on the same server are not counted; Glob.token must be set before this
     * is called.
     */
    private static List<Map<String, String>> received(String kind) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : server.received()) {
            if (kind.equals(m.get("kind")) && Glob.token.equals(m.get("token"))) list.add(m);
        }
        return list;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The grid, laid out. */
    private static GridView grid(FeedbackActivity feedback) {
        // GridView only has child cells after a layout pass, so the grid is measured at a fixed
        // 480 px width and laid out here; without this, getChildAt would return null.
        GridView grid = feedback.findViewById(R.id.gvImage);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        return grid;
    }

    /** Taps the "add" cell and answers the gallery with the image. */
    private static void pick(FeedbackActivity feedback, Uri image) {
        // The last cell is the add cell while fewer than four photos are shown; each grid call
        // lays the grid out again, so the count and the child are read from a fresh layout.
        click(grid(feedback).getChildAt(grid(feedback).getCount() - 1));
        // The add cell starts an activity for a result; the assertion checks that it asked for
        // ACTION_PICK before the answer is fed back.
        ShadowActivity.IntentForResult asked = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // Sends the gallery's answer through the activity's result path with the image as the data
        // Uri; idle then runs the queued main-thread work so the grid shows the photo.
        shadowOf(feedback).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(image));
        idle();
    }

    /**
     * Writes a four-byte file into the app's cache directory and returns a file Uri to it, so pick
     * has a readable path; reusing a name overwrites the earlier file.
     */
    private static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return Uri.fromFile(file);
    }

    @Test
    public void guidanceFromTheMapLeadsToEachService() throws Exception {
        // The token that signIn returns is kept in Glob.token, which lets the guidance rows open
        // their screens instead of login, as guidanceRefusedCallAndLoggedOut shows by contrast.
        Glob.token = signIn("13900000001");
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.menu_guidance));
        // The guidance screen is opened with the intent MainActivity actually started, so the menu
        // wiring is tested too.
        GuidanceActivity guide = open(GuidanceActivity.class, started(main, GuidanceActivity.class));

        click(guide.findViewById(R.id.layout_help));
        // started checks the class of the next started activity and returns its intent, so each
        // row below is checked in turn against that queue.
        assertEquals("page/help.html", started(guide, WebActivity.class).getStringExtra("url"));
        click(guide.findViewById(R.id.layout_apply_sites));
        started(guide, ApplyForSitesActivity.class);
        click(guide.findViewById(R.id.layout_feedback));
        started(guide, FeedbackActivity.class);

        click(guide.findViewById(R.id.layout_custom));
        // The customer-service row asks for CALL_PHONE first; the call itself only starts from
        // onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Clears anything queued so far, so the next started activity can only be the call.
        shadowOf(guide).clearNextStartedActivities();
        // The grant is made in the shadow application as well as passed in grantResults, so both a
        // permission check and the results array agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void guidanceRefusedCallAndLoggedOut() throws Exception {
        // There is no signIn in this test, which is why the feedback row at the end leads to
        // LoginActivity instead of FeedbackActivity.
        GuidanceActivity guide = open(GuidanceActivity.class, null);
        click(guide.findViewById(R.id.layout_custom));
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        shadowOf(guide).clearNextStartedActivities();
        // A denied result must start nothing; instead a TextDialog appears, which can be found
        // once idle has run the queued UI work.
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        TextDialog denied = dialog(guide, TextDialog.class);
        // Null here proves no call intent was queued after the clear above.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        // The permission dialog's button opens the app's settings page.
        click(denied.getView().findViewById(R.id.text_positive));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // The forms are sent with the user's token.
        click(guide.findViewById(R.id.layout_feedback));
        started(guide, LoginActivity.class);
    }

    @Test
    public void feedbackWithReasonsTextAndAPhoto() throws Exception {
        // Storage reading is granted up front, so the gallery pick is not held up by a permission
        // request.
        Glob.token = signIn("13900000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity feedback = open(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra(FeedbackActivity.BUNDLE_MACHINE_NO, "100003"));
        assertEquals("100003", text(feedback, R.id.edit_serial_number));
        // Toggles two reason labels on; the sent content joins reason2, reason5 and the typed
        // addition, each separated by one space.
        click(feedback.findViewById(R.id.text_reason2));
        click(feedback.findViewById(R.id.text_reason5));
        type(feedback, R.id.edit_addition, "车铃坏了");
        Uri image = photo("bell.jpg");
        pick(feedback, image);
        // One photo plus the add cell makes two cells, and the first cell's image view is shown.
        assertEquals(2, grid(feedback).getCount());
        assertTrue(grid(feedback).getChildAt(0).findViewById(R.id.image_img).isShown());

        click(feedback.findViewById(R.id.btn_submit));
        // Submission is asynchronous, so the test polls for the thanks toast before it checks that
        // the screen finishes and the server got exactly one request.
        waitFor("thanks", () -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        List<Map<String, String>> sent = received("feedback");
        assertEquals(1, sent.size());
        assertEquals("100003", sent.get(0).get("machineNO"));
        // The expected content is built from the labels' texts read back from the screen, so it
        // follows whatever the string resources say.
        assertEquals(text(feedback, R.id.text_reason2) + " " + text(feedback, R.id.text_reason5) + " 车铃坏了",
                sent.get(0).get("content"));
    }

    @Test
    public void feedbackNeedsMachineAndReasonAndTakesFourPhotos() throws Exception {
        Glob.token = signIn("13900000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        // Submitting with no machine number stops at the first check and only shows its toast.
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入车辆编号", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edit_serial_number, "100003");
        // A reason tapped twice is unchecked again.
        click(feedback.findViewById(R.id.text_reason1));
        click(feedback.findViewById(R.id.text_reason1));
        // With a number but no reason and no text, the second check's toast shows, and the next
        // line confirms nothing reached the server.
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请选择或描述故障", ShadowToast.getTextOfLatestToast());
        assertTrue(received("feedback").isEmpty());

        // A gallery item without a readable file is copied into the cache.
        Uri content = Uri.parse("content://media/external/images/media/7");
        // This content Uri has no file behind it; registering a three-byte stream lets the
        // activity read it through the ContentResolver.
        shadowOf(feedback.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        pick(feedback, content);
        // Three file photos after the content one bring the count to four.
        pick(feedback, photo("a.jpg"));
        pick(feedback, photo("b.jpg"));
        pick(feedback, photo("c.jpg"));
        // Four photos leave no "add" cell.
        assertEquals(4, grid(feedback).getCount());
        // Item 0 is the cache path the content Uri was copied to; its length of 3 matches the
        // registered stream.
        String copied = (String) grid(feedback).getItemAtPosition(0);
        assertEquals(3, new File(copied).length());
        // Deleting one photo still leaves four cells: the three remaining photos plus the add
        // cell, which comes back.
        click(grid(feedback).getChildAt(0).findViewById(R.id.image_delete));
        assertEquals(4, grid(feedback).getCount());
        // Item 3 is the returned add cell, which has no path, so its item is null.
        assertTrue(grid(feedback).getItemAtPosition(3) == null);
    }

    @Test
    public void applyForTheStationAtTheMapCentre() throws Exception {
        Glob.token = signIn("13900000004");
        ApplyForSitesActivity apply = open(ApplyForSitesActivity.class, null);
        // The map starts on the phone's position, so AreaGeocoder answers with that position's
        // four-decimal text.
        waitFor("the phone's address", () -> "22.5400,113.9500".equals(text(apply, R.id.text_address)));

        BaiduMap map = ((MapView) apply.findViewById(R.id.bmap_view)).getMap();
        // Moving the map centre to 22.545, 113.955 makes the screen reverse-geocode the new
        // centre, so the address becomes "22.5450,113.9550".
        MapStatusUpdate there = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(22.545, 113.955)).build());
        map.animateMapStatus(there);
        waitFor("the new centre's address", () -> "22.5450,113.9550".equals(text(apply, R.id.text_address)));
        // Locate, tapped where it shows below the form, goes back to the phone.
        tap(apply, apply.findViewById(R.id.image_locate));
        waitFor("the phone's address again", () -> "22.5400,113.9500".equals(text(apply, R.id.text_address)));
        // The centre is moved away from the phone again, so the application sends the chosen spot
        // and not the phone's position.
        map.animateMapStatus(there);
        waitFor("the new centre's address again", () -> "22.5450,113.9550".equals(text(apply, R.id.text_address)));
        // A later fix moves only the phone's marker: the application keeps the chosen centre.
        placePhone();
        // idle runs the work queued by the new fix before the form is filled in.
        idle();
        type(apply, R.id.edit_reason, "地铁口");
        click(apply.findViewById(R.id.text_apply));
        waitFor("received", () -> "申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apply.isFinishing());
        List<Map<String, String>> sent = received("applyForSites");
        assertEquals(1, sent.size());
        // Coordinates arrive as strings; matching them within 1e-9 shows the chosen centre was
        // sent, not the phone's new position.
        assertEquals(22.545, Double.parseDouble(sent.get(0).get("lat")), 1e-9);
        assertEquals(113.955, Double.parseDouble(sent.get(0).get("lng")), 1e-9);
        assertEquals("地铁口", sent.get(0).get("reason"));
    }

    @Test
    public void applyNeedsAReasonAndShowsUnknownAddress() throws Exception {
        // Set before the activity opens, so the very first reverse geocode finds nothing;
        // knownPlaces restores it for later tests.
        AreaGeocoder.known = false;
        Glob.token = signIn("13900000005");
        ApplyForSitesActivity apply = open(ApplyForSitesActivity.class, null);
        waitFor("unknown address", () -> "未知地址".equals(text(apply, R.id.text_address)));
        // A reason of whitespace only counts as none: the toast shows, the screen stays open and
        // no request is recorded.
        type(apply, R.id.edit_reason, "  ");
        click(apply.findViewById(R.id.text_apply));
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        assertTrue(!apply.isFinishing());
        assertTrue(received("applyForSites").isEmpty());
    }
}
