/*
 * ButterKnife binding for CarOperatingDialog. The constructor finds the three views by id in the
 * inflated layout and assigns them to the dialog's fields, and unbind sets those fields back to
 * null. It can be unbound only once; a second call throws.
 */
package com.norrerix.uqbike.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

public class CarOperatingDialog_ViewBinding implements Unbinder {
    private CarOperatingDialog target;

    @UiThread
    public CarOperatingDialog_ViewBinding(CarOperatingDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has a different class, and
        // names the field in its message.
        target.imageLoading = Utils.findRequiredViewAsType(source, R.id.image_loading, "field 'imageLoading'", ImageView.class);
        target.unlockProgress = Utils.findRequiredViewAsType(source, R.id.unlock_progress, "field 'unlockProgress'", ProgressBar.class);
        target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarOperatingDialog target = this.target;
        // Clearing target first lets a repeated unbind be detected and throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageLoading = null;
        target.unlockProgress = null;
        target.textTip = null;
    }
}
