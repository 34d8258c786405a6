/*
 * Step that shows the user a fixed yes or no question in a dialog and reports 1 for yes, 0 for no.
 * No result arrives until a button is pressed, and each button dismisses the dialog before
 * reporting.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.base.BaseContextView;
import com.norrerix.uqbike.custom.TextDialog;

public class CheckInParkPointByUser extends BaseStep {
    private BaseContextView view;

    public CheckInParkPointByUser(BaseContextView view) {
        this.view = view;
    }
    @Override public void runImpl() {
        TextDialog textDialog = new TextDialog();
        // Not cancelable, so pressing back or tapping outside cannot close the dialog without a
        // result.
        textDialog.setCancelable(false);
        textDialog.setText("还车失败，车辆与手机当前位置是否处于停车点范围内？");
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
