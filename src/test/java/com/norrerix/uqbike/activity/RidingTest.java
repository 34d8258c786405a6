/*
 * Checks the ride screen RidingActivity under Robolectric against a test server that is reseeded
 * before each test. ride() signs in, borrows a bike over HTTP, opens the screen and waits for the
 * first status to fill the cost text. It also stores the token that parked() and riding() use to
 * read the server's state back, so those checks only make sense after ride(). Stop, continue and
 * return are driven by clicks, and their dialogs are found with waitForDialog and answered. Other
 * tests post Nostalgia events, run RxJava on a test clock, feed touch events to the slide-in
 * panel, and complete a StepDispatcher chain.
 */
package com.norrerix.uqbike.activity;

import static com.norrerix.uqbike.UqTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.custom.BillingDetailsBottomSheep;
import com.norrerix.uqbike.custom.CarOperatingDialog;
import com.norrerix.uqbike.custom.CustomerPhoneCallDialog;
import com.norrerix.uqbike.custom.TextDialog;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.services.ReportLogService;
import com.norrerix.uqbike.step.RunnableStep;
import com.norrerix.uqbike.step.StepDispatcher;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.solrenix.notifierlayout.NotifierAdapter;
import com.solrenix.notifierlayout.NotifierLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The ride screen: what it shows on opening, temporary stop, continue, return with its bill, the
 * customer call, the server's events and the operation logs. Each test has a fresh server (the phone stands in station 1, as bike 100001
 * does; 100003 stands outside any station and has no Bluetooth key).
 */
@RunWith(RobolectricTestRunner.class)
public class RidingTest extends ServerTestBase {
    /**
     * Set by ride() and read by parked() and riding(); it holds the token of the most recent ride.
     */
    private String token;

    @Before
    public void freshServer() throws Exception {
        // reseed(null) restores the default seed; tests that need other data call reseed again
        // with a function that edits the seed JSON.
        reseed(null);
    }

    /** A verified user rides the bike (borrowed over HTTP) and the ride screen shows its status. */
    private RidingActivity ride(String phone, String machineNO) throws Exception {
        Glob.token = token = signIn(phone);
        bikeService().borrowBike(token, machineNO, false).blockingFirst();
        RidingActivity a = open(RidingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RidingActivity.class).putExtra("carSerialNO", machineNO));
        // An empty cost text means the first ride status has not arrived yet, so the screen is not
        // ready to be operated.
        waitFor("ride status", () -> text(a, R.id.text_cost).length() > 0);
        return a;
    }

    private boolean parked() {
        // The server returns no data when the user has no parking record, so non-null means a
        // temporary stop is in force.
        return bikeService().getParkingRecord(token).blockingFirst().getData() != null;
    }

    private boolean riding() {
        return bikeService().getBorrowing(token).blockingFirst().getData() != null;
    }

    /**
     * Returning takes two taps: the return button opens the bill sheet, and its own button
     * confirms it.
     */
    private static void returnFromBill(RidingActivity a) throws Exception {
        click(a.findViewById(R.id.btn_return_bike));
        click(waitForDialog(a, BillingDetailsBottomSheep.class).getView().findViewById(R.id.btn_return));
    }

    private static void answerYes(FragmentActivity a, String question) throws Exception {
        TextDialog dialog = waitForDialog(a, TextDialog.class);
        // The question is checked before confirming, so a different dialog showing up fails the
        // test instead of being answered.
        assertEquals(question, text(dialog, R.id.text_content));
        click(dialog.getView().findViewById(R.id.text_positive));
    }

    @Test
    public void temporaryStopThenContinueOverTheNetwork() throws Exception {
        RidingActivity a = ride("13900000001", "100001");
        click(a.findViewById(R.id.btn_temporary_stop));
        // The operating dialog is shown while the stop command is in flight, and it has gone by
        // the time the continue button shows.
        assertNotNull(dialog(a, CarOperatingDialog.class));
        waitFor("stopped", () -> shown(a, R.id.btn_keep_going));
        // Just stopped, so the stopped time shown is 0 minutes.
        assertEquals("继续用车(已停0分钟)", text(a, R.id.btn_keep_going));
        assertNull(dialog(a, CarOperatingDialog.class));
        assertTrue(parked());

        click(a.findViewById(R.id.btn_keep_going));
        assertNotNull(dialog(a, CarOperatingDialog.class));
        waitFor("riding again", () -> shown(a, R.id.layout_lock));
        assertNull(dialog(a, CarOperatingDialog.class));
        assertFalse(parked());
    }

    @Test
    public void generationThreeStopsOverBluetoothOrTellsWhyNot() throws Exception {
        // With Bluetooth off, the stop on generation-3 bike 100002 cannot go ahead without first
        // asking for Bluetooth.
        bluetooth(false);
        RidingActivity a = ride("13900000002", "100002");
        click(a.findViewById(R.id.btn_temporary_stop));
        waitFor("switch-on request", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent switchOn = shadowOf(a).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, switchOn.getAction());
        // Refusing the switch-on request ends the stop attempt with a toast, and the server
        // records no parking.
        shadowOf(a).receiveResult(switchOn, Activity.RESULT_CANCELED, null);
        waitFor("refused", () -> dialog(a, CarOperatingDialog.class) == null);
        assertEquals("临时停车失败", ShadowToast.getTextOfLatestToast());
        assertFalse(parked());

        // With Bluetooth on, the same button stops the bike, and the server records the parking.
        bluetooth(true);
        click(a.findViewById(R.id.btn_temporary_stop));
        waitFor("stopped", () -> shown(a, R.id.btn_keep_going));
        assertNull(dialog(a, CarOperatingDialog.class));
        assertTrue(parked());
    }

    @Test
    public void returnInAStationShowsTheBillThenTheRecord() throws Exception {
        RidingActivity a = ride("13900000003", "100001");
        click(a.findViewById(R.id.btn_return_bike));
        BillingDetailsBottomSheep bill = waitForDialog(a, BillingDetailsBottomSheep.class);
        assertEquals("1.00", text(bill, R.id.text_total));
        // The time is 0 or 1 minute, depending on whether a minute boundary passed during the
        // test.
        assertTrue(text(bill, R.id.text_time).matches("[01]分钟"));
        assertEquals("0.0公里", text(bill, R.id.text_traveled));
        click(bill.getView().findViewById(R.id.btn_return));
        assertNotNull(dialog(a, CarOperatingDialog.class));
        Intent record = started(a, RecordDetailActivity.class);
        // The success toast is formatted with the fee, 1.0, the same amount as the bill's 1.00
        // total.
        assertEquals(a.getString(R.string.riding_return_success, 1.0), ShadowToast.getTextOfLatestToast());
        assertEquals("100001", ((RidingRecord) record.getExtras().get(RecordDetailActivity.EXTRA_RECROD)).getMachineNO());
        // After opening the record, the ride screen finishes, and the server no longer has a
        // borrowing.
        assertTrue(a.isFinishing());
        assertFalse(riding());
    }

    @Test
    public void returnOutsideAStationAsksThenGoesOverBluetooth() throws Exception {
        // Bike 100001, which has a Bluetooth key, stands outside any station too.
        reseed(seed -> seed.getAsJsonArray("bikes").get(0).getAsJsonObject().addProperty("lat", 22.5415));
        bluetooth(true);
        RidingActivity noKey = ride("13900000004", "100003");
        returnFromBill(noKey);
        answerYes(noKey, "还车失败，车辆与手机当前位置是否处于停车点范围内？");
        // For the keyless bike, the Bluetooth step fails with a toast, the dialog closes and the
        // ride stays open.
        waitFor("told why", () -> "蓝牙秘钥获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog(noKey, CarOperatingDialog.class));
        assertTrue(riding());

        RidingActivity a = ride("13900000005", "100001");
        returnFromBill(a);
        answerYes(a, "还车失败，车辆与手机当前位置是否处于停车点范围内？");
        // With a key, a second question offers Bluetooth locking, and confirming it completes the
        // return.
        answerYes(a, "网络上锁失败，是否启用蓝牙上锁？");
        started(a, RecordDetailActivity.class);
        assertFalse(riding());
    }

    @Test
    public void returnWithTooLittleBalanceOpensTopUpWithTheAmount() throws Exception {
        reseed(seed -> seed.getAsJsonObject("newUser").addProperty("balance", 0.5));
        RidingActivity a = ride("13900000006", "100001");
        returnFromBill(a);
        Intent charge = started(a, ChargeActivity.class);
        // The 0.5 passed on equals both the balance and the shortfall against the 1.00 fee, so
        // this check does not tell them apart.
        assertEquals(0.5, charge.getDoubleExtra(ChargeActivity.KEY_MONEY, 0), 1e-9);
        assertEquals(a.getString(R.string.riding_balance_low), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(a, CarOperatingDialog.class));
        // A failed return leaves the ride running on the server.
        assertTrue(riding());
    }

    @Test
    public void customerCallOffersAgentAndHotlineAndDialsOncePermitted() throws Exception {
        RidingActivity a = ride("13900000007", "100001");
        // The ride panel is shown: the button is tapped where it shows.
        tap(a, a.findViewById(R.id.button_contact));
        RecyclerView numbers = waitForDialog(a, CustomerPhoneCallDialog.class).getView().findViewById(R.id.recyclerView_numbers);
        // Measuring with 0, which is UNSPECIFIED, and laying out at 1000 px gives both number rows
        // a view before they are counted.
        numbers.measure(0, 0);
        numbers.layout(0, 0, 1000, 1000);
        assertEquals(2, numbers.getChildCount());
        assertEquals("4000000000(代理商)", text(numbers.getChildAt(0), R.id.text_phone_number));
        assertEquals(a.getString(R.string.consumer_hotline) + "(客服)", text(numbers.getChildAt(1), R.id.text_phone_number));
        click(numbers.getChildAt(0));
        // The permission is asked first (the system's request screen); nothing is dialled yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant alone does nothing; the result must be delivered to the screen before it
        // dials.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The agent's number, not the hotline, is dialled, because that is the row tapped.
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void serverEndingTheOrderOrAnotherLoginClosesTheRide() throws Exception {
        RidingActivity ended = ride("13900000008", "100001");
        // The server ends the order directly, as if from outside the app.
        bikeService().returnBike(token, null, null, null, true).blockingFirst();
        // Another bike's order leaves this ride alone.
        Nostalgia.post(Constant.Event.FINISH_ORDER, "100002");
        // Running the main looper first lets any handling of the event happen before checking that
        // the screen stayed open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ended.isFinishing());
        // Only the event carrying this ride's machine number closes the screen and opens its
        // record.
        Nostalgia.post(Constant.Event.FINISH_ORDER, "100001");
        started(ended, RecordDetailActivity.class);
        assertEquals(ended.getString(R.string.riding_order_finished), ShadowToast.getTextOfLatestToast());
        assertTrue(ended.isFinishing());

        RidingActivity a = ride("13900000009", "100002");
        // REMOTE_LOGIN carries no payload and sends any open ride to login.
        Nostalgia.post(Constant.Event.REMOTE_LOGIN);
        started(a, LoginActivity.class);
        assertEquals(a.getString(R.string.riding_remote_login), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /**
     * Stop, continue and return over the network, and a stop and continue over Bluetooth, each reach
     * ReportLogService (declared in the manifest), which sends the log to the server.
     */
    @Test
    public void operationsAreReportedThroughTheLogService() throws Exception {
        RidingActivity a = ride("13900000011", "100001");
        click(a.findViewById(R.id.btn_temporary_stop));
        waitFor("stopped", () -> shown(a, R.id.btn_keep_going));
        // Each list holds a single entry, the log of the operation just done: action 0 for a stop,
        // way 0 over the network.
        assertEquals(Collections.singletonList("100001 action 0 way 0 fail false"), reported());
        click(a.findViewById(R.id.btn_keep_going));
        waitFor("riding again", () -> shown(a, R.id.layout_lock));
        // Continuing logs action 1; a return logs action 0 again, as the next check shows.
        assertEquals(Collections.singletonList("100001 action 1 way 0 fail false"), reported());
        returnFromBill(a);
        started(a, RecordDetailActivity.class);
        assertEquals(Collections.singletonList("100001 action 0 way 0 fail false"), reported());

        bluetooth(true);
        RidingActivity ble = ride("13900000012", "100002");
        click(ble.findViewById(R.id.btn_temporary_stop));
        waitFor("stopped", () -> shown(ble, R.id.btn_keep_going));
        // Over Bluetooth, the same operations log way 1 instead of 0.
        assertEquals(Collections.singletonList("100002 action 0 way 1 fail false"), reported());
        click(ble.findViewById(R.id.btn_keep_going));
        waitFor("riding again", () -> shown(ble, R.id.layout_lock));
        assertEquals(Collections.singletonList("100002 action 1 way 1 fail false"), reported());
    }

    /**
     * Opening: the status poll (at once, then every 180 s while shown) fills the panel and redraws
     * the operating area; the stations near the phone are marked and show their photos; a stop in
     * progress is restored; a ride the server no longer has ends the screen. Rx io runs in place
     * and computation on a test clock, so each step is over once the main looper has run.
     */
    @Test
    public void openingShowsStatusAreaStationsAndAStopInProgress() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The handlers are installed before the screen is built, so its timers use the test clock
        // and its network calls finish on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            Glob.token = token = signIn("13900000010");
            bikeService().borrowBike(token, "100001", false).blockingFirst();
            // The bike is parked before the screen opens, so the screen must restore the stop from
            // the server.
            bikeService().temporaryPark(token, false).blockingFirst();
            ActivityController<RidingActivity> screen = controller(RidingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RidingActivity.class).putExtra("carSerialNO", "100001"));
            RidingActivity a = screen.get();
            // triggerActions runs only what is due at time zero, the immediate first status poll.
            clock.triggerActions();
            idle();
            assertEquals("100001", text(a, R.id.text_machineNo));
            assertTrue(text(a, R.id.text_riding_time).matches("[01]"));
            assertEquals("1.00", text(a, R.id.text_cost));
            assertEquals("0.0", text(a, R.id.text_mileage));
            // The battery level comes from the server's seed for bike 100001.
            assertEquals("42", text(a, R.id.text_battery));
            assertEquals("继续用车(已停0分钟)", text(a, R.id.btn_keep_going));
            Overlay area = area(a);
            assertNotNull(area);

            // After 179 s, the second poll is not due yet, so the same area object is still on the
            // map.
            clock.advanceTimeBy(179, TimeUnit.SECONDS);
            idle();
            assertSame(area, area(a));
            // Reaching 180 s fires the poll, which redraws the area as a new overlay object.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
            assertNotSame(area, area = area(a));
            // Once paused and stopped, the screen no longer polls, so another 180 s leave the area
            // as it was.
            screen.pause().stop();
            clock.advanceTimeBy(180, TimeUnit.SECONDS);
            idle();
            assertSame(area, area(a));

            Marker station = null;
            for (Overlay o : map(a).getOverlays()) {
                // The station at the phone's position is picked out by an exact latitude match
                // with LAT.
                if (o instanceof Marker && ((Marker) o).getPosition().latitude == LAT) station = (Marker) o;
            }
            assertTrue(a.onMarkerClick(station));
            idle();
            // Tapping the station marker opens its two photos in the viewer.
            assertEquals(2, started(a, PicViewerActivity.class).getParcelableArrayListExtra(PicViewerActivity.KEY_BUNDLE).size());

            // The ride ends on the server, so continuing finds no ride, shows a toast and closes
            // the screen.
            bikeService().returnBike(token, null, null, null, true).blockingFirst();
            click(a.findViewById(R.id.btn_keep_going));
            assertTrue(a.isFinishing());
            assertEquals("没有骑行记录", ShadowToast.getTextOfLatestToast());
        } finally {
            // Resetting in finally gives the other tests the normal schedulers even if an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }

    /**
     * A drag that starts on a button moves the panel; pulled fully up it stays shown while the
     * finger is down, and hides once a parent takes the gesture over (a cancel, not an up).
     */
    @Test
    public void panelDraggedFromAButtonHidesOnlyWhenTheGestureEnds() throws Exception {
        RidingActivity a = ride("13900000013", "100001");
        slideIn(a);
        float[] at = centre(a.findViewById(R.id.btn_return_bike));
        finger(a, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Moves of 20, 40 and then 2000 px upward pull the panel past its full height while the
        // finger stays down.
        for (int up : new int[]{20, 40, 2000}) finger(a, MotionEvent.ACTION_MOVE, at[0], at[1] - up);
        assertTrue(shown(a, R.id.text_cost));
        // A cancel, not an up, ends the gesture, and only then does the panel hide.
        finger(a, MotionEvent.ACTION_CANCEL, at[0], at[1] - 2000);
        assertFalse(shown(a, R.id.text_cost));
    }

    /** A list in a row set below the panel's top keeps its vertical swipe (the panel stays put). */
    @Test
    public void listNestedInThePanelKeepsItsSwipe() throws Exception {
        RidingActivity a = ride("13900000014", "100001");
        int[] last = {-1};
        View list = new View(a);
        // The listener records each action it sees and returns true, since every action code is
        // non-negative, so it consumes the events.
        list.setOnTouchListener((v, e) -> (last[0] = e.getAction()) >= 0);
        LinearLayout row = new LinearLayout(a), panel = new LinearLayout(a);
        row.addView(list, LinearLayout.LayoutParams.MATCH_PARENT, 100);
        // The 100 px top padding puts the row, and the list inside it, below the panel's top edge.
        panel.setPadding(0, 100, 0, 0);
        panel.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, 100);
        NotifierLayout notifier = a.findViewById(R.id.notifierLayout);
        notifier.setAdapter(new NotifierAdapter<NotifierAdapter.ViewHolder>() {
            protected ViewHolder onCreateViewHolder(int viewType) {
                return new ViewHolder(panel) { };
            }

            protected void onViewUpdate(ViewHolder holder) { }

            // Only the nested list counts as scrollable, so the panel has to leave vertical moves
            // that start on it alone.
            protected boolean getScrollableView(ViewHolder holder, View view) {
                return view == list;
            }

            protected boolean isScrollableViewContained(int viewType) {
                return true;
            }
        });
        notifier.showNotifier();
        idle();
        slideIn(a);
        float[] at = centre(list);
        finger(a, MotionEvent.ACTION_DOWN, at[0], at[1]);
        finger(a, MotionEvent.ACTION_MOVE, at[0], at[1] - 40);
        // The move reached the list, so the panel did not take the gesture.
        assertEquals(MotionEvent.ACTION_MOVE, last[0]);
    }

    /** Robolectric draws no frames: the panel's slide is run to its end by hand, a second on. */
    private static void slideIn(RidingActivity a) {
        ViewGroup notifier = a.findViewById(R.id.notifierLayout);
        // Advancing the clock by a second puts the slide past its end, so one computeScroll call
        // lands it in its final place.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The slide is run on the notifier's last child.
        notifier.getChildAt(notifier.getChildCount() - 1).computeScroll();
    }

    private static BaiduMap map(RidingActivity a) {
        return ((MapView) a.findViewById(R.id.bmap_view)).getMap();
    }

    /** The operating area drawn, or null. */
    private static Overlay area(RidingActivity a) {
        for (Overlay o : map(a).getOverlays()) {
            // The operating area is the first overlay that is not a Marker; markers are stations
            // and bikes.
            if (!(o instanceof Marker)) return o;
        }
        return null;
    }

    /** A step chain whose steps all report at once still completes. */
    @Test
    public void aChainOfStepsReportingAtOnceCompletes() {
        // test() subscribes to the chain from toObservale; the idle that follows lets its
        // main-thread work run before completion is checked.
        TestObserver<Object> chain = new StepDispatcher(new RunnableStep(() -> { })).toObservale().test();
        idle();
        chain.assertComplete();
    }
}
