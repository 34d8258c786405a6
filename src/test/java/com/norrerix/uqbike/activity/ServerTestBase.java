package com.norrerix.uqbike.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.custom.TextDialog;
import com.norrerix.uqbike.model.http.BikeService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import bikeserver.BikeServer;

/**
 * Shared setup of the screen tests: the stand-in bike server for the class, the phone at the
 * station 科技园站 with location allowed, and users signed in over HTTP. Glob.token is static, so
 * it is cleared after each test.
 */
public abstract class ServerTestBase {
    protected static final double LAT = 22.5400;
    protected static final double LNG = 113.9500;
    protected static BikeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BikeServer();
        server.start(0);
        System.setProperty("uqbike.host", server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("uqbike.host");
    }

    @Before
    public void placePhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
    }

    @After
    public void logOut() {
        Glob.token = "";
    }

    protected static BikeService service() {
        return ApplicationComponent.Instance.get().getBikeService();
    }

    /** A name-verified user's token; Glob.token is left as it is. */
    protected static String signIn(String phone) {
        service().getAuthCode("30", phone).blockingFirst();
        String token = service().signIn("30", phone, server.lastCode(phone)).blockingFirst().getData().getToken();
        service().nameAuth(token, "440300199001011234", "测试").blockingFirst();
        return token;
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, checked to be of that class. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The TextDialog the screen shows, or null. */
    protected static TextDialog dialog(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TextDialog) return (TextDialog) f;
        }
        return null;
    }

    /** Clicks, then lets the main looper run (ButterKnife takes no second click until it has). */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while replies arrive on io threads, up to 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
