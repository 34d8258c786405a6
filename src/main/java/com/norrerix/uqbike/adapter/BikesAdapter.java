/*
 * Shows a scrolling list of VehicleState entries, one row per entry, with its machine number, its
 * remaining mileage and a booking button. The list passed to the constructor is kept and read
 * directly by getItemCount and onBindViewHolder, so it should change only together with a notify
 * call on the adapter. A tap on a row's button hands that row's VehicleState to the listener set
 * through setOnClickListener.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.model.entity.VehicleState;

import java.util.List;

public class BikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VehicleState> data;
    private OnClickListener listener;
    private OnloadMoreListener loadMoreListener;
    public BikesAdapter(Context context, List<VehicleState> data) {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BikesHolder(LayoutInflater.from(context).inflate(R.layout.item_bikes, null));


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The lambda below captures this entry, so a recycled holder that is rebound to another
        // position gets a new handler for its own entry. Mileage shows with a " km" suffix, so 12
        // becomes "12 km". With no listener set, taps do nothing.
        final VehicleState result = data.get(position);
        ((BikesHolder) holder).textMachineNo.setText(String.valueOf(result.getMachineNO()));
        ((BikesHolder) holder).textMileage.setText(String.valueOf(result.getMileageRemain() + " km"));
        ((BikesHolder)holder).btnBooking.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(result);
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the three child views once per inflated row, so each bind only sets text and a
     * listener.
     */
    class BikesHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView textMachineNo;
        private TextView textMileage;
        private Button btnBooking;
        public BikesHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textMachineNo = (TextView) itemView.findViewById(R.id.text_machine_no);
            textMileage = (TextView) itemView.findViewById(R.id.text_mileage);
             btnBooking = (Button)itemView.findViewById(R.id.btn_booking);
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    public interface OnloadMoreListener {
        void onLoadMore();
    }

    public interface OnClickListener {
        void onClick(VehicleState state);
    }

}
