/*
 * Drives one panel that shows either station details, an active booking or a single bike, chosen
 * by the int stored through setNotifierType. Callers push data through the setters, which only
 * store values. onViewUpdate then reads whatever the fields hold at that moment and fills the
 * holder it is given, picking the branch by the holder's class. onCreateViewHolder maps the type
 * to one of three layouts. Button taps go to the station or cancel listener when one is set.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrenix.notifierlayout.NotifierAdapter;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.MainActivity;
import com.norrerix.uqbike.model.entity.Bike;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.VehicleState;

import java.util.List;

public class MainNotifierAdapter extends NotifierAdapter<NotifierAdapter.ViewHolder> {

    private Context context;
    private StationClickListener listener;
    private CancelClickListener cancelListener;
    /**
     * Set to 1 by the constructor and returned by getViewType. onCreateViewHolder compares it
     * against MainActivity's PANEL_STATION, PANEL_BOOKING and PANEL_BIKE.
     */
    private int notifierType;


    private Station station;
    private int distance;
    /**
     * Divided by 60 with integer division before it is shown, by both the station panel and the
     * bike panel.
     */
    private int duration;
    private int remainBike;

    private List<VehicleState> vehicleStates;

    private String machineNo;
    private String remainTime;
    private double cost;

    private Bike bike;

    /**
     * Read only by the booking panel, which shows it with two decimals.
     */
    public void setCost(double cost) {
        this.cost = cost;
    }

    public MainNotifierAdapter(Context context) {
        this.context = context;
        this.notifierType = 1;

    }

    public void setStation(Station station) {
        this.station = station;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVehicleStates(List<VehicleState> vehicleStates) {
        this.vehicleStates = vehicleStates;
    }

    public void setRemainBike(int remainBike) {
        this.remainBike = remainBike;
    }

    /**
     * Only stores the value that getViewType reports. Data already set for the other panels stays
     * in its fields.
     */
    public void setNotifierType(int type) {
        this.notifierType = type;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public void setBike(Bike bike) {
        this.bike = bike;
    }

    @Override
    protected void onViewUpdate(ViewHolder viewHolder) {

        if (viewHolder instanceof MainNotifierHolder) {
            // With no station set, the station panel is left untouched and keeps whatever it
            // showed before.
            if (station != null) {
                MainNotifierHolder holder = (MainNotifierHolder) viewHolder;
                holder.textStationName.setText(station.getName());
                holder.textDistance.setText(String.valueOf(distance));
                // Integer division drops the remainder, so a duration of 150 shows as 2 and
                // anything under 60 shows as 0.
                holder.textTimeExpected.setText(String.valueOf(duration / 60));

                holder.textRemainBike.setText(String.valueOf(remainBike));
                // The bikes button is disabled while remainBike is 0, so the station listener can
                // fire only when bikes remain.
                holder.buttonBikes.setEnabled(remainBike != 0);
                holder.buttonBikes.setOnClickListener((v) -> {
                    // The station field is read when the tap happens, not when the panel is bound,
                    // and only its name is passed on.
                    if (listener != null)
                        listener.onStationClick(station.getName());
                });
            }

        } else if (viewHolder instanceof MainNotifierBookingHolder) {
            MainNotifierBookingHolder holder = (MainNotifierBookingHolder) viewHolder;

            // Unlike the station panel, the booking panel accepts a missing station and shows a
            // fixed placeholder label instead.
            holder.textStationName.setText(station == null ? "未知站点" : station.getName());
            holder.textRemainBikeNo.setText(machineNo);
            holder.textRemainTime.setText(remainTime);
            // Two decimals, so a cost of 3.5 shows as 3.50.
            holder.textCost.setText(String.format("%.2f", cost));

            holder.btnCancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancelClick();
                }
            });
        } else if (viewHolder instanceof MainNotifierBikeHolder) {
            // The bike panel needs setBike before any update; a null bike stops the update with an
            // exception instead of leaving the fields blank.
            if(bike==null)
                throw new RuntimeException("Bike can not be null");
            MainNotifierBikeHolder holder = (MainNotifierBikeHolder) viewHolder;
            holder.textMachineNO.setText(bike.getMachineNO());
            holder.textBatteryPercent.setText(String.valueOf(bike.getSocPercent()));
            holder.textSurplusMileage.setText(String.valueOf(bike.getSurplusMileage()));
            // Uses the same duration field and the same minute conversion as the station panel.
            holder.textTime.setText(String.valueOf(duration / 60));

        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType) {

        // Any type other than the three panels yields no holder.
        return viewType == MainActivity.PANEL_STATION ? new MainNotifierHolder(LayoutInflater.from(context).inflate(R.layout.layout_station_info, null)) :
                viewType == MainActivity.PANEL_BOOKING ? new MainNotifierBookingHolder(LayoutInflater.from(context).inflate(R.layout.layout_booking_info, null)) :
                        viewType == MainActivity.PANEL_BIKE ? new MainNotifierBikeHolder(LayoutInflater.from(context).inflate(R.layout.layout_bike_info, null)) :
                                null;
    }

    @Override
    protected int getViewType() {
        return notifierType;
    }

    /**
     * Holder for the station layout. Its fields have package access so that onViewUpdate can set
     * them directly.
     */
    class MainNotifierHolder extends ViewHolder {
        TextView textStationName;
        TextView textRemainBike;
        TextView textDistance;
        TextView textTimeExpected;
        Button buttonBikes;

        public MainNotifierHolder(View notifierView) {
            super(notifierView);
            textStationName = (TextView) notifierView.findViewById(R.id.text_station_name);
            textRemainBike = (TextView) notifierView.findViewById(R.id.text_remain_bike);
            textDistance = (TextView) notifierView.findViewById(R.id.text_distance);
            textTimeExpected = (TextView) notifierView.findViewById(R.id.text_time_expected);
            buttonBikes = (Button) notifierView.findViewById(R.id.button_bikes);
        }
    }

    /**
     * Holder for the booking layout, which includes the cancel button wired in onViewUpdate.
     */
    class MainNotifierBookingHolder extends ViewHolder {
        TextView textStationName;
        TextView textRemainBikeNo;
        TextView textRemainTime;
        TextView textCost;

        Button btnCancel;

        public MainNotifierBookingHolder(View notifierView) {
            super(notifierView);
            textStationName = (TextView) notifierView.findViewById(R.id.text_station_name);
            textRemainBikeNo = (TextView) notifierView.findViewById(R.id.text_remain_bike_no);
            textRemainTime = (TextView) notifierView.findViewById(R.id.text_remain_time);
            textCost = (TextView) notifierView.findViewById(R.id.text_cost);
            btnCancel = (Button) notifierView.findViewById(R.id.btn_cancel);

        }
    }

    /**
     * Holder for the bike layout; it has no buttons, so the bike panel raises no callbacks.
     */
    class MainNotifierBikeHolder extends ViewHolder {
        TextView textMachineNO;
        TextView textBatteryPercent;
        TextView textSurplusMileage;
        TextView textTime;

        public MainNotifierBikeHolder(View notifierView) {
            super(notifierView);
            textMachineNO = (TextView) notifierView.findViewById(R.id.text_machineNo);
            textBatteryPercent = (TextView) notifierView.findViewById(R.id.text_battery_percent);
            textSurplusMileage = (TextView) notifierView.findViewById(R.id.text_surplusMileage);
            textTime = (TextView) notifierView.findViewById(R.id.text_time);
        }
    }

    /**
     * Only one station listener is kept: setting another replaces it, and passing null makes the
     * bikes button do nothing.
     */
    public void setStationClickListener(StationClickListener listener) {
        this.listener = listener;
    }

    public interface StationClickListener {
        void onStationClick(String StationName);
    }

    public interface CancelClickListener {
        void onCancelClick();
    }

    public void setCancelClickListener(CancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
