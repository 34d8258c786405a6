/*
 * Shows park-station images in a full-screen pager. It reads a StationImage list from the intent
 * extra KEY_BUNDLE, builds one download URL per image id from ClientApiModule.host(), and hands
 * the URLs to PicViewerAdapter. Tapping any image closes the viewer, and a counter shows the
 * current page out of the total.
 */
package com.norrerix.uqbike.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.adapter.PicViewerAdapter;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.model.entity.StationImage;
import com.norrerix.uqbike.model.http.ClientApiModule;

import java.util.ArrayList;
import java.util.List;

public class PicViewerActivity extends BaseActivity {

    public static final String KEY_BUNDLE = "BUNDLE";
    private PicViewerAdapter adapter;
    private List<String> images;
    private List<StationImage> ids;

    @BindView(R.id.viewPager_views)
    ViewPager viewPagerViews;
    @BindView(R.id.text_percent)
    TextView textPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pic_viewer);
        ButterKnife.bind(this);
        hideBottomUIMenu();
        ids = getIntent().getParcelableArrayListExtra(KEY_BUNDLE);
        images = new ArrayList<>();
        // URLs keep the order of the extra, so page i shows the i-th StationImage. An id of 17
        // becomes host() + "parkPointImage/getByImageId.do?imageId=17".
        for (StationImage stationImage : ids) {
            images.add(ClientApiModule.host() + "parkPointImage/getByImageId.do?imageId="
                    + stationImage.getImageId());
        }
        adapter = new PicViewerAdapter(this, images);
        adapter.setListener((int position) -> {
            finish();
        });
        viewPagerViews.setAdapter(adapter);
        viewPagerViews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter is 1-based, so on the second of five pages it reads 2/5. It is
                // updated while pages scroll, not in onPageSelected.
                textPercent.setText((position + 1) + "/" + viewPagerViews.getAdapter().getCount());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
