/*
 * Drives the scan, manual-entry and unlock screens under Robolectric against a server reseeded
 * before every test. Each screen's outcome is checked through the intents it starts, the dialogs
 * and toasts it shows, and the borrowing record the server keeps. Helpers log a user in by setting
 * both the test's token and Glob.token, read the ride state back from BikeService, and open
 * UnlockActivity with the VehicleState fetched for a machine number. Results from child screens
 * are injected with receiveResult. Two tests swap RxJava's computation scheduler for a
 * TestScheduler so polling can be advanced by hand, and they always reset the plugins afterwards.
 */
package com.norrerix.uqbike.activity;

import static com.norrerix.uqbike.UqTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrerix.tbitblesdk.Bike.TbitBle;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.custom.CarStatusDialog;
import com.norrerix.uqbike.custom.ImageDialog;
import com.norrerix.uqbike.custom.TextDialog;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.salmonzhg.nostalgia.core.Event;
import com.salmonzhg.nostalgia.core.Nostalgia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Scan, manual number and unlock, from the map's scan button to the ride screen. Unlocks borrow
 * bikes, so each test has a fresh server (seed: 100001 generation 2, 100002 generation 3; new users
 * are not verified).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanUnlockTest extends ServerTestBase {
    /**
     * Token of the user last logged in through login. riding() and unlock() query the server with
     * it, while Glob.token may be switched on its own, as the in-use test does for the rider.
     */
    private String token;

    @Before
    public void freshServer() throws Exception {
        reseed(null);
    }

    /**
     * Verified users come from signIn, which also passes name authentication; unverified ones are
     * plain new users, whom UnlockActivity sends to IDVerificationActivity. The token is kept both
     * here and in the static Glob.token the screens use, and it is returned so a test can hold on
     * to it and switch users later.
     */
    private String login(String phone, boolean verified) {
        token = verified ? signIn(phone) : newUser(server, phone).getToken();
        return Glob.token = token;
    }

    /**
     * A ride exists exactly when getBorrowing returns non-null data for this token; blockingFirst
     * waits for the server's reply.
     */
    private boolean riding() {
        return bikeService().getBorrowing(token).blockingFirst().getData() != null;
    }

    /**
     * feedCode simulates a scan; its boolean result shows whether the page accepted the code,
     * which is false while a bike's status is being shown.
     */
    private static QRCodeView scanner(QRCodeActivity a) {
        return a.findViewById(R.id.zxingview);
    }

    private static String bikeOf(Intent unlock) {
        return ((VehicleState) unlock.getParcelableExtra("bike")).getMachineNO();
    }

    /**
     * Fetches the bike's real state so UnlockActivity gets what a scan would pass. For a number
     * the server does not know, such as 999999, the data is null, so a VehicleState holding only
     * machineNO is built through Gson and the refusal has to come from the unlock request itself.
     */
    private UnlockActivity unlock(String machineNO) {
        VehicleState bike = bikeService().getVehicleStateByMachineNO(token, machineNO).blockingFirst().getData();
        if (bike == null) bike = new Gson().fromJson("{\"machineNO\":\"" + machineNO + "\"}", VehicleState.class);
        return open(UnlockActivity.class, new Intent(RuntimeEnvironment.getApplication(), UnlockActivity.class).putExtra("bike", bike));
    }

    @Test
    public void scanFromTheMapShowsTheBikeAndOpensUnlock() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = open(MainActivity.class, null);
        // Without a token the scan button leads to LoginActivity; once login sets Glob.token, the
        // same button starts QRCodeActivity.
        click(main.findViewById(R.id.button_scan));
        started(main, LoginActivity.class);
        login("13800000001", false);
        click(main.findViewById(R.id.button_scan));
        Intent scan = started(main, QRCodeActivity.class);

        QRCodeActivity qr = open(QRCodeActivity.class, scan);
        // A full ride link is accepted, and the machine number 100001 is taken from its query, as
        // the status dialog below confirms.
        assertTrue(scanner(qr).feedCode("https://uq.example/ride?machineNO=100001"));
        CarStatusDialog status = waitForDialog(qr, CarStatusDialog.class);
        // Battery and mileage come from the seed's state for 100001, shown with a percent sign and
        // a KM suffix.
        assertEquals("85%", text(status, R.id.text_battery));
        assertEquals("42KM", text(status, R.id.text_mileage));
        assertEquals("100001", text(status, R.id.text_machineNo));
        assertNotNull(dialog(qr, ImageDialog.class));
        // The scanner is off while the bike is shown; "another bike" scans again.
        assertFalse(scanner(qr).feedCode("100002"));
        click(status.getView().findViewById(R.id.btn_another));
        assertTrue(scanner(qr).feedCode("100001"));
        click(waitForDialog(qr, CarStatusDialog.class).getView().findViewById(R.id.btn_unlock));
        Intent unlock = started(qr, UnlockActivity.class);
        assertEquals("100001", bikeOf(unlock));
        // The page waits for the unlock: a failed one is told, and scanning resumes.
        assertFalse(qr.isFinishing());
        // Cancelling UnlockActivity keeps QRCodeActivity open: it toasts unlock_fail and switches
        // the scanner back on, which is why the next feedCode returns true.
        shadowOf(qr).receiveResult(unlock, Activity.RESULT_CANCELED, null);
        assertEquals(qr.getString(R.string.unlock_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(scanner(qr).feedCode("100001"));

        // A second page built from the same scan intent checks that the flashlight label toggles
        // between close and open, and that the manual link starts ManualInputActivity.
        QRCodeActivity other = open(QRCodeActivity.class, scan);
        TextView light = other.findViewById(R.id.text_flash_light);
        click(light);
        assertEquals(other.getString(R.string.close_flashlight), light.getText().toString());
        click(light);
        assertEquals(other.getString(R.string.open_flashlight), light.getText().toString());
        click(other.findViewById(R.id.text_manual));
        started(other, ManualInputActivity.class);
    }

    @Test
    public void scanRefusesBikesInUseOrUnknownAndScansAgain() throws Exception {
        // The verified rider borrows 100002 directly through BikeService, so the bike is already
        // in use on the server when the second user scans it.
        String rider = login("13800000002", true);
        bikeService().borrowBike(rider, "100002", false).blockingFirst();
        login("13800000003", false);
        QRCodeActivity qr = open(QRCodeActivity.class, null);
        // The result is not asserted here because the refusal arrives later as a toast; the next
        // feedCode returning true shows that scanning resumed after it.
        scanner(qr).feedCode("100002");
        waitFor("in-use toast", () -> "该车正在被骑行".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(scanner(qr).feedCode("999999"));
        waitFor("unknown toast", () -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal opened a status dialog; only the known, free 100001 does.
        assertNull(dialog(qr, CarStatusDialog.class));
        assertTrue(scanner(qr).feedCode("100001"));
        waitForDialog(qr, CarStatusDialog.class);
        // A rider may not borrow a second bike: told so, the page scans again.
        Glob.token = rider;
        QRCodeActivity riding = open(QRCodeActivity.class, null);
        scanner(riding).feedCode("100001");
        waitFor("unfinished ride", () -> "您有未完成的骑行".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(scanner(riding).feedCode("100001"));
    }

    @Test
    public void lowBalanceAsksToTopUpOrRide() throws Exception {
        // A balance of 0.5 in the new-user seed makes the scan ask about topping up first; the
        // negative button goes on to the bike's status dialog.
        reseed(seed -> seed.getAsJsonObject("newUser").addProperty("balance", 0.5));
        login("13800000004", true);
        QRCodeActivity qr = open(QRCodeActivity.class, null);
        scanner(qr).feedCode("100001");
        TextDialog ask = waitForDialog(qr, TextDialog.class);
        assertEquals(qr.getString(R.string.notify_charge_tip), text(ask, R.id.text_content));
        click(ask.getView().findViewById(R.id.text_negative));
        waitForDialog(qr, CarStatusDialog.class);
    }

    /** Native graphics measure the text as a phone does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void manualNumberEnablesConfirmWhenCompleteAndShowsTheBike() throws Exception {
        login("13800000005", true);
        ManualInputActivity manual = open(ManualInputActivity.class, null);
        TextView number = manual.findViewById(R.id.edit_serial_number);
        // Five characters leave confirm disabled and six enable it, so the button follows the
        // length of the typed number.
        number.setText("10000");
        assertFalse(manual.findViewById(R.id.button_confirm).isEnabled());
        number.setText("100001");
        assertTrue(manual.findViewById(R.id.button_confirm).isEnabled());
        click(manual.findViewById(R.id.button_confirm));
        CarStatusDialog status = waitForDialog(manual, CarStatusDialog.class);
        assertEquals("100001", text(status, R.id.text_machineNo));
        // The card is wide enough for the number and the buttons' labels on one line each.
        assertEquals(1, lines(status.getView(), R.id.text_machineNo));
        assertEquals(1, lines(status.getView(), R.id.btn_another));
        click(status.getView().findViewById(R.id.btn_unlock));
        assertEquals("100001", bikeOf(started(manual, UnlockActivity.class)));
        // The manual page stays open while UnlockActivity runs.
        assertFalse(manual.isFinishing());
    }

    @Test
    public void unlockVerifiesTheNameThenRides() throws Exception {
        login("13800000006", false);
        QRCodeActivity scanScreen = open(QRCodeActivity.class, null);
        // Subscribed before the unlock so the single UNLOCK_DONE event is caught; the scan page
        // opened above finishes once that event is posted, as checked below.
        TestObserver<Event> done = Nostalgia.toObservable(Constant.Event.UNLOCK_DONE).test();
        UnlockActivity unlock = unlock("100001");
        // The unverified user is sent to IDVerificationActivity before any borrow, yet the refused
        // borrow is still reported, with fail true.
        Intent verification = started(unlock, IDVerificationActivity.class);
        // Each borrow, refused or done, is reported through the log service.
        assertEquals(Collections.singletonList("100001 action 1 way 0 fail true"), reported());
        // Verification is completed on the server first; RESULT_OK then makes UnlockActivity try
        // again, and this time the borrow succeeds and RidingActivity starts with carSerialNO.
        bikeService().nameAuth(token, "440300199001011234", "测试").blockingFirst();
        shadowOf(unlock).receiveResult(verification, Activity.RESULT_OK, null);
        assertEquals("100001", started(unlock, RidingActivity.class).getStringExtra("carSerialNO"));
        // reported returns only the logs received since its last call, so this list holds the
        // successful borrow alone.
        assertEquals(Collections.singletonList("100001 action 1 way 0 fail false"), reported());
        assertTrue(unlock.isFinishing());
        done.assertValueCount(1);
        waitFor("scan screen closed", scanScreen::isFinishing);
        assertTrue(riding());
    }

    @Test
    public void unlockRefusalsTellTheUserAndClose() throws Exception {
        // A balance of -1.0 sends the first unlock to ChargeActivity, and cancelling it finishes
        // UnlockActivity with the not-recharged toast.
        reseed(seed -> seed.getAsJsonObject("newUser").addProperty("balance", -1.0));
        login("13800000007", true);
        // No balance: top-up, which ends unpaid.
        UnlockActivity unlock = unlock("100001");
        shadowOf(unlock).receiveResult(started(unlock, ChargeActivity.class), Activity.RESULT_CANCELED, null);
        waitFor("not recharged", unlock::isFinishing);
        assertEquals(unlock.getString(R.string.not_completed_recharge), ShadowToast.getTextOfLatestToast());
        // No deposit: deposit, which ends unpaid.
        bikeService().applyReturnDeposit(token, 0, "x", "x").blockingFirst();
        UnlockActivity again = unlock("100001");
        Intent deposit = started(again, DepositActivity.class);
        assertEquals("100001", deposit.getStringExtra(DepositActivity.EXTRA_MACHINE_NO));
        shadowOf(again).receiveResult(deposit, Activity.RESULT_CANCELED, null);
        waitFor("no deposit", again::isFinishing);
        assertEquals(again.getString(R.string.not_completed_deposit_submiited), ShadowToast.getTextOfLatestToast());
        // Any other refusal: the server's message.
        UnlockActivity third = unlock("999999");
        waitFor("refused", third::isFinishing);
        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(riding());
    }

    @Test
    public void generationThreeUnlocksOverBluetoothOnceSwitchedOn() throws Exception {
        login("13800000008", true);
        // With Bluetooth off, unlocking the generation 3 bike 100002 asks to enable it through
        // ACTION_REQUEST_ENABLE. That request starts asynchronously, hence the wait on
        // peekNextStartedActivity.
        bluetooth(false);
        UnlockActivity refused = unlock("100002");
        waitFor("switch-on request", () -> shadowOf(refused).peekNextStartedActivity() != null);
        Intent ask = shadowOf(refused).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        shadowOf(refused).receiveResult(ask, Activity.RESULT_CANCELED, null);
        waitFor("unlock failed", refused::isFinishing);
        assertEquals(refused.getString(R.string.unlock_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(riding());

        UnlockActivity unlock = unlock("100002");
        waitFor("switch-on request", () -> shadowOf(unlock).peekNextStartedActivity() != null);
        // Bluetooth is switched on before RESULT_OK arrives, so the activity finds it enabled,
        // unlocks over Bluetooth and ends with the progress bar at 100.
        bluetooth(true);
        shadowOf(unlock).receiveResult(shadowOf(unlock).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("100002", started(unlock, RidingActivity.class).getStringExtra("carSerialNO"));
        assertEquals(100, ((ProgressBar) unlock.findViewById(R.id.progress_unlock)).getProgress());
        assertTrue(riding());
    }

    @Test
    public void networkTimeOutUnlocksOverBluetooth() throws Exception {
        login("13800000009", true);
        bluetooth(true);
        // The stand-in's one simulated lock keeps its state between tests: locked, as a returned bike.
        TbitBle.connect("100001", "key", code -> { }, state -> { });
        TbitBle.lock(code -> { });
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes this one TestScheduler, so poll delays and timeouts
        // only pass when the test advances it; finally resets the plugins so later tests get real
        // schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            UnlockActivity unlock = unlock("100001");
            // riding() turning true shows the borrow reached the server, while the poll is held by
            // the frozen clock.
            waitFor("borrow accepted", this::riding);
            // The ride ends before the first poll, so the poll times out.
            bikeService().returnBike(token, null, null, null, true).blockingFirst();
            // Each check advances one simulated second and then looks for a started activity, so
            // the timeout fires without any real waiting.
            waitFor("ride screen", () -> {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                return shadowOf(unlock).peekNextStartedActivity() != null;
            });
            // Even though the ride was returned on the server, the timeout path unlocks over
            // Bluetooth and starts RidingActivity, and riding() shows a borrow exists again.
            assertEquals("100001", started(unlock, RidingActivity.class).getStringExtra("carSerialNO"));
            assertTrue(riding());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** Leaving the scan page stops its unlock polling, so the closed page is told nothing. */
    @Test
    public void leavingTheScanPageStopsItsPolling() throws Exception {
        login("13800000010", true);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The trampoline runs IO work at once on the calling thread, so the getBorrowing request
        // itself completes and only the computation-scheduled polling stays pending.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            ActivityController<QRCodeActivity> page = controller(QRCodeActivity.class, null);
            // Starts the poll through the presenter directly, without a scan.
            page.get().presenter.getBorrowing("100001");
            // After destroy, sixty simulated seconds pass and the main looper is idled; the
            // absence of any toast shows the poll was stopped before it could report anything.
            page.pause().stop().destroy();
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            idle();
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
