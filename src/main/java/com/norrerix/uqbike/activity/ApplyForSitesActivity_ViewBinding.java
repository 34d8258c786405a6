/*
 * Binds ApplyForSitesActivity's locate image and notifier layout, and routes clicks on the image
 * to onViewClicked. unbind reverses this by clearing both fields and the click listener; it may
 * run only once.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrenix.notifierlayout.NotifierLayout;
import com.norrerix.uqbike.R;

public class ApplyForSitesActivity_ViewBinding implements Unbinder {
  private ApplyForSitesActivity target;

  /**
   * Holds the clicked view so that unbind can detach its listener after the target fields are
   * cleared.
   */
  private View view2131296418;

  @UiThread
  public ApplyForSitesActivity_ViewBinding(ApplyForSitesActivity target) {
    // With no root view given, the window's decor view is searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForSitesActivity_ViewBinding(final ApplyForSitesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without
    // image_locate fails at bind time.
    view = Utils.findRequiredView(source, R.id.image_locate, "field 'imageLocate' and method 'onViewClicked'");
    target.imageLocate = Utils.castView(view, R.id.image_locate, "field 'imageLocate'", ImageView.class);
    view2131296418 = view;
    // The debouncing listener drops clicks that follow too closely, so rapid taps do not start
    // several locate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.notifierLayout = Utils.findRequiredViewAsType(source, R.id.notifierLayout, "field 'notifierLayout'", NotifierLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForSitesActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLocate = null;
    target.notifierLayout = null;

    // Detaching the listener drops the view's reference to the activity through the click
    // callback.
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
  }
}
