/*
 * Wires FeedbackActivity to its layout. The constructor looks up each required view by id, casts
 * it into the matching activity field and attaches click listeners that call the activity's
 * handlers; unbind undoes all of this. A missing id or a wrong view type makes the lookup throw,
 * and the message carries the quoted field or method name. The binding keeps the target and both
 * clicked views so that unbind can detach the listeners and drop the references.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.custom.CustomCheckedTextView;
import com.norrerix.uqbike.custom.WrapGridView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View btnSubmitView;

  private View imageScanView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, which covers the whole content set by setContentView,
    // so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.editSerialNumber = Utils.findRequiredViewAsType(source, R.id.edit_serial_number, "field 'editSerialNumber'", EditText.class);
    target.textReason1 = Utils.findRequiredViewAsType(source, R.id.text_reason1, "field 'textReason1'", CustomCheckedTextView.class);
    target.textReason2 = Utils.findRequiredViewAsType(source, R.id.text_reason2, "field 'textReason2'", CustomCheckedTextView.class);
    target.textReason3 = Utils.findRequiredViewAsType(source, R.id.text_reason3, "field 'textReason3'", CustomCheckedTextView.class);
    target.textReason4 = Utils.findRequiredViewAsType(source, R.id.text_reason4, "field 'textReason4'", CustomCheckedTextView.class);
    target.textReason5 = Utils.findRequiredViewAsType(source, R.id.text_reason5, "field 'textReason5'", CustomCheckedTextView.class);
    target.textReason6 = Utils.findRequiredViewAsType(source, R.id.text_reason6, "field 'textReason6'", CustomCheckedTextView.class);
    target.textReason7 = Utils.findRequiredViewAsType(source, R.id.text_reason7, "field 'textReason7'", CustomCheckedTextView.class);
    target.textReason8 = Utils.findRequiredViewAsType(source, R.id.text_reason8, "field 'textReason8'", CustomCheckedTextView.class);
    target.textReason9 = Utils.findRequiredViewAsType(source, R.id.text_reason9, "field 'textReason9'", CustomCheckedTextView.class);
    target.textReason10 = Utils.findRequiredViewAsType(source, R.id.text_reason10, "field 'textReason10'", CustomCheckedTextView.class);
    target.textReason11 = Utils.findRequiredViewAsType(source, R.id.text_reason11, "field 'textReason11'", CustomCheckedTextView.class);
    target.textReason12 = Utils.findRequiredViewAsType(source, R.id.text_reason12, "field 'textReason12'", CustomCheckedTextView.class);
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gvImage, "field 'gvImage'", WrapGridView.class);
    target.editAddition = Utils.findRequiredViewAsType(source, R.id.edit_addition, "field 'editAddition'", EditText.class);
    // The submit view serves two handlers, so a single listener calls both of them.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClick' and method 'onViewClicked'");
    btnSubmitView = view;
    // The debouncing listener drops further clicks that arrive before the main thread has finished
    // handling the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onSubmitClick runs first, so validation and any request start before onViewClicked
        // receives the same view.
        target.onSubmitClick();
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_scan, "method 'onViewClicked'");
    imageScanView = view;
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
    FeedbackActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other fields, so a repeated unbind fails fast even if a later
    // step here throws.
    this.target = null;

    target.editSerialNumber = null;
    target.textReason1 = null;
    target.textReason2 = null;
    target.textReason3 = null;
    target.textReason4 = null;
    target.textReason5 = null;
    target.textReason6 = null;
    target.textReason7 = null;
    target.textReason8 = null;
    target.textReason9 = null;
    target.textReason10 = null;
    target.textReason11 = null;
    target.textReason12 = null;
    target.gvImage = null;
    target.editAddition = null;

    // Each listener is detached before its view reference is dropped, so the views no longer call
    // into the target after unbinding.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imageScanView.setOnClickListener(null);
    imageScanView = null;
  }
}
