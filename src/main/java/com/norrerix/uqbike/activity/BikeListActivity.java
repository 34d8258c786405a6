/*
 * Shows the vehicles passed in the intent, titled with the station name, and returns the tapped
 * vehicle's machine number to the caller. A null or empty list switches the CapaLayout to its
 * empty state; otherwise the vehicles are copied into the list the adapter reads. A tap sets
 * RESULT_OK with the number under the key bundle_key_machine_no and finishes.
 */
package com.norrerix.uqbike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsalix.capa.CapaLayout;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.adapter.BikesAdapter;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.util.ToolbarBuilder;

import java.util.ArrayList;
import java.util.List;

public class BikeListActivity extends BaseActivity {
    /**
     * Callers put the station name (the toolbar title) under this key and a Parcelable ArrayList
     * of VehicleState under EXTRA_BIKES.
     */
    public static final String EXTRA_STATION_NAME = "UQ_EXTRA_STATION_NAME";
    public static final String EXTRA_BIKES = "UQ_EXTRA_BIKES";

    @BindView(R.id.list_bikes)
    RecyclerView listBikes;
    @BindView(R.id.capaLayout)
    CapaLayout capaLayout;

    private BikesAdapter adapter;
    /**
     * The adapter is built on this same list, so it must be filled before notifyDataSetChanged for
     * the rows to appear.
     */
    private List<VehicleState> vehicleStates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_list);
        ButterKnife.bind(this);

        String stationName = getIntent().getStringExtra(EXTRA_STATION_NAME);
        new ToolbarBuilder(this).setActivityName(stationName).setBackable(true).build();

        ArrayList<VehicleState> vehicles = getIntent().getParcelableArrayListExtra(EXTRA_BIKES);
        // A missing extra and an empty list are treated the same: the empty view is shown and the
        // adapter stays empty.
        if(vehicles == null || vehicles.size() == 0) {
            capaLayout.toEmpty();
        } else {
            vehicleStates.addAll(vehicles);
            capaLayout.toContent();
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new BikesAdapter(this, vehicleStates);

        listBikes.setLayoutManager(manager);
        listBikes.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnClickListener(vehicleState -> {
            Intent intent = new Intent();
            // The caller must read the result under this exact key; it is the only extra set.
            intent.putExtra("bundle_key_machine_no", vehicleState.getMachineNO());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // After finish, the superclass's result is still returned rather than true.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
