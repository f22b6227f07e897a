/*
 * Shows one order's shipment details in a WebView page. It takes the order id from the intent and
 * leaves at once if that id is missing. It shows load progress in a progress bar. About a second
 * after the page finishes loading, it calls the page's appLoad JavaScript function once with the
 * order id.
 */
package com.veldavia.yianshi.yasbiz.shipment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;

public class ShipmentDetailActivity extends BaseActivity {

    private WebView webView;

    private int orderId;
    /**
     * Counts how many more times appLoad may be sent; starting at 1, only the first finished page
     * load triggers it.
     */
    private int step = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yas_webpage);

        // -1 is the fallback for a missing extra, so an intent without orderId closes the screen
        // with an error message.
        orderId = getIntent().getIntExtra("orderId", -1);
        if(orderId == -1) {
            showMessage("错误的订单");
            finish();
            return;
        }
        step = 1;

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setCenterTitle("发货明细");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
        webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // The bar shows for progress 0 to 99 and hides at 100, when loading is complete.
                if (progress >= 0 && progress < 100) {
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Waits 1000 ms after the page finishes before calling into it, and step stops
                // later finishes, such as redirects or reloads, from calling appLoad again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(step > 0) {
                            webView.loadUrl(getJSString());
                            step --;
                        }
                    }
                }, 1000);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Clears the cache before the first load so the detail page is fetched from the server
        // again.
        webView.clearCache(true);
        webView.loadUrl(YASApplication.getInstance().getImageURL() + RequestConstant.YAS_SHIPMENT_DETAIL_URL);
    }

    private String getJSString () {
         YASApplication.getInstance().getSharedPerferences().getString("YasCookie", "");
         YASDBHelper.getYASUserInfo(this);
         // For orderId 42 this gives "javascript:appLoad(42)", which loadUrl runs in the loaded
         // page.
         return  "javascript:appLoad(" + String.valueOf(orderId) + ")";

    }


    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home acts as back, and the event is still passed on to the superclass afterwards.
        if(id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
