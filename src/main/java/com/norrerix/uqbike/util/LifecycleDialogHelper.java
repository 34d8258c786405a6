/*
 * Holds back dialog shows until the host is resumed and fragment transactions are allowed. The
 * host forwards its onPause, onResume and onDestroy here. show either displays the dialog at once
 * or queues it, and onResume drains the queue in order. Revocable dialogs are told of each
 * request, and they are dropped from the queue if hidden before it drains. After onDestroy the
 * null fragment manager turns every later call into a no-op.
 */
package com.norrerix.uqbike.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows dialogs only while the host is resumed. A dialog asked for while the host is paused, not
 * yet resumed or has saved its state waits in a queue and is shown on the next onResume, in the
 * order asked. onDestroy drops the queue and ignores later requests.
 */
public class LifecycleDialogHelper {

    /**
     * For a dialog that is shown again and again and may be hidden before a queued show runs
     * (ProgressDialog). It learns of every show request, and a queued show is dropped once the
     * dialog says it is no longer wanted.
     */
    public interface Revocable {
        /**
         * Called for every show request, whether the dialog is shown at once, queued or already
         * showing.
         */
        void onShowRequested();

        /**
         * @return true when the dialog was hidden after the last show request
         */
        boolean isShowRevoked();
    }

    private FragmentManager fragmentManager;
    /**
     * Keeps request order and holds each instance at most once. Showing the same dialog twice
     * while paused queues it once.
     */
    private final List<DialogFragment> pendingDialogs = new ArrayList<>();
    /**
     * Starts false, so shows asked for before the first onResume are queued.
     */
    private boolean resumed = false;

    public LifecycleDialogHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void show(DialogFragment dialogFragment) {
        // Destroyed hosts show nothing more.
        if (fragmentManager == null || dialogFragment == null)
            return;

        if (dialogFragment instanceof Revocable)
            ((Revocable) dialogFragment).onShowRequested();

        // Committing after the state is saved would throw IllegalStateException, so a resumed host
        // with saved state still queues.
        if (resumed && !fragmentManager.isStateSaved()) {
            showNow(dialogFragment);
        } else if (!pendingDialogs.contains(dialogFragment)) {
            pendingDialogs.add(dialogFragment);
        }
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * Called from onResumeFragments, when fragment transactions are allowed again.
     */
    public void onResume() {
        if (fragmentManager == null)
            return;
        // Set before draining, so a show asked for while the queue runs is shown at once instead
        // of queued.
        resumed = true;

        // The queue is copied and cleared first, so a request made during the loop cannot change
        // the list being iterated.
        List<DialogFragment> dialogs = new ArrayList<>(pendingDialogs);
        pendingDialogs.clear();
        for (DialogFragment dialog : dialogs) {
            // A dialog hidden after its last request is not shown, and it stays out of the queue.
            if (dialog instanceof Revocable && ((Revocable) dialog).isShowRevoked())
                continue;
            showNow(dialog);
        }
    }

    public void onDestroy() {
        resumed = false;
        pendingDialogs.clear();
        // With no manager, show returns early and onResume returns before setting resumed.
        fragmentManager = null;
    }

    private void showNow(DialogFragment dialog) {
        // Runs the adds and removes still pending (a show a moment ago, a dismiss just asked for),
        // so isAdded() tells the truth and the same instance is never added twice.
        try {
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Asked from inside a running transaction (a fragment's lifecycle callback): the
            // pending ones cannot run now, so only the state known so far is checked.
        }
        // Guards against adding an already added instance, which would throw.
        if (dialog.isAdded())
            return;

        // One tag per instance, so several dialogs can be shown at once.
        String tag = dialog.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(dialog));
        dialog.show(fragmentManager, tag);
    }
}
