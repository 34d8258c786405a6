package com.norrerix.uqbike.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.util.ToolbarBuilder;

/**
 * Service centre: call the hotline, apply for a new station, read the help page, report a fault.
 */
public class GuidanceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        ButterKnife.bind(this);
        new ToolbarBuilder(this)
                .setActivityName(getString(R.string.guidance_title))
                .setBackable(true)
                .build();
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

    /**
     * Dials the hotline once calling is allowed; a refusal shows the permission dialog.
     */
    @OnClick(R.id.layout_custom)
    void callCustom() {
        checkPermissions(() -> {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + getString(R.string.consumer_hotline)));
                    startActivity(intent);
                }, (deniedPermissions, grantedPermissions) -> showDefaultPermissionDeniedDialog(deniedPermissions),
                Manifest.permission.CALL_PHONE);
    }

    /**
     * The application is sent with the user's token, so it needs a login.
     */
    @OnClick(R.id.layout_apply_sites)
    void apply() {
        if (tryLoginIfNot()) {
            startActivity(new Intent(this, ApplyForSitesActivity.class));
        }
    }

    @OnClick(R.id.layout_help)
    void help() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.guidance_help));
        intent.putExtra("url", getString(R.string.url_help));
        startActivity(intent);
    }

    /**
     * The feedback is sent with the user's token, so it needs a login.
     */
    @OnClick(R.id.layout_feedback)
    void feedback() {
        if (tryLoginIfNot()) {
            startActivity(new Intent(this, FeedbackActivity.class));
        }
    }
}
