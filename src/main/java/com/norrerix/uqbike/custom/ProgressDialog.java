/*
 * Shows a loading spinner whose show and dismiss requests can arrive in any order. The wanted flag
 * records the most recent request, and every path reads it. onShowRequested sets it, and dismiss
 * clears it and either removes the spinner now or schedules dismissTask. That task and onStart
 * remove the spinner only while nothing wants it. LifecycleDialogHelper reads isShowRevoked to
 * drop a show that was cancelled before it happened.
 */
package com.norrerix.uqbike.custom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.util.LifecycleDialogHelper;

/**
 * Modal spinner with a loading message. BaseActivity keeps one instance and shows it through
 * LifecycleDialogHelper as often as it likes; dismiss may come before, during or after a show.
 */
public class ProgressDialog extends DialogFragment implements LifecycleDialogHelper.Revocable {
    /**
     * How long dismiss(true) waits, so a quick answer does not make the spinner flash.
     */
    private static final long DISMISS_DELAY = 500;

    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread, where fragment calls
     * belong.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one object because removeCallbacks only cancels the exact Runnable that was posted.
     * A fresh method reference on each call would never match.
     */
    private final Runnable dismissTask = this::dismissIfUnwanted;
    /**
     * True from a show request until the next dismiss.
     */
    private boolean wanted = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the window does not close the spinner.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.progress_dialog_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A spinner the fragment manager restored after recreation belongs to no request, since
        // BaseActivity made a new ProgressDialog, so it removes itself.
        if (!wanted) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Hides the spinner. Safe when it was never shown, is still queued or is already gone.
     *
     * @param withDelay wait DISMISS_DELAY first; a show request in between keeps it up
     */
    public void dismiss(boolean withDelay) {
        wanted = false;
        // Cancels any earlier delayed dismiss, so two dismiss(true) calls in a row still give only
        // one 500 ms wait.
        handler.removeCallbacks(dismissTask);
        if (withDelay) {
            // Example: dismiss(true) at 0 ms queues the task for 500 ms. If onShowRequested comes
            // at 200 ms, it cancels the task and sets wanted, so the spinner stays.
            handler.postDelayed(dismissTask, DISMISS_DELAY);
        } else {
            dismissIfUnwanted();
        }
    }

    private void dismissIfUnwanted() {
        // isAdded() skips fragments that were never shown or are already removed, so a dismiss for
        // a spinner that was only queued does nothing here.
        if (!wanted && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onShowRequested() {
        // Setting wanted and cancelling the pending task together means a show that comes during
        // the delay keeps the current spinner up.
        wanted = true;
        handler.removeCallbacks(dismissTask);
    }

    @Override
    public boolean isShowRevoked() {
        // Read by LifecycleDialogHelper before it actually shows the dialog. A dismiss that
        // arrived first makes this true and the show is skipped.
        return !wanted;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A queued dismiss must not run against a destroyed fragment.
        handler.removeCallbacks(dismissTask);
    }
}
