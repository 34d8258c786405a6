/*
 * ButterKnife binding for LoginActivity. It finds each required view under a root, casts it into
 * the activity's field, and attaches listeners. The listeners forward afterTextChanged to
 * onPhoneTextChange or onAuthTextChange, and clicks to doOnClick or notLogin. Each view and
 * watcher is also kept in a field here, so unbind can detach the listeners and null the activity's
 * fields without looking the views up again.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Private copies of the bound views, used only to remove their listeners in unbind.
   */
  private View editPhoneView;
  private TextWatcher editPhoneTextWatcher;
  private View editAuthCodeView;
  private TextWatcher editAuthCodeTextWatcher;
  private View buttonAuthCodeView;
  private View buttonLoginView;
  private View textTermsView;
  private View imageClearPhoneView;
  private View textNotLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.edit_phone, "field 'editPhone' and method 'onPhoneTextChange'");
    target.editPhone = Utils.castView(view, R.id.edit_phone, "field 'editPhone'", EditText.class);
    editPhoneView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback requested on
    // onPhoneTextChange; the other two callbacks are empty.
    editPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // The Editable is passed through castParam as the CharSequence parameter the handler
        // declares.
        target.onPhoneTextChange(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onPhoneTextChange", 0));
      }
    };
    ((TextView) view).addTextChangedListener(editPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_auth_code, "field 'editAuthCode' and method 'onAuthTextChange'");
    target.editAuthCode = Utils.castView(view, R.id.edit_auth_code, "field 'editAuthCode'", EditText.class);
    editAuthCodeView = view;
    editAuthCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAuthTextChange(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onAuthTextChange", 0));
      }
    };
    ((TextView) view).addTextChangedListener(editAuthCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.button_auth_code, "field 'buttonAuthCode' and method 'doOnClick'");
    target.buttonAuthCode = Utils.castView(view, R.id.button_auth_code, "field 'buttonAuthCode'", Button.class);
    buttonAuthCodeView = view;
    // Clicks go through DebouncingOnClickListener, which collapses rapid repeat clicks before
    // calling doOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    // The login button, terms text and clear icon share doOnClick, which dispatches on the view
    // id.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'doOnClick'");
    target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
    buttonLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_terms, "field 'textTerms' and method 'doOnClick'");
    target.textTerms = Utils.castView(view, R.id.text_terms, "field 'textTerms'", TextView.class);
    textTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_clear_phone, "field 'imageClearPhone' and method 'doOnClick'");
    target.imageClearPhone = Utils.castView(view, R.id.image_clear_phone, "field 'imageClearPhone'", ImageView.class);
    imageClearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    // This view has no activity field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.text_not_login, "method 'notLogin'");
    textNotLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.editPhone = null;
    target.editAuthCode = null;
    target.buttonAuthCode = null;
    target.buttonLogin = null;
    target.textTerms = null;
    target.imageClearPhone = null;

    ((TextView) editPhoneView).removeTextChangedListener(editPhoneTextWatcher);
    // Each watcher is removed from its view before both references are dropped.
    editPhoneTextWatcher = null;
    editPhoneView = null;
    ((TextView) editAuthCodeView).removeTextChangedListener(editAuthCodeTextWatcher);
    editAuthCodeTextWatcher = null;
    editAuthCodeView = null;
    // Clearing the click listeners stops the views from holding the activity through the anonymous
    // listeners.
    buttonAuthCodeView.setOnClickListener(null);
    buttonAuthCodeView = null;
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
    textTermsView.setOnClickListener(null);
    textTermsView = null;
    imageClearPhoneView.setOnClickListener(null);
    imageClearPhoneView = null;
    textNotLoginView.setOnClickListener(null);
    textNotLoginView = null;
  }
}
