/*
 * Binds DepositActivity's views. The constructor finds each required view under source and assigns
 * the activity's view fields. It routes clicks on the pay button to onCharge and clicks on the
 * three pay-way rows to onPayWayClick. Views with listeners are kept here so unbind can remove
 * them; unbind clears fields and listeners and throws if called twice.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  private View buttonToChargeView;
  private View wechatPayWayView;
  private View alipayPayWayView;
  private View zhimaPayWayView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    target.textTitleDeposit = Utils.findRequiredViewAsType(source, R.id.text_title_deposit, "field 'textTitleDeposit'", TextView.class);
    target.textTitleReturn = Utils.findRequiredViewAsType(source, R.id.text_title_return, "field 'textTitleReturn'", TextView.class);
    // The pay button is both a field and a click source, so it is found once, cast to Button and
    // given a listener. A missing id or wrong type throws, naming the quoted bindings.
    view = Utils.findRequiredView(source, R.id.button_to_charge, "field 'buttonToCharge' and method 'onCharge'");
    target.buttonToCharge = Utils.castView(view, R.id.button_to_charge, "field 'buttonToCharge'", Button.class);
    buttonToChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCharge();
      }
    });
    target.textDeposit = Utils.findRequiredViewAsType(source, R.id.text_deposit, "field 'textDeposit'", TextView.class);
    target.textTitleCharge = Utils.findRequiredViewAsType(source, R.id.text_title_charge, "field 'textTitleCharge'", TextView.class);
    target.textCharge = Utils.findRequiredViewAsType(source, R.id.text_charge, "field 'textCharge'", TextView.class);
    target.checkBoxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'checkBoxWechat'", CheckBox.class);
    target.checkBoxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'checkBoxAlipay'", CheckBox.class);
    target.checkBoxZhima = Utils.findRequiredViewAsType(source, R.id.checkbox_zhima, "field 'checkBoxZhima'", CheckBox.class);
    // All three pay-way rows forward the clicked view unchanged, and onPayWayClick switches on its
    // id to choose the pay way.
    view = Utils.findRequiredView(source, R.id.linear_charge_item_wechat, "method 'onPayWayClick'");
    wechatPayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_charge_item_alipay, "method 'onPayWayClick'");
    alipayPayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_charge_item_zhima, "method 'onPayWayClick'");
    zhimaPayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWayClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before clearing, so a repeat call hits the
    // IllegalStateException instead of touching views twice.
    DepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitleDeposit = null;
    target.textTitleReturn = null;
    target.buttonToCharge = null;
    target.textDeposit = null;
    target.textTitleCharge = null;
    target.textCharge = null;
    target.checkBoxWechat = null;
    target.checkBoxAlipay = null;
    target.checkBoxZhima = null;

    // Listeners are removed through the views saved in this object, because the pay-way rows are
    // not fields of the activity.
    buttonToChargeView.setOnClickListener(null);
    buttonToChargeView = null;
    wechatPayWayView.setOnClickListener(null);
    wechatPayWayView = null;
    alipayPayWayView.setOnClickListener(null);
    alipayPayWayView = null;
    zhimaPayWayView.setOnClickListener(null);
    zhimaPayWayView = null;
  }
}
