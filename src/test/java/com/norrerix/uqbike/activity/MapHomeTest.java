/*
 * Exercises MainActivity, the map home, against the server shared through ServerTestBase. It
 * covers a restored saved login, station and bike markers, booking from the bike list, place
 * search, the operating area and events posted on the Nostalgia bus. seedServer adds the messages
 * and the empty station once for the class, and again after a test stops the server. movePhone
 * places the phone before each test and clears the pricing globals, so a test can see them
 * reloaded. Each test builds the screen with map(), which keeps the controller in mapScreen for
 * new intents. Every token made through user() goes into tokens, so cleanUp can cancel bookings
 * and end rides on the server.
 */
package com.norrerix.uqbike.activity;

import static com.norrerix.uqbike.UqTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonParser;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.MainAlarmDialog;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.custom.CarStatusDialog;
import com.norrerix.uqbike.model.entity.StationImage;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.salmonzhg.nostalgia.core.Event;
import com.salmonzhg.nostalgia.core.Nostalgia;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.observers.TestObserver;

/**
 * The map home (MainActivity): the phone stands 445 m north of the station 科技园站 (two bikes
 * parked) and 230 m from an added station without bikes or photos.
 */
@RunWith(RobolectricTestRunner.class)
public class MapHomeTest extends ServerTestBase {
    private static final String PHONE = "13900000001";
    /**
     * Positions the tests look for, matched by marker within 1e-6 degrees: PARK and EMPTY are
     * stations, BIKE1 and BIKE3 are bikes.
     */
    private static final double[] PARK = {22.54, 113.95}, EMPTY = {22.545, 113.952},
            BIKE1 = {22.54005, 113.95005}, BIKE3 = {22.5415, 113.95};

    /**
     * Controller of the screen last built by map(); eventsAndIntentsReachTheMap sends it a new
     * intent through this.
     */
    private ActivityController<MainActivity> mapScreen;
    /**
     * Tokens whose bookings and rides cleanUp ends after each test; tests that replace the server
     * clear it.
     */
    private final List<String> tokens = new ArrayList<>();

    /**
     * A server with messages to show and that empty station.
     */
    @BeforeClass
    public static void seedServer() throws Exception {
        // Adds to the seed data: one entry under sysMsg and one under lastPop, which the map shows
        // as its notice and its pop-up, and a station whose images list is empty, for the
        // no-photos case.
        reseed(seed -> {
            seed.add("sysMsg", JsonParser.parseString("{id:1,title:'公告',content:'春节期间正常运营'}"));
            seed.add("lastPop", JsonParser.parseString("{id:2,title:'安全提示',content:'骑行请佩戴头盔'}"));
            seed.getAsJsonArray("stations").add(JsonParser.parseString(
                    "{stationId:4,name:'空站',lat:22.545,lng:113.952,radius:30,images:[]}"));
        });
    }

    @Before
    public void movePhone() {
        // At 22.544, 113.95 the phone stands 0.004 degrees of latitude north of PARK; at about 111
        // km a degree that is about 445 m, the distance stationMarkerShowsItsPanelBikesAndPhotos
        // expects.
        placePhone(22.544, 113.95);
        // Cleared so that "pricing loaded" in savedLoginIsRestoredAtStart proves the screen
        // fetched both values itself.
        Glob.platformInfo = Glob.agentPlatformInfo = null;
    }

    /**
     * Leaves no booking or ride on the server.
     */
    @After
    public void cleanUp() {
        // For every user the test made, the booking is cancelled and then the ride is returned;
        // blockingFirst waits for each answer, so the next test starts from a clear server.
        for (String token : tokens) {
            bikeService().cancelBooking(token).blockingFirst();
            bikeService().returnBike(token, null, null, null, true).blockingFirst();
        }
    }

    @Test
    public void savedLoginIsRestoredAtStart() throws Exception {
        // user signs in at the server only; saving the token under SpKey.TOKEN is what the screen
        // finds and restores at start.
        String token = user(PHONE);
        bikeService().bookBike(token, "100003").blockingFirst();
        SpUtil.saveOrUpdate(Constant.SpKey.TOKEN, token);

        MainActivity main = map();
        waitFor("user refreshed", () -> PHONE.equals(text(main, R.id.text_menu_phone)));
        waitFor("booking shown", () -> main.findViewById(R.id.btn_cancel) != null
                && "100003".equals(text(main, R.id.text_remain_bike_no)));
        waitFor("pricing loaded", () -> Glob.platformInfo != null && Glob.agentPlatformInfo != null);
        // Both messages must be on screen: the notice in text_sys_msg and the pop-up in a
        // MainAlarmDialog.
        waitFor("messages shown", () -> alarm(main) != null && "公告：春节期间正常运营".equals(text(main, R.id.text_sys_msg)));
        assertEquals(token, Glob.token);
        // alarm only returns a dialog whose view exists, so this reads the content the shown
        // pop-up actually displays.
        assertEquals("骑行请佩戴头盔", ((TextView) alarm(main).getView().findViewById(R.id.text_content)).getText().toString());

        // The booking panel's unlock button shows the bike's status, as a scan does.
        click(main.findViewById(R.id.button_unlock_booked));
        // The unlock button fetches the bike's status before the dialog appears, so the test polls
        // for it.
        waitFor("status shown", () -> dialog(main, CarStatusDialog.class) != null);
        View status = dialog(main, CarStatusDialog.class).getView();
        assertEquals("40%", text(status, R.id.text_battery));
        assertEquals("20KM", text(status, R.id.text_mileage));
        assertEquals("100003", text(status, R.id.text_machineNo));
        click(status.findViewById(R.id.btn_unlock));
        // The dialog's unlock passes the bike on as a VehicleState parcelable under "bike".
        assertEquals("100003", started(main, UnlockActivity.class).<VehicleState>getParcelableExtra("bike").getMachineNO());
        server.stop(); // the status cannot be asked for
        click(main.findViewById(R.id.button_unlock_booked));
        // Any failure toast that starts with the network text is accepted.
        waitFor("failure told", () -> toast().startsWith("网络"));
        tokens.clear(); // the new server has no booking
        // Reseeds after the stop, as the class setup does, so the later tests find the same
        // messages and station.
        seedServer();
    }

    @Test
    public void savedLoginWithARideOpensTheRideScreen() throws Exception {
        // signIn sets Glob.token as well; the token is added to tokens by hand because it was not
        // made through user().
        String token = signIn("13900000002");
        tokens.add(token);
        bikeService().borrowBike(token, "100005", false).blockingFirst();
        SpUtil.saveOrUpdate(Constant.SpKey.TOKEN, token);
        // With a ride in progress, the saved login opens RidingActivity straight away and passes
        // the bike's number.
        assertEquals("100005", started(map(), RidingActivity.class).getStringExtra("carSerialNO"));
    }

    @Test
    public void stationMarkerShowsItsPanelBikesAndPhotos() throws Exception {
        MainActivity main = map();
        // Markers come from the server asynchronously, so the test polls until both stations are
        // marked at their positions.
        waitFor("stations marked", () -> marker(main, 1, PARK) != null && marker(main, 1, EMPTY) != null);

        // onMarkerClick is called directly, and returning true means the screen handled the tap.
        assertTrue(main.onMarkerClick(marker(main, 1, PARK)));
        waitFor("bikes and route", () -> "2".equals(text(main, R.id.text_remain_bike))
                && !"0".equals(text(main, R.id.text_distance)));
        assertEquals("科技园站", text(main, R.id.text_station_name));
        int metres = Integer.parseInt(text(main, R.id.text_distance));
        // The route distance must fall between 440 and 450 m, matching the 445 m offset set in
        // movePhone.
        assertTrue("distance " + metres, metres > 440 && metres < 450);
        assertEquals("1", text(main, R.id.text_time_expected));

        main.findViewById(R.id.button_bikes).performClick();
        Intent list = started(main, BikeListActivity.class);
        assertEquals("科技园站", list.getStringExtra(BikeListActivity.EXTRA_STATION_NAME));
        // The bike list goes to BikeListActivity as a parcelable list that holds both parked
        // bikes.
        assertEquals(2, list.getParcelableArrayListExtra(BikeListActivity.EXTRA_BIKES).size());

        main.findViewById(R.id.button_station_images).performClick();
        // The photos open only after an asynchronous load, so the test waits for a started
        // activity before taking it.
        waitFor("photos opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent photos = started(main, PicViewerActivity.class);
        assertEquals("101", photos.<StationImage>getParcelableArrayListExtra(PicViewerActivity.KEY_BUNDLE).get(0).getImageId());
        ViewPager pager = open(PicViewerActivity.class, photos).findViewById(R.id.viewPager_views);
        // Opening the viewer with that same intent shows both station photos as pages.
        assertEquals(2, pager.getAdapter().getCount());

        assertTrue(main.onMarkerClick(marker(main, 1, EMPTY)));
        assertEquals("空站", text(main, R.id.text_station_name));
        // With no bikes the bikes button is disabled, and the photos button only shows a toast.
        assertFalse(main.findViewById(R.id.button_bikes).isEnabled());
        main.findViewById(R.id.button_station_images).performClick();
        waitFor("no photos told", () -> main.getString(R.string.main_no_station_images).equals(toast()));

        // Stopping the server makes the station's bikes request fail, and seedServer afterwards
        // restores the data for later tests.
        server.stop(); // the bikes there cannot be asked for
        main.onMarkerClick(marker(main, 1, PARK));
        waitFor("failed bikes told", () -> toast().startsWith("网络"));
        seedServer();
    }

    @Test
    public void bikeChosenInListIsBookedCountedDownAndCancelled() throws Exception {
        // loggedIn keeps the token as a login would, so the screen is allowed to book.
        loggedIn("13900000003");
        MainActivity main = mapWithStation();
        main.onMarkerClick(marker(main, 1, PARK));
        waitFor("bikes there", () -> "2".equals(text(main, R.id.text_remain_bike)));

        main.findViewById(R.id.button_bikes).performClick();
        // peek leaves the request queued; its intent is both the list's start intent and the
        // intent the result is matched against later.
        Intent listIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        BikeListActivity list = open(BikeListActivity.class, listIntent);
        RecyclerView bikes = list.findViewById(R.id.list_bikes);
        // As the screen lays it out, a row fills the list's width.
        assertEquals(bikes.getWidth(), bikes.getChildAt(0).getWidth());
        // Booking a row finishes the list and puts the chosen bike's number in its result intent.
        clickInRow(bikes, 0, R.id.btn_booking);
        assertTrue(list.isFinishing());
        Intent chosen = shadowOf(list).getResultIntent();
        // The list's result is handed to the map by hand through receiveResult; the map only
        // reacts once it gets it.
        shadowOf(main).receiveResult(listIntent, Activity.RESULT_OK, chosen);

        waitFor("booking panel", () -> main.findViewById(R.id.btn_cancel) != null
                && "科技园站".equals(text(main, R.id.text_station_name)));
        String machineNo = chosen.getStringExtra("bundle_key_machine_no");
        assertEquals(machineNo, text(main, R.id.text_remain_bike_no));
        // The cost starts at zero, formatted to two decimals in the default locale, as the screen
        // formats it.
        assertEquals(String.format(Locale.getDefault(), "%.2f", 0.0), text(main, R.id.text_cost));
        // The remaining booking time is parsed from mm:ss into seconds; for example "14:59" gives
        // 899, which lies inside the 14-to-15-minute window.
        int before = seconds(text(main, R.id.text_remain_time));
        assertTrue("remaining " + before, before > 14 * 60 && before <= 15 * 60);
        // Advancing the main looper's clock by 61 s runs the countdown's ticks; the new value must
        // be 61 less, within one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(before - 61, seconds(text(main, R.id.text_remain_time)), 1);

        main.findViewById(R.id.btn_cancel).performClick();
        waitFor("station panel again", () -> main.findViewById(R.id.button_bikes) != null
                && "2".equals(text(main, R.id.text_remain_bike)));

        // The list was stale: someone else booked that bike meanwhile.
        bikeService().bookBike(user("13900000004"), machineNo).blockingFirst();
        // The same result is delivered again, but booking now fails on the server, so the refusal
        // toast shows and the station panel stays.
        shadowOf(main).receiveResult(listIntent, Activity.RESULT_OK, chosen);
        waitFor("refusal told", () -> "车辆已被使用或预约".equals(toast()));
        assertNotNull(main.findViewById(R.id.button_bikes));
    }

    @Test
    public void bikeMarkerShowsBikePanel() throws Exception {
        MainActivity main = map();
        // BIKE3's marker appears only after the bikes load from the server.
        waitFor("bike marked", () -> marker(main, 2, BIKE3) != null);

        assertTrue(main.onMarkerClick(marker(main, 2, BIKE3)));
        // The number and the battery come from the marker's data at once; the riding minutes only
        // arrive later, so they are polled.
        assertEquals("100003", text(main, R.id.text_machineNo));
        assertEquals("40", text(main, R.id.text_battery_percent));
        waitFor("riding minutes", () -> "1".equals(text(main, R.id.text_time)));
    }

    /**
     * The place search hands on to Android's Geocoder; this one knows one place.
     */
    @Implements(Geocoder.class)
    public static class OnePlaceGeocoder {
        /**
         * Reports a geocoder as present, so the place search takes the Geocoder path.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Answers synchronously with one place for names that start with that prefix, and with an
         * empty list for any other name.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            Address place = new Address(Locale.CHINA);
            place.setFeatureName("深圳大学");
            place.setLatitude(22.5421);
            place.setLongitude(113.9361);
            listener.onGeocode(name.startsWith("深大") ? Collections.singletonList(place) : new ArrayList<>());
        }

        /**
         * Reverse geocoding always finds nothing here, so address lookups made while the map moves
         * add nothing to this test.
         */
        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(new ArrayList<>());
        }
    }

    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void searchedPlaceMovesMapAndLoadsWhatIsThere() throws Exception {
        MainActivity main = mapWithStation();
        // A one-element array, so the anonymous listener can store the last finished camera state
        // for the assertions at the end.
        MapStatus[] camera = new MapStatus[1];
        ((MapView) main.findViewById(R.id.bmap_view)).getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) { }
            public void onMapStatusChange(MapStatus status) { }
            // Only the finished state is kept, and it is later checked against the searched
            // place's coordinates.
            public void onMapStatusChangeFinish(MapStatus status) { camera[0] = status; }
        });

        main.findViewById(R.id.image_search).performClick();
        Intent searchIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        SearchStationActivity search = open(SearchStationActivity.class, searchIntent);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("深大", false);
        RecyclerView places = search.findViewById(R.id.recycler_locations);
        // Suggestions arrive asynchronously; one row means the single place the geocoder knows.
        waitFor("place suggested", () -> places.getAdapter().getItemCount() == 1);
        // A childId of 0 clicks the whole row, which picks the place and finishes the search
        // screen.
        clickInRow(places, 0, 0);
        assertTrue(search.isFinishing());
        // Passes the search screen's own result code and intent back to the map.
        shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // The map loads what lies around the place: a station and a bike near it appear, and
        // PARK's marker is gone.
        waitFor("stations and bikes there", () -> marker(main, 1, new double[]{22.542, 113.936}) != null
                && marker(main, 1, PARK) == null && marker(main, 2, new double[]{22.54205, 113.93605}) != null);
        // The camera finished on the place's exact coordinates.
        assertEquals(22.5421, camera[0].target.latitude, 1e-9);
        assertEquals(113.9361, camera[0].target.longitude, 1e-9);
    }

    @Test
    public void operatingAreaIsRedrawnInPlaceAndRefusalTold() throws Exception {
        MainActivity main = map();
        // Type 0 collects the overlays that are not markers, so a size of one means the area was
        // drawn once.
        waitFor("area drawn", () -> drawn(main, 0).size() == 1);
        // Kept so that identity can be compared after the move.
        Overlay first = drawn(main, 0).get(0);

        main.findViewById(R.id.image_search).performClick();
        Intent searchIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        // The search result is fed straight to the map without opening the search screen, because
        // the map only reads the clicked location.
        shadowOf(main).receiveResult(searchIntent, Activity.RESULT_OK,
                new Intent().putExtra(SearchStationActivity.KEY_CLICK_LOCATION, new LatLng(22.542, 113.936)));
        // Still one area overlay but a new object, so the old area was replaced rather than drawn
        // again beside it.
        waitFor("area redrawn in place", () -> drawn(main, 0).size() == 1 && drawn(main, 0).get(0) != first);

        // 22.60, 113.95 lies outside the operating area, so the map shows the outside-the-area
        // toast.
        shadowOf(main).receiveResult(searchIntent, Activity.RESULT_OK,
                new Intent().putExtra(SearchStationActivity.KEY_CLICK_LOCATION, new LatLng(22.60, 113.95)));
        waitFor("outside the area told", () -> "当前位置不在运营区域内".equals(toast()));
    }

    @Test
    public void expiredSavedLoginOpensOneLoginScreen() throws Exception {
        SpUtil.saveOrUpdate(Constant.SpKey.TOKEN, "expired");
        // Subscribes to LOGIN events before the screen starts, so every event it posts is counted.
        TestObserver<Event> expired = Nostalgia.toObservable(Constant.Event.LOGIN).test();
        MainActivity main = map();
        // Both the user-info request and the booking request report the expired login, which makes
        // two events.
        waitFor("user info and booking found it expired", () -> expired.values().size() == 2);
        started(main, LoginActivity.class);
        // Yet only one login screen starts: after taking it, the queue of started activities is
        // empty.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eventsAndIntentsReachTheMap() throws Exception {
        MainActivity main = mapWithStation();
        Nostalgia.post(Constant.Event.LOGIN);
        idle();
        // A bare LOGIN event makes the map open the login screen.
        started(main, LoginActivity.class);

        // A push id that comes before the login is bound once logged in.
        Nostalgia.post(Constant.Event.BIND_PUSH, "push-1");
        idle();
        String token = loggedIn("13900000007");
        // LOGGED tells the map the login happened; it then binds the push id it was holding and
        // refreshes the user.
        Nostalgia.post(Constant.Event.LOGGED);
        waitFor("push id bound", () -> "push-1".equals(server.pushId("13900000007")));
        waitFor("user shown", () -> "13900000007".equals(text(main, R.id.text_menu_phone)));
        // The name is verified on the server before NAME_AUTH_DONE, so the refreshed menu reads as
        // verified.
        bikeService().nameAuth(token, "11010519491231002X", "张三").blockingFirst();
        Nostalgia.post(Constant.Event.NAME_AUTH_DONE);
        waitFor("verification shown", () -> main.getString(R.string.main_name_authed).equals(text(main, R.id.text_menu_auth)));

        // Back online the map asks again: the booking made meanwhile shows, its bike goes.
        waitFor("bike marked", () -> marker(main, 2, BIKE1) != null);
        bikeService().bookBike(token, "100001").blockingFirst();
        Nostalgia.post(Constant.Event.NETWORK, true);
        // NETWORK with true reloads the map: the booking panel appears and the booked bike's
        // marker goes.
        waitFor("reloaded", () -> main.findViewById(R.id.btn_cancel) != null && marker(main, 2, BIKE1) == null);
        main.onMarkerClick(marker(main, 1, PARK));
        // While a booking exists, tapping a station leaves the booking panel in place.
        assertNotNull("booking panel stays", main.findViewById(R.id.btn_cancel));

        // The booking was used by a ride.
        bikeService().cancelBooking(token).blockingFirst();
        // CANCEL_BOOKING makes the map drop its booking, so the next station tap shows the station
        // panel again.
        Nostalgia.post(Constant.Event.CANCEL_BOOKING);
        idle();
        main.onMarkerClick(marker(main, 1, PARK));
        assertNotNull(main.findViewById(R.id.button_bikes));

        // A remote-login intent logs the user out: the menu shows guest, Glob.token is empty and
        // the saved token is removed.
        mapScreen.newIntent(new Intent(main, MainActivity.class).setAction("action_remote_login"));
        assertEquals(main.getString(R.string.main_guest), text(main, R.id.text_menu_phone));
        assertEquals("", Glob.token);
        assertNull(SpUtil.find(Constant.SpKey.TOKEN));
    }

    private MainActivity map() {
        // The controller is kept in mapScreen so a test can later call newIntent on the same
        // screen.
        mapScreen = controller(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return mapScreen.get();
    }

    private MainActivity mapWithStation() throws InterruptedException {
        MainActivity main = map();
        // Polls until PARK's station marker exists, so tests can tap it at once.
        waitFor("station marked", () -> marker(main, 1, PARK) != null);
        return main;
    }

    /**
     * A new user's token, signed in at the server only.
     */
    private String user(String phone) {
        // newUser signs a user in on the server, and the token is listed so cleanUp ends anything
        // it leaves.
        String token = newUser(server, phone).getToken();
        tokens.add(token);
        return token;
    }

    /**
     * Logged in as LoginPresenter leaves it.
     */
    private String loggedIn(String phone) {
        return keepToken(user(phone));
    }

    private static void clickInRow(RecyclerView list, int position, int childId) {
        // Lays the list out at 1080 by 1920 so its view holders exist; without this, the
        // position's holder is not there to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(childId == 0 ? row : row.findViewById(childId));
    }

    private static MainAlarmDialog alarm(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a dialog whose view exists counts as shown.
            if (f instanceof MainAlarmDialog && f.getView() != null) return (MainAlarmDialog) f;
        }
        return null;
    }

    /**
     * Markers of the type (1 station, 2 bike) or, for 0, what else is drawn: the operating area.
     */
    private static List<Overlay> drawn(MainActivity main, int type) {
        List<Overlay> list = new ArrayList<>();
        for (Overlay o : ((MapView) main.findViewById(R.id.bmap_view)).getMap().getOverlays()) {
            // Non-markers count as type 0; a marker's type is read from its extra-info bundle
            // under MainActivity.MARKER_TYPE.
            if ((o instanceof Marker ? ((Marker) o).getExtraInfo().getInt(MainActivity.MARKER_TYPE) : 0) == type) list.add(o);
        }
        return list;
    }

    private static Marker marker(MainActivity main, int type, double[] at) {
        for (Overlay o : drawn(main, type)) {
            LatLng p = ((Marker) o).getPosition();
            // A tolerance of 1e-6 degrees, about 0.1 m, so small rounding in marker positions does
            // not cause a miss.
            if (Math.abs(p.latitude - at[0]) < 1e-6 && Math.abs(p.longitude - at[1]) < 1e-6) return (Marker) o;
        }
        return null;
    }

    private static int seconds(String mmss) {
        String[] parts = mmss.split(":");
        // For example "14:59" gives 14 * 60 + 59 = 899 seconds.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
