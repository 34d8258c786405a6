/*
 * Binds QRCodeActivity's scanner view, toolbar and two text buttons by id into the activity's
 * fields. Both buttons call onViewClicked with the clicked view, so the activity tells them apart
 * by id. The constructor must run after the layout is set. unbind, allowed only once, nulls the
 * fields and detaches the listeners through the views kept here.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.norrerix.uqbike.R;

/**
 * Binds QRCodeActivity's views by id and routes the manual-input and flashlight clicks to
 * onViewClicked.
 */
public class QRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means bindings are gone.
   */
  private QRCodeActivity target;

  /**
   * Held only so unbind can remove the listeners.
   */
  private View textManualView;
  private View textFlashLightView;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    this.target = target;

    View view;
    // The scanner view is bound as a field only; it gets no listener here.
    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", QRCodeView.class);
    view = Utils.findRequiredView(source, R.id.text_manual, "field 'textManual' and method 'onViewClicked'");
    target.textManual = Utils.castView(view, R.id.text_manual, "field 'textManual'", TextView.class);
    textManualView = view;
    // The debounced listener ignores a second click that comes before its re-enable, posted to the
    // main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_flash_light, "field 'textFlashLight' and method 'onViewClicked'");
    target.textFlashLight = Utils.castView(view, R.id.text_flash_light, "field 'textFlashLight'", TextView.class);
    textFlashLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing toolbar id makes construction throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zxingview = null;
    target.textManual = null;
    target.textFlashLight = null;
    target.toolbar = null;

    // The listeners are removed through the kept views, because the target's fields were already
    // nulled above.
    textManualView.setOnClickListener(null);
    textManualView = null;
    textFlashLightView.setOnClickListener(null);
    textFlashLightView = null;
  }
}
