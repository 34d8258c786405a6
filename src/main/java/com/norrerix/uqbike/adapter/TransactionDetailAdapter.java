/*
 * Shows transaction log rows with a tap-to-load-more footer. Once the list holds at least eight
 * entries, one extra position is added after them and built as a LoadMoreHolder whose tap calls
 * the OnloadMoreListener. Every other position is a DetailsHolder bound to the log at that index,
 * and a tap on it hands that log to the OnClickListener. Both listeners are looked up at tap time,
 * so they can be set after binding.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.model.entity.TransactionLog;

import java.util.List;

public class TransactionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<TransactionLog> data;
	private Context context;
	private OnClickListener listener;
	private OnloadMoreListener loadMoreListener;

	/**
	 * The footer position reports neither of these types (see getItemViewType) and is built by the
	 * fallback branch.
	 */
	private static final int TYPE_NORMAL = 1;
	private static final int TYPE_MORE = 2;

	public TransactionDetailAdapter(Context context, List<TransactionLog> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// Any type other than TYPE_NORMAL builds the load-more row, including the 0 that
		// getItemViewType gives the footer.
		if (viewType == TYPE_NORMAL) {
			holder = new DetailsHolder(LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false));
		} else {
			holder = new LoadMoreHolder(LayoutInflater.from(context).inflate(R.layout.item_more, parent, false));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof DetailsHolder) {
			TransactionLog result = data.get(position);
			((DetailsHolder) holder).textTime.setText(result.getOperaTime());
			((DetailsHolder) holder).textFee.setText((result.getType() == 1 ? "+ " : "- ") + String.format("%.2f", result.getMoney()));
			((DetailsHolder) holder).textRemark.setText(String.valueOf(result.getRemark()));
			((DetailsHolder) holder).textTypeTip.setText(result.getType() == 1 ? "充值" : "消费");
			((DetailsHolder) holder).itemView.setOnClickListener(v -> {
				if (listener != null) {
					listener.onClick(result);
				}
			});
		} else if (holder instanceof LoadMoreHolder) {

			((LoadMoreHolder) holder).itemView.setOnClickListener(view -> {
				if (loadMoreListener != null) {
					loadMoreListener.onLoadMore();
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// Eight is the footer threshold: 8 logs give 9 positions with the footer at position 8,
		// while 7 logs give 7 positions and no footer.
		return data.size() >= 8 ? data.size() + 1 : data.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Positions inside the list are TYPE_NORMAL. The footer position equals data.size(), so
		// position + 1 == data.size() is false there and it gets 0.
		return position < data.size() ? TYPE_NORMAL : position + 1 == data.size() ? TYPE_MORE :0;
	}

	class DetailsHolder extends RecyclerView.ViewHolder {
		private TextView textTime;
		private TextView textFee;
		private TextView textRemark;
		private TextView textTypeTip;
		/**
		 * Holds the same view as the inherited itemView and hides that field within this holder.
		 */
		private View itemView;

		public DetailsHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			textTime = (TextView) itemView.findViewById(R.id.text_time);
			textFee = (TextView) itemView.findViewById(R.id.text_fee);
			textRemark = (TextView) itemView.findViewById(R.id.text_remark);
			textTypeTip = (TextView) itemView.findViewById(R.id.text_type_tip);

		}
	}

	class LoadMoreHolder extends RecyclerView.ViewHolder {
		private TextView textMore;

		public LoadMoreHolder(View itemView) {
			super(itemView);
			textMore = (TextView) itemView.findViewById(R.id.text_more);
		}
	}

	public interface OnClickListener{
		void onClick(TransactionLog log);
	}

	public void setOnClickListener(OnClickListener onClickListener){
		listener = onClickListener;
	}

	public interface OnloadMoreListener{
		void onLoadMore();
	}
	public void setOnLoadMoreListener(OnloadMoreListener onLoadMoreListener){
		loadMoreListener = onLoadMoreListener;
	}
}
