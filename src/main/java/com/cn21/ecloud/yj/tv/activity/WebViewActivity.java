/*
 * start puts the address into the launch intent under EXTRA_URL; onCreate reads it back and loads
 * it in a WebView built in code, with JavaScript enabled and page events handed to a
 * WebPageClient.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows one web page (the service and privacy agreements); Back goes back through its history.
 */
public class WebViewActivity extends Activity {

    private static final String EXTRA_URL = "url";

    WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        // Only start sets this extra, so the activity has to be opened through start to get a page
        // to load.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
