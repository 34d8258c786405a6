/*
 * Lists riding records with their start time, fee and machine number, and appends one extra row
 * once the list holds 8 or more records. The caller's list is read directly for both the count and
 * the binding. A tap on a record row sends that RidingRecord to the click listener. A tap on the
 * extra row calls the load-more listener. Each call happens only when its listener is set.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.model.entity.RidingRecord;

import java.util.List;

public class RidingRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_MORE = 2;

    private Context context;
    private List<RidingRecord> data;
    private OnClickListener listener;
    private OnloadMoreListener loadMoreListener;

    public RidingRecordAdapter(Context context, List<RidingRecord> data) {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // TYPE_NORMAL gets a record row. Any other type, including the 0 returned for the extra
        // trailing position, gets the load-more row.
        if (viewType == TYPE_NORMAL) {
            holder = new RecordsHolder(LayoutInflater.from(context).inflate(R.layout.item_riding_record, null));
        } else {
            holder = new LoadMoreHolder(LayoutInflater.from(context).inflate(R.layout.item_more, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordsHolder) {

            // Only positions below data.size() get a RecordsHolder, because getItemViewType
            // returns TYPE_NORMAL exactly for those.
            final RidingRecord result = data.get(position);

            ((RecordsHolder) holder).textTime.setText(result.getStartTime());
            ((RecordsHolder) holder).textFee.setText(String.format("%.2f", result.getFee()));
            ((RecordsHolder) holder).textMachineNo.setText(String.valueOf(result.getMachineNO()));
            ((RecordsHolder)holder).itemView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onClick(result);
            });

        } else if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).itemView.setOnClickListener(v -> {
                if (loadMoreListener != null)
                    loadMoreListener.onLoadMore();
            });
        }
    }


    @Override
    public int getItemCount() {
        // With 8 records there are 9 items, and the last one is the load-more row. With 7 or fewer
        // records there is no extra row, so loading more is not offered.
        return data.size() >= 8 ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For 8 records, positions 0 to 7 return TYPE_NORMAL. Position 8 fails both tests and
        // returns 0, which onCreateViewHolder turns into the load-more row.
        if (position < data.size()) {
            return TYPE_NORMAL;
        } else if (position + 1 == data.size()) {
            return TYPE_MORE;
        }

        return 0;
    }

    class RecordsHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView textTime;
        private TextView textFee;
        private TextView textMachineNo;

        public RecordsHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textTime = (TextView) itemView.findViewById(R.id.text_time);
            textFee = (TextView) itemView.findViewById(R.id.text_fee);
            textMachineNo = (TextView) itemView.findViewById(R.id.text_machine_no);
        }
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        private TextView textMore;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            this.textMore = (TextView) itemView.findViewById(R.id.text_more);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    /**
     * Without a listener the load-more row still appears, but tapping it does nothing.
     */
    public void setOnLoadMoreListener(OnloadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    public interface OnloadMoreListener {
        void onLoadMore();
    }

    public interface OnClickListener {
        void onClick(RidingRecord record);
    }

}
