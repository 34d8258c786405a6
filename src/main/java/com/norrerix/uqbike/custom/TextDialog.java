/*
 * Builds a message dialog from values the caller stores through setters before showing it.
 * onCreateView reads those fields once to fill the layout. The layout is the default one or one
 * passed in the arguments under EXTRA_LAYOUT. An empty title or negative text hides that view.
 * Each button either calls its listener, which must then dismiss, or closes the dialog itself.
 */
package com.norrerix.uqbike.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.norrerix.uqbike.R;

/**
 * A message with an optional title and one or two buttons. The setters are called before the
 * dialog is shown. The title is hidden when none is set, and the negative button when it has no
 * text. A button with a listener leaves dismissing to the listener; one without simply closes the
 * dialog.
 */
public class TextDialog extends DialogFragment {
    /**
     * Arguments key of the layout to inflate instead of the default one (see TextDialogFactory).
     * The layout needs the ids text_title, text_content, text_positive and text_negative.
     */
    public static final String EXTRA_LAYOUT = "layout";

    /**
     * Called on a positive tap instead of closing, so the listener decides whether and when to
     * dismiss.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Called on a negative tap instead of closing. Only used when a negative text is set, since
     * otherwise that button is hidden.
     */
    public interface OnCancelClickListener {
        void onCancel();
    }

    /**
     * These fields are read only in onCreateView, so changing them after the view exists has no
     * visible effect.
     */
    private String title;
    private String text;
    private String positiveText;
    private String negativeText;
    private OnConfirmListener onConfirmListener;
    private OnCancelClickListener onCancelListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(OnCancelClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the buttons close the dialog; a tap outside does not.
        getDialog().setCanceledOnTouchOutside(false);

        int layout = R.layout.text_dialog_fragment;
        if (getArguments() != null) {
            // When the arguments lack the key, getInt returns the default layout passed as its
            // fallback.
            layout = getArguments().getInt(EXTRA_LAYOUT, layout);
        }
        View view = inflater.inflate(layout, container, false);

        // A custom layout without one of these ids gives null here, and the later setText or
        // setVisibility call throws.
        TextView textTitle = (TextView) view.findViewById(R.id.text_title);
        TextView textContent = (TextView) view.findViewById(R.id.text_content);
        TextView textPositive = (TextView) view.findViewById(R.id.text_positive);
        TextView textNegative = (TextView) view.findViewById(R.id.text_negative);

        // TextUtils.isEmpty treats both null and "" as no title.
        if (TextUtils.isEmpty(title)) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setText(title);
        }
        textContent.setText(text);

        // Without a text the positive button keeps the layout's default label.
        if (!TextUtils.isEmpty(positiveText)) {
            textPositive.setText(positiveText);
        }
        // The positive button always gets a handler, even with no text set, because it is never
        // hidden.
        textPositive.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            } else {
                dismissAllowingStateLoss();
            }
        });

        // With no negative text the button is hidden and gets no handler, so onCancelListener is
        // never called.
        if (TextUtils.isEmpty(negativeText)) {
            textNegative.setVisibility(View.GONE);
        } else {
            textNegative.setText(negativeText);
            textNegative.setOnClickListener(v -> {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                } else {
                    dismissAllowingStateLoss();
                }
            });
        }
        return view;
    }
}
