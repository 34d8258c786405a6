/*
 * Looks up RidingRecordActivity's RecyclerView and CapaLayout by id when constructed and nulls
 * both fields on unbind; no click listeners are attached.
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

public class RidingRecordActivity_ViewBinding implements Unbinder {
  private RidingRecordActivity target;

  @UiThread
  public RidingRecordActivity_ViewBinding(RidingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RidingRecordActivity_ViewBinding(RidingRecordActivity target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view has a different class, so the layout
    // must contain both ids.
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
    target.capaLayout = Utils.findRequiredViewAsType(source, R.id.capaLayout, "field 'capaLayout'", CapaLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidingRecordActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerRecord = null;
    target.capaLayout = null;
  }
}
