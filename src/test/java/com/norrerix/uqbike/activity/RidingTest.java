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
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.custom.BillingDetailsBottomSheep;
import com.norrerix.uqbike.custom.CarOperatingDialog;
import com.norrerix.uqbike.custom.CustomerPhoneCallDialog;
import com.norrerix.uqbike.custom.TextDialog;
import com.norrerix.uqbike.model.entity.RidingRecord;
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
import java.util.function.Consumer;

import bikeserver.BikeServer;

/**
 * The ride screen: temporary stop, continue, return with its bill, the customer call and the
 * server's events. Each test has a fresh server (the phone stands in station 1, as bike 100001
 * does; 100003 stands outside any station and has no Bluetooth key).
 */
@RunWith(RobolectricTestRunner.class)
public class RidingTest extends ServerTestBase {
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

    private static Intent next(Activity from, Class<?> screen) throws InterruptedException {
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, screen);
    }

    /** A verified user rides the bike (borrowed over HTTP) and the ride screen shows its status. */
    private RidingActivity ride(String phone, String machineNO) throws Exception {
        Glob.token = token = signIn(phone);
        service().borrowBike(token, machineNO, false).blockingFirst();
        RidingActivity a = launch(RidingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RidingActivity.class).putExtra("carSerialNO", machineNO));
        waitFor("ride status", () -> text(a, R.id.text_cost).length() > 0);
        return a;
    }

    private boolean parked() {
        return service().getParkingRecord(token).blockingFirst().getData() != null;
    }

    private boolean riding() {
        return service().getBorrowing(token).blockingFirst().getData() != null;
    }

    private static String text(Fragment dialog, int id) {
        return text(dialog.getView(), id);
    }

    private static void returnFromBill(RidingActivity a) throws Exception {
        click(a.findViewById(R.id.btn_return_bike));
        click(waitShown(a, BillingDetailsBottomSheep.class).getView().findViewById(R.id.btn_return));
    }

    private static void answerYes(FragmentActivity a, String question) throws Exception {
        TextDialog dialog = waitShown(a, TextDialog.class);
        assertEquals(question, text(dialog, R.id.text_content));
        click(dialog.getView().findViewById(R.id.text_positive));
    }

    @Test
    public void temporaryStopThenContinueOverTheNetwork() throws Exception {
        RidingActivity a = ride("13900000001", "100001");
        click(a.findViewById(R.id.btn_temporary_stop));
        assertNotNull(showing(a, CarOperatingDialog.class));
        waitFor("stopped", () -> shown(a, R.id.btn_keep_going));
        assertEquals("继续用车(已停0分钟)", text(a, R.id.btn_keep_going));
        assertNull(showing(a, CarOperatingDialog.class));
        assertTrue(parked());

        click(a.findViewById(R.id.btn_keep_going));
        assertNotNull(showing(a, CarOperatingDialog.class));
        waitFor("riding again", () -> shown(a, R.id.layout_lock));
        assertNull(showing(a, CarOperatingDialog.class));
        assertFalse(parked());
    }

    @Test
    public void generationThreeStopsOverBluetoothOrTellsWhyNot() throws Exception {
        bluetooth(false);
        RidingActivity a = ride("13900000002", "100002");
        click(a.findViewById(R.id.btn_temporary_stop));
        waitFor("switch-on request", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent switchOn = shadowOf(a).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, switchOn.getAction());
        shadowOf(a).receiveResult(switchOn, Activity.RESULT_CANCELED, null);
        waitFor("refused", () -> showing(a, CarOperatingDialog.class) == null);
        assertEquals("临时停车失败", ShadowToast.getTextOfLatestToast());
        assertFalse(parked());

        bluetooth(true);
        click(a.findViewById(R.id.btn_temporary_stop));
        waitFor("stopped", () -> shown(a, R.id.btn_keep_going));
        assertNull(showing(a, CarOperatingDialog.class));
        assertTrue(parked());
    }

    @Test
    public void returnInAStationShowsTheBillThenTheRecord() throws Exception {
        RidingActivity a = ride("13900000003", "100001");
        click(a.findViewById(R.id.btn_return_bike));
        BillingDetailsBottomSheep bill = waitShown(a, BillingDetailsBottomSheep.class);
        assertEquals("1.00", text(bill, R.id.text_total));
        assertTrue(text(bill, R.id.text_time).matches("[01]分钟"));
        assertEquals("0.0公里", text(bill, R.id.text_traveled));
        click(bill.getView().findViewById(R.id.btn_return));
        assertNotNull(showing(a, CarOperatingDialog.class));
        Intent record = next(a, RecordDetailActivity.class);
        assertEquals(a.getString(R.string.riding_return_success, 1.0), ShadowToast.getTextOfLatestToast());
        assertEquals("100001", ((RidingRecord) record.getExtras().get(RecordDetailActivity.EXTRA_RECROD)).getMachineNO());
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
        waitFor("told why", () -> "蓝牙秘钥获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(showing(noKey, CarOperatingDialog.class));
        assertTrue(riding());

        RidingActivity a = ride("13900000005", "100001");
        returnFromBill(a);
        answerYes(a, "还车失败，车辆与手机当前位置是否处于停车点范围内？");
        answerYes(a, "网络上锁失败，是否启用蓝牙上锁？");
        next(a, RecordDetailActivity.class);
        assertFalse(riding());
    }

    @Test
    public void returnWithTooLittleBalanceOpensTopUpWithTheAmount() throws Exception {
        reseed(seed -> seed.getAsJsonObject("newUser").addProperty("balance", 0.5));
        RidingActivity a = ride("13900000006", "100001");
        returnFromBill(a);
        Intent charge = next(a, ChargeActivity.class);
        assertEquals(0.5, charge.getDoubleExtra(ChargeActivity.KEY_MONEY, 0), 1e-9);
        assertEquals(a.getString(R.string.riding_balance_low), ShadowToast.getTextOfLatestToast());
        assertNull(showing(a, CarOperatingDialog.class));
        assertTrue(riding());
    }

    @Test
    public void customerCallOffersAgentAndHotlineAndDialsOncePermitted() throws Exception {
        RidingActivity a = ride("13900000007", "100001");
        click(a.findViewById(R.id.button_contact));
        RecyclerView numbers = waitShown(a, CustomerPhoneCallDialog.class).getView().findViewById(R.id.recyclerView_numbers);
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
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void serverEndingTheOrderOrAnotherLoginClosesTheRide() throws Exception {
        RidingActivity ended = ride("13900000008", "100001");
        service().returnBike(token, null, null, null, true).blockingFirst();
        Nostalgia.post("FINISH_ORDER", "1");
        next(ended, RecordDetailActivity.class);
        assertEquals(ended.getString(R.string.riding_order_finished), ShadowToast.getTextOfLatestToast());
        assertTrue(ended.isFinishing());

        RidingActivity a = ride("13900000009", "100002");
        Nostalgia.post("REMOTE_LOGIN");
        next(a, LoginActivity.class);
        assertEquals(a.getString(R.string.riding_remote_login), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
