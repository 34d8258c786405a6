/*
 * Shows a single drawable in a dialog with no title and a see-through window. The caller sets the
 * picture with setImage before showing the dialog. onCreateView then applies it, and wires both
 * the picture and the close text to dismiss.
 */
package com.norrerix.uqbike.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.norrerix.uqbike.R;

/**
 * Shows one picture (such as the parking tip) on a transparent window. A tap on the picture or on
 * the close text dismisses it.
 */
public class ImageDialog extends DialogFragment {
    /**
     * Stays 0 until setImage is called, and 0 means the layout's own image is kept.
     */
    @DrawableRes
    private int imageRes;

    /**
     * Takes effect only if called before the dialog is shown.
     */
    public void setImage(@DrawableRes int imageRes) {
        this.imageRes = imageRes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before the content view is added, which DialogFragment does after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout is drawn, not the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.image_dialog_fragment, container, false);
        ImageView imageContent = (ImageView) view.findViewById(R.id.image_content);
        if (imageRes != 0) {
            imageContent.setImageResource(imageRes);
        }
        // dismissAllowingStateLoss lets a tap close the dialog even after the activity has saved
        // its state, where dismiss() would throw.
        imageContent.setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.text_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
