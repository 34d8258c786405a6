/*
 * Unlock screen. It takes the bike from the intent, shows its machine number and a percentage, and
 * hands the bike to the injected presenter. The presenter reports progress through unlockProgress.
 * It then ends with unlockSuccess or one of the failure callbacks, and every one of those closes
 * this screen. Without a bike in the intent the screen closes before the presenter is started.
 */
package com.norrerix.uqbike.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerUnlockPageComponent;
import com.norrerix.uqbike.activity.module.UnlockModule;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.contract.UnlockPageContract;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.presenter.UnlockPagePresenter;
import com.norrerix.uqbike.util.ToolbarBuilder;


import javax.inject.Inject;

/**
 * Unlocks the bike passed as "bike" (a VehicleState) and shows the progress. The presenter runs
 * the steps (network or Bluetooth, top-up, deposit, name verification); the screens those steps
 * need are started through startActivityForObservable. On success the ride screen takes over; any
 * failure is told to the user and closes this screen.
 */
public class UnlockActivity extends BaseActivity implements UnlockPageContract.View {

    /**
     * Intent key under which callers put the VehicleState parcelable to unlock.
     */
    static final String EXTRA_BIKE = "bike";

    @Inject
    UnlockPagePresenter presenter;

    private ProgressBar progressUnlock;
    private TextView textUnlockProgress;

    private VehicleState bike;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        new ToolbarBuilder(this).setActivityName(getString(R.string.unlock_title)).setBackable(true).build();

        // The module passes this activity to the presenter as its view. Injection must come before
        // presenter.unlock below.
        DaggerUnlockPageComponent.builder()
                .unlockModule(new UnlockModule(this))
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);

        progressUnlock = (ProgressBar) findViewById(R.id.progress_unlock);
        textUnlockProgress = (TextView) findViewById(R.id.text_unlock_progress);
        TextView textMachineNo = (TextView) findViewById(R.id.text_unlock_machine_no);
        // The unlocking image is animated only when its drawable is an AnimationDrawable; any
        // other drawable stays still.
        Drawable loading = ((ImageView) findViewById(R.id.image_unlocking)).getDrawable();
        if (loading instanceof AnimationDrawable) {
            ((AnimationDrawable) loading).start();
        }

        bike = getIntent().getParcelableExtra(EXTRA_BIKE);
        // A missing extra closes the screen at once, and presenter.unlock is never reached.
        // onDestroy still unsubscribes the presenter.
        if (bike == null) {
            finish();
            return;
        }
        textMachineNo.setText(getString(R.string.unlock_machine_no, bike.getMachineNO()));
        // The bar and the label start at 0% before the first report from the presenter.
        unlockProgress(0);
        presenter.unlock(bike);
    }

    @Override
    protected void onDestroy() {
        // Stops the running steps; the presenter is not used again.
        presenter.unsubscribe();
        // The presenter is stopped before the superclass teardown, so no step reports to a screen
        // that is being destroyed.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //  ============================   ============================BaseContextView

    @Override
    public void showDialog(DialogFragment dialogFragment) {
        // Only forwards to BaseActivity, so the presenter can show its dialogs through the view
        // contract.
        super.showDialog(dialogFragment);
    }

    //  ============================   ============================开锁结果
    @Override
    public void unlockProgress(int progress) {
        // A progress of 40 sets the bar to 40 and formats 40 into the percentage text.
        progressUnlock.setProgress(progress);
        textUnlockProgress.setText(getString(R.string.unlock_progress_percent, progress));
    }

    @Override
    public void unlockSuccess(String bikeNo) {
        // The scan screens close on this event.
        Nostalgia.post(Constant.Event.UNLOCK_DONE);
        Intent intent = new Intent(this, RidingActivity.class);
        // An empty or null bikeNo from the presenter falls back to the machine number of the bike
        // passed in.
        intent.putExtra(RidingActivity.EXTRA_CAR_SERIAL_NO, TextUtils.isEmpty(bikeNo) ? bike.getMachineNO() : bikeNo);
        startActivity(intent);
        // This screen is closed, so Back from the ride screen does not return to the unlock
        // screen.
        finish();
    }

    /**
     * The unlock failed: msg is the server's message (isAbort) or why a step was not completed.
     */
    @Override
    public void finish(String msg, boolean isAbort) {
        // An empty message closes the screen without a toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        finish();
    }

    @Override
    public void notifyBorrowBikeFailed() {
        // The toast and the closing happen together, so the user is back on the previous screen
        // when reading it.
        showToast(getString(R.string.unlock_borrow_failed));
        finish();
    }

    @Override
    public void notifyChangeBike() {
        // Like notifyBorrowBikeFailed, but with the message that asks the user to choose another
        // bike.
        showToast(getString(R.string.unlock_change_bike));
        finish();
    }
}
