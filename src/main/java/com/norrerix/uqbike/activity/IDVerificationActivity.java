/*
 * Verifies a user's real name. It checks that both fields are filled and that the ID number
 * matches an 18-character pattern, then calls nameAuth with the global token. On success it
 * fetches the user info again, stores it as JSON in shared preferences, posts a NAME_AUTH_DONE
 * event and finishes with RESULT_OK. A back press finishes with RESULT_CANCELED, and failures at
 * any stage reach one error handler that hides the progress and shows a toast.
 */
package com.norrerix.uqbike.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggeridVerificationComponent;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.norrerix.uqbike.util.RxUtils;
import com.norrerix.uqbike.util.ToolbarBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class IDVerificationActivity extends BaseActivity {

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_id)
    EditText editId;
    @BindView(R.id.button_verify)
    Button buttonVerify;
    @Inject
    BikeService bikeService;
    @Inject
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idverification);
        // Binding needs the content view set above; injection must finish before the verify button
        // uses bikeService or gson.
        ButterKnife.bind(this);
        new ToolbarBuilder(this)
                .setBackable(true)
                .setActivityName(getString(R.string.name_verify_title))
                .build();
        DaggeridVerificationComponent.builder()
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

    @OnClick(R.id.button_verify)
    void onVerifyClick() {
        String name = editName.getText().toString();
        String id = editId.getText().toString();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
            showToast(getString(R.string.incomplete_information));
        } else {
            // 18-digit resident ID number: region, birth date, sequence, check digit
            Pattern p = Pattern.compile(
                    "^[1-9]\\d{5}(" +
                            "18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");
            Matcher m = p.matcher(id);
            // The ^ and $ anchors make find succeed only when the whole input is 18 characters,
            // with a nonzero first character and a last character that is a digit or X in either
            // case.
            if (!m.find()) {
                showToast(getString(R.string.id_num_not_meet_the_rule));
            } else {
            // The progress indicator is hidden on both the error path and the completion path.
            showProgress();
                RxUtils.rawRequestNetwork(
                        bikeService.nameAuth(
                        Glob.token,
                        id,
                        name
                )).map(response -> {
                    // The raw response carries a result code instead of failing on its own, so
                    // only SUCCEED is passed on.
                    if (response.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                        return response;
                    } else {
                        // Any other code is turned into a NetworkError that goes to the error
                        // handler, so getUserInfo in the flatMap below runs only after nameAuth
                        // succeeds.
                        throw new NetworkError(response.getErrCode(), response.getMessage());
                    }
                }).flatMap(s -> RxUtils.requestNetwork(
                        bikeService.getUserInfo(
                                Glob.token
                        )
                )).compose(RxUtils.applySchedulers()).subscribe(user -> {
                    // Saved under SpKey.USER, so later reads of that key see the user info fetched
                    // after verification.
                    SpUtil.saveOrUpdate(Constant.SpKey.USER, gson.toJson(user));
                }, throwable -> {
                    hideProgress(false);
                    showToast(NetworkError.resolveNormalNetworkThrowable(throwable));
                }, () -> {
                    // The event is posted before the activity finishes, so listeners learn of the
                    // verification.
                    Nostalgia.post(Constant.Event.NAME_AUTH_DONE);
                    hideProgress(false);
                    setResult(Activity.RESULT_OK);
                    finish();
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity, so the caller receives a cancel result.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
