/*
 * Binds PicViewerActivity's pager and counter fields by view id and clears them on unbind. The
 * one-argument constructor searches under the window's decor view. findRequiredViewAsType fails
 * when a view is absent or has another type.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

public class PicViewerActivity_ViewBinding implements Unbinder {
  private PicViewerActivity target;

  @UiThread
  public PicViewerActivity_ViewBinding(PicViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicViewerActivity_ViewBinding(PicViewerActivity target, View source) {
    this.target = target;

    target.viewPagerViews = Utils.findRequiredViewAsType(source, R.id.viewPager_views, "field 'viewPagerViews'", ViewPager.class);
    target.textPercent = Utils.findRequiredViewAsType(source, R.id.text_percent, "field 'textPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicViewerActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerViews = null;
    target.textPercent = null;
  }
}
