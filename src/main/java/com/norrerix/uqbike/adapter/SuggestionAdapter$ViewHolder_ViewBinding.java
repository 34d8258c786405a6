/*
 * Binds and clears the location text view on a SuggestionAdapter.ViewHolder under Butter Knife's
 * Unbinder contract.
 */
package com.norrerix.uqbike.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

public class SuggestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestionAdapter.ViewHolder target;

  @UiThread
  public SuggestionAdapter$ViewHolder_ViewBinding(SuggestionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field when the item layout has no text_location view of
    // type TextView.
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLocation = null;
  }
}
