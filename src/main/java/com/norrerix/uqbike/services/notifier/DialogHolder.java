/*
 * Lets code that cannot show a dialog fragment itself hand it to an owner that can.
 */
package com.norrerix.uqbike.services.notifier;

import android.support.v4.app.DialogFragment;

public interface DialogHolder {
    void show(DialogFragment fragment);
}
