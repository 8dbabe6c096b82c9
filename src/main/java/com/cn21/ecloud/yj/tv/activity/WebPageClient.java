/*
 * Keeps every followed link inside the activity's WebView by loading it there and returning true.
 * After each page finishes loading, it injects a script that sets a dark body background and white
 * text.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String str = "document.body.style.backgroundColor=\"#2D312D\";document.getElementsByTagName('body')[0].style.webkitTextFillColor= '" + "#ffffff" + "';";
        // evaluateJavascript exists only from KitKat, so older versions run the same script
        // through a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            activity.webView.evaluateJavascript(str, null);
        else
            activity.webView.loadUrl("javascript:" + str);
        super.onPageFinished(view, url);
    }
}
