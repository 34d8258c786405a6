/*
 * Reports download progress through an UpdateProgressDialog, which the DialogHolder displays in
 * prepare. Progress is pushed only while the dialog is visible, and hide dismisses it even after
 * state has been saved.
 */
package com.norrerix.uqbike.services.notifier;

import com.norrerix.uqbike.services.UpdateProgressDialog;

public class DialogNotifier implements ProgressNotifier {
    private UpdateProgressDialog updateProgressDialog;
    private DialogHolder dialogHolder;
    public DialogNotifier(UpdateProgressDialog dialog, DialogHolder dialogHolder) {
        updateProgressDialog = dialog;
        this.dialogHolder = dialogHolder;
    }

    @Override public void prepare() {
        dialogHolder.show(updateProgressDialog);
    }

    @Override public void updateProgress(int progress) {
        // Skips updates while the dialog is not shown, for example before prepare has displayed it
        // or after hide.
        if (updateProgressDialog.isVisible()) {
            updateProgressDialog.updateProgress(progress);
        }
    }

    @Override public void hide() {
        updateProgressDialog.dismissAllowingStateLoss();
    }
}
