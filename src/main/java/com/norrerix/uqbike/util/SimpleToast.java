/*
 * Holds one short Toast and one long Toast per instance. Each is created lazily with empty text
 * and then reused, so repeated calls update the same toast object instead of making a new one each
 * time.
 */
package com.norrerix.uqbike.util;

import android.content.Context;
import android.widget.Toast;

public class SimpleToast {
    private Toast toast;
    private Toast longToast;
    private Context context;

    public SimpleToast(Context context) {
        this.context = context;
    }

    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    public void showLongToast(String msg) {
        if (longToast == null) {
            longToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }
        longToast.setText(msg);
        longToast.show();
    }
}
