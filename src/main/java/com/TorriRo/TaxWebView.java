/*
 * Shows one WebView titled by the "label" extra, which POSTs the "postData" extra's bytes to the
 * "url" extra with JavaScript on.
 */
package com.TorriRo;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens "url" in a WebView, POSTing "postData" to it, under the title "label".
 */
public class TaxWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("label"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.postUrl(getIntent().getStringExtra("url"), getIntent().getStringExtra("postData").getBytes());
    }
}
