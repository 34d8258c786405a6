/*
 * Screen for paying a deposit with one of three pay ways, tracked in payWay. onCreate binds views,
 * injects bikeService and gson, and reads the amounts and machineNo from the Intent. It then
 * subscribes to pay results arriving on the Nostalgia event bus. onCharge asks bikeService for an
 * order for the chosen way and hands it to PayUtil. The outcome returns through the bus into
 * resultPay, which shows a message and, on success, either finishes or sends the user to
 * IDVerificationActivity depending on action, and onActivityResult resumes after that
 * verification.
 */
package com.norrerix.uqbike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.Alipay.AlipayErrCode;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerDepositComponent;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.model.entity.DepositInfo;
import com.norrerix.uqbike.model.entity.Pay;
import com.norrerix.uqbike.model.entity.User;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.norrerix.uqbike.util.PayUtil;
import com.norrerix.uqbike.util.RxUtils;
import com.norrerix.uqbike.util.ToolbarBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DepositActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult. On RESULT_OK, onActivityResult calls checkZhima
     * for the free-deposit code and retries onCharge for the wechat and alipay codes.
     */
    private static final int REQUEST_FREE_DEPOSIT = 566;
    private static final int REQUEST_WECHAT_DEPOSIT = 567;
    private static final int REQUEST_ALIPAY_DEPOSIT = 568;

    /**
     * Values of payWay; they are only compared for equality.
     */
    private static final int PAYWAY_WECHAT = 328;
    private static final int PAYWAY_ALIPAY = 920;
    private static final int PAYWAY_ZHIMA = 107;

    /**
     * Intent extras: a Serializable DepositInfo, a boolean that allows opening without a machine
     * number, and the machine number string.
     */
    public static final String EXTRA_DEPOSIT_INFO = "DEPOSIT_INFO";
    public static final String EXTRA_DEPOSIT_DEFINED = "extra_deposit_defined";
    public static final String EXTRA_MACHINE_NO = "extra_machineNo";

    @BindView(R.id.text_title_deposit)
    TextView textTitleDeposit;
    @BindView(R.id.text_title_return)
    TextView textTitleReturn;
    @BindView(R.id.button_to_charge)
    Button buttonToCharge;
    @BindView(R.id.text_deposit)
    TextView textDeposit;
    @BindView(R.id.text_title_charge)
    TextView textTitleCharge;
    @BindView(R.id.text_charge)
    TextView textCharge;
    @BindView(R.id.checkbox_wechat)
    CheckBox checkBoxWechat;
    @BindView(R.id.checkbox_alipay)
    CheckBox checkBoxAlipay;
    @BindView(R.id.checkbox_zhima)
    CheckBox checkBoxZhima;

    @Inject
    BikeService bikeService;

    IWXAPI wxApi;
    @Inject
    Gson gson;

    private boolean isWechatPay = true;
    private Pay pay;
    private String alipayOrder;
    private int payWay;
    private boolean depositDefined;

    public static final String ACTION_INTERCEPT = "ACTION_INTERCEPT";
    public static final String ACTION_NORMAL = "ACTION_NORMAL";

    /**
     * Stays ACTION_NORMAL unless the Intent carries an action. It decides how resultPay and
     * onBackPressed end the screen.
     */
    private String action = ACTION_NORMAL;

    private String machineNo;
    /**
     * Set only from DepositInfo; without that extra it stays null and is sent as null in every
     * order request.
     */
    private Integer accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);

        ButterKnife.bind(this);

        new ToolbarBuilder(this)
                .setBackable(true)
                .setActivityName(getString(R.string.deposite_title))
                .build();

        // Injection must run before the bus subscription and before any click can reach onCharge,
        // since both use bikeService and gson.
        DaggerDepositComponent
                .builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);
        // Wechat is the pay way until onPayWayClick changes it.
        payWay = PAYWAY_WECHAT;
        wxApi = PayUtil.initWxPay(this);

        depositDefined = getIntent().getBooleanExtra(EXTRA_DEPOSIT_DEFINED, false);

        machineNo = getIntent().getStringExtra(EXTRA_MACHINE_NO);

        if (getIntent().getAction() != null) {
            action = getIntent().getAction();
        }


        buttonToCharge.setClickable(true);

        DepositInfo depositInfo = (DepositInfo) getIntent().getSerializableExtra(EXTRA_DEPOSIT_INFO);

        // With DepositInfo, amounts are shown to two decimal places and its machineNo replaces the
        // extra. A partial deposit hides the PAYWAY_ZHIMA row and reveals the charge amount.
        // Without DepositInfo, the deposit from Glob.platformInfo is shown, or an empty text if
        // that is not loaded.
        if (depositInfo != null) {
            textDeposit.setText(String.format("%.2f", depositInfo.getDeposit()));
            textCharge.setText(String.format("%.2f", depositInfo.getChargeMoney()));
            machineNo = depositInfo.getMachineNo();
            accountId = depositInfo.getAccountId();
            if (depositInfo.isPart()) {
                findViewById(R.id.linear_charge_item_zhima).setVisibility(View.GONE);
                textTitleCharge.setVisibility(View.VISIBLE);
                textCharge.setVisibility(View.VISIBLE);
            }
        } else {
            if (Glob.platformInfo != null) {
                textDeposit.setText(String.format("%.2f", Glob.platformInfo.getDeposit()));
            } else {
                textDeposit.setText("");
            }
        }

        // Checked after DepositInfo is read, so a machine number from either source satisfies it;
        // with neither, and depositDefined false, creation throws.
        if (!depositDefined && machineNo == null) {
            throw new RuntimeException("machine no must be put in extra");
        }

        // Payment results are delivered through the event bus
        Nostalgia.toObservable(Constant.Event.PAY_RESULT_CODE)
                .map(event -> (Integer) event.getData())
                .delay(2, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultCode -> {
                    // Runs on the main thread two seconds after a result code is posted.
                    // bindUntilEvent ends the subscription on DESTROY, so results posted after
                    // that are not handled here.
                    hideProgress(false);
                    resultPay(resultCode);
                }, RxUtils.reportBugly());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when the wechat app is installed and supports the API; otherwise it shows
     * a toast naming the failed check.
     */
    private boolean wxPrecheck() {
        if (!wxApi.isWXAppInstalled()) {
            showToast(getString(R.string.no_wechat_uninstalled));
            return false;
        } else if (!wxApi.isWXAppSupportAPI()) {
            showToast(getString(R.string.no_support_version));
            return false;
        } else {
            return true;
        }
    }

    /**
     * resetPay unchecks all three boxes and restores the button text first, so exactly one box
     * ends up checked. Only the PAYWAY_ZHIMA row switches the button text to next.
     */
    @OnClick({R.id.linear_charge_item_wechat, R.id.linear_charge_item_alipay, R.id.linear_charge_item_zhima})
    void onPayWayClick(View v) {
        resetPay();
        switch (v.getId()) {
            case R.id.linear_charge_item_wechat:
                payWay = PAYWAY_WECHAT;
                checkBoxWechat.setChecked(true);
                break;
            case R.id.linear_charge_item_alipay:
                payWay = PAYWAY_ALIPAY;
                checkBoxAlipay.setChecked(true);
                break;
            case R.id.linear_charge_item_zhima:
                payWay = PAYWAY_ZHIMA;
                checkBoxZhima.setChecked(true);
                buttonToCharge.setText(R.string.next);
                break;
            default:
                payWay = PAYWAY_WECHAT;
                checkBoxWechat.setChecked(true);
                break;
        }
    }

    private void resetPay() {
        checkBoxWechat.setChecked(false);
        checkBoxAlipay.setChecked(false);
        checkBoxZhima.setChecked(false);
        buttonToCharge.setText(R.string.pay);
    }

    /**
     * Messages are resolved by pay way: PAYWAY_ZHIMA codes go through resolveZhimaCode, and all
     * others through resolvePayCode. Result 0 or ERR_PAY_SUCCESS counts as success in both modes
     * below.
     */
    private void resultPay(int resultCode) {
        if (payWay == PAYWAY_ZHIMA) {
            showToast(PayUtil.resolveZhimaCode(this, resultCode));
        } else {
            showToast(PayUtil.resolvePayCode(this, resultCode));
        }

        // In ACTION_NORMAL mode the pending result is 102. Success replaces it with 101 and
        // finishes; a failure leaves the screen open with 102 set for when the user leaves.
        if (TextUtils.equals(action, ACTION_NORMAL)) {
            setResult(102);
            if (resultCode == 0 || resultCode == AlipayErrCode.ERR_PAY_SUCCESS) {
                setResult(101);
                finish();
            }
        } else {
            // In ACTION_INTERCEPT mode a failure does nothing here. Success finishes with
            // RESULT_OK unless the stored user exists and lacks name authentication; then
            // IDVerificationActivity opens, and its RESULT_OK under 543 finishes this screen in
            // onActivityResult.
            if (TextUtils.equals(action, ACTION_INTERCEPT)) {
                if (resultCode == 0 || resultCode == AlipayErrCode.ERR_PAY_SUCCESS) {
                    User user = gson.fromJson(SpUtil.find(Constant.SpKey.USER), User.class);
                    if (user != null && !user.isNameAuth()) {
                        startActivityForResult(new Intent(this, IDVerificationActivity.class), 543);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check tests a different request code, so at most one branch runs per result.
        if (resultCode == RESULT_OK && requestCode == 543) {
            setResult(RESULT_OK);
            finish();
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_FREE_DEPOSIT) {
            checkZhima();
        }

        // After verification returns RESULT_OK, onCharge repeats the order request with the
        // current payWay.
        if (resultCode == RESULT_OK && requestCode == REQUEST_WECHAT_DEPOSIT) {
            onCharge();
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_ALIPAY_DEPOSIT) {
            onCharge();
        }
    }

    /**
     * Requests an order string for PAYWAY_ZHIMA and passes it to PayUtil.pay the same way as the
     * alipay path. Error -3024 opens IDVerificationActivity under REQUEST_ALIPAY_DEPOSIT, whose
     * RESULT_OK re-enters onCharge and returns here while payWay is still PAYWAY_ZHIMA.
     */
    private void checkZhima() {
        showProgress();
        RxUtils.requestNetwork(bikeService.checkZhimaDd(Glob.token, machineNo, accountId))
                .compose(RxUtils.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(order -> {
                    alipayOrder = order;
                    hideProgress(false);
                    PayUtil.pay(this, alipayOrder, true);
                }, throwable -> {
                    hideProgress(false);
                    showToast(NetworkError.resolveNormalNetworkThrowable(throwable));
                    if (NetworkError.getErrCode(throwable) == -3024) {
                        Intent intent = new Intent(this, IDVerificationActivity.class);
                        startActivityForResult(intent, REQUEST_ALIPAY_DEPOSIT);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Only ACTION_INTERCEPT sets RESULT_CANCELED on back; in normal mode whatever resultPay
        // set, such as 102 after a failed payment, is returned.
        if (TextUtils.equals(action, ACTION_INTERCEPT)) {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * PAYWAY_ZHIMA is handed to checkZhima before this method's showProgress, because checkZhima
     * shows its own progress.
     */
    @OnClick(R.id.button_to_charge)
    void onCharge() {
        if (payWay == PAYWAY_ZHIMA) {
            checkZhima();
            return;
        }

        showProgress();
        // The created Pay is stored and sent to the wechat SDK only if wxPrecheck passes;
        // otherwise only its toast is shown.
        if (payWay == PAYWAY_WECHAT) {
            RxUtils.requestNetwork(bikeService.createChargeOrderDd(Glob.token, true, machineNo, accountId))
                    .compose(RxUtils.applySchedulers())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(pay -> {
                        this.pay = pay;
                        hideProgress(false);
                        if (wxPrecheck()) {
                            PayUtil.pay(wxApi, pay);
                        }
                    }, throwable -> {
                        hideProgress(false);
                        showToast(NetworkError.resolveNormalNetworkThrowable(throwable));
                        // Error -3024 opens IDVerificationActivity; its RESULT_OK makes
                        // onActivityResult call onCharge again.
                        if (NetworkError.getErrCode(throwable) == -3024) {
                            Intent intent = new Intent(this, IDVerificationActivity.class);
                            startActivityForResult(intent, REQUEST_WECHAT_DEPOSIT);
                        }
                    });
        } else {
            // Only alipay can reach this branch, since PAYWAY_ZHIMA returned earlier; the order
            // string is kept in alipayOrder and passed to PayUtil.pay.
            RxUtils.requestNetwork(bikeService.createAlipayChargeOrderDd(Glob.token, true, null, machineNo, accountId))
                    .compose(RxUtils.applySchedulers())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(order -> {
                        alipayOrder = order;
                        hideProgress(false);
                        PayUtil.pay(this, alipayOrder, true);
                    }, throwable -> {
                        hideProgress(false);
                        showToast(NetworkError.resolveNormalNetworkThrowable(throwable));
                        if (NetworkError.getErrCode(throwable) == -3024) {
                            Intent intent = new Intent(this, IDVerificationActivity.class);
                            startActivityForResult(intent, REQUEST_ALIPAY_DEPOSIT);
                        }
                    });
        }
    }
}
