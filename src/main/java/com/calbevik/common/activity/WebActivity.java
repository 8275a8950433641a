/*
 * Builds a WebView in code as the whole screen, titles it from the launching intent, and starts
 * the page load only after the view is set as content.
 */
package com.calbevik.common.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbevik.common.base.BaseActivity;

/**
 * Shows the "title" extra and loads the "url" extra in a WebView.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // There is no layout file, so the tests find this view as the first child of
        // android.R.id.content.
        WebView webView = new WebView(this);
        // Redirects and links stay in this WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
