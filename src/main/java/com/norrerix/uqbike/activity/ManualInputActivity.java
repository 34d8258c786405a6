/*
 * Lets the rider type a vehicle serial number and runs the unlock flow through
 * QRCodePagePresenter, which answers through the QRCodePageContract.View callbacks implemented
 * here. Confirm first asks whether the rider may borrow a bike. On yes, or after the
 * charge-or-ride dialog, the screen fetches the vehicle state, shows a status dialog and hands off
 * to UnlockActivity. Unlock failures send the rider to verification, charge or deposit screens,
 * each started for a result under its own request code. onActivityResult then retries the unlock
 * with the machine number saved in tringConnectingMachinNo, and the screen also offers a torch
 * toggle and closes on the unlock-done event.
 */
package com.norrerix.uqbike.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kenny.separatededittext.SeparatedEditText;
import com.salmonzhg.nostalgia.core.annotation.Receive;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.BuildConfig;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerQRCodePageComponent;
import com.norrerix.uqbike.activity.module.QRCodePageModule;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.contract.QRCodePageContract;
import com.norrerix.uqbike.custom.CarStatusDialog;
import com.norrerix.uqbike.custom.DialogClickListener;
import com.norrerix.uqbike.custom.ImageDialog;
import com.norrerix.uqbike.custom.TextDialog;
import com.norrerix.uqbike.factory.TextDialogFactory;
import com.norrerix.uqbike.model.entity.DepositInfo;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.presenter.QRCodePagePresenter;
import com.norrerix.uqbike.util.ToolbarBuilder;

import javax.inject.Inject;

public class ManualInputActivity extends BaseActivity implements QRCodePageContract.View {

    private static final String TAG = ManualInputActivity.class.getSimpleName();

    @BindView(R.id.edit_serial_number)
    SeparatedEditText editSerialNumber;

    @BindView(R.id.button_confirm)
    Button confirm;

    @BindView(R.id.image_flash_light)
    ImageView imageFlashLight;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Inject
    QRCodePagePresenter presenter;

    private Camera camera;
    private Camera.Parameters parameters;
    private CameraManager manager;
    private boolean isFlashLightOpen;

    /**
     * Machine number from the last unlockFail call. The verification, charge and deposit results
     * reuse it to retry presenter.unlockVehicle. It starts empty until a failure sets it.
     */
    private String tringConnectingMachinNo = "";

    /**
     * Request codes for startActivityForResult, each routed by onActivityResult. TAG_CHARGE and
     * TAG_CHARGE_BEFORE_UNLOCK both open ChargeActivity but continue differently: the first
     * retries the unlock, the second repeats the vehicle lookup.
     */
    private static final int REQUEST_UNLOCK = 0x23f;
    public static final int TAG_CHARGE = 2;
    public static final int TAG_CHARGE_BEFORE_UNLOCK = 3;
    public static final int TAG_DEPOSIT = 1;

    public static final int TAG_VERIFIED = 0x21f;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_input);
        ButterKnife.bind(this);

        // The toolbar field is replaced by the instance ToolbarBuilder returns, so the view bound
        // by ButterKnife is not the one kept.
        toolbar = new ToolbarBuilder(this)
                .setActivityName(getString(R.string.manual_input_title))
                .setBackable(true)
                .build();

        // Fills presenter. It has to happen in onCreate because the click handlers,
        // onActivityResult and onDestroy all use presenter without a null check.
        DaggerQRCodePageComponent.builder()
                .qRCodePageModule(new QRCodePageModule(this))
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);

        // textCompleted turns confirm on and any change to the text turns it off again, so editing
        // a completed number needs it to be completed once more before confirming.
        editSerialNumber.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence changeText) {

                if (confirm.isEnabled()) {
                    confirm.setEnabled(false);
                }
            }

            @Override
            public void textCompleted(CharSequence text) {
                confirm.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.button_confirm)
    void onConfirmClick() {
        // This progress is hidden later by canNotBorrowBike or, once the vehicle lookup runs, by
        // showCarStatus or getStatusFail.
        showProgress();
        presenter.isCanBorrowBike();
    }

    @OnClick(R.id.image_flash_light)
    void onFlashLightClick() {
        switchFlashLight();
    }


    @Override
    public void canNotBorrowBike(Throwable throwable) {
        String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
        // Only error code -3040 opens the charge-or-ride dialog, and the progress stays up because
        // both of that dialog's buttons end in getVehicleInfo. Any other failure hides the
        // progress and toasts the resolved message when it is not empty.
        if (NetworkError.getErrCode(throwable) == -3040) {
            showDialog(createChargeDialog());
        } else {
            hideProgress(false);
            if (!TextUtils.isEmpty(errMsg)) {
                showToast(errMsg);
            }
        }
    }


    @Override
    public void canBorrowBike() {
        getVehicleInfo();
    }

    private TextDialog createChargeDialog() {
        // The dialog is not cancelable, so the rider must choose between charging first in
        // ChargeActivity and riding now through getVehicleInfo.
        TextDialog dialog = TextDialogFactory.create(R.layout.round_arc_text_dialog_fragment);
        dialog.setCancelable(false);
        dialog.setText(getString(R.string.notify_charge_tip));
        dialog.setPositiveText(getString(R.string.to_charge));
        dialog.setNegativeText(getString(R.string.to_ride));
        dialog.setOnConfirmListener(() -> {
            // Under TAG_CHARGE_BEFORE_UNLOCK, onActivityResult looks up the vehicle again after
            // charging, whether or not the charge completed.
            charge(TAG_CHARGE_BEFORE_UNLOCK);
            dialog.dismissAllowingStateLoss();
        });
        dialog.setOnCancelListener(() -> {
            getVehicleInfo();
            dialog.dismissAllowingStateLoss();
        });

        return dialog;
    }

    /**
     * Shows progress and asks the presenter for the vehicle matching the typed serial number,
     * trimmed of surrounding spaces.
     */
    private void getVehicleInfo() {
        showProgress();
        presenter.getVehicleInfo(editSerialNumber.getText().toString().trim());
    }

    /**
     * Opens ChargeActivity with ACTION_INTERCEPT. The request code passed in decides how
     * onActivityResult continues afterwards.
     */
    private void charge(int requestCode) {
        Intent intent = new Intent(this, ChargeActivity.class);
        intent.setAction(ChargeActivity.ACTION_INTERCEPT);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Holds the most recent status dialog. Each showCarStatus call replaces it.
     */
    private CarStatusDialog dialog;

    /**
     * 获取车辆状态成功
     *
     * @param state
     */
    @Override
    public void showCarStatus(VehicleState state) {
        hideProgress(false);
        // The dialog is kept in a field. Its positive button opens UnlockActivity with the full
        // state, and this screen waits for its result or TAG_UNLOCK_DONE. Its negative button
        // closes this screen.
        dialog = CarStatusDialog.newInstance(state.getPowerRemain(), state.getMileageRemain(),
                state.getMachineNO());
        dialog.setDialogListener(new DialogClickListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(ManualInputActivity.this, UnlockActivity.class);
                intent.putExtra(UnlockActivity.EXTRA_BIKE, state);
                startActivityForResult(intent, REQUEST_UNLOCK);
            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        });
        showDialog(dialog);
        // After the status dialog, a parking-station tip is shown. The flavor named in this check
        // gets an image tip, and every other flavor gets a text tip with a single confirm button.
        if (BuildConfig.FLAVOR.equalsIgnoreCase("dingdang")) {
            showDialog(createStationTipDialogDD());
        } else {
            showDialog(createStationTipDialog());
        }
    }

    private TextDialog createStationTipDialog() {
        TextDialog dialog = new TextDialog();
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.dialog_title_tip));
        dialog.setText(getString(R.string.dialog_content_station_tips));
        dialog.setPositiveText(getString(R.string.dialog_sure));
        dialog.setOnConfirmListener(dialog::dismissAllowingStateLoss);
        return dialog;
    }

    private ImageDialog createStationTipDialogDD() {
        ImageDialog dialog = new ImageDialog();
        dialog.setImage(R.drawable.image_park_tip);
        return dialog;
    }

    /**
     * 获取车辆状态失败
     *
     * @param err
     */
    @Override
    public void getStatusFail(String err) {
        // After the toast, the serial field is emptied so that a new number has to be typed.
        hideProgress(true);
        showToast(err);
        editSerialNumber.setText("");
    }


    /**
     * 开锁成功
     *
     * @param carSerialNO
     */
    @Override
    public void unlockSuccess(String carSerialNO) {
        // The rider moves on to RidingActivity with the serial number. This screen is finished so
        // that back does not return to it.
        hideProgress(false);
        Intent intent = new Intent(this, RidingActivity.class);
        intent.putExtra(RidingActivity.EXTRA_CAR_SERIAL_NO, carSerialNO);
        startActivity(intent);
        finish();
    }

    /**
     * 开锁失败
     *
     * @param machineNo
     * @param errCode
     * @param err
     */
    @Override
    public void unlockFail(String machineNo, int errCode, String err, Pair<String, Double> data) {
        // The number is saved before branching so that any retry in onActivityResult unlocks this
        // same machine.
        tringConnectingMachinNo = machineNo;
        hideProgress(false);
        showToast(err);
        Intent intent;
        // The error code picks the follow-up screen: -3024 opens identity verification, -3004
        // charge, and -3002 or -3014 deposit. Any other code only clears the serial field after
        // the toast.
        switch (errCode) {
            case -3024:
                startActivityForResult(new Intent(this, IDVerificationActivity.class), ManualInputActivity.TAG_VERIFIED);
                break;
            case -3004:
                intent = new Intent(this, ChargeActivity.class);
                intent.setAction(ChargeActivity.ACTION_INTERCEPT);
                startActivityForResult(intent, TAG_CHARGE);
                break;
            case -3002:
            case -3014:
                intent = new Intent(this, DepositActivity.class);
                intent.putExtra(DepositActivity.EXTRA_MACHINE_NO, machineNo);
                // For -3014, data.first is parsed as the charge amount and data.second becomes the
                // deposit, so ("99", 50.0) gives chargeMoney 99.0 and deposit 50.0. For -3002,
                // "99" gives 99.0 for both. If data.first is not a number, the exception is
                // swallowed and DepositActivity starts without EXTRA_DEPOSIT_INFO.
                boolean isPart = errCode == -3014;
                try {
                    double chargeMoney = Double.valueOf(data.first);
                    double deposit = chargeMoney;
                    if (isPart) {
                        deposit = data.second;
                    }
                    intent.putExtra(DepositActivity.EXTRA_DEPOSIT_INFO, new DepositInfo(machineNo, null, isPart, chargeMoney, deposit));
                } catch (NumberFormatException ignored) {

                }
                intent.setAction(DepositActivity.ACTION_INTERCEPT);
                startActivityForResult(intent, TAG_DEPOSIT);
                break;
            default:
                editSerialNumber.clearText();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes the screen, and super still runs afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        // The legacy camera opened for the torch is released with the screen.
        if (camera != null) {
            camera.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any return from UnlockActivity, whatever its resultCode, is handled as a failed
            // unlock: a toast appears and the serial field is cleared.
            case REQUEST_UNLOCK:
                hideProgress(false);
                showToast(getString(R.string.unlock_fail));
                editSerialNumber.clearText();
                break;
            // Deposit, charge and verification each retry the unlock with the saved machine number
            // on RESULT_OK. On any other result, deposit and charge keep the screen open while
            // verification closes it.
            case TAG_DEPOSIT:
                if (resultCode == RESULT_OK) {
                    showProgress();
                    presenter.unlockVehicle(tringConnectingMachinNo);
                } else {
                    showToast(getString(R.string.not_completed_deposit_submiited));
                }
                break;
            case TAG_CHARGE:
                if (resultCode == RESULT_OK) {
                    showProgress();
                    presenter.unlockVehicle(tringConnectingMachinNo);
                } else {
                    showToast(getString(R.string.not_completed_recharge));
                }
                break;
            case TAG_VERIFIED:
                if (resultCode == RESULT_OK) {
                    showProgress();
                    presenter.unlockVehicle(tringConnectingMachinNo);
                } else {
                    showToast(getString(R.string.not_verified));
                    finish();
                }
                break;
            // Unlike TAG_CHARGE, this case goes back to the vehicle lookup rather than the unlock
            // call, and it does so even after a toast about an incomplete charge.
            case TAG_CHARGE_BEFORE_UNLOCK:
                if (resultCode != RESULT_OK) {
                    showToast(getString(R.string.not_completed_recharge));
                }
                getVehicleInfo();
                break;
        }
    }

    /**
     * Finishes the screen. ManualInputActivity_NostalgiaBinding calls it only for events whose
     * data is EmptyContent.
     */
    @Receive(tag = Constant.Event.UNLOCK_DONE)
    void done() {
        finish();
    }

    /**
     * From API 23 (M) on, the torch is toggled through CameraManager on camera id "0" without
     * opening a camera. Older versions open the legacy Camera once, keep it in camera so onDestroy
     * can release it, and switch the flash mode between TORCH and OFF.
     */
    private void switchFlashLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (manager == null) {
                    manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                }
                manager.setTorchMode("0", !isFlashLightOpen);
                // The flag is flipped only after setTorchMode returns, so a CameraAccessException
                // leaves it unchanged.
                isFlashLightOpen = !isFlashLightOpen;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            if (camera == null) {
                camera = Camera.open();
            }
            // The parameters are read fresh on each toggle and written back after the flag flips.
            parameters = camera.getParameters();
            if (isFlashLightOpen) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            isFlashLightOpen = !isFlashLightOpen;
            camera.setParameters(parameters);
        }
    }
}
