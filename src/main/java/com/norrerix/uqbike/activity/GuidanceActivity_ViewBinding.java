/*
 * Wires GuidanceActivity's toolbar field and makes four layout rows clickable, each row calling
 * one activity method with no arguments. unbind clears the toolbar and detaches all four
 * listeners. A missing or mistyped view makes the constructor throw with the quoted name.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

public class GuidanceActivity_ViewBinding implements Unbinder {
  private GuidanceActivity target;

  private View layoutCustomView;

  private View layoutApplySitesView;

  private View layoutHelpView;

  private View layoutFeedbackView;

  @UiThread
  public GuidanceActivity_ViewBinding(GuidanceActivity target) {
    // Searches the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidanceActivity_ViewBinding(final GuidanceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.layout_custom, "method 'callCustom'");
    layoutCustomView = view;
    // Each row gets its own debouncing listener, and the clicked view is not passed to the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCustom();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_apply_sites, "method 'apply'");
    layoutApplySitesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_help, "method 'help'");
    layoutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'feedback'");
    layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Each listener is removed before its view reference is dropped.
    layoutCustomView.setOnClickListener(null);
    layoutCustomView = null;
    layoutApplySitesView.setOnClickListener(null);
    layoutApplySitesView = null;
    layoutHelpView.setOnClickListener(null);
    layoutHelpView = null;
    layoutFeedbackView.setOnClickListener(null);
    layoutFeedbackView = null;
  }
}
