/*
 * Sets up the toolbar and a WebView with JavaScript turned on, then loads the address from getUrl,
 * which subclasses override to load a fixed page.
 */
package com.calvatec.vedioedit.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.calvatec.vedioedit.R;

/**
 * Shows the page of the "url" extra, with a back button.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ImageView back = findViewById(R.id.toolBar_onBack);
        back.setImageResource(R.mipmap.icon_back);
        back.setOnClickListener(v -> finish());
        // INVISIBLE rather than GONE keeps the unused button's space, so the toolbar layout does
        // not shift.
        findViewById(R.id.toolbar_sure).setVisibility(View.INVISIBLE);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
