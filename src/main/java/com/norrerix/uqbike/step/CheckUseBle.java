/*
 * Step that shows the caller's hint in a non-cancelable yes or no dialog and reports 1 on yes, 0
 * on no. The result arrives only after a button is pressed. Dismissal uses
 * dismissAllowingStateLoss, so it does not throw if the host's state has already been saved.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.base.BaseContextView;
import com.norrerix.uqbike.custom.TextDialog;

public class CheckUseBle extends BaseStep {
    private BaseContextView view;
    private String hint;

    public CheckUseBle(BaseContextView view, String hint) {
        this.view = view;
        this.hint = hint;
    }
    @Override public void runImpl() {
        TextDialog textDialog = new TextDialog();
        textDialog.setCancelable(false);
        textDialog.setText(hint);
        textDialog.setPositiveText("是");
        textDialog.setNegativeText("否");
        textDialog.setOnConfirmListener(() -> {
            textDialog.dismissAllowingStateLoss();
            onResult(1);
        });
        textDialog.setOnCancelListener(() -> {
            textDialog.dismissAllowingStateLoss();
            onResult(0);
        });
        view.showDialog(textDialog);
    }
}
