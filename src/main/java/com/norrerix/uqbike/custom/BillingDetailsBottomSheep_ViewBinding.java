/*
 * ButterKnife view binding for BillingDetailsBottomSheep. The constructor looks up every required
 * view in source and writes it into the target's fields. It routes both clickable views to
 * onViewClicked. The two click views are kept here so unbind can remove their listeners. unbind
 * then nulls every target field and can run only once.
 */
package com.norrerix.uqbike.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

/**
 * ButterKnife binding for BillingDetailsBottomSheep. The return button and the close image both
 * go to onViewClicked.
 */
public class BillingDetailsBottomSheep_ViewBinding implements Unbinder {
  private BillingDetailsBottomSheep target;

  /**
   * Kept only so unbind can clear these click listeners.
   */
  private View btnReturnView;
  private View imageCloseView;

  @UiThread
  public BillingDetailsBottomSheep_ViewBinding(final BillingDetailsBottomSheep target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has a
    // different type. The string names the field in that message.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTotalTitle = Utils.findRequiredViewAsType(source, R.id.text_total_title, "field 'textTotalTitle'", TextView.class);
    target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
    target.textTimeTitle = Utils.findRequiredViewAsType(source, R.id.text_time_title, "field 'textTimeTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textTraveledTitle = Utils.findRequiredViewAsType(source, R.id.text_traveled_title, "field 'textTraveledTitle'", TextView.class);
    // Held as a plain View, so no cast is checked for it.
    target.rl_traveled = Utils.findRequiredView(source, R.id.rl_traveled, "field 'rl_traveled'");
    target.textTraveled = Utils.findRequiredViewAsType(source, R.id.text_traveled, "field 'textTraveled'", TextView.class);
    // Looked up as a plain View first, because the same view receives both the field and the
    // listener. castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onViewClicked'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", Button.class);
    btnReturnView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onViewClicked'");
    target.imageClose = Utils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
    imageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingDetailsBottomSheep target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.textTitle = null;
    target.textTotalTitle = null;
    target.textTotal = null;
    target.textTimeTitle = null;
    target.textTime = null;
    target.textTraveledTitle = null;
    target.rl_traveled = null;
    target.textTraveled = null;
    target.btnReturn = null;
    target.imageClose = null;

    // Removing the listeners drops the anonymous classes that still refer to the target.
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
  }
}
