package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

/**
 * Binds IDVerificationActivity's two inputs and its verify button, whose click runs
 * onVerifyClick.
 */
public class IDVerificationActivity_ViewBinding implements Unbinder {
  private IDVerificationActivity target;

  private View buttonVerifyView;

  @UiThread
  public IDVerificationActivity_ViewBinding(IDVerificationActivity target) {
    // The decor view is searched, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDVerificationActivity_ViewBinding(final IDVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editId = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'editId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_verify, "field 'buttonVerify' and method 'onVerifyClick'");
    target.buttonVerify = Utils.castView(view, R.id.button_verify, "field 'buttonVerify'", Button.class);
    buttonVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IDVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editId = null;
    target.buttonVerify = null;

    buttonVerifyView.setOnClickListener(null);
    buttonVerifyView = null;
  }
}
