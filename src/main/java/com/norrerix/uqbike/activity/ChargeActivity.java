/*
 * Top-up screen. The amount comes from one of three preset check boxes or a manual field, and the
 * user chooses WeChat or Alipay. onChargeClick resolves the amount, and payNow creates a server
 * order for the chosen channel and hands it to PayUtil. The payment outcome arrives separately on
 * the PAY_RESULT_CODE event, and resultPay turns it into a toast, an activity result and possibly
 * finish. Callers may preset the amount with KEY_MONEY and choose ACTION_NORMAL or
 * ACTION_INTERCEPT to control when the screen closes.
 */
package com.norrerix.uqbike.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.Alipay.AlipayErrCode;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerChargeComponent;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.util.PayUtil;
import com.norrerix.uqbike.util.RxUtils;
import com.norrerix.uqbike.util.ToolbarBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ChargeActivity extends BaseActivity {

    //  ============================   ============================常量
    public static final String ACTION_NORMAL = "ACTION_NORMAL";
    /**
     * With ACTION_NORMAL the screen closes only after a successful payment; with ACTION_INTERCEPT
     * it closes after any result.
     */
    public static final String ACTION_INTERCEPT = "ACTION_INTERCEPT";
    /**
     * Result codes set for the caller. Success is RESULT_OK, which the callers test for.
     */
    public static final int PAY_RESULT_OK = RESULT_OK;
    /**
     * Failure is reported with this custom code for any payment outcome that is neither 0 nor
     * ERR_PAY_SUCCESS.
     */
    public static final int PAY_RESULT_FAILED = 102;
    public static final String KEY_MONEY = "MONEY";

    // ============================   ============================view
    @BindView(R.id.layout_manual_charge)
    FrameLayout manualChargeLayout;
    @BindView(R.id.text_charge_manual)
    TextView textManualCharge;
    @BindView(R.id.edit_charge_manual)
    EditText editManualCharge;
    @BindView(R.id.checkbox_wechat)
    CheckBox checkBoxWechat;
    @BindView(R.id.checkbox_alipay)
    CheckBox checkBoxAlipay;
    @BindView(R.id.relative_check_group)
    RelativeLayout relativeCheckGroup;

    /**
     * Set by DaggerChargeComponent in onCreate before any order is created.
     */
    @Inject
    BikeService bikeService;

    // ============================   ============================变量
    private String action = ACTION_NORMAL;
    // ============================   ============================支付信息
    private IWXAPI wxApi;
    // true表示微信支付，false表示支付宝支付
    private boolean isWechatPay = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);

        new ToolbarBuilder(this).setActivityName(getString(R.string.charge_title))
                .setBackable(true).build();

        DaggerChargeComponent.builder().applicationComponent(ApplicationComponent.Instance.get())
                .build().inject(this);
        // The WeChat API handle is created once here and used later by wxPrecheck and PayUtil.pay.
        wxApi = PayUtil.initWxPay(this);

        // This replaces the ACTION_NORMAL default, so an intent without an action leaves action
        // null, and resultPay then only shows a toast.
        action = getIntent().getAction();

        // Payment results come in as events. After the one-second delay, which runs off the main
        // thread, observeOn moves the handler back to the main thread before views are touched,
        // and the subscription ends at DESTROY.
        Nostalgia.toObservable(Constant.Event.PAY_RESULT_CODE)
                .map(event -> (Integer)event.getData())
                .delay(1, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultCode -> {
                    hideProgress(false);
                    resultPay(resultCode);
                }, RxUtils.reportBugly());

        // 设置预设的金额
        double money = getIntent().getDoubleExtra(KEY_MONEY, -1);
        // The default of -1 means no preset. A positive amount is rounded up to a whole number,
        // e.g. 12.3 becomes "13", and the manual field is selected.
        if(money > 0) {
            editManualCharge.setText(String.valueOf((int)Math.ceil(money)));
            onEditChargeClicked();
        }
    }

    @OnClick({R.id.check_charge_50, R.id.check_charge_20, R.id.check_charge_100})
    void onCheckChange(CheckBox v) {
        // Clearing every box and then checking only v makes the presets act as a single choice;
        // the manual field is dimmed but keeps its text.
        resetCheck();

        v.setChecked(true);
        lightenEditCharge(false);
    }

    @OnTextChanged(value = R.id.edit_charge_manual, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onChargeTextChange(CharSequence text) {
        // The label mirrors the field after each edit, e.g. "35" gives "充￥35".
        textManualCharge.setText("充￥"+text);
    }

    @OnClick(R.id.edit_charge_manual)
    void onEditChargeClicked() {
        // Unchecking the presets lets the typed amount be used, since onChargeClick prefers a
        // checked box over the text field.
        resetCheck();
        // 点亮手动输入充值框
        lightenEditCharge(true);
    }

    /**
     * 是否点亮手动充值框
     * @param isLighten true表示把手动充值框点亮，充值框之外的变灰
     */
    private void lightenEditCharge(boolean isLighten) {
        if(isLighten) {
            manualChargeLayout.setBackgroundColor(ContextCompat.getColor(ChargeActivity.this, R.color.colorPrimaryDark));
            textManualCharge.setTextColor(ContextCompat.getColor(ChargeActivity.this, R.color.white));
        } else {
            manualChargeLayout.setBackgroundColor(ContextCompat.getColor(ChargeActivity.this, R.color.grey_300));
            textManualCharge.setTextColor(ContextCompat.getColor(ChargeActivity.this, R.color.black));
        }
    }

    //  ============================   ============================支付方式选择====================

    @OnClick({R.id.linear_charge_item_wechat, R.id.linear_charge_item_alipay})
    void onPayWayClick(View v) {
        switch (v.getId()) {
            case R.id.linear_charge_item_wechat:
                // Only this flag decides the channel; updatePayWay then keeps the two boxes
                // mutually exclusive.
                isWechatPay = true;
                break;
            case R.id.linear_charge_item_alipay:
                isWechatPay = false;
                break;
        }
        updatePayWay();
    }

    /** 更新支付的CheckBox */
    private void updatePayWay() {
        checkBoxWechat.setChecked(isWechatPay);
        checkBoxAlipay.setChecked(!isWechatPay);
    }

    /** 充值  */
    @OnClick(R.id.button_to_charge)
    void onChargeClick() {
        int num = 0;
        final int childCount = relativeCheckGroup.getChildCount();
        // The first checked CheckBox in the group sets the amount; a box whose id getNumber does
        // not know yields 0 and falls through to the manual field.
        for(int i = 0; i < childCount; i++) {
            View childView = relativeCheckGroup.getChildAt(i);
            if(childView instanceof CheckBox && ((CheckBox)childView).isChecked()) {
                num = getNumber(childView);
                break;
            }
        }

        // With nothing checked, the typed text is parsed. Empty or non-numeric text throws, is
        // caught and leaves num at 0. Example: no box checked and "35" typed gives 35.
        if (num == 0) {
            final String chargeStr = editManualCharge.getText().toString();
            try {
                num = Integer.parseInt(chargeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A zero amount from both sources stops here with a toast and sends no request.
        if (num == 0) {
            showToast(getString(R.string.charge_not_null));
            return;
        }

        payNow(num);
    }

    private void payNow(float num) {
        // The progress shown here is hidden by the result event, by a failed precheck or by a
        // request error.
        showProgress();
        if(isWechatPay) {
            RxUtils.requestNetwork(bikeService.createChargeOrderDd(Glob.token, false, num))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxUtils.applySchedulers())
                    .subscribe(pay -> {
                        // The order is created on the server before the precheck, so a missing or
                        // outdated WeChat app only hides the progress after the order already
                        // exists.
                        if(wxPrecheck()) {
                            PayUtil.pay(wxApi, pay);
                        } else {
                            hideProgress(false);
                        }

                    }, throwable -> {
                        // A failed order request hides the progress and toasts the resolved
                        // message; no result event follows.
                        hideProgress(true);
                        String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                        showToast(errMsg);
                    },
                            RxUtils.emptyOnComplete());
        } else {
            // The Alipay order sends null for the last two arguments; the returned order is handed
            // to PayUtil with this activity as context.
            RxUtils.requestNetwork(bikeService.createAlipayChargeOrderDd(Glob.token, false,
                    num, null, null))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxUtils.applySchedulers())
                    .subscribe(order -> PayUtil.pay(this, order, true)
                            ,throwable -> {
                                hideProgress(true);
                                String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                                showToast(errMsg);
                            },
                            RxUtils.emptyOnComplete());
        }
    }

    /** 微信支付前的检测 */
    private boolean wxPrecheck() {
        // Returns true only when WeChat is installed and supports the API; each failing check
        // shows its own toast.
        if(!wxApi.isWXAppInstalled()) {
            showToast(getString(R.string.no_wechat_uninstalled));
        } else if(!wxApi.isWXAppSupportAPI()) {
            showToast(getString(R.string.no_support_version));
        } else {
            return true;
        }
        return false;
    }

    /**
     * 根据选中的CheckBox返回相应一个数量
     * @return 如果没选中，或者参数不存在返回0
     */
    private int getNumber(View checkBox) {
        int num = 0;
        // Maps the three preset ids to 20, 50 and 100; any other id gives 0.
        switch (checkBox.getId()) {
            case R.id.check_charge_20:
                num = 20;
                break;
            case R.id.check_charge_50:
                num = 50;
                break;
            case R.id.check_charge_100:
                num = 100;
                break;
        }
        return num;
    }


    private void resetCheck() {
        final int childCount = relativeCheckGroup.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View childView = relativeCheckGroup.getChildAt(i);
            // Only CheckBox children are cleared; other children in the group are left alone.
            if(childView instanceof CheckBox) {
                ((CheckBox)childView).setChecked(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // finish is followed by the superclass call, whose return value is passed back.
        return super.onOptionsItemSelected(item);
    }

    //  ============================   ============================支付结果
    // 0 为微信支付成功的返回码
    private void resultPay(int code) {
        // The toast text comes from PayUtil for every code, whether or not the screen then closes.
        showToast(PayUtil.resolvePayCode(this, code));

        if(TextUtils.equals(action, ACTION_NORMAL)) {
            // Codes 0 and ERR_PAY_SUCCESS (9000) both count as success. For example, a cancel
            // (6001) sets PAY_RESULT_FAILED, and the screen stays open so the user can try again.
            setResult(code == 0 || code == AlipayErrCode.ERR_PAY_SUCCESS ?
                    PAY_RESULT_OK : PAY_RESULT_FAILED);
            if(code == 0 || code == AlipayErrCode.ERR_PAY_SUCCESS) {
                finish();
            }
        } else if(TextUtils.equals(action, ACTION_INTERCEPT)) {
            // In intercept mode the result is set the same way, but the screen closes whatever the
            // outcome.
            setResult(code == 0 || code == AlipayErrCode.ERR_PAY_SUCCESS ?
                    PAY_RESULT_OK : PAY_RESULT_FAILED);
            finish();
        }
    }
}
