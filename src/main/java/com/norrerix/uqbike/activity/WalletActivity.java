/*
 * Shows the user's balance and deposit and lets them top up, pay the deposit or ask for a refund.
 * onCreate builds the toolbar, injects the service and location client, and wires the buttons.
 * Each onResume starts two independent requests, one for the user and one for the deposit at the
 * last known position. Either answer may arrive first, so both call showWallet, which draws
 * whatever has arrived so far. A refund goes through ApplyReturnDepositPresenter, whose success or
 * error callback lands back here; success reloads the user.
 */
package com.norrerix.uqbike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerWalletComponent;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.contract.ApplyReturnDepositContract;
import com.norrerix.uqbike.custom.TextDialog;
import com.norrerix.uqbike.model.entity.User;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.presenter.ApplyReturnDepositPresenter;
import com.norrerix.uqbike.util.RxUtils;
import com.norrerix.uqbike.util.ToolbarBuilder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

/**
 * The user's balance and deposit, with top-up, deposit payment, deposit refund and the
 * transaction list. Both amounts are reloaded whenever the screen comes to the front, so a payment
 * made on another screen shows here.
 */
public class WalletActivity extends BaseActivity implements ApplyReturnDepositContract.View {

    /**
     * Injected in onCreate. That runs before the first onResume, so it is always set before
     * loadUser uses it.
     */
    @Inject
    BikeService bikeService;
    @Inject
    MapLocationClient mapLocationClient;

    /**
     * Built with this activity as its view; it is not injected. onDestroy unsubscribes it.
     */
    private ApplyReturnDepositPresenter returnDepositPresenter;

    private TextView textBalance;
    private TextView textDeposit;
    private TextView textDepositRequired;
    private View layoutPayDeposit;
    private View layoutReturnDeposit;

    /**
     * Null until getUserInfo answers. Until then showWallet leaves the balance and deposit rows
     * alone.
     */
    private User user;
    /**
     * Deposit of the area at the last position; null until getDepositByLatlng answers.
     */
    private Double areaDeposit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below, or they return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        new ToolbarBuilder(this)
                .setActivityName(getString(R.string.wallet_title))
                .setBackable(true)
                .build();

        // Injection happens here, before any request can start in onResume.
        DaggerWalletComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);
        returnDepositPresenter = new ApplyReturnDepositPresenter(this);

        textBalance = (TextView) findViewById(R.id.text_balance);
        textDeposit = (TextView) findViewById(R.id.text_deposit);
        textDepositRequired = (TextView) findViewById(R.id.text_deposit_required);
        layoutPayDeposit = findViewById(R.id.layout_pay_deposit);
        layoutReturnDeposit = findViewById(R.id.layout_return_deposit);

        findViewById(R.id.button_charge).setOnClickListener(v -> {
            Intent intent = new Intent(this, ChargeActivity.class);
            intent.setAction(ChargeActivity.ACTION_NORMAL);
            startActivity(intent);
        });
        layoutPayDeposit.setOnClickListener(v -> {
            // No bike here: the deposit is the platform's, so DepositActivity needs no machine
            // number.
            Intent intent = new Intent(this, DepositActivity.class);
            intent.setAction(DepositActivity.ACTION_NORMAL);
            intent.putExtra(DepositActivity.EXTRA_DEPOSIT_DEFINED, true);
            startActivity(intent);
        });
        layoutReturnDeposit.setOnClickListener(v -> showReturnDepositDialog());
        findViewById(R.id.layout_transactions).setOnClickListener(v ->
                startActivity(new Intent(this, TransactionDetailActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every return to the screen. Neither waits for the other.
        loadUser();
        loadAreaDeposit();
    }

    private void loadUser() {
        // bindUntilEvent(DESTROY) drops an answer that arrives after the activity is destroyed, so
        // its views are never touched then. A failure is shown as a toast.
        RxUtils.requestNetwork(bikeService.getUserInfo(Glob.token))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtils.applySchedulers())
                .subscribe(user -> {
                    this.user = user;
                    showWallet();
                }, throwable -> showToast(NetworkError.resolveNormalNetworkThrowable(throwable)),
                        RxUtils.emptyOnComplete());
    }

    /**
     * Without a position yet, the pay-deposit row falls back to whether any deposit is paid.
     */
    private void loadAreaDeposit() {
        // With no fix yet, the request is skipped. areaDeposit then keeps the value from any
        // earlier resume.
        BDLocation location = mapLocationClient.getLastLocation();
        if (location == null) {
            return;
        }
        // Errors here go to RxUtils.emptyOnError() rather than a toast, and areaDeposit is left as
        // it was.
        RxUtils.requestNetwork(bikeService.getDepositByLatlng(Glob.token, location.getLatitude(),
                location.getLongitude()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtils.applySchedulers())
                .subscribe(info -> {
                    areaDeposit = info.getDeposit();
                    showWallet();
                }, RxUtils.emptyOnError(), RxUtils.emptyOnComplete());
    }

    private void showWallet() {
        // The required amount is drawn even when the user has not loaded yet.
        if (areaDeposit != null) {
            textDepositRequired.setText(String.format("%.2f", areaDeposit));
        }
        if (user == null) {
            return;
        }
        textBalance.setText(String.format("%.2f", user.getBalance()));
        // A deposit of 0 or less counts as unpaid and shows the "unpaid" text instead of an
        // amount.
        boolean depositPaid = user.getDeposit() > 0;
        textDeposit.setText(depositPaid ? String.format("%.2f", user.getDeposit())
                : getString(R.string.wallet_deposit_unpaid));
        // With an area deposit known, the pay row shows whenever the paid deposit is below it. For
        // example, paid 0 and area 99 shows the row, while paid 199 and area 99 hides it. Without
        // an area deposit, the row shows only when nothing is paid.
        boolean depositOwed = areaDeposit == null ? !depositPaid : user.getDeposit() < areaDeposit;
        layoutPayDeposit.setVisibility(depositOwed ? View.VISIBLE : View.GONE);
        // The refund row depends only on whether something is paid, not on the area amount.
        layoutReturnDeposit.setVisibility(depositPaid ? View.VISIBLE : View.GONE);
    }

    /**
     * The refund goes back through WeChat or Alipay; back closes the dialog without a refund.
     */
    private void showReturnDepositDialog() {
        TextDialog dialog = new TextDialog();
        dialog.setTitle(getString(R.string.wallet_return_deposit));
        dialog.setText(getString(R.string.wallet_return_deposit_way));
        // The positive and negative buttons stand for the two refund channels, not yes and no:
        // positive is WeChat and negative is Alipay.
        dialog.setPositiveText(getString(R.string.wallet_return_wechat));
        dialog.setNegativeText(getString(R.string.wallet_return_alipay));
        dialog.setOnConfirmListener(() -> {
            // The dialog is dismissed before the request starts, so the progress indicator is not
            // shown behind it.
            dialog.dismissAllowingStateLoss();
            returnDeposit(ApplyReturnDepositPresenter.TYPE_WXPAY);
        });
        dialog.setOnCancelListener(() -> {
            dialog.dismissAllowingStateLoss();
            returnDeposit(ApplyReturnDepositPresenter.TYPE_ALIPAY);
        });
        showDialog(dialog);
    }

    private void returnDeposit(int type) {
        showProgress();
        // The type picks the refund channel; the other two arguments are passed as null.
        returnDepositPresenter.applyReturnDeposit(type, null, null);
    }

    @Override
    public void onApplyReturnDepositSucceed() {
        hideProgress(true);
        showToast(getString(R.string.wallet_return_deposit_applied));
        // Reloading the user makes showWallet recompute both deposit rows after the refund.
        loadUser();
    }

    @Override
    public void onCommonError(String errDesc) {
        hideProgress(false);
        showToast(errDesc);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's back arrow finishes the activity. super is still called
                // afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the presenter is unsubscribed only once the activity is
        // torn down.
        returnDepositPresenter.unsubscribe();
    }
}
