/*
 * Launches the app through its manifest's launch intent under Robolectric, with location
 * permissions granted and a network fix simulated, against a bike server whose address is
 * published in the uqbike.host property. It polls the map's overlays until both station and bike
 * markers appear or ten seconds pass. The markers are split by their MARKER_TYPE extra and
 * printed. They are then checked against the default seed's counts, or only required to exist when
 * a position was given through the properties.
 */
package com.norrerix.uqbike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.norrerix.uqbike.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bikeserver.BikeServer;

/**
 * The start: the app, launched from its manifest's launcher against the stand-in bike server with
 * a position set for the phone, marks the stations and bikes the server has near that position.
 * Also the README's start command: -Duqbike.lat and -Duqbike.lng move the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Without the property the default applies; a value that is not a number makes parseDouble
     * throw, so the class fails to initialise.
     */
    private static final double LAT = Double.parseDouble(System.getProperty("uqbike.lat", "22.5400"));
    private static final double LNG = Double.parseDouble(System.getProperty("uqbike.lng", "113.9500"));
    private static BikeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BikeServer();
        server.start(0);
        // Set before any activity is built, so the app started below finds the server's address.
        System.setProperty("uqbike.host", server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that later test classes do not see the address of a stopped server.
        System.clearProperty("uqbike.host");
    }

    @Test
    public void launcherMarksStationsAndBikesNearThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);

        // The launcher is found from the package's launch intent rather than named, so the test
        // also checks which activity the manifest launches, asserted below to be MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        MapView mapView = activity.findViewById(R.id.bmap_view);

        List<Marker> stations = new ArrayList<>();
        List<Marker> bikes = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10_000;
        // Each pass idles the main looper, sleeps 50 ms for server replies and rebuilds both lists
        // from scratch, so no marker is counted twice. The loop ends as soon as both kinds exist
        // or the ten-second deadline passes.
        while ((stations.isEmpty() || bikes.isEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            stations.clear();
            bikes.clear();
            for (Overlay overlay : mapView.getMap().getOverlays()) {
                if (overlay instanceof Marker) {
                    Marker marker = (Marker) overlay;
                    (marker.getExtraInfo().getInt(MainActivity.MARKER_TYPE) == MainActivity.MARKER_STATION ? stations : bikes).add(marker);
                }
            }
        }
        System.out.println("Main screen at " + LAT + ", " + LNG + ": " + launcher.getSimpleName());
        for (Marker m : stations) {
            System.out.println("  station marker at " + m.getPosition().latitude + ", " + m.getPosition().longitude);
        }
        for (Marker m : bikes) {
            System.out.println("  bike marker at " + m.getPosition().latitude + ", " + m.getPosition().longitude);
        }

        assertEquals(MainActivity.class, launcher);
        // Only the default position has known counts; for a position given on the command line, at
        // least one marker of either kind is enough.
        if (System.getProperty("uqbike.lat") == null) {
            // The seed has one station and three bikes within 500 m of the station 科技园站.
            assertEquals(1, stations.size());
            // The station's latitude must match 22.54 to within 1e-6 degrees.
            assertEquals(22.54, stations.get(0).getPosition().latitude, 1e-6);
            assertEquals(3, bikes.size());
        } else {
            assertTrue(!stations.isEmpty() || !bikes.isEmpty());
        }
    }
}
