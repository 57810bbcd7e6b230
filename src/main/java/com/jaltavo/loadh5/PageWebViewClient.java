/*
 * WebView client that leaves page completion and URL loading to the default behaviour and stops
 * any page load that hits an SSL error.
 */
package com.jaltavo.loadh5;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageWebViewClient extends WebViewClient {
    public void onPageFinished(WebView view, String url) {
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            // cancel() aborts the load rather than going on past the certificate error.
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

}
