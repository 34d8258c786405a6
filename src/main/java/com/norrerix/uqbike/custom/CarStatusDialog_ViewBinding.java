/*
 * ButterKnife binding for CarStatusDialog. The constructor assigns six views to the dialog's
 * fields. It also installs debouncing click listeners that send the two buttons to onViewClicked
 * and the fee rules text to onRulerClick. Each clickable view is kept in a field here so unbind
 * can remove its listener after clearing the dialog's fields. unbind may run only once; a second
 * call throws.
 */
package com.norrerix.uqbike.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrerix.uqbike.R;

public class CarStatusDialog_ViewBinding implements Unbinder {
    private CarStatusDialog target;

    /**
     * Holds the btn_another view so unbind can clear its click listener.
     */
    private View view2131296311;

    /**
     * Holds the btn_unlock view so unbind can clear its click listener.
     */
    private View view2131296321;

    /**
     * Holds the text_fee_ruler view. It has no field in the dialog and is kept here only so its
     * listener can be removed.
     */
    private View view2131296627;

    @UiThread
    public CarStatusDialog_ViewBinding(CarStatusDialog target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textBattery = Utils.findRequiredViewAsType(source, R.id.text_battery, "field 'textBattery'", TextView.class);
        target.textMileage = Utils.findRequiredViewAsType(source, R.id.text_mileage, "field 'textMileage'", TextView.class);
        View view;
        // Uses findRequiredView and then castView, not findRequiredViewAsType, because the same
        // untyped view also needs a click listener and is kept for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_another, "field 'btnAnother' and method 'onViewClicked'");
        target.btnAnother = Utils.castView(view, R.id.btn_another, "field 'btnAnother'", Button.class);
        view2131296311 = view;
        // ButterKnife's debouncing listener ignores a click that comes while the previous one is
        // still being handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btnUnlock' and method 'onViewClicked'");
        target.btnUnlock = Utils.castView(view, R.id.btn_unlock, "field 'btnUnlock'", Button.class);
        view2131296321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textMachineNo = Utils.findRequiredViewAsType(source, R.id.text_machineNo, "field 'textMachineNo'", TextView.class);
        // This id is bound only to a method, so no dialog field is assigned.
        view = Utils.findRequiredView(source, R.id.text_fee_ruler, "method 'onRulerClick'");
        view2131296627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRulerClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarStatusDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.textBattery = null;
        target.textMileage = null;
        target.btnAnother = null;
        target.btnUnlock = null;
        target.textMachineNo = null;

        // Removes the listeners so the views no longer call into the unbound dialog.
        view2131296311.setOnClickListener(null);
        view2131296311 = null;
        view2131296321.setOnClickListener(null);
        view2131296321 = null;
        view2131296627.setOnClickListener(null);
        view2131296627 = null;
    }
}
