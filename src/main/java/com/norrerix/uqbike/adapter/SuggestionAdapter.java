/*
 * Lists place suggestions from the Baidu map search in a RecyclerView. Each row shows the city,
 * district and keyword run together, and a tap passes the suggestion's coordinate to the
 * registered ItemClickListener. The suggestion list is held by reference, so the owner changes it
 * in place and then notifies the adapter.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.norrerix.uqbike.R;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {

	private Context context;
	private List<SuggestionResult.SuggestionInfo> data;
	private ItemClickListener listener;

	public SuggestionAdapter(Context context, List<SuggestionResult.SuggestionInfo> suggestions) {
		this.context = context;
		data = suggestions;
	}

	@Override
	public SuggestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_location, parent, false);
		return new SuggestionAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SuggestionAdapter.ViewHolder holder, int position) {
		SuggestionResult.SuggestionInfo info = data.get(position);
		// Joined with no separator: city "A", district "B" and key "C" show "ABC", and a null part
		// appears as the text null.
		holder.textLocation.setText(info.city + info.district + info.key);
		// The listener is captured at bind time, so rows bound before setItemClickListener get no
		// click handler until they are bound again. A recycled row keeps its old handler when the
		// listener is now null.
		if(listener != null) {
			holder.itemView.setOnClickListener(v -> listener.onItemClick(info.pt));
		}
	}

	@Override
	public int getItemCount() {
		return data.size() ;
	}

	public interface ItemClickListener {
		void onItemClick(LatLng point);
	}

	public void setItemClickListener(ItemClickListener listener){
		this.listener = listener;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.text_location)
		TextView textLocation;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
