/*
 * Connects ChargeActivity's layout to the activity. The constructor looks up each required view
 * under source and stores the ones the activity keeps as fields. It also attaches click listeners
 * and a text watcher that forward to the activity's handler methods. Views that carry listeners
 * are remembered in this object's own fields so unbind can detach them. unbind clears the
 * activity's view fields and every listener, and a second call throws IllegalStateException.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ChargeActivity target;

  /**
   * The watcher instance is kept because removeTextChangedListener in unbind must receive the same
   * object that was added.
   */
  private View editChargeManualView;
  private TextWatcher editChargeManualTextWatcher;
  private View checkCharge20View;
  private View checkCharge50View;
  private View checkCharge100View;
  private View wechatPayWayView;
  private View alipayPayWayView;
  private View chargeButtonView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    target.relativeCheckGroup = Utils.findRequiredViewAsType(source, R.id.relative_check_group, "field 'relativeCheckGroup'", RelativeLayout.class);
    // One view serves three bindings (the EditText field, a click handler and a text watcher), so
    // it is looked up once and cast separately. A missing id throws, naming the quoted bindings in
    // the message.
    view = Utils.findRequiredView(source, R.id.edit_charge_manual, "field 'editManualCharge', method 'onEditChargeClicked', and method 'onChargeTextChange'");
    target.editManualCharge = Utils.castView(view, R.id.edit_charge_manual, "field 'editManualCharge'", EditText.class);
    editChargeManualView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not call
    // onEditChargeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditChargeClicked();
      }
    });
    editChargeManualTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onChargeTextChange(Utils.castParam(p0, "afterTextChanged", 0, "onChargeTextChange", 0));
      }
    };
    ((TextView) view).addTextChangedListener(editChargeManualTextWatcher);
    target.manualChargeLayout = Utils.findRequiredViewAsType(source, R.id.layout_manual_charge, "field 'manualChargeLayout'", FrameLayout.class);
    target.textManualCharge = Utils.findRequiredViewAsType(source, R.id.text_charge_manual, "field 'textManualCharge'", TextView.class);
    target.checkBoxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'checkBoxWechat'", CheckBox.class);
    target.checkBoxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'checkBoxAlipay'", CheckBox.class);
    // The three preset amount views share onCheckChange, and the clicked view is cast and passed
    // so the handler can tell which amount was chosen.
    view = Utils.findRequiredView(source, R.id.check_charge_20, "method 'onCheckChange'");
    checkCharge20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckChange(Utils.castParam(p0, "doClick", 0, "onCheckChange", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.check_charge_50, "method 'onCheckChange'");
    checkCharge50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckChange(Utils.castParam(p0, "doClick", 0, "onCheckChange", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.check_charge_100, "method 'onCheckChange'");
    checkCharge100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckChange(Utils.castParam(p0, "doClick", 0, "onCheckChange", 0));
      }
    });
    // Both pay-way rows call onPayWayClick with the clicked view, which the handler uses to tell
    // them apart.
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
    view = Utils.findRequiredView(source, R.id.button_to_charge, "method 'onChargeClick'");
    chargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChargeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before any clearing, so a repeat call
    // throws instead of touching views again.
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeCheckGroup = null;
    target.editManualCharge = null;
    target.manualChargeLayout = null;
    target.textManualCharge = null;
    target.checkBoxWechat = null;
    target.checkBoxAlipay = null;

    // Listeners are removed through the views saved in this object, not through the activity
    // fields cleared above, because the amount, pay-way and charge-button views are never stored
    // on the activity.
    editChargeManualView.setOnClickListener(null);
    ((TextView) editChargeManualView).removeTextChangedListener(editChargeManualTextWatcher);
    editChargeManualTextWatcher = null;
    editChargeManualView = null;
    checkCharge20View.setOnClickListener(null);
    checkCharge20View = null;
    checkCharge50View.setOnClickListener(null);
    checkCharge50View = null;
    checkCharge100View.setOnClickListener(null);
    checkCharge100View = null;
    wechatPayWayView.setOnClickListener(null);
    wechatPayWayView = null;
    alipayPayWayView.setOnClickListener(null);
    alipayPayWayView = null;
    chargeButtonView.setOnClickListener(null);
    chargeButtonView = null;
  }
}
