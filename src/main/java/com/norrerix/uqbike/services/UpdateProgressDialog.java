/*
 * Dialog fragment that shows a download percentage as a progress bar plus text, with an optional
 * minimize link. The chained setters must be called before the view is created, because
 * minimizable is read only in onViewCreated. updateProgress may be called before the view exists;
 * it then does nothing, so early percentages are dropped rather than queued.
 */
package com.norrerix.uqbike.services;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrerix.uqbike.R;

public class UpdateProgressDialog extends DialogFragment {
    private TextView textMinimize;
    private TextView textProgress;
    private ProgressBar updateProgress;

    /**
     * Called when the minimize text is tapped; may stay null, in which case the tap does nothing.
     */
    private MinimizeListener minimizeListener;
    /**
     * Hidden by default; read once in onViewCreated, so changing it later does not affect a dialog
     * already shown.
     */
    private boolean minimizable = false;
    public static interface MinimizeListener {
        void onMinimize();
    }

    public UpdateProgressDialog setMinimizeListener(MinimizeListener listener) {
        this.minimizeListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.progress_dialog,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the dialog's title bar so the layout fills the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        textMinimize = view.findViewById(R.id.text_minimize);
        textProgress = view.findViewById(R.id.text_progress);
        updateProgress = view.findViewById(R.id.progress_update);

        // GONE rather than INVISIBLE, so the hidden link takes no space in the layout.
        textMinimize.setVisibility(minimizable ? View.VISIBLE : View.GONE);
        textMinimize.setOnClickListener(v -> {
            if (minimizeListener != null) {
                minimizeListener.onMinimize();
            }
        });
    }
    public UpdateProgressDialog setMinimizable(boolean minimizable) {
        this.minimizable = minimizable;
        return this;
    }
    /**
     * Writes the value unchanged to both views; for example, 42 sets the bar to 42 and the label
     * to "42%". The views are null until onViewCreated, so calls made earlier are ignored.
     */
    public void updateProgress(int percent){
        if (updateProgress!=null){
            updateProgress.setProgress(percent);
        }
        if (textProgress!=null){
            textProgress.setText(percent+"%");
        }
    }

}
