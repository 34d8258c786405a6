/*
 * Login screen that takes a phone number and a verification code, passes them to the injected
 * LoginPresenter, and reacts to the presenter's results through the LoginContract.View callbacks.
 * Text watchers keep the code and login buttons enabled only while their inputs are non-empty. A
 * click disables its button before validating, and the presenter callbacks or the next text change
 * make it usable again. After a code is sent, a one-second countdown locks the phone field and
 * code button. Leaving without logging in, by link or toolbar home, returns to MainActivity with a
 * remote-login action.
 */
package com.norrerix.uqbike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerLoginComponent;
import com.norrerix.uqbike.activity.module.LoginModule;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.contract.LoginContract;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.norrerix.uqbike.presenter.LoginPresenter;
import com.norrerix.uqbike.util.RxUtils;
import com.norrerix.uqbike.util.StringUtils;
import com.norrerix.uqbike.util.ToolbarBuilder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    @Inject
    LoginPresenter presenter;

    @BindView(R.id.edit_phone)
    EditText editPhone;

    @BindView(R.id.edit_auth_code)
    EditText editAuthCode;

    @BindView(R.id.button_auth_code)
    Button buttonAuthCode;

    @BindView(R.id.button_login)
    Button buttonLogin;

    @BindView(R.id.text_terms)
    TextView textTerms;

    @BindView(R.id.image_clear_phone)
    ImageView imageClearPhone;

    /**
     * Built by ToolbarBuilder in onCreate rather than bound by ButterKnife.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before anything reads the @BindView fields; it also attaches the text and click
        // listeners below.
        ButterKnife.bind(this);

        toolbar = new ToolbarBuilder(this)
                .setActivityName(getString(R.string.login_title))
                .setBackable(true)
                .build();

        // Fills the presenter field; LoginModule receives this activity as the view the presenter
        // reports back to.
        DaggerLoginComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);

        // Removes the stored value under the USER key every time this screen is created.
        SpUtil.delete(Constant.SpKey.USER);
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.edit_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPhoneTextChange(CharSequence s) {
        // TextUtils.isEmpty is true for null as well as for length 0.
        boolean hasText = !TextUtils.isEmpty(s);
        buttonAuthCode.setEnabled(hasText);
        // INVISIBLE rather than GONE keeps the icon's layout space, so the field does not shift as
        // text appears.
        imageClearPhone.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
        resetLoginButtonEnableStatus();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.button_auth_code, R.id.button_login, R.id.text_terms, R.id.image_clear_phone})
    void doOnClick(View v) {
        switch (v.getId()) {
            case R.id.button_auth_code:

                // Disabled first so repeated taps cannot send a second request. If the number
                // fails the check, the button stays disabled until the phone text changes and
                // onPhoneTextChange enables it again.
                enableView(false, buttonAuthCode);

                String phoneNum = editPhone.getText().toString();
                boolean legalPhoneNum = StringUtils.isPhoneLegal(phoneNum);
                if (legalPhoneNum) {
                    showProgress();
                    presenter.getAuthCode(phoneNum);
                } else {
                    showToast(getString(R.string.phone_num_not_meet_the_rule));
                }
                break;

            case R.id.button_login:

                // If the code fails the check, either text watcher re-enables this button through
                // resetLoginButtonEnableStatus on the next edit.
                enableView(false, buttonLogin);

                String loginPhoneNum = editPhone.getText().toString();
                String authCode = editAuthCode.getText().toString();
                // Only the code is checked here; the phone number is passed on as typed.
                boolean legalAuthCode = StringUtils.isAuthCodeLegal(authCode);
                if (legalAuthCode) {
                    showProgress();
                    presenter.login(loginPhoneNum, authCode);
                } else {
                    showToast(getString(R.string.email_not_meet_the_rule));
                }
                break;

            case R.id.text_terms:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", getString(R.string.terms_of_service));
                intent.putExtra("url", getString(R.string.url_customer_service));
                startActivity(intent);
                break;
            case R.id.image_clear_phone:
                // Clearing fires onPhoneTextChange, which disables the code button, hides this
                // icon and disables login.
                editPhone.setText("");
                break;
        }
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.edit_auth_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAuthTextChange(CharSequence cs) {
        resetLoginButtonEnableStatus();
    }

    private void resetLoginButtonEnableStatus() {
        String phone = editPhone.getText().toString();
        String code = editAuthCode.getText().toString();
        // Login needs both fields non-empty; their format is checked only when the login button is
        // clicked.
        boolean canLogin = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
        buttonLogin.setEnabled(canLogin);
    }

    @OnClick(R.id.text_not_login)
    void notLogin() {
        Intent intent2Main = new Intent(this, MainActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is reused and the
        // activities above it, this one included, are closed.
        intent2Main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2Main.setAction(MainActivity.ACTION_REMOTE_LOGIN);
        startActivity(intent2Main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                notLogin();
                break;
        }
        // The superclass still sees the home item after the redirect.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAuthGetSucceed() {
        showToast(getString(R.string.verification_code_sent));
        hideProgress(true);
        // The phone number cannot be changed or a new code requested until the countdown finishes.
        enableView(false, editPhone, buttonAuthCode, imageClearPhone);

        // interval emits 0, 1, 2, … once a second, and takeWhile lets 0 through 60 pass, so the
        // label reads 60秒 down to 0秒 over 61 ticks. The 61st value ends the stream and runs the
        // completion block. Binding until DESTROY disposes the timer if the activity is destroyed
        // first, and completion is then skipped.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .takeWhile(interval -> interval <= 60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        interval -> buttonAuthCode.setText((60 - interval) + "秒"),
                        RxUtils.reportBugly(),
                        () -> {
                            // Runs only when the countdown finishes, never on disposal.
                            buttonAuthCode.setText(R.string.get_verification_code);
                            enableView(true, editPhone, buttonAuthCode, imageClearPhone);
                        });
    }

    private void enableView(boolean enabled, View... views){
        for (int i=0; i<views.length; i++){
            views[i].setEnabled(enabled);
        }
    }

    @Override
    public void onAuthGetFailed(String desc) {
        // The phone field was not disabled on this path, so only the code button needs
        // re-enabling.
        hideProgress(false);
        enableView(true, buttonAuthCode);
        showLongToast(desc);
    }

    @Override
    public void onLoginSucceed() {
        showToast(getString(R.string.login_success));
        hideProgress(true);
        // Closing the screen is the only navigation after a successful login.
        finish();
    }

    @Override
    public void onLoginFailed(String desc) {
        hideProgress(false);
        // Only the login button is re-enabled; both fields stayed editable throughout.
        enableView(true, buttonLogin);
        showToast(desc);
    }
}
