package com.peldevia.zheng.module.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;

/**
 * Shows the page at the "url" extra under the "titlestr" extra, with a back button. The news
 * banner passes no title, so its page shows an empty title.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        defaultInit(this, getIntent().getStringExtra("titlestr"), true);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of in an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
