/*
 * Tests the wallet, top-up, deposit, transaction list and payment-result screens under
 * Robolectric. Instead of extending ServerTestBase, each test starts its own BikeServer in setUp
 * and stops it in tearDown. A test logs in with login, which also returns the token, opens screens
 * through UqTestSupport and reads what the server recorded; the last recorded request is taken as
 * the last order. No payment ever completes in these tests, so each payment path is followed to
 * its failure toast and result code. WXPayEntryActivity.onResp is called directly with a built
 * response to drive the payment-result path.
 */
package com.norrerix.uqbike.activity;

import static com.norrerix.uqbike.UqTestSupport.bikeService;
import static com.norrerix.uqbike.UqTestSupport.controller;
import static com.norrerix.uqbike.UqTestSupport.login;
import static com.norrerix.uqbike.UqTestSupport.open;
import static com.norrerix.uqbike.UqTestSupport.started;
import static com.norrerix.uqbike.UqTestSupport.text;
import static com.norrerix.uqbike.UqTestSupport.waitFor;
import static com.norrerix.uqbike.UqTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.UqTestSupport;
import com.norrerix.uqbike.custom.TextDialog;
import com.norrerix.uqbike.model.entity.DepositInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import bikeserver.BikeServer;
import cn.mirato.zc.wxapi.WXPayEntryActivity;

/**
 * Money: wallet, top-up, deposit, transactions and payment results against the stand-in server;
 * the WeChat and Alipay stand-ins never pay.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private static final String PHONE = "13800000006";
    /**
     * A fresh server for every test, so earlier tests' deposits, rides and orders never carry
     * over.
     */
    private BikeServer server;

    @Before
    public void setUp() throws Exception {
        server = UqTestSupport.startServer(null);
    }

    @After
    public void tearDown() {
        UqTestSupport.stopServer(server);
    }

    /**
     * Clicks the view with that id in the activity.
     */
    private static void click(Activity activity, int id) {
        UqTestSupport.click(activity.findViewById(id));
    }

    /**
     * Builds an explicit intent with an action, from which the screens choose their mode.
     */
    private static Intent intent(Class<?> type, String action) {
        return new Intent(RuntimeEnvironment.getApplication(), type).setAction(action);
    }

    @Test
    public void walletFromMapShowsMoneyAndRefundsDeposit() throws Exception {
        login(server, PHONE);
        UqTestSupport.placePhone();
        MainActivity main = open(MainActivity.class, null);
        // The test waits for a location before opening the wallet, whose required deposit is read
        // once a position is known.
        waitFor("a position", () -> ApplicationComponent.Instance.get().getMapLocationClient().getLastLocation() != null);
        click(main, R.id.menu_wallet);
        WalletActivity wallet = open(WalletActivity.class, started(main, WalletActivity.class));
        waitFor("balance and area deposit", () -> text(wallet, R.id.text_balance).equals("20.00")
                && text(wallet, R.id.text_deposit_required).equals("99.00"));
        assertEquals("99.00", text(wallet, R.id.text_deposit));
        // With the deposit paid, the pay-deposit row is hidden.
        assertEquals(View.GONE, wallet.findViewById(R.id.layout_pay_deposit).getVisibility());
        click(wallet, R.id.button_charge);
        assertEquals(ChargeActivity.ACTION_NORMAL, started(wallet, ChargeActivity.class).getAction());
        click(wallet, R.id.layout_transactions);
        started(wallet, TransactionDetailActivity.class);

        // Refund to WeChat: the server drops the deposit, the wallet offers to pay it again.
        click(wallet, R.id.layout_return_deposit);
        // Confirms the refund with the TextDialog's positive button.
        UqTestSupport.click(UqTestSupport.dialog(wallet, TextDialog.class).getView().findViewById(R.id.text_positive));
        waitForToast(wallet.getString(R.string.wallet_return_deposit_applied));
        // After the refund the deposit reads unpaid, and the pay row then opens DepositActivity
        // with the deposit marked as defined.
        waitFor("deposit unpaid", () -> text(wallet, R.id.text_deposit).equals(wallet.getString(R.string.wallet_deposit_unpaid)));
        click(wallet, R.id.layout_pay_deposit);
        assertTrue(started(wallet, DepositActivity.class).getBooleanExtra(DepositActivity.EXTRA_DEPOSIT_DEFINED, false));
    }

    @Test
    public void topUpRefusesZeroAndEndsUnpaid() throws Exception {
        login(server, PHONE);
        ChargeActivity charge = open(ChargeActivity.class, intent(ChargeActivity.class, ChargeActivity.ACTION_NORMAL));
        EditText amount = charge.findViewById(R.id.edit_charge_manual);
        // An empty amount is refused with the not-null toast, and so is 0 below.
        click(charge, R.id.button_to_charge);
        waitForToast(charge.getString(R.string.charge_not_null));
        UqTestSupport.click(amount);
        amount.setText("0");
        click(charge, R.id.button_to_charge);
        waitForToast(charge.getString(R.string.charge_not_null));

        // WeChat (preselected): the order is made, then WeChat is missing.
        click(charge, R.id.check_charge_50);
        click(charge, R.id.button_to_charge);
        // The order is created on the server before the missing-app toast appears, so lastOrder
        // holds its amount as 50.0.
        waitForToast(charge.getString(R.string.no_wechat_uninstalled));
        assertEquals("50.0", lastOrder().get("money"));

        // Alipay with a typed amount: the stand-in answers 6001, the screen stays for a retry.
        click(charge, R.id.linear_charge_item_alipay);
        UqTestSupport.click(amount);
        amount.setText("30");
        click(charge, R.id.button_to_charge);
        // The cancel toast, the PAY_RESULT_FAILED code and the open screen together show a failed
        // payment here only allows a retry.
        waitForToast(charge.getString(R.string.alipay_errcode_cancel));
        assertEquals("30.0", lastOrder().get("money"));
        assertEquals(ChargeActivity.PAY_RESULT_FAILED, shadowOf(charge).getResultCode());
        assertFalse(charge.isFinishing());
    }

    /**
     * The last request the server recorded; this only holds when the order was the last thing
     * sent.
     */
    private Map<String, String> lastOrder() {
        List<Map<String, String>> received = server.received();
        return received.get(received.size() - 1);
    }

    @Test
    public void depositAsksForIdThenEveryWayEndsUnpaid() throws Exception {
        String token = login(server, PHONE);
        // Requesting a refund first leaves the user without a deposit, so the deposit screen has
        // something to charge.
        bikeService().applyReturnDeposit(token, 0, null, null).blockingSubscribe();
        // Glob.platformInfo is set here from the server, and the screen's 99.00 deposit comes from
        // it.
        Glob.platformInfo = bikeService().getPlatformInfo(token).blockingFirst().getData();
        DepositActivity deposit = open(DepositActivity.class, intent(DepositActivity.class, DepositActivity.ACTION_NORMAL)
                .putExtra(DepositActivity.EXTRA_DEPOSIT_DEFINED, true));
        assertEquals("99.00", text(deposit, R.id.text_deposit));

        // -3024: verify the name, then the WeChat order goes through and WeChat is missing.
        click(deposit, R.id.button_to_charge);
        // Paying first starts ID verification for a result; once the name is verified on the
        // server, answering RESULT_OK lets the order go through.
        waitFor("ID verification", () -> shadowOf(deposit).peekNextStartedActivityForResult() != null);
        Intent verify = shadowOf(deposit).getNextStartedActivityForResult().intent;
        assertEquals(IDVerificationActivity.class.getName(), verify.getComponent().getClassName());
        bikeService().nameAuth(token, "440301199001011234", "张三").blockingSubscribe();
        shadowOf(deposit).receiveResult(verify, Activity.RESULT_OK, null);
        waitForToast(deposit.getString(R.string.no_wechat_uninstalled));

        click(deposit, R.id.linear_charge_item_alipay);
        click(deposit, R.id.button_to_charge);
        waitForToast(deposit.getString(R.string.alipay_errcode_cancel));
        click(deposit, R.id.linear_charge_item_zhima);
        // Choosing the credit option changes the button text to the next-step string; that path
        // also ends with the cancel toast.
        assertEquals(deposit.getString(R.string.next), text(deposit, R.id.button_to_charge));
        click(deposit, R.id.button_to_charge);
        waitForToast(deposit.getString(R.string.alipay_errcode_cancel));
        assertFalse(deposit.isFinishing());

        // A part deposit shows what is still to pay and offers no credit.
        DepositActivity part = open(DepositActivity.class, intent(DepositActivity.class, null)
                .putExtra(DepositActivity.EXTRA_DEPOSIT_INFO, new DepositInfo("100001", 30, true, 49.5, 99.0)));
        // Given a DepositInfo with a 99.0 total and 49.5 still due, the screen shows the total and
        // charges only the 49.50 part, with the credit row hidden.
        assertEquals("99.00", text(part, R.id.text_deposit));
        assertEquals("49.50", text(part, R.id.text_charge));
        assertEquals(View.GONE, part.findViewById(R.id.linear_charge_item_zhima).getVisibility());
    }

    @Test
    public void transactionsComeInPagesOfEight() throws Exception {
        String token = login(server, PHONE);
        bikeService().nameAuth(token, "440301199001011234", "张三").blockingSubscribe();
        // Nine borrow-and-return rounds leave nine transactions, each charged 1.00.
        for (int i = 0; i < 9; i++) {
            bikeService().borrowBike(token, "100001", false).blockingSubscribe();
            bikeService().returnBike(token, null, null, null, true).blockingSubscribe();
        }
        TransactionDetailActivity transactions = open(TransactionDetailActivity.class, intent(TransactionDetailActivity.class, null));
        RecyclerView list = transactions.findViewById(R.id.recycler_transaction);
        // The first page is eight transactions plus a last row, nine items; tapping that row loads
        // the ninth transaction, making ten, and tapping the new last row shows the no-more toast.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 9);
        assertEquals("- 1.00", ((TextView) row(list, 0).findViewById(R.id.text_fee)).getText().toString());
        row(list, 8).performClick();
        waitFor("second page", () -> list.getAdapter().getItemCount() == 10);
        row(list, 9).performClick();
        waitForToast(transactions.getString(R.string.no_more_tips));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls, then measures and lays the list out at 480 by 800, so a holder exists for that
        // position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void payResultsReachTheScreens() throws Exception {
        login(server, PHONE);
        // An intercepting top-up stays open while the entry activity reports the payment answer.
        ChargeActivity charge = open(ChargeActivity.class, intent(ChargeActivity.class, ChargeActivity.ACTION_INTERCEPT));
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, null);
        // WeChat's answer to a payment: a failure closes an intercepting top-up as failed.
        entry.onResp(payResp(-2));
        assertTrue(entry.isFinishing());
        waitForToast(charge.getString(R.string.errcode_cancel));
        assertTrue(charge.isFinishing());
        assertEquals(ChargeActivity.PAY_RESULT_FAILED, shadowOf(charge).getResultCode());

        // Success closes a normal top-up with RESULT_OK, which its callers wait for; a closed one hears nothing.
        ChargeActivity closed = controller(ChargeActivity.class, intent(ChargeActivity.class, ChargeActivity.ACTION_NORMAL))
                .pause().stop().destroy().get();
        ChargeActivity normal = open(ChargeActivity.class, intent(ChargeActivity.class, ChargeActivity.ACTION_NORMAL));
        open(WXPayEntryActivity.class, null).onResp(payResp(0));
        // An error code of 0 finishes the open normal top-up with RESULT_OK.
        waitFor("success", normal::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(normal).getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    private static BaseResp payResp(int errCode) {
        // An anonymous BaseResp whose type is the pay command, so onResp treats it as a payment
        // answer.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        resp.errCode = errCode;
        return resp;
    }
}
