/*
 * Lets fragments reach their host activity's progress dialog, toasts, toolbar, and finish or back
 * actions. Each method does nothing when getActivity is null. The progress, toast and toolbar
 * methods cast the host to BaseActivity, so they need a BaseActivity host.
 */
package com.norrerix.uqbike.base;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

import com.trello.rxlifecycle2.components.support.RxFragment;

public class BaseFragment extends RxFragment {

    protected void showProgress() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showProgress();
        }
    }

    protected void hideProgress(boolean withDelay) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideProgress(withDelay);
        }
    }

    protected void showToast(String msg) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    protected void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    protected void setActivityResult(int resultCode) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
            // Sets the result code without a data intent and finishes at once.
            activity.finish();
        }
    }

    protected void backActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    protected void setActivityToolbar(Toolbar toolbar) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
            // The action bar exists here because setSupportActionBar was just called; its title
            // display is turned off.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected void setActivityDisplayHomeAsUpEnabled(boolean enabled) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            // Needs an action bar already set, for example by setActivityToolbar, because
            // getSupportActionBar returns null otherwise.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }
}
