/*
 * Shows the user's phone, name and name-verification state. ProfilePresenter loads them and
 * delivers them through the ProfileContract.View callbacks onLoadSucceed and onCommonError. The
 * user is reloaded on every onResume, so changes made on other screens appear when the rider comes
 * back.
 */
package com.norrerix.uqbike.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerProfileComponent;
import com.norrerix.uqbike.activity.module.ProfileModule;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.contract.ProfileContract;
import com.norrerix.uqbike.model.entity.User;
import com.norrerix.uqbike.presenter.ProfilePresenter;
import com.norrerix.uqbike.util.ToolbarBuilder;

import javax.inject.Inject;

public class ProfileActivity extends BaseActivity implements ProfileContract.View {
    @Inject
    ProfilePresenter presenter;

    @BindView(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    @BindView(R.id.rl_user_name_auth)
    RelativeLayout rlUserNmaeAuth;
    @BindView(R.id.text_user_name_auth)
    TextView textUserNameAuth;
    @BindView(R.id.text_user_phone)
    TextView textUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        DaggerProfileComponent.builder()
                .profileModule(new ProfileModule(this))
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);
        new ToolbarBuilder(this)
                .setActivityName(getString(R.string.profile))
                .setBackable(true)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after onCreate. The presenter
        // must therefore already be injected by the end of onCreate.
        presenter.obtainUser();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow finishes the screen, and super still handles every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @OnClick({R.id.rl_user_name_auth, R.id.rl_user_name, R.id.text_user_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed after super.onDestroy, as the last step of teardown.
        presenter.unsubscribe();
    }

    @Override
    public void onCommonError(String errDesc) {
        // A load error hides the progress and shows the error description as a toast.
        hideProgress(false);
        showToast(errDesc);
    }

    @Override
    public void onLoadSucceed(User user) {
        hideProgress(false);
        // A user without name verification has both name rows hidden, but all texts are still
        // filled in. A verified user shows them again.
        if (!user.isNameAuth()) {
            rlUserName.setVisibility(View.GONE);
            rlUserNmaeAuth.setVisibility(View.GONE);
        } else {
            rlUserName.setVisibility(View.VISIBLE);
            rlUserNmaeAuth.setVisibility(View.VISIBLE);
        }

        textUserPhone.setText(user.getPhone());
        textUserName.setText(user.getName());
        // The label reads verified or not_certified depending on isNameAuth. For an unverified
        // user it reads not_certified inside a row that is GONE.
        textUserNameAuth.setText(user.isNameAuth() ? getString(R.string.verified) : getString(R.string.not_certified));
    }
}
