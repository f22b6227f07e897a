/*
 * Shows an order's item list in a WebView that stays hidden until the user taps a toggle button.
 * onViewCreated builds the page URL from the application base URL and orderId, copies a stored
 * cookie into the WebView cookie store and starts the load. The WebViewClient callbacks record
 * success or failure in two flags and replace the progress bar with either the arrow icon or a
 * failure label. onClick reads those flags to decide whether the list may be expanded, and rotates
 * the arrow to match. setOrderId must be called before the view is created, since the URL is built
 * only once.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing;

import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.ImageFont;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class OrderItemDetailFragment extends Fragment implements View.OnClickListener {
    private TextView loadFailedTextView;
    private TextView arrowTextView;
    private WebView webView;
    private ProgressBar progressBar;
    private int orderId;
    /**
     * Becomes true only when onPageFinished runs with no earlier error, and onClick refuses to
     * expand the list until then.
     */
    private boolean pageLoadSuccess;
    /**
     * Set by either error callback and read by onPageFinished, which also runs after a failed
     * load, so a failure is never turned into success.
     */
    private boolean pageLoadFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_item_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags are reset each time the view is created, so a rebuilt view starts from a
        // fresh load and not from the old result.
        pageLoadSuccess = false;
        pageLoadFailed = false;
        view.findViewById(R.id.hidden_order_item_detail_button).setOnClickListener(this);
        arrowTextView = (TextView) view.findViewById(R.id.arrow_textView);
        // The arrow is a glyph from the bundled icon font and is rotated by the push and pop
        // animations below.
        Typeface iconFont = ImageFont.loadTypefaceFromRaw(getActivity(), R.raw.iconfont);
        arrowTextView.setTypeface(iconFont);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        loadFailedTextView = (TextView) view.findViewById(R.id.load_failed_textView);
        webView = (WebView) view.findViewById(R.id.webView);
        // Stays hidden until onClick expands it after a successful load.
        webView.setVisibility(View.GONE);
        // With orderId 42 this gives the base URL followed by /mobility/order/items/42, and an
        // orderId that was never set gives /mobility/order/items/0.
        String url = YASApplication.getInstance().getBaseUrl() + "/mobility/order/items/" + String.valueOf(orderId);

        // The cookie saved under YasCookie is attached to the page URL so the request carries the
        // stored session; an absent entry gives the empty string.
        String cookie = YASApplication.getInstance().getSharedPerferences().getString("YasCookie", "");
        CookieManager.getInstance().setCookie(url, cookie);
        // Syncing before loadUrl lets the cookie set above reach the WebView's cookie storage
        // before the request is made.
        CookieSyncManager.createInstance(getActivity()).sync();

        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                pageLoadSuccess = false;
                pageLoadFailed = true;
                progressBar.setVisibility(View.GONE);
                loadFailedTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base WebViewClient cancels the load on an SSL error by default, so this case
                // ends the same way as any other load error.
                super.onReceivedSslError(view, handler, error);
                pageLoadSuccess = false;
                pageLoadFailed = true;
                progressBar.setVisibility(View.GONE);
                loadFailedTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after an error callback, which is why success is
                // derived from the failure flag and not simply set to true.
                pageLoadSuccess = !pageLoadFailed;
                progressBar.setVisibility(View.GONE);
                if (pageLoadSuccess) {
                    arrowTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Stopping the load and detaching the client keeps the callbacks above from touching views
        // of a destroyed layout.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hidden_order_item_detail_button) {
            // A collapsed list expands only after a successful load, and otherwise a long toast
            // says the item list is still loading; an expanded list always collapses.
            if (webView.getVisibility() == View.GONE) {
                if (pageLoadSuccess) {
                    webView.setVisibility(View.VISIBLE);
                    startPushAnimation();
                } else {
                    showMessage("正在为您加载商品清单");
                }
            } else {
                webView.setVisibility(View.GONE);
                startPopAnimation();
            }
        }
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    private void startPushAnimation() {
        // Turns the arrow from 0 to 90 degrees around its own centre over 160 ms, and fill-after
        // holds it at 90 until the pop animation turns it back to 0.
        RotateAnimation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(160);
        animation.setFillAfter(true);
        arrowTextView.startAnimation(animation);
    }

    private void startPopAnimation() {
        RotateAnimation animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(160);
        animation.setFillAfter(true);
        arrowTextView.startAnimation(animation);
    }

    private void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Copies each name=value pair from the HTTP client's cookie store into the WebView cookie
     * manager for the given URL, then syncs; attributes such as domain or expiry are not carried
     * over, and a null list is skipped.
     */
    private void setCookie(DefaultHttpClient httpClient, String url) {

        List<Cookie> cookies = httpClient.getCookieStore().getCookies();

        if (cookies != null) {

            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            for (int i = 0; i < cookies.size(); i++) {

                Cookie cookie = cookies.get(i);

                String cookieString = cookie.getName() + "=" + cookie.getValue();

                cookieManager.setCookie(url, cookieString);

            }

            CookieSyncManager.getInstance().sync();

        }

    }
}
