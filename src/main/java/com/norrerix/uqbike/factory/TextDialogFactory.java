/*
 * Creates a TextDialog that inflates another layout. The layout id goes into the arguments, so it
 * is read back after the fragment is recreated.
 */
package com.norrerix.uqbike.factory;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.norrerix.uqbike.custom.TextDialog;

/**
 * TextDialogs with another look. The layout goes into the arguments, so it survives the fragment
 * being recreated; it needs the ids of TextDialog's default layout.
 */
public class TextDialogFactory {

    /**
     * Example: create(R.layout.x) stores x under EXTRA_LAYOUT, and TextDialog.onCreateView then
     * inflates x instead of the default.
     */
    public static TextDialog create(@LayoutRes int layoutRes) {
        TextDialog dialog = new TextDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(TextDialog.EXTRA_LAYOUT, layoutRes);
        dialog.setArguments(bundle);
        return dialog;
    }
}
