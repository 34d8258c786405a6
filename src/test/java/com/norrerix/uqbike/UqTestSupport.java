package com.norrerix.uqbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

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
 * Shared setup: the stand-in server (seed changed as a test needs), login, the phone's position and
 * bounded waits that run the main looper while replies arrive on io threads.
 */
public final class UqTestSupport {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private UqTestSupport() {
    }

    /**
     * Points the app at a new server; call before the app asks for its BikeService.
     */
    public static BikeServer startServer(Consumer<JsonObject> seedChange) throws Exception {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                BikeServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        if (seedChange != null) seedChange.accept(seed);
        BikeServer server = new BikeServer(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        server.start(0);
        System.setProperty("uqbike.host", server.getUrl());
        resetGlob();
        return server;
    }

    public static void stopServer(BikeServer server) {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
        if (server != null) server.stop();
        System.clearProperty("uqbike.host");
        resetGlob();
    }

    private static void resetGlob() {
        Glob.token = "";
        Glob.platformInfo = null;
        Glob.agentPlatformInfo = null;
    }

    public static BikeService bikeService() {
        return ApplicationComponent.Instance.get().getBikeService();
    }

    /**
     * Signs in over the app's BikeService and keeps the login as LoginPresenter does.
     */
    public static String login(BikeServer server, String phone) {
        bikeService().getAuthCode(Constant.PLATFORM_ID, phone).blockingFirst();
        User user = bikeService().signIn(Constant.PLATFORM_ID, phone, server.lastCode(phone)).blockingFirst().getData();
        SpUtil.saveOrUpdate(Constant.SpKey.USER, ApplicationComponent.Instance.get().getGson().toJson(user));
        SpUtil.saveOrUpdate(Constant.SpKey.TOKEN, user.getToken());
        Glob.token = user.getToken();
        return user.getToken();
    }

    /**
     * Grants location and puts the phone by the station 科技园站.
     */
    public static void placePhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * Runs the main looper until condition holds; fails after 10 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for a toast with that text, then forgets the toasts shown so far.
     */
    public static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * The next activity started from activity (waited for), which must be of that type.
     */
    public static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        waitFor("a started " + type.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Launches the screen; stopServer destroys it, so it hears no events of later tests.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The shown dialog of that type, or null.
     */
    public static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }
}
