package com.norrerix.uqbike.activity;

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
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrerix.tbitblesdk.Bike.TbitBle;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import bikeserver.BikeServer;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Scan, manual number and unlock, from the map's scan button to the ride screen. Unlocks borrow
 * bikes, so each test has a fresh server (seed: 100001 generation 2, 100002 generation 3; new users
 * are not verified).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanUnlockTest extends ServerTestBase {
    private String token;

    @Before
    public void freshServer() throws Exception {
        reseed(null);
    }

    /** Replaces the server, before the app first asks for BikeService, with an edited seed. */
    private static void reseed(Consumer<JsonObject> edit) throws Exception {
        server.stop();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                BikeServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        if (edit != null) edit.accept(seed);
        server = new BikeServer(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        server.start(0);
        System.setProperty("uqbike.host", server.getUrl());
    }

    private static void bluetooth(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** The dialog of that class the screen shows, waiting for it. */
    private static <T extends Fragment> T waitShown(FragmentActivity activity, Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> showing(activity, type) != null);
        return showing(activity, type);
    }

    private static <T extends Fragment> T showing(FragmentActivity activity, Class<T> type) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) return type.cast(f);
        }
        return null;
    }

    /** The next screen started, once it is. */
    private static Intent next(Activity from, Class<?> screen) throws InterruptedException {
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, screen);
    }

    private String login(String phone, boolean verified) {
        if (verified) {
            token = signIn(phone);
        } else {
            service().getAuthCode("30", phone).blockingFirst();
            token = service().signIn("30", phone, server.lastCode(phone)).blockingFirst().getData().getToken();
        }
        return Glob.token = token;
    }

    private boolean riding() {
        return service().getBorrowing(token).blockingFirst().getData() != null;
    }

    private static QRCodeView scanner(QRCodeActivity a) {
        return a.findViewById(R.id.zxingview);
    }

    private static String text(Fragment dialog, int id) {
        return text(dialog.getView(), id);
    }

    private static String bikeOf(Intent unlock) {
        return ((VehicleState) unlock.getParcelableExtra("bike")).getMachineNO();
    }

    private UnlockActivity unlock(String machineNO) {
        VehicleState bike = service().getVehicleStateByMachineNO(token, machineNO).blockingFirst().getData();
        if (bike == null) bike = new Gson().fromJson("{\"machineNO\":\"" + machineNO + "\"}", VehicleState.class);
        return launch(UnlockActivity.class, new Intent(RuntimeEnvironment.getApplication(), UnlockActivity.class).putExtra("bike", bike));
    }

    @Test
    public void scanFromTheMapShowsTheBikeAndOpensUnlock() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.button_scan));
        started(main, LoginActivity.class);
        login("13800000001", false);
        click(main.findViewById(R.id.button_scan));
        Intent scan = started(main, QRCodeActivity.class);

        QRCodeActivity qr = launch(QRCodeActivity.class, scan);
        assertTrue(scanner(qr).feedCode("https://uq.example/ride?machineNO=100001"));
        CarStatusDialog status = waitShown(qr, CarStatusDialog.class);
        assertEquals("85%", text(status, R.id.text_battery));
        assertEquals("42KM", text(status, R.id.text_mileage));
        assertEquals("100001", text(status, R.id.text_machineNo));
        assertNotNull(showing(qr, ImageDialog.class));
        // The scanner is off while the bike is shown; "another bike" scans again.
        assertFalse(scanner(qr).feedCode("100002"));
        click(status.getView().findViewById(R.id.btn_another));
        assertTrue(scanner(qr).feedCode("100001"));
        click(waitShown(qr, CarStatusDialog.class).getView().findViewById(R.id.btn_unlock));
        assertEquals("100001", bikeOf(started(qr, UnlockActivity.class)));

        QRCodeActivity other = launch(QRCodeActivity.class, scan);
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
        service().borrowBike(login("13800000002", true), "100002", false).blockingFirst();
        login("13800000003", false);
        QRCodeActivity qr = launch(QRCodeActivity.class, null);
        scanner(qr).feedCode("100002");
        waitFor("in-use toast", () -> "该车正在被骑行".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(scanner(qr).feedCode("999999"));
        waitFor("unknown toast", () -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(showing(qr, CarStatusDialog.class));
        assertTrue(scanner(qr).feedCode("100001"));
        waitShown(qr, CarStatusDialog.class);
    }

    @Test
    public void lowBalanceAsksToTopUpOrRide() throws Exception {
        reseed(seed -> seed.getAsJsonObject("newUser").addProperty("balance", 0.5));
        login("13800000004", true);
        QRCodeActivity qr = launch(QRCodeActivity.class, null);
        scanner(qr).feedCode("100001");
        TextDialog ask = waitShown(qr, TextDialog.class);
        assertEquals(qr.getString(R.string.notify_charge_tip), text(ask, R.id.text_content));
        click(ask.getView().findViewById(R.id.text_negative));
        waitShown(qr, CarStatusDialog.class);
    }

    @Test
    public void manualNumberEnablesConfirmWhenCompleteAndShowsTheBike() throws Exception {
        login("13800000005", true);
        ManualInputActivity manual = launch(ManualInputActivity.class, null);
        TextView number = manual.findViewById(R.id.edit_serial_number);
        number.setText("10000");
        assertFalse(manual.findViewById(R.id.button_confirm).isEnabled());
        number.setText("100001");
        assertTrue(manual.findViewById(R.id.button_confirm).isEnabled());
        click(manual.findViewById(R.id.button_confirm));
        CarStatusDialog status = waitShown(manual, CarStatusDialog.class);
        assertEquals("100001", text(status, R.id.text_machineNo));
        click(status.getView().findViewById(R.id.btn_unlock));
        assertEquals("100001", bikeOf(started(manual, UnlockActivity.class)));
    }

    @Test
    public void unlockVerifiesTheNameThenRides() throws Exception {
        login("13800000006", false);
        QRCodeActivity scanScreen = launch(QRCodeActivity.class, null);
        TestObserver<Event> done = Nostalgia.toObservable("TAG_UNLOCK_DONE").test();
        UnlockActivity unlock = unlock("100001");
        Intent verification = next(unlock, IDVerificationActivity.class);
        service().nameAuth(token, "440300199001011234", "测试").blockingFirst();
        shadowOf(unlock).receiveResult(verification, Activity.RESULT_OK, null);
        assertEquals("100001", next(unlock, RidingActivity.class).getStringExtra("carSerialNO"));
        assertTrue(unlock.isFinishing());
        done.assertValueCount(1);
        waitFor("scan screen closed", scanScreen::isFinishing);
        assertTrue(riding());
    }

    @Test
    public void unlockRefusalsTellTheUserAndClose() throws Exception {
        reseed(seed -> seed.getAsJsonObject("newUser").addProperty("balance", -1.0));
        login("13800000007", true);
        // No balance: top-up, which ends unpaid.
        UnlockActivity unlock = unlock("100001");
        shadowOf(unlock).receiveResult(next(unlock, ChargeActivity.class), Activity.RESULT_CANCELED, null);
        waitFor("not recharged", unlock::isFinishing);
        assertEquals(unlock.getString(R.string.not_completed_recharge), ShadowToast.getTextOfLatestToast());
        // No deposit: deposit, which ends unpaid.
        service().applyReturnDeposit(token, 0, "x", "x").blockingFirst();
        UnlockActivity again = unlock("100001");
        Intent deposit = next(again, DepositActivity.class);
        assertEquals("100001", deposit.getStringExtra("extra_machineNo"));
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
        bluetooth(true);
        shadowOf(unlock).receiveResult(shadowOf(unlock).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("100002", next(unlock, RidingActivity.class).getStringExtra("carSerialNO"));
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
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            UnlockActivity unlock = unlock("100001");
            waitFor("borrow accepted", this::riding);
            // The ride ends before the first poll, so the poll times out.
            service().returnBike(token, null, null, null, true).blockingFirst();
            waitFor("ride screen", () -> {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                return shadowOf(unlock).peekNextStartedActivity() != null;
            });
            assertEquals("100001", started(unlock, RidingActivity.class).getStringExtra("carSerialNO"));
            assertTrue(riding());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
