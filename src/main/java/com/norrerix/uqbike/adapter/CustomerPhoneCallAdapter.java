/*
 * RecyclerView adapter for the phone-number choices. Each row shows one label from the list it was
 * given. A tap calls the ItemClickListener with the row's current adapter position, and the caller
 * turns that position into the number.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrerix.uqbike.R;

import java.util.ArrayList;

/**
 * Lists the numbers CustomerPhoneCallDialog offers, one label per row. A tap reports the row's
 * position; the dialog maps it to the number to dial.
 */
public class CustomerPhoneCallAdapter extends RecyclerView.Adapter<CustomerPhoneCallAdapter.NumberHolder> {

    private Context context;
    /**
     * The caller's list is stored as is, not copied. Changes to it show only after the caller
     * notifies the adapter.
     */
    private ArrayList<String> labels;
    private ItemClickListener listener;

    public CustomerPhoneCallAdapter(Context context, ArrayList<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public NumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_number, parent, false));
    }

    @Override
    public void onBindViewHolder(NumberHolder holder, int position) {
        holder.textNumber.setText(labels.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays right if rows move.
            int adapterPosition = holder.getAdapterPosition();
            // A tap is ignored while no listener is set, and also while the row has no adapter
            // position, for example during removal.
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION)
                listener.onItemClick(adapterPosition);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called with it.
        return labels == null ? 0 : labels.size();
    }

    static class NumberHolder extends RecyclerView.ViewHolder {
        TextView textNumber;

        NumberHolder(View itemView) {
            super(itemView);
            textNumber = (TextView) itemView.findViewById(R.id.text_phone_number);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
