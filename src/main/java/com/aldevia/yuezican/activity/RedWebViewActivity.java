/*
 * Reads the TITLE and URL extras of its start intent, loads the URL once at creation, and finishes
 * when the toolbar's back arrow is pressed.
 */
package com.aldevia.yuezican.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.aldevia.yuezican.R;

/**
 * Shows the web page of the "URL" extra under a toolbar titled with the "TITLE" extra.
 */
public class RedWebViewActivity extends SwipeBackBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("TITLE"));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The arrow closes the whole page instead of stepping back through the WebView's own
        // history.
        toolbar.setNavigationOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
