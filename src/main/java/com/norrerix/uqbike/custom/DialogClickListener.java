/*
 * Callback for a dialog's two buttons, one method per button.
 */
package com.norrerix.uqbike.custom;

/**
 * The two buttons of a dialog such as CarStatusDialog.
 */
public interface DialogClickListener {
    void onPositiveClick();

    void onNegativeClick();
}
