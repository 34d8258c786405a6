/*
 * Shows one web page inside the app, using the title and url passed in the intent extras.
 * resolveUrl turns an empty url into a blank page, keeps a url that has a scheme, and joins a
 * relative one onto the API host. Back first steps back through the page history and only then
 * leaves the screen; onDestroy releases the WebView.
 */
package com.norrerix.uqbike.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrerix.uqbike.model.http.ClientApiModule;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.util.ToolbarBuilder;

/**
 * Shows a web page: extra "title" goes into the toolbar and extra "url" is loaded. A url without a
 * scheme is a page of the server and gets the host in front of it.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        new ToolbarBuilder(this)
                .setBackable(true)
                .setActivityName(getIntent().getStringExtra("title"))
                .build();

        webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled, so scripts on the loaded page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(resolveUrl(getIntent().getStringExtra("url")));
    }

    /**
     * A missing or empty url gives "about:blank"; anything Uri.parse reads a scheme from is
     * returned as is.
     */
    private String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "about:blank";
        }
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        // The same host the API client uses (see ClientApiModule).
        String host = ClientApiModule.host();
        // Only a doubled slash at the join is collapsed. For example, a host ending in "/" plus
        // "/help" gives host + "help".
        if (host.endsWith("/") && url.startsWith("/")) {
            url = url.substring(1);
        }
        return host + url;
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

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first, so the activity closes only once no earlier page
        // is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // destroy runs before super.onDestroy, and the field is nulled so onBackPressed's null
            // check skips it afterwards.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
