/*
 * Flips its own checked state on each click, before the normal click handling, so a screen only
 * needs to read isChecked().
 */
package com.norrerix.uqbike.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

/**
 * A CheckedTextView that toggles its checked state itself on every click, so a screen only reads
 * isChecked().
 */
public class CustomCheckedTextView extends AppCompatCheckedTextView {

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick() means any click listener run by that call already
        // sees the new checked state.
        toggle();
        return super.performClick();
    }
}
