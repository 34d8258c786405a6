/*
 * Lets code outside an activity get a context, start another screen and await its result as an
 * Observable, and show dialogs, alongside BaseView's error callback.
 */
package com.norrerix.uqbike.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;

import io.reactivex.Observable;

public interface BaseContextView extends BaseView {
    Context getContext();
    Observable<Pair<Integer, Intent>> startActivityForObservable(int requestCode, Intent intent);
    void showDialog(DialogFragment dialogFragment);
}
