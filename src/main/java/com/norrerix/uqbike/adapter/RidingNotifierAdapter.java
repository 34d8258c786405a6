/*
 * Fills one riding panel for the bike in use: machine number, elapsed minutes, fee, mileage, a
 * remaining-mileage value, and either the stop and return controls or a resume button. Callers
 * store the record, the vehicle state, the machine number, the riding state and the temporary-stop
 * start time through setters. onViewUpdate recomputes both minute counts against the current clock
 * on every call, so repeated updates keep them moving. Taps on the three buttons go to their
 * listeners when set.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrenix.notifierlayout.NotifierAdapter;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.util.BikeUitl;
import com.norrerix.uqbike.util.DateUtils;

import java.text.ParseException;

public class RidingNotifierAdapter extends NotifierAdapter<RidingNotifierAdapter.RidingHolder> {

    /**
     * Only STATE_TEMPORARY_STOP is tested in onViewUpdate. Any other ridingState value, including
     * the initial 0, shows the lock controls.
     */
    public static final int STATE_TEMPORARY_STOP = 1;
    public static final int STATE_KEEP_GOING = 2;

    private Context context;


    private RidingRecord ridingRecord;

    /**
     * Epoch milliseconds parsed by setTempStartTime. It is added to the record's earlier stop time
     * to count the minutes stopped.
     */
    private long tempStopTimePoint;

    private VehicleState vehicleState;
    private String machineNo;
    private TempStopListener tempStopListener;
    private KeepGoingListener keepGoingListener;

    private ReturnBikeListener returnBikeListener;

    private int ridingState;

    public RidingNotifierAdapter(Context context) {
        this.context = context;
    }

    public void setTempStopListener(TempStopListener tempStopListener) {
        this.tempStopListener = tempStopListener;
    }

    public void setRidingRecord(RidingRecord ridingRecord) {
        this.ridingRecord = ridingRecord;
    }

    public void setVehicleState(VehicleState vehicleState) {
        this.vehicleState = vehicleState;
    }

    public void setKeepGoingListener(KeepGoingListener keepGoingListener) {
        this.keepGoingListener = keepGoingListener;
    }

    public void setReturnBikeListener(ReturnBikeListener returnBikeListener) {
        this.returnBikeListener = returnBikeListener;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    public void setRidingState(int ridingState) {
        this.ridingState = ridingState;
    }

    public RidingRecord getRidingRecord() {
        return ridingRecord;
    }

    public VehicleState getVehicleState() {
        return vehicleState;
    }

    /**
     * A string that fails to parse is only logged, so the previous time point stays in place, or 0
     * before any successful call.
     */
    public void setTempStartTime(String startTime) {
        try {
            this.tempStopTimePoint = DateUtils.stringToLong(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewUpdate(RidingHolder viewHolder) {
        viewHolder.textMachineNo.setText(machineNo);
        // With no record, the time, cost and mileage fields and both button groups are not
        // touched.
        if (ridingRecord != null) {
            try {
                // If the start time fails to parse, the three text fields keep their old values,
                // but the button state below is still updated.
                long time = System.currentTimeMillis() - DateUtils.stringToLong(ridingRecord.getStartTime());
                // riding time rounded up to whole minutes
                int minute = (int) (time % (1000 * 60) != 0 ? (time / (1000 * 60) + 1) : time / (1000 * 60));
                // For example, 61,000 ms elapsed is one full minute plus a remainder, so it shows
                // 2, and exactly 120,000 ms also shows 2.
                viewHolder.textRidingTime.setText(String.valueOf(minute));
                viewHolder.textCost.setText(String.format("%.2f", ridingRecord.getFee()));
                viewHolder.textMileage.setText(String.valueOf(ridingRecord.getMileage()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (ridingState == STATE_TEMPORARY_STOP) {
                // Adds the record's stop time, multiplied by 1000 and so taken as seconds, to the
                // time since the current stop began, then floors to minutes. For example, 90 s now
                // plus 30 s before gives 120,000 ms, shown as 2.
                int tempTime = (int) (System.currentTimeMillis() - tempStopTimePoint + ridingRecord.getStopTime()*1000) / (1000 * 60);
                viewHolder.btnKeepGoing.setText(String.format("继续用车(已停%s分钟)", tempTime));
                viewHolder.btnKeepGoing.setVisibility(View.VISIBLE);
                viewHolder.layout_lock.setVisibility(View.GONE);

                // Listeners are attached again on each update. The lambdas read the listener
                // fields when tapped, so later setters take effect.
                viewHolder.btnKeepGoing.setOnClickListener(v -> {
                    if (keepGoingListener != null)
                        keepGoingListener.onKeepGoing();
                });
            } else {
                // Hides the resume button and shows layout_lock in its place.
                viewHolder.btnKeepGoing.setVisibility(View.GONE);
                viewHolder.layout_lock.setVisibility(View.VISIBLE);

                viewHolder.btnTemporaryStop.setOnClickListener(v -> {
                    if (tempStopListener != null)
                        tempStopListener.onTempStop();
                });
                viewHolder.btnReturnBike.setOnClickListener(v -> {
                    if (returnBikeListener != null)
                        returnBikeListener.onReturnClick();
                });
            }
        }
        if (vehicleState != null) {
            // Shows the vehicle state's remaining mileage in textBattery, and hides rl_mileage for
            // bikes that BikeUitl.isVersion3Bike accepts.
            viewHolder.textBattery.setText(vehicleState.getMileageRemain());
            viewHolder.rl_mileage.setVisibility(BikeUitl.isVersion3Bike(vehicleState) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected RidingHolder onCreateViewHolder(int viewType) {

        // Ignores viewType: the panel has a single layout.
        return new RidingHolder(LayoutInflater.from(context).inflate(R.layout.layout_riding_info, null));
    }


    class RidingHolder extends ViewHolder {
        TextView textMachineNo;
        TextView textBattery;
        TextView textRidingTime;
        TextView textCost;
        TextView textMileage;

        Button btnTemporaryStop;
        Button btnKeepGoing;

        Button btnReturnBike;
        LinearLayout layout_lock;
        View rl_mileage;

        public RidingHolder(View notifierView) {
            super(notifierView);
            textMachineNo = (TextView) notifierView.findViewById(R.id.text_machineNo);
            textBattery = (TextView) notifierView.findViewById(R.id.text_battery);
            textRidingTime = (TextView) notifierView.findViewById(R.id.text_riding_time);
            textCost = (TextView) notifierView.findViewById(R.id.text_cost);
            textMileage = (TextView) notifierView.findViewById(R.id.text_mileage);

            btnTemporaryStop = (Button) notifierView.findViewById(R.id.btn_temporary_stop);
            btnKeepGoing = (Button) notifierView.findViewById(R.id.btn_keep_going);
            btnReturnBike = (Button) notifierView.findViewById(R.id.btn_return_bike);
            layout_lock = (LinearLayout) notifierView.findViewById(R.id.layout_lock);
            rl_mileage=notifierView.findViewById(R.id.rl_mileage);

        }
    }

    public interface TempStopListener {
        void onTempStop();
    }

    public interface KeepGoingListener {
        void onKeepGoing();
    }

    public interface ReturnBikeListener {
        void onReturnClick();
    }

}
