/*
 * Sets up the activity's toolbar through chained calls ending in build(). It installs the view
 * with id toolbar as the support action bar and hides the built-in title. It shows the up arrow
 * when backable is set, and writes the name into a separate toolbar_title TextView when that view
 * exists.
 */
package com.norrerix.uqbike.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.norrerix.uqbike.R;

public class ToolbarBuilder {
    boolean backable = false;
    String activityName = "";
    AppCompatActivity activity;

    public ToolbarBuilder(AppCompatActivity activity) {
        this.activity = activity;
    }

    public ToolbarBuilder setBackable(boolean backable) {
        this.backable = backable;
        return this;
    }

    public ToolbarBuilder setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    /**
     * Throws when the current layout lacks the toolbar view, so call this after setContentView.
     * The built-in title is hidden so that only the custom TextView shows text. With an empty
     * name, that TextView is left as it is.
     */
    public Toolbar build() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (toolbar == null)
            throw new RuntimeException("宿主Activity的布局文件需要include layout_app_bar.xml");

        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (backable)
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (!TextUtils.isEmpty(activityName)) {
            TextView tvTitle = (TextView) activity.findViewById(R.id.toolbar_title);
            if (tvTitle != null)
                tvTitle.setText(activityName);
        }

        return toolbar;
    }
}
