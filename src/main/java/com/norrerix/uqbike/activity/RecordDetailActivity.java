package com.norrerix.uqbike.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerRecordDetailComponent;
import com.norrerix.uqbike.activity.module.RecordDetailModule;
import com.norrerix.uqbike.base.BaseMapActivity;
import com.norrerix.uqbike.contract.RecordDetailContract;
import com.norrerix.uqbike.custom.TextDialog;
import com.norrerix.uqbike.model.entity.Bike;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.presenter.HistoryTrackPresenter;
import com.norrerix.uqbike.util.BikeUitl;
import com.norrerix.uqbike.util.DateUtils;
import com.norrerix.uqbike.util.FileUtils;
import com.norrerix.uqbike.util.ToolbarBuilder;
import com.norrerix.uqbike.util.map.MapUtil;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows one finished ride: fee, bike number, duration in minutes, distance, and the track drawn on
 * the map. The share action posts a snapshot of the map.
 */
public class RecordDetailActivity extends BaseMapActivity implements RecordDetailContract.View {

    public static final String EXTRA_RECROD = "UQ_EXTRA_DETAIL";

    @BindView(R.id.text_fee)
    TextView textFee;
    @BindView(R.id.text_machine_no)
    TextView textMachineNo;
    @BindView(R.id.text_distance)
    TextView textDistance;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.layout_distance)
    RelativeLayout layout_distance;
    @Inject
    HistoryTrackPresenter presenter;
    private String remark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        DaggerRecordDetailComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .recordDetailModule(new RecordDetailModule(this))
                .build()
                .inject(this);

        new ToolbarBuilder(this)
                .setActivityName(getString(R.string.record_detail_title))
                .setBackable(true)
                .build();
        // don't need to locate now
        needToMoveCamera = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    /**
     * Runs once the map is ready, so the loaded track can be drawn on baiduMap. Without
     * EXTRA_RECROD the fields stay empty.
     */
    @Override
    protected void mapInitialized() {
        if (getIntent().hasExtra(EXTRA_RECROD)) {

            RidingRecord record = (RidingRecord) getIntent().getExtras().get(EXTRA_RECROD);

            setUpData(record);

        }
    }

    private void setUpData(RidingRecord record) {
        presenter.loadHistoryTrack(record);
        // Two decimals, so 3.5 shows as "3.50". String.format uses the default locale, which may
        // render a comma as the separator.
        textFee.setText(String.format("%.2f", record.getFee()));
        textMachineNo.setText(record.getMachineNO());
        // The distance row is hidden for version-3 bikes.
        layout_distance.setVisibility(BikeUitl.isVersion3Bike(record.getGeneration()) ? View.GONE : View.VISIBLE);

        // Duration rounds up to whole minutes: 61000 ms shows 2, 120000 ms shows 2. If either time
        // fails to parse or is null, 0 is shown.
        int time = 0;
        try {
            long stard = DateUtils.stringToLong(record.getStartTime());
            long end = DateUtils.stringToLong(record.getEndTime());
            if ((end - stard) % (1000 * 60) != 0L) {
                time = (int) ((end - stard) / (1000 * 60) + 1);
            } else {
                time = (int) ((end - stard) / (1000 * 60));
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        textTime.setText(String.valueOf(time));
        textDistance.setText(String.valueOf(record.getMileage()));
        remark = record.getRemark();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_record_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:
                // Saving the snapshot to the gallery needs storage permission. If permission is
                // denied, the default dialog appears and nothing is shared.
                checkPermissions(() -> {
                            showProgress();
                            // The snapshot arrives asynchronously, so the progress indicator is
                            // hidden inside the callback.
                            baiduMap.snapshot(bitmap -> {
                                hideProgress(false);
                                File file = FileUtils.saveImageToGallery(this, bitmap, FileUtils.ScannerType.MEDIA, true);
                                // If saving fails, no share sheet opens.
                                if (file != null && file.exists()) {
                                    showShare(file.getAbsolutePath());
                                }
                            });
                        }, (deniedPermissions, grantedPermissions) -> showDefaultPermissionDeniedDialog(deniedPermissions),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * For QQ.NAME and QZone.NAME the text, title and link are cleared, so only the image is
     * posted. Other platforms get every field.
     */
    private void showShare(String path) {
        Log.i("ddd", "showShare: " + path);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("轨迹分享");
        oks.setTitleUrl("http://www.bikeshare.example/index.html");
        oks.setText("示例电单车轨迹");
        oks.setImagePath(path);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.bikeshare.example/index.html");
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            if (platform.getName().equalsIgnoreCase(QQ.NAME) || platform.getName().equalsIgnoreCase(QZone.NAME)) {
                paramsToShare.setText(null);
                paramsToShare.setTitle(null);
                paramsToShare.setTitleUrl(null);
                paramsToShare.setImagePath(path);
            }
        });
        oks.show(this);
    }

    @OnClick(R.id.layout_fee_regular)
    public void onFeeRegularClick() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.billing_rules));
        // The billing-rules URL is the configured prefix with the trimmed bike number appended.
        intent.putExtra("url", getString(R.string.url_billing_rules) + textMachineNo.getText().toString().trim());
        startActivity(intent);
    }

    @OnClick(R.id.layout_remark)
    void onRemarkClick() {
        // Comma-separated remark entries are shown one per line: "a,b,c" becomes "a\nb\nc". split
        // drops trailing empty entries, so "a,b," gives "a\nb". No remark shows an empty one.
        String[] temp = (remark == null ? "" : remark).split(",");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < temp.length; i++) {
            builder.append(temp[i]);
            if (i != temp.length - 1) {
                builder.append("\n");
            }
        }
        TextDialog dialog = new TextDialog();
        dialog.setTitle(getString(R.string.remark));
        dialog.setText(builder.toString());
        dialog.setPositiveText(getString(R.string.dialog_sure));
        dialog.setOnConfirmListener(() -> dialog.dismissAllowingStateLoss());
        showDialog(dialog);
    }

    /**
     * This page draws no stations or bikes, so these callbacks do nothing.
     */
    @Override
    public void displayNearStations(List<Station> stations) {

    }

    @Override
    public void displayNearBikes(List<Bike> bikes) {

    }

    @Override
    public void loadHistoryTrackSuccess(List<LatLng> points) {
        // Fewer than two points cannot form a line. Camera movement is re-enabled and the
        // presenter locates the user instead.
        if (points.size() < 2) {
            needToMoveCamera = true;
            showToast(getString(R.string.no_locating_points));
            presenter.locateNow();
        } else {
            OverlayOptions mOverlayOptions = new PolylineOptions()
                    .points(points)
                    .color(Color.GREEN);
            baiduMap.addOverlay(mOverlayOptions);
            // 添加起始点和目的地
            baiduMap.addOverlay(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_point))
                    .position(new LatLng(points.get(0).latitude, points.get(0).longitude)));
            baiduMap.addOverlay(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_end_point))
                    .position(new LatLng(points.get(points.size() - 1).latitude, points.get(points.size() - 1).longitude)));
            // Zooms the map to the bounds of all points so the whole track is visible.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(MapUtil.getLatLngBounds(points));
            baiduMap.animateMapStatus(msu);
        }
    }
}
