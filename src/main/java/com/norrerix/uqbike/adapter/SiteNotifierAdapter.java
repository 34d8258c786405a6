/*
 * Backs a notifier panel that shows a site address and collects a typed reason. The caller sets
 * the address and an ApplyListener. The holder inflates the apply layout. Each view update writes
 * the address and wires the apply button to pass the trimmed reason to the listener.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrenix.notifierlayout.NotifierAdapter;
import com.norrerix.uqbike.R;

public class SiteNotifierAdapter extends NotifierAdapter<NotifierAdapter.ViewHolder> {

	private Context context;
	private String address;
	private ApplyListener listener;

	public SiteNotifierAdapter(Context context){
		this.context = context;
	}

	@Override
	protected void onViewUpdate(ViewHolder holder) {
		// The cast holds because onCreateViewHolder only ever creates SiteNotifierHolder.
		SiteNotifierHolder siteNotifierHolder = ((SiteNotifierHolder)holder);
		siteNotifierHolder.textAddress.setText(address);
		// The reason is read when the button is tapped, not at update time, and the listener is
		// checked then too, so a listener set after the update still receives the tap; an
		// untouched field gives an empty string.
		siteNotifierHolder.textApply.setOnClickListener(v -> {
			if(listener != null) {
				listener.onApply(siteNotifierHolder.editReason.getText().toString().trim());
			}
		});
	}

	@Override
	protected ViewHolder onCreateViewHolder(int viewType) {
		// Inflated with a null parent, so the root's layout params from the XML are not applied
		// against any container.
		return new SiteNotifierHolder(LayoutInflater.from(context).inflate(R.layout.layout_sites_apply, null));
	}

	@Override
	protected boolean getScrollableView(ViewHolder holder, View viewsInTouch) {
		SiteNotifierHolder siteNotifierHolder = ((SiteNotifierHolder)holder);
		// True only when the touched view is the reason field; any other touched view gives false.
		return viewsInTouch == siteNotifierHolder.editReason;
	}

	@Override
	protected boolean isScrollableViewContained(int viewType) {
		return true;
	}

	public void setApplyListener(ApplyListener listener){
		this.listener = listener;
	}

	public void setAddress(String address){
		// Only stored; it reaches the screen on the next onViewUpdate.
		this.address = address;
	}

	class SiteNotifierHolder extends ViewHolder {
		EditText editReason;
		TextView textApply;
		TextView textAddress;

		public SiteNotifierHolder(View notifierView) {
			super(notifierView);
			editReason = (EditText) notifierView.findViewById(R.id.edit_reason);
			textApply = (TextView) notifierView.findViewById(R.id.text_apply);
			textAddress = (TextView) notifierView.findViewById(R.id.text_address);
		}
	}

	public interface ApplyListener {
		void onApply(String reason);
	}
}
