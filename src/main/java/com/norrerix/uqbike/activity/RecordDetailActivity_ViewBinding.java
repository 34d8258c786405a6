/*
 * Binds RecordDetailActivity's five view fields to views found by id and wires two click layouts
 * to the activity's handler methods. unbind reverses both steps and clears the target, so a second
 * unbind throws.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

public class RecordDetailActivity_ViewBinding implements Unbinder {
  private RecordDetailActivity target;

  /**
   * Holds the layout_fee_regular view so unbind can remove its click listener; the next field
   * holds the layout_remark view for the same reason.
   */
  private View view2131296457;

  private View view2131296464;

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailActivity_ViewBinding(final RecordDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view has another class; the
    // quoted text names the field or method in that error message.
    target.textFee = Utils.findRequiredViewAsType(source, R.id.text_fee, "field 'textFee'", TextView.class);
    target.textMachineNo = Utils.findRequiredViewAsType(source, R.id.text_machine_no, "field 'textMachineNo'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'textDistance'", TextView.class);
    target.layout_distance = Utils.findRequiredViewAsType(source, R.id.layout_distance, "field 'layout_distance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_fee_regular, "method 'onFeeRegularClick'");
    view2131296457 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeeRegularClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_remark, "method 'onRemarkClick'");
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemarkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textFee = null;
    target.textMachineNo = null;
    target.textTime = null;
    target.textDistance = null;
    target.layout_distance = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which they reach
    // through the captured target.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
  }
}
