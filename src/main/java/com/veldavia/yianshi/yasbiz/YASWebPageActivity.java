/*
 * Shows the page given by the intent in a WebView with JavaScript and DOM storage enabled. Before
 * loading, it copies the saved login cookie into the WebView's CookieManager for that URL. In
 * online-store mode the back key goes back through the web history before it leaves the screen.
 */
package com.veldavia.yianshi.yasbiz;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;

/**
 * 网页页面. Extras: "title" 标题, "URL" 地址, "isOnlineStore" 在线商城 (返回键先在网页内后退).
 * 登录时保存的 cookie (YasCookie) 随请求发送.
 */
public class YASWebPageActivity extends BaseActivity {
    private WebView webView;
    /**
     * Read once from the intent in onCreate; onKeyDown uses it.
     */
    private boolean isOnlineStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yas_web_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        // A missing title shows as an empty centre title.
        setCenterTitle(title == null ? "" : title);

        String url = getIntent().getStringExtra("URL");
        isOnlineStore = getIntent().getBooleanExtra("isOnlineStore", false);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of handing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());

        // Without a URL the screen stays blank.
        if (url != null) {
            // Reads the raw cookie text stored under "YasCookie"; an empty or blank value is not
            // set.
            String cookie = YASApplication.getInstance().getSharedPerferences().getString("YasCookie", "");
            if (cookie != null && !cookie.trim().equalsIgnoreCase("")) {
                // The cookie is set before loadUrl so that the first request already carries it.
                CookieManager.getInstance().setCookie(url, cookie);
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In all other cases, such as the first page or a plain web page, Back closes the screen.
        if (isOnlineStore && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
