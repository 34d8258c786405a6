/*
 * Dialog base type whose subclasses accept an UpdateListener and return themselves for chaining.
 */
package com.norrerix.uqbike.services;

import android.support.v4.app.DialogFragment;

public abstract class BaseUpdateDialog extends DialogFragment {
    public abstract BaseUpdateDialog setUpdateListener(UpdateListener updateListener);
}
