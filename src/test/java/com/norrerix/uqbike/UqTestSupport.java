/*
 * Static helpers shared by the Robolectric tests. startServer seeds and starts a BikeServer,
 * points the app at it and clears login state. Call it before the app asks for its BikeService,
 * and pair it with stopServer in teardown. Every screen made through open or controller is
 * recorded so closeScreens can destroy it. The waits repeatedly idle the main looper and then
 * sleep, so replies from io threads get delivered to the UI.
 */
package com.norrerix.uqbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrerix.uqbike.model.entity.User;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.sp.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import bikeserver.BikeServer;

/**
 * Shared setup: the stand-in server (seed changed as a test needs), login, the phone's position,
 * screens and dialogs, and bounded waits that run the main looper while replies arrive on io
 * threads. The screen tests reach it through ServerTestBase as well.
 */
public final class UqTestSupport {
    /** The station 科技园站, where placePhone() puts the phone. */
    public static final double LAT = 22.54, LNG = 113.95;

    /**
     * Static and shared by every test in the JVM. It only empties in closeScreens, so a test that
     * skips stopServer leaves live screens for the next test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private UqTestSupport() {
    }

    /**
     * Points the app at a new server; call before the app asks for its BikeService.
     */
    public static BikeServer startServer(Consumer<JsonObject> seedChange) throws Exception {
        // The seed is the seed.json resource stored beside the BikeServer class.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                BikeServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The change edits the parsed tree in place before the server reads it.
        if (seedChange != null) seedChange.accept(seed);
        BikeServer server = new BikeServer(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        server.start(0);
        // The app reads its host from this property, so it must be set before the BikeService is
        // built.
        System.setProperty("uqbike.host", server.getUrl());
        // Each new server starts with the app logged out and with no platform info cached.
        resetGlob();
        return server;
    }

    public static void stopServer(BikeServer server) {
        // Screens are destroyed before the server stops, so none of them is left calling a stopped
        // server.
        closeScreens();
        if (server != null) server.stop();
        System.clearProperty("uqbike.host");
        resetGlob();
    }

    private static void resetGlob() {
        // Logged out is shown by an empty token rather than null. AccountTest checks for "" after
        // logout.
        Glob.token = "";
        Glob.platformInfo = null;
        Glob.agentPlatformInfo = null;
    }

    public static BikeService bikeService() {
        return ApplicationComponent.Instance.get().getBikeService();
    }

    /**
     * A new user (not name-verified), signed in at the server only.
     */
    public static User newUser(BikeServer server, String phone) {
        // Asking for a code makes the server record it, and lastCode reads it back. blockingFirst
        // waits for each reply, so the sign-in always sees the code.
        bikeService().getAuthCode(Constant.PLATFORM_ID, phone).blockingFirst();
        return bikeService().signIn(Constant.PLATFORM_ID, phone, server.lastCode(phone)).blockingFirst().getData();
    }

    /**
     * Keeps the token as LoginPresenter does (the user itself is left to the app to fetch).
     */
    public static String keepToken(String token) {
        SpUtil.saveOrUpdate(Constant.SpKey.TOKEN, token);
        // The assignment's value is the token, which is returned to the caller.
        return Glob.token = token;
    }

    /**
     * Signs in over the app's BikeService and keeps the login as LoginPresenter does.
     */
    public static String login(BikeServer server, String phone) {
        User user = newUser(server, phone);
        // The user is cached as Gson JSON, which is why tests can check it with contains on the
        // stored string.
        SpUtil.saveOrUpdate(Constant.SpKey.USER, ApplicationComponent.Instance.get().getGson().toJson(user));
        return keepToken(user.getToken());
    }

    /**
     * Grants location and puts the phone by the station 科技园站.
     */
    public static void placePhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        placePhone(LAT, LNG);
    }

    public static void placePhone(double lat, double lng) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(20);
        // A current timestamp makes the fix look fresh to anything that checks its age.
        here.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * A Bluetooth LE phone with Bluetooth on or off.
     */
    public static void bluetooth(boolean on) {
        // The feature flag is set on every call, so the app always sees a device that supports LE,
        // and only the enabled state varies.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until condition holds; fails after 10 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds from the first check, so a condition that never holds fails
        // after about 500 rounds of 20 ms.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            // fail throws AssertionError, which is the only way out of the loop besides the
            // condition holding.
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            // The sleep gives io threads time to post their replies before the looper is idled
            // again.
            Thread.sleep(20);
        }
    }

    /**
     * Clicks, then lets the main looper run (ButterKnife takes no second click until it has).
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * A finger's tap on the window at the centre of view: it reaches whatever is on top there.
     */
    public static void tap(Activity activity, View view) {
        float[] at = centre(view);
        // A down followed by an up at the same point is the smallest sequence that registers as a
        // tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            finger(activity, action, at[0], at[1]);
        }
        idle();
    }

    /** The view's centre in window coordinates. */
    public static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A 50x40 view at window position (100, 200) gives (125, 220). Before layout the size is
        // 0, so the result is just the view's corner.
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** One touch event on the window at (x, y): it reaches whatever is on top there. */
    public static void finger(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event goes to the decor view, so a dialog or overlay on top receives it instead of
        // the view that was measured.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The latest toast's text, "null" if none.
     */
    public static String toast() {
        // String.valueOf turns a missing toast into the text "null", so string comparisons need no
        // null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for a toast with that text, then forgets the toasts shown so far.
     */
    public static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts means a later check cannot match this same toast again.
        ShadowToast.reset();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The lines the text of that view takes as laid out. */
    public static int lines(View root, int id) {
        // The count is 0 until the text view has been laid out.
        return ((TextView) root.findViewById(id)).getLineCount();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Fragment dialog, int id) {
        return text(dialog.getView(), id);
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown is false when the view or any ancestor is hidden. A view missing from the layout
        // counts as not shown.
        return view != null && view.isShown();
    }

    /**
     * The next activity started from activity (waited for), which must be of that type.
     */
    public static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        waitFor("a started " + type.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek only checks that an intent exists, and get consumes it, so the next call sees the
        // activity started after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Launches the screen; closeScreens (and stopServer) destroys it, so it hears no events of
     * later tests.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /**
     * As open, for a test that drives the screen's lifecycle itself.
     */
    public static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup drives the screen through create, start and resume, so dialogs that wait for
        // onResume can appear.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    public static void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // A test that destroyed a screen through its own controller has it skipped here, since
            // destroying it twice would fail.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * The shown dialog of that type, or null.
     */
    public static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Runs pending shows and dismisses first, so a dialog asked for a moment ago is found and
        // a dismissed one is not.
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isRemoving excludes a dialog that has been dismissed but is still in the manager's
            // list.
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) return type.cast(f);
        }
        return null;
    }

    /**
     * The dialog of that type, once the screen shows it.
     */
    public static <T extends Fragment> T waitForDialog(FragmentActivity activity, Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> dialog(activity, type) != null);
        // Looked up again because the wait condition does not keep the dialog it found.
        return dialog(activity, type);
    }
}
