/*
 * Checks the ride-record list and detail screens under Robolectric against the test server reached
 * through bikeService(). Each test first creates rides over HTTP with ride(), and the screens only
 * read that data afterwards. Glob.token must hold the signed-in token before a screen opens: the
 * list leads to login without it, and shows its error view with an unknown one. openDetail
 * registers a map listener before the screen starts, so the camera target the screen settles on
 * can be checked once waitFor sees it. The last test checks FileUtils.delFolder on its own.
 */
package com.norrerix.uqbike.activity;

import static com.norrerix.uqbike.UqTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.custom.TextDialog;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Ride records (list, detail with its track, sharing the track). Rides exist on the stand-in
 * server only after a return, so each test rides over HTTP first. Only the detail test moves bike
 * 100001 (generation 2) away from its station, and only the generation-3 test moves 100002.
 */
@RunWith(RobolectricTestRunner.class)
public class RideRecordTest extends ServerTestBase {
    /** The bikes' own station 科技园站 and the station 深大站. */
    private static final LatLng STATION_1 = new LatLng(22.54005, 113.95005);
    /**
     * The detail test returns bike 100001 here, so it is where the end marker must stand, and half
     * of the camera's midpoint with STATION_1.
     */
    private static final LatLng STATION_2 = new LatLng(22.5420, 113.9360);

    /** Borrows the bike and returns it at the phone's position "to" (null: where the bike stands). */
    private static void ride(String token, String machineNO, LatLng to) {
        bikeService().borrowBike(token, machineNO, false).blockingFirst();
        // The second argument is true only when a position is given, so a null "to" sends no
        // coordinates at all; blockingFirst waits for the reply, so the ride exists on the server
        // before the caller goes on.
        bikeService().returnBike(token, to != null, to == null ? null : to.latitude, to == null ? null : to.longitude, true)
                .blockingFirst();
    }

    private static RidingRecord newestRide(String token) {
        // Page 1 with a page size of 1 is the newest ride, because the list test shows records
        // come newest first; with no ride at all, get(0) throws.
        return bikeService().getRideRecordPagely(token, 1, 1).blockingFirst().getData().get(0);
    }

    /** The detail screen; cameraTargets collects where its camera goes. */
    private static RecordDetailActivity openDetail(RidingRecord record, List<LatLng> cameraTargets) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra(RecordDetailActivity.EXTRA_RECROD, record);
        // Only create() has run here, so the listener is in place before start(), postCreate() and
        // resume() can move the camera.
        ActivityController<RecordDetailActivity> controller = Robolectric.buildActivity(RecordDetailActivity.class, intent).create();
        ((MapView) controller.get().findViewById(R.id.bmap_view)).getMap().setOnMapStatusChangeListener(
                new BaiduMap.OnMapStatusChangeListener() {
                    public void onMapStatusChangeStart(MapStatus status) {}

                    public void onMapStatusChange(MapStatus status) {}

                    // Only finished moves are kept, so each entry is a target the camera settled
                    // on, not a frame of the animation.
                    public void onMapStatusChangeFinish(MapStatus status) {
                        cameraTargets.add(status.target);
                    }
                });
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static List<Overlay> overlays(RecordDetailActivity detail) {
        return ((MapView) detail.findViewById(R.id.bmap_view)).getMap().getOverlays();
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        // A tolerance of 1e-6 degrees absorbs the rounding of derived values such as the midpoint
        // of two stations.
        assertEquals(expected.latitude, actual.latitude, 1e-6);
        assertEquals(expected.longitude, actual.longitude, 1e-6);
    }

    /** The row at the position, with every row laid out. */
    private static View row(RecyclerView list, int position) {
        // The 8000 px height gives every row of these short lists a place, so
        // findViewHolderForAdapterPosition finds rows past the first screenful instead of
        // returning null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordsFromTheMapComeByEightThenNoMore() throws Exception {
        String token = signIn("13800000091");
        // Nine rides in all: eight on 100001, then one on 100004, which makes 100004 the newest.
        for (int i = 0; i < 8; i++) ride(token, "100001", null);
        ride(token, "100004", null);
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.menu_ride_records));
        // Without a token, the menu leads to login instead of the record list.
        started(main, LoginActivity.class);
        Glob.token = token;
        click(main.findViewById(R.id.menu_ride_records));
        RidingRecordActivity records = open(RidingRecordActivity.class, started(main, RidingRecordActivity.class));

        RecyclerView list = records.findViewById(R.id.recycler_record);
        // Nine rides give nine items: the eight records of the first page plus the trailing row
        // that loads more.
        waitFor("the first page and the more row", () -> list.getAdapter().getItemCount() == 9);
        // As the screen lays it out, a row fills the list's width.
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        click(row(list, 8));
        // The second page holds the ninth ride, so 9 records plus the more row make 10.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 10);
        // Tapping the more row again finds no further page and only shows a toast.
        click(row(list, 9));
        waitFor("no more", () -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));

        // Newest first: the last ride was on bike 100004.
        View newest = row(list, 0);
        assertEquals("100004", text(newest, R.id.text_machine_no));
        assertEquals("1.00", text(newest, R.id.text_fee));
        assertEquals("100001", text(row(list, 1), R.id.text_machine_no));
        click(row(list, 0));
        // Tapping a row hands its record to the detail screen as a parcelable extra.
        RidingRecord record = started(records, RecordDetailActivity.class).getParcelableExtra(RecordDetailActivity.EXTRA_RECROD);
        assertEquals("100004", record.getMachineNO());
    }

    @Test
    public void recordsShowEmptyAndError() throws Exception {
        Glob.token = signIn("13800000092");
        RidingRecordActivity none = open(RidingRecordActivity.class, null);
        // A new user has no ride, so the capa library's empty view shows in place of the list.
        waitFor("the empty view", () -> shown(none, com.lorsalix.capa.R.id.capa_tv_empty));
        assertTrue(!shown(none, R.id.recycler_record));

        // The server does not accept this token, so loading fails and the error view is shown.
        Glob.token = "expired";
        RidingRecordActivity failed = open(RidingRecordActivity.class, null);
        waitFor("the error view", () -> shown(failed, com.lorsalix.capa.R.id.capa_tv_error));
        assertTrue(!shown(failed, R.id.recycler_record));
    }

    @Test
    public void detailDrawsTheTrackAndOpensRulesAndRemark() throws Exception {
        String token = signIn("13800000093");
        // Bike 100001 starts at its own station STATION_1 and is returned at STATION_2, giving a
        // track with two distinct ends.
        ride(token, "100001", STATION_2);
        Glob.token = token;
        RidingRecord record = newestRide(token);
        List<LatLng> camera = new ArrayList<>();
        RecordDetailActivity detail = openDetail(record, camera);
        waitFor("the track", () -> !camera.isEmpty());

        assertEquals("1.00", text(detail, R.id.text_fee));
        assertEquals("100001", text(detail, R.id.text_machine_no));
        // The distance text is String.valueOf of the mileage, so it follows Java's double
        // formatting, not a fixed number of decimals.
        assertEquals(String.valueOf(record.getMileage()), text(detail, R.id.text_distance));
        assertTrue(shown(detail, R.id.layout_distance));
        List<Overlay> overlays = overlays(detail);
        // Three overlays: the two at indexes 1 and 2 are the start and end markers checked below.
        assertEquals(3, overlays.size());
        assertAt(STATION_1, ((Marker) overlays.get(1)).getPosition());
        assertAt(STATION_2, ((Marker) overlays.get(2)).getPosition());
        // The camera centres between the ends, for example latitude (22.54005 + 22.5420) / 2 =
        // 22.541025.
        assertAt(new LatLng((STATION_1.latitude + STATION_2.latitude) / 2, (STATION_1.longitude + STATION_2.longitude) / 2),
                camera.get(0));

        click(detail.findViewById(R.id.layout_fee_regular));
        // The billing page's address carries the bike's number.
        assertEquals("page/billing.html?machineNO=100001", started(detail, WebActivity.class).getStringExtra("url"));
        click(detail.findViewById(R.id.layout_remark));
        // Commas in the remark become line breaks in the dialog.
        assertEquals(record.getRemark().replace(",", "\n"),
                text(dialog(detail, TextDialog.class), R.id.text_content));
    }

    @Test
    public void trackWithoutPointsOrFromAGeneration3Bike() throws Exception {
        String token = signIn("13800000094");
        Glob.token = token;
        // No ride of that bike in that minute: no points. 61 s make 2 whole minutes.
        RidingRecord old = new Gson().fromJson("{machineNO:'100002',machineId:2,generation:3,fee:2,mileage:0.5,"
                + "startTime:'2018-01-01 08:00:00',endTime:'2018-01-01 08:01:01'}", RidingRecord.class);
        List<LatLng> camera = new ArrayList<>();
        RecordDetailActivity empty = openDetail(old, camera);
        waitFor("the phone's position", () -> !camera.isEmpty());
        // With no track points, the screen shows a toast and centres on the phone's position LAT,
        // LNG instead.
        assertEquals("暂无轨迹点", ShadowToast.getTextOfLatestToast());
        assertAt(new LatLng(LAT, LNG), camera.get(0));
        assertTrue(overlays(empty).isEmpty());
        assertEquals("2", text(empty, R.id.text_time));
        // The distance row stays hidden for this record even though its mileage is 0.5.
        assertTrue(!shown(empty, R.id.layout_distance));
        // A record without a remark shows an empty one.
        click(empty.findViewById(R.id.layout_remark));
        assertEquals("", text(dialog(empty, TextDialog.class), R.id.text_content));

        // A generation-3 bike's track is a biking route between its ends.
        ride(token, "100002", STATION_2);
        camera.clear();
        RecordDetailActivity routed = openDetail(newestRide(token), camera);
        waitFor("the route", () -> !camera.isEmpty());
        List<Overlay> overlays = overlays(routed);
        assertEquals(3, overlays.size());
        // The start marker is where bike 100002 stood, 0.0001 degrees south and west of STATION_1,
        // so it is not confused with the station itself.
        assertAt(new LatLng(22.53995, 113.94995), ((Marker) overlays.get(1)).getPosition());
        assertAt(STATION_2, ((Marker) overlays.get(2)).getPosition());
    }

    @Test
    public void shareAsksForStorageThenSharesTheMapSnapshot() throws Exception {
        String token = signIn("13800000095");
        ride(token, "100001", null);
        Glob.token = token;
        RecordDetailActivity detail = openDetail(newestRide(token), new ArrayList<>());
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // The share item appears only once the toolbar menu has been filled, which happens after
        // the screen opens.
        waitFor("the share item", () -> toolbar.getMenu().findItem(R.id.action_share) != null);

        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        // The first share asks for storage permission; both results are then denied by hand, one
        // per storage permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("权限申请", text(dialog(detail, TextDialog.class), R.id.text_title));
        // Clearing the started activities makes the later peek see only what the second share
        // starts.
        shadowOf(detail).clearNextStartedActivities();

        // Granted on the application's shadow, the next share finds the permissions already held
        // and goes straight to sharing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        waitFor("the share chooser", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A stream file with content shows that the map snapshot was written before it was shared.
        assertTrue(new File(image.getPath()).length() > 0);
    }

    /** Deleting a folder deletes every subfolder in it, and then the folder. */
    @Test
    public void deletingAFolderDeletesAllItsSubfolders() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tracks");
        for (String name : new String[]{"a", "b"}) {
            // Two subfolders, each holding a file, so the delete must recurse and cannot simply
            // remove empty folders.
            assertTrue(new File(folder, name).mkdirs());
            assertTrue(new File(folder, name + "/1.jpg").createNewFile());
        }
        FileUtils.delFolder(folder.getPath());
        // The folder itself is gone too, not only its contents.
        assertFalse(folder.exists());
    }
}
