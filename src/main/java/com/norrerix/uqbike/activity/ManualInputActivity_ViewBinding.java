/*
 * Wires ManualInputActivity's views to its fields and click methods, looking each view up by id
 * under a root view. The constructor fills the target's fields and installs listeners that call
 * back into the target. unbind later clears those fields and removes the listeners. The clickable
 * views are also kept here, so unbind can reach them after the target's fields are nulled.
 */
package com.norrerix.uqbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kenny.separatededittext.SeparatedEditText;
import com.norrerix.uqbike.R;

/**
 * Binds ManualInputActivity's views by id; the confirm button goes to onConfirmClick and the
 * flashlight image to onFlashLightClick.
 */
public class ManualInputActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  private ManualInputActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View confirmView;
  private View imageFlashLightView;

  @UiThread
  public ManualInputActivity_ViewBinding(ManualInputActivity target) {
    // The window's decor view is the lookup root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualInputActivity_ViewBinding(final ManualInputActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the required lookup throw; the quoted text
    // names the field in that error.
    target.editSerialNumber = Utils.findRequiredViewAsType(source, R.id.edit_serial_number, "field 'editSerialNumber'", SeparatedEditText.class);
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'confirm' and method 'onConfirmClick'");
    target.confirm = Utils.castView(view, R.id.button_confirm, "field 'confirm'", Button.class);
    confirmView = view;
    // The debouncing listener drops a second click that arrives before its re-enable, posted to
    // the main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_flash_light, "field 'imageFlashLight' and method 'onFlashLightClick'");
    target.imageFlashLight = Utils.castView(view, R.id.image_flash_light, "field 'imageFlashLight'", ImageView.class);
    imageFlashLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashLightClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualInputActivity target = this.target;
    // The target is cleared first, so a second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSerialNumber = null;
    target.confirm = null;
    target.imageFlashLight = null;
    target.toolbar = null;

    // Detaching the listeners stops the views from holding the target through the anonymous
    // classes.
    confirmView.setOnClickListener(null);
    confirmView = null;
    imageFlashLightView.setOnClickListener(null);
    imageFlashLightView = null;
  }
}
