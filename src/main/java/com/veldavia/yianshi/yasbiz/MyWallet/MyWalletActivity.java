/*
 * Hosts the wallet's tabbed pages and loads their shared summary once. onCreate wires a
 * SlidingTabLayout to a ViewPager backed by MyWalletViewPagerAdapter and then calls
 * getMyWalletSummary. That call shows a progress dialog and requests the summary on the shared
 * Volley queue. On success it hands the output to the adapter and asks the pager to refresh; on
 * error it shows a toast and closes the dialog without retrying.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utilViews.SlidingTabs.SlidingTabLayout;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary.GetMyWalletSummaryApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary.GetMyWalletSummaryInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary.GetMyWalletSummaryOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class MyWalletActivity extends BaseActivity {

    /**
     * Kept as a field so the request callback can pass the summary to the pages after they are
     * built.
     */
    private MyWalletViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabView(R.layout.tab_order_proccessing,
                R.id.tab_title_textView,
                R.id.tab_image_textView,
                R.id.tab_message_notifi_imageView);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.actionbar_color));
        tabLayout.setDistributeEvenly(true);

        tabLayout.setTitleNormalColorResId(R.color.text_secondary_color);
        tabLayout.setTitleSelectedColorResId(R.color.my_wallet_title);

        adapter = new MyWalletViewPagerAdapter(getSupportFragmentManager());
        adapter.setContext(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new MyWalletActivity.OnPagerChangeListener());

        setCenterTitle("我的钱包");

        // Runs once per creation; onResume does not reload, so returning from a detail screen
        // keeps the earlier summary.
        getMyWalletSummary();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getMyWalletSummary() {
        showProgressDialogWithMessage("正在加载数据...");

        GetMyWalletSummaryInput input = new GetMyWalletSummaryInput();

        GetMyWalletSummaryApiProxy proxy = new GetMyWalletSummaryApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetMyWalletSummaryOutput>() {
            @Override
            public void NetError(int errorCode, String message) {
                showMessage("加载数据失败, 请检查您的网络!");
                dismissProgressDialog();
            }

            @Override
            public void ServiceError(int errorCode, String message) {
                // The service's message is shown in brackets; a network failure shows a fixed hint
                // instead.
                showMessage("加载数据失败(" + message + ")");
                dismissProgressDialog();
            }

            @Override
            public void Success(GetMyWalletSummaryOutput getMyWalletSummaryOutput, ArrayList<String> uids) {
                dismissProgressDialog();
                // notifyDataSetChanged makes the pager refresh its pages with the new output.
                adapter.setSummaryOutput(getMyWalletSummaryOutput);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Created on first use and reused for later loads.
     */
    private YASProgressDialog progressDialog;

    private void showProgressDialogWithMessage(String message) {
        if (progressDialog == null) {
            progressDialog = new YASProgressDialog();
        }
        progressDialog.setMessage(message);
        // The isAdded check stops the same dialog fragment from being added twice, which the
        // fragment manager would reject.
        if (!progressDialog.isAdded()) {
            progressDialog.show(getSupportFragmentManager(), "MyWallettag");
        }
    }

    private void dismissProgressDialog() {
        // Null only if no dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * All three callbacks are empty, so page changes trigger no action here.
     */
    class OnPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
