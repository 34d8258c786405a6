package com.norrerix.uqbike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;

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

/**
 * Scan page. It reads a bike number from a QR code and asks the presenter whether the user may
 * borrow. It then shows the vehicle status, or sends an unlock failure to the charge, deposit or
 * ID verification screen. Those screens report back through onActivityResult.
 */
public class QRCodeActivity extends BaseActivity
        implements QRCodeView.Delegate, QRCodePageContract.View {

    private static final String TAG = QRCodeActivity.class.getSimpleName();

    /**
     * These are request codes for startActivityForResult. onActivityResult switches on them, so
     * all five values must stay distinct.
     */
    public static final int TAG_DEPOSIT = 1;
    public static final int TAG_CHARGE = 2;
    public static final int TAG_CHARGE_BEFORE_UNLOCK = 3;
    private static final int REQUEST_UNLOCK = 0x15D;
    public static final int TAG_VERIFIED = 0x21F;

    @BindView(R.id.zxingview)
    QRCodeView zxingview;
    @BindView(R.id.text_manual)
    TextView textManual;
    @BindView(R.id.text_flash_light)
    TextView textFlashLight;

    private boolean isFlashLightOpen;
    private CarStatusDialog carStatusDialog;
    @Inject
    QRCodePagePresenter presenter;
    private String serialNumber;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    public static final String EXTRA_RESULT_TIP = "result_tip";


    /**
     * Passed to presenter.unlockVehicle when a deposit, charge or verification screen returns
     * RESULT_OK.
     */
    private String tringConnectingMachinNo = "";

    /**
     * False while a scanned code is being handled. onStart then only reopens the camera preview
     * without spotting, so returning to the page does not decode a second code. It is set back to
     * true wherever the flow falls back to scanning.
     */
    private boolean scanAble = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        new ToolbarBuilder(this).setBackable(true).setActivityName(getString(R.string.scan_to_ride)).build();
        ButterKnife.bind(this);
        zxingview = (QRCodeView) findViewById(R.id.zxingview);
        zxingview.setDelegate(this);

        DaggerQRCodePageComponent.builder()
                .qRCodePageModule(new QRCodePageModule(this))
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);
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

    @Override
    protected void onStart() {
        super.onStart();
        // Spotting restarts only if no scanned code is still being processed.
        if (scanAble) {
            zxingview.startSpotAndShowRect();
        } else {
            zxingview.startCamera();
        }

    }

    @Override
    protected void onStop() {
        // The camera is released whenever the page leaves the screen, and onStart reopens it.
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        zxingview.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, getString(R.string.camera_error));
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Empty results are ignored. A digits-only result is the bike number itself. Any other
        // result must contain "machineNO=" exactly once, and the text after it is used:
        // "...?machineNO=123456" gives "123456". A code ending in "machineNO=" splits into one
        // piece and is dropped.
        if (!TextUtils.isEmpty(result)) {
            if (!TextUtils.isDigitsOnly(result)) {
                String[] urlPieces = result.split("machineNO=");
                if (urlPieces.length != 2) {
                    return;
                }
                result = urlPieces[1];
            }
            serialNumber = result;
            presenter.isCanBorrowBike();
            // Scanning stops before the presenter answers, so the same code is not handled twice.
            scanAble = false;
            zxingview.stopCamera();
        }

    }

    @OnClick({R.id.text_manual, R.id.text_flash_light})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_manual:
                startActivity(new Intent(this, ManualInputActivity.class));
                // Manual input replaces this page instead of stacking on top of it.
                finish();
                break;
            case R.id.text_flash_light:
                switchFlashLight();
                break;
        }
    }

    private void switchFlashLight() {
        if (isFlashLightOpen) {
            zxingview.closeFlashlight();
            textFlashLight.setText(R.string.open_flashlight);
            isFlashLightOpen = false;
        } else {
            zxingview.openFlashlight();
            textFlashLight.setText(R.string.close_flashlight);
            isFlashLightOpen = true;
        }
    }

    /**
     * Error code -3040 opens the charge-or-ride dialog instead of a toast. Other errors show their
     * resolved message only if it is non-empty, and scanning resumes.
     */
    @Override
    public void canNotBorrowBike(Throwable throwable) {
        String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
        if (NetworkError.getErrCode(throwable) == -3040) {
            showDialog(createChargeDialog());
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                showToast(errMsg);
            }
            scanAble = true;
            zxingview.startSpotAndShowRect();
        }
    }


    @Override
    public void canBorrowBike() {
        getVehicleInfo();
    }

    /**
     * The dialog is not cancelable, so the user must choose. Charging returns through
     * TAG_CHARGE_BEFORE_UNLOCK, and riding fetches the vehicle at once. Both paths end in
     * getVehicleInfo.
     */
    private TextDialog createChargeDialog() {
        final TextDialog dialog = TextDialogFactory.create(R.layout.round_arc_text_dialog_fragment);
        dialog.setCancelable(false);
        dialog.setText(getString(R.string.notify_charge_tip));
        dialog.setPositiveText(getString(R.string.to_charge));
        dialog.setNegativeText(getString(R.string.to_ride));
        dialog.setOnConfirmListener(() -> {
            charge(TAG_CHARGE_BEFORE_UNLOCK);
            dialog.dismissAllowingStateLoss();
        });
        dialog.setOnCancelListener(() -> {
            getVehicleInfo();
            dialog.dismissAllowingStateLoss();
        });
        return dialog;
    }

    private void getVehicleInfo() {
        presenter.getVehicleInfo(serialNumber);
    }

    private void charge(int requestCode) {
        Intent intent = new Intent(this, ChargeActivity.class);
        intent.setAction(ChargeActivity.ACTION_INTERCEPT);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showCarStatus(final VehicleState state) {
        hideProgress(false);

        carStatusDialog = CarStatusDialog.newInstance(state.getPowerRemain(), state.getMileageRemain(), state.getMachineNO());
        carStatusDialog.setCancelable(false);
        carStatusDialog.setDialogListener(new DialogClickListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(QRCodeActivity.this, UnlockActivity.class);
                intent.putExtra(UnlockActivity.EXTRA_BIKE, state);
                // This page stays for the result; TAG_UNLOCK_DONE closes it.
                startActivityForResult(intent, REQUEST_UNLOCK);
            }

            @Override
            public void onNegativeClick() {
                // Declining the vehicle returns to scanning.
                scanAble = true;
                zxingview.startSpotAndShowRect();
            }
        });
        showDialog(carStatusDialog);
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
        dialog.setOnConfirmListener(() -> {
            dialog.dismissAllowingStateLoss();
        });
        return dialog;
    }

    private ImageDialog createStationTipDialogDD() {
        ImageDialog dialog = new ImageDialog();
        dialog.setImage(R.drawable.image_park_tip);
        return dialog;
    }

    @Override
    public void getStatusFail(String err) {
        hideProgress(true);
        showToast(err);
        scanAble = true;
        zxingview.startSpotAndShowRect();
    }

    @Override
    public void unlockSuccess(String carSerialNO) {
        hideProgress(false);
        Intent intent = new Intent(this, RidingActivity.class);
        intent.putExtra(RidingActivity.EXTRA_CAR_SERIAL_NO, carSerialNO);
        startActivity(intent);
        finish();
    }

    /**
     * The error toast is shown for every code before routing. -3004 opens charging, -3002 and
     * -3014 open deposit, and -3024 opens ID verification. Any other code resumes scanning.
     */
    @Override
    public void unlockFail(String machineNo, int errCode, String err, Pair<String, Double> chargeMoney) {
        boolean isPart = false;
        tringConnectingMachinNo = machineNo;
        hideProgress(false);
        Intent intent = null;
        showToast(err);
        switch (errCode) {
            case -3004: {
                intent = new Intent(this, ChargeActivity.class);
                intent.setAction(ChargeActivity.ACTION_INTERCEPT);
                startActivityForResult(intent, TAG_CHARGE);
                break;
            }
            case -3002:
            case -3014: {
                intent = new Intent(this, DepositActivity.class);
                intent.putExtra(DepositActivity.EXTRA_MACHINE_NO, machineNo);
                if (errCode == -3014) {
                    isPart = true;
                }
                // 在这里根据前面解析的数据进行计算是否需要继续交
                try {
                    // With -3014 the original deposit comes from chargeMoney.second; otherwise the
                    // parsed first value is used for both amounts. Example: ("50", 99.0) gives
                    // 50.0 and 99.0 for -3014, and 50.0 twice for -3002. If first is not a number,
                    // DepositActivity starts without the DEPOSIT_INFO extra.
                    double originalDeposit = Double.valueOf(chargeMoney.first);
                    if (isPart) {
                        originalDeposit = chargeMoney.second;
                    }
                    intent.putExtra(DepositActivity.EXTRA_DEPOSIT_INFO, new DepositInfo(machineNo, null, isPart, Double.valueOf(chargeMoney.first),
                            originalDeposit));
                } catch (NumberFormatException ignore) {
                }

                intent.setAction(DepositActivity.ACTION_INTERCEPT);
                startActivityForResult(intent, TAG_DEPOSIT);
                break;
            }
            case -3024: {
                startActivityForResult(new Intent(QRCodeActivity.this, IDVerificationActivity.class), TAG_VERIFIED);
                break;
            }
            default: {
                scanAble = true;
                zxingview.startSpotAndShowRect();
                break;
            }

        }
    }

    /**
     * A successful deposit, charge or verification retries the unlock with a progress indicator.
     * Failures only toast, except a failed verification, which also closes the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result for REQUEST_UNLOCK counts as an unlock failure, and scanning resumes.
            case REQUEST_UNLOCK:
                hideProgress(false);
                showToast(getString(R.string.unlock_fail));
                scanAble = true;
                zxingview.startSpotAndShowRect();
                break;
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
            case TAG_CHARGE_BEFORE_UNLOCK:
                if (resultCode != RESULT_OK) {
                    showToast(getString(R.string.not_completed_recharge));
                }
                // The vehicle is fetched whether or not charging completed.
                getVehicleInfo();
                break;
            case TAG_VERIFIED: {
                if (resultCode == RESULT_OK) {
                    showProgress();
                    presenter.unlockVehicle(tringConnectingMachinNo);
                } else {
                    showToast(getString(R.string.not_verified));
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Closes the page when a TAG_UNLOCK_DONE event arrives. QRCodeActivity_NostalgiaBinding calls
     * this on the main thread, which is why the method is package-private rather than private.
     */
    @Receive(tag = Constant.Event.UNLOCK_DONE)
    void done() {
        finish();
    }
}
