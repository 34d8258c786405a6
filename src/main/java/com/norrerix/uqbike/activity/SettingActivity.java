/*
 * Settings screen. It shows the version name, starts a version check when the check-update row is
 * tapped, and offers logout only to a logged-in user. The Dagger component fills updateManager and
 * bikeService before any listener is attached, and the check-update click uses both of them.
 * Logout removes the stored token and user, empties Glob.token, posts the logged-out event and
 * closes the screen.
 */
package com.norrerix.uqbike.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.BuildConfig;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerSettingComponent;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.norrerix.uqbike.services.UpdateManager;
import com.norrerix.uqbike.util.ToolbarBuilder;

import javax.inject.Inject;

/**
 * Settings: shows the installed version, checks for an update on request and logs the user out.
 */
public class SettingActivity extends BaseActivity {

    @Inject
    UpdateManager updateManager;
    @Inject
    BikeService bikeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        new ToolbarBuilder(this)
                .setActivityName(getString(R.string.setting_title))
                .setBackable(true)
                .build();

        // Injection has to come before the click listeners below. The check-update handler reads
        // updateManager and bikeService, which are null until this call.
        DaggerSettingComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);

        ((TextView) findViewById(R.id.text_version)).setText(BuildConfig.VERSION_NAME);

        // Not muted: the user hears that the app is up to date or why the check failed; a newer
        // version opens UpdateActivity.
        findViewById(R.id.layout_check_update)
                .setOnClickListener(v -> updateManager.checkNewVersion(bikeService, this, false));

        View buttonLogout = findViewById(R.id.button_logout);
        // The logout button is decided once, when the screen is created. For a guest it is removed
        // from the layout (GONE) rather than just hidden.
        buttonLogout.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        buttonLogout.setOnClickListener(v -> logout());
    }

    /**
     * Forgets the token and the user; the map listens for TAG_LOGGED_OUT and turns back to a guest.
     */
    private void logout() {
        // Both stored keys and the in-memory token are cleared before the event is posted.
        // Whatever reacts to LOGGED_OUT then finds no token in storage or in Glob.token.
        SpUtil.delete(Constant.SpKey.TOKEN);
        SpUtil.delete(Constant.SpKey.USER);
        Glob.token = "";
        Nostalgia.post(Constant.Event.LOGGED_OUT);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow closes the screen. The call still falls through to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
