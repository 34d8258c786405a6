/*
 * Finds BikeListActivity's RecyclerView and CapaLayout in its view tree and assigns them. unbind
 * nulls both fields and may be called only once.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsalix.capa.CapaLayout;
import com.norrerix.uqbike.R;

public class BikeListActivity_ViewBinding implements Unbinder {
  private BikeListActivity target;

  @UiThread
  public BikeListActivity_ViewBinding(BikeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BikeListActivity_ViewBinding(BikeListActivity target, View source) {
    this.target = target;

    // Both views are required: a layout missing either id fails at bind time instead of leaving
    // the field null.
    target.listBikes = Utils.findRequiredViewAsType(source, R.id.list_bikes, "field 'listBikes'", RecyclerView.class);
    target.capaLayout = Utils.findRequiredViewAsType(source, R.id.capaLayout, "field 'capaLayout'", CapaLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BikeListActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBikes = null;
    target.capaLayout = null;
  }
}
