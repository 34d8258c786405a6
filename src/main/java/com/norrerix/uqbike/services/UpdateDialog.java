/*
 * Presents the update prompt with positive, negative and optional browser actions and routes each
 * tap to an UpdateListener. The text and the browser option are stored by chainable setters and
 * applied only in onViewCreated, so they must be set before the dialog's view is created.
 */
package com.norrerix.uqbike.services;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.norrerix.uqbike.R;

public class UpdateDialog extends BaseUpdateDialog {

    /**
     * May be null; until a listener is set, taps on the actions are ignored.
     */
    private UpdateListener updateListener;

    private TextView textUpdate;
    private TextView textPositive;
    private TextView textNegative;
    private TextView textBrowser;

    private String updateStr;
    private String negativeStr;
    /**
     * Defaults to true; when false, the browser view keeps the visibility from its layout and gets
     * no click handler.
     */
    private boolean browserEnable = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are ignored.
        return inflater.inflate(R.layout.update_dialog, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the dialog title bar so that only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        textUpdate = view.findViewById(R.id.text_update);
        textPositive = view.findViewById(R.id.text_positive);
        textNegative = view.findViewById(R.id.text_negative);
        textBrowser = view.findViewById(R.id.text_browser);

        textPositive.setOnClickListener(v -> {
            if (updateListener != null) {
                updateListener.onPositive();
            }
        });

        textNegative.setOnClickListener(v -> {
            if (updateListener != null) {
                updateListener.onNegative();
            }
        });

        // These are the values set before view creation; calling the setters afterwards does not
        // change the visible text.
        textNegative.setText(negativeStr);
        textUpdate.setText(updateStr);
        if (browserEnable) {
            textBrowser.setVisibility(View.VISIBLE);
            textBrowser.setOnClickListener(v -> {
                if (updateListener != null) {
                    updateListener.onBrowser();
                }
            });
        }
    }


    /**
     * Each setter only stores its value and returns this for chaining.
     */
    public UpdateDialog setUpdateStr(String updateStr) {
        this.updateStr = updateStr;
        return this;
    }

    public UpdateDialog setNegativeStr(String negativeStr) {
        this.negativeStr = negativeStr;
        return this;
    }

    public UpdateDialog setBrowserEnable(boolean browserEnable) {
        this.browserEnable = browserEnable;
        return this;
    }

    @Override
    public UpdateDialog setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }
}
