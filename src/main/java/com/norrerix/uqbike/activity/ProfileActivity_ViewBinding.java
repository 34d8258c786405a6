/*
 * Binds ProfileActivity's name, verification and phone views from the layout into the activity's
 * fields. Three of them also get debounced click listeners, and all three call the same
 * onViewClicked with the clicked view. The clickable views are kept in this object so unbind can
 * detach their listeners after the target's fields are nulled. The binding lives from the
 * constructor until a single unbind call.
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

/**
 * Binds ProfileActivity's name, verification and phone views. The two name rows and the name text
 * also send their clicks to onViewClicked.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks for this.
   */
  private ProfileActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View rlUserNameView;

  private View textUserNameView;

  private View rlUserNameAuthView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as root, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes this lookup throw, with the quoted text naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName' and method 'onViewClicked'");
    target.rlUserName = Utils.castView(view, R.id.rl_user_name, "field 'rlUserName'", RelativeLayout.class);
    rlUserNameView = view;
    // The debounced listener drops a click that comes before its re-enable, posted to the main
    // thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler serves all three views and can tell them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_user_name, "field 'textUserName' and method 'onViewClicked'");
    target.textUserName = Utils.castView(view, R.id.text_user_name, "field 'textUserName'", TextView.class);
    textUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The target field keeps the name rlUserNmaeAuth as declared, while the id and the kept view
    // use "name".
    view = Utils.findRequiredView(source, R.id.rl_user_name_auth, "field 'rlUserNmaeAuth' and method 'onViewClicked'");
    target.rlUserNmaeAuth = Utils.castView(view, R.id.rl_user_name_auth, "field 'rlUserNmaeAuth'", RelativeLayout.class);
    rlUserNameAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // text_user_name_auth and text_user_phone are fields only.
    target.textUserNameAuth = Utils.findRequiredViewAsType(source, R.id.text_user_name_auth, "field 'textUserNameAuth'", TextView.class);
    target.textUserPhone = Utils.findRequiredViewAsType(source, R.id.text_user_phone, "field 'textUserPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the target keeps any other state it holds.
    target.rlUserName = null;
    target.textUserName = null;
    target.rlUserNmaeAuth = null;
    target.textUserNameAuth = null;
    target.textUserPhone = null;

    // Removing the listeners drops the references from the views back to the target.
    rlUserNameView.setOnClickListener(null);
    rlUserNameView = null;
    textUserNameView.setOnClickListener(null);
    textUserNameView = null;
    rlUserNameAuthView.setOnClickListener(null);
    rlUserNameAuthView = null;
  }
}
