/*
 * Connects CustomerPhoneCallDialog's number list to its view when the dialog is bound, and clears
 * it again on unbind. The constructor must run first, and unbind may run only once per binding.
 */
package com.norrerix.uqbike.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

/**
 * ButterKnife binding for CustomerPhoneCallDialog: only the list of numbers.
 */
public class CustomerPhoneCallDialog_ViewBinding implements Unbinder {
  private CustomerPhoneCallDialog target;

  @UiThread
  public CustomerPhoneCallDialog_ViewBinding(CustomerPhoneCallDialog target, View source) {
    this.target = target;

    // ButterKnife throws here if the view has no recyclerView_numbers child or that child is not a
    // RecyclerView.
    target.recyclerViewNumbers = Utils.findRequiredViewAsType(source, R.id.recyclerView_numbers, "field 'recyclerViewNumbers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerPhoneCallDialog target = this.target;
    // Clearing the field below makes a second unbind() fail here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the RecyclerView be collected while the dialog object lives on.
    target.recyclerViewNumbers = null;
  }
}
