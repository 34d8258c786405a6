/*
 * Looks up the search field, station list, current-location text, app bar and toolbar of a
 * SearchStationActivity in a view tree and stores them in the activity's fields. unbind() clears
 * those fields again. A missing id or a view of the wrong type makes findRequiredViewAsType throw
 * while the binding is being built.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

/**
 * Binds SearchStationActivity's five required views by id.
 */
public class SearchStationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is set to null by unbind(), which marks the binding
   * as cleared.
   */
  private SearchStationActivity target;

  @UiThread
  public SearchStationActivity_ViewBinding(SearchStationActivity target) {
    // With no tree given, the activity's whole window (its decor view) is searched. The content
    // view must therefore already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStationActivity_ViewBinding(SearchStationActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.recyclerLocations = Utils.findRequiredViewAsType(source, R.id.recycler_locations, "field 'recyclerLocations'", RecyclerView.class);
    target.textCurrentLocation = Utils.findRequiredViewAsType(source, R.id.text_current_location, "field 'textCurrentLocation'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStationActivity target = this.target;
    // A second unbind() call reaches this line with a null target and throws. Clearing can happen
    // only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.searchView = null;
    target.recyclerLocations = null;
    target.textCurrentLocation = null;
    target.appbar = null;
    target.toolbar = null;
  }
}
