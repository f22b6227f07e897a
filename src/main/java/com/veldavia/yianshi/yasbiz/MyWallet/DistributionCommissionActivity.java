/*
 * Shows a paged list of distribution commission records, fetched 50 at a time through
 * GetDistributionIncomeDetailApiProxy and handed to a DistributionCommissionAdapter. Three
 * triggers call getDistributionCommissions: onCreate loads page 1, a swipe-to-refresh resets to
 * page 1, and a scroll that stops at the end of the list requests the page held in currentPage
 * while the adapter is not fully loaded. Each successful response advances currentPage by one and
 * uses the total count to tell the adapter whether more rows remain; failures leave the page
 * unchanged. The isUpdateing flag is set before each request and cleared in every callback, so a
 * second request cannot start while one is pending.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetDistributionIncomeDetail.GetDistributionIncomeDetailApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetDistributionIncomeDetail.GetDistributionIncomeDetailInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetDistributionIncomeDetail.GetDistributionIncomeDetailOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class DistributionCommissionActivity extends BaseActivity {
    private DistributionCommissionAdapter adapter;

    /**
     * Next page to request, counted from 1; it is set to 1 on create and on refresh, and only the
     * success callback advances it.
     */
    private int currentPage;
    /**
     * Rows asked for per request; together with currentPage it also decides when the whole list
     * has been received.
     */
    private int pageSize = 50;
    // 用于标示是否正在刷新或加载，以防重复查询相同数据
    private boolean isUpdateing = false;

    private SwipeRefreshLayout refreshLayout;
    private TextView tvNoneIncome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_commission);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle(getIntent().getStringExtra("title"));

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.setting_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DistributionCommissionAdapter();
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // 判断是否滚动到底部
                if (!((DistributionCommissionAdapter) recyclerView.getAdapter()).isAllLoaded()) {
                    // Loads more only once scrolling stops with the last item visible, which is
                    // the load-more footer while rows remain; e.g. 50 rows plus the footer make 51
                    // items, so a last visible position of 50 passes 50 >= 50.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1) {
                        // currentPage was already advanced past the last page received, so this
                        // asks for the following one.
                        getDistributionCommissions(currentPage, pageSize);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isUpdateing) {
                    // A swipe during a pending request only stops the spinner the gesture started,
                    // because getDistributionCommissions would ignore the call and no callback
                    // would stop the spinner.
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // 重置成第一页，重新加载
                currentPage = 1;
                getDistributionCommissions(currentPage, pageSize);
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.accent_material_light));

        tvNoneIncome = (TextView) findViewById(R.id.none_income_textview);

        currentPage = 1;
        getDistributionCommissions(currentPage, pageSize);
    }

    /**
     * The parameters shadow the fields, so the callbacks test the page this request was made for,
     * and the success path has to advance the field through DistributionCommissionActivity.this.
     */
    private void getDistributionCommissions(final int currentPage, final int pageSize) {
        if (isUpdateing) {
            // 如正在刷新或加载，则直接返回
            return;
        }
        isUpdateing = true;

        // Only a first-page load shows the refresh spinner; later pages are signalled by the
        // adapter's footer row.
        if (currentPage == 1) {
            refreshLayout.setRefreshing(true);
        }

        GetDistributionIncomeDetailInput input = new GetDistributionIncomeDetailInput();
        input.setCurrentPage(currentPage);
        input.setPageSize(pageSize);
        GetDistributionIncomeDetailApiProxy proxy = new GetDistributionIncomeDetailApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetDistributionIncomeDetailOutput>() {
            @Override
            public void NetError(int i, String s) {
                // A failed first page stops the spinner and shows the empty-state text; for later
                // pages only the flag is cleared, and because currentPage is not advanced, the
                // next scroll to the end asks for the same page again.
                if (currentPage == 1) {
                    refreshLayout.setRefreshing(false);
                    tvNoneIncome.setVisibility(View.VISIBLE);
                }
                isUpdateing = false;
            }

            @Override
            public void ServiceError(int i, String s) {
                if (currentPage == 1) {
                    refreshLayout.setRefreshing(false);
                    tvNoneIncome.setVisibility(View.VISIBLE);
                }
                isUpdateing = false;
            }

            @Override
            public void Success(GetDistributionIncomeDetailOutput out, ArrayList<String> errors) {
                if (currentPage == 1) {
                    refreshLayout.setRefreshing(false);
                    if (out.getDistributionCommissions().size() == 0) {
                        tvNoneIncome.setVisibility(View.VISIBLE);
                    } else {
                        tvNoneIncome.setVisibility(View.GONE);
                    }
                    adapter.updateWithIncomeList(out.getDistributionCommissions());
                } else {
                    adapter.appendPointList(out.getDistributionCommissions());
                }

                // 判断是否全部加载完
                if (out.getTotalCount().intValue() <= currentPage * pageSize) {
                    // All rows are in once the pages requested so far cover the total; e.g. with a
                    // total of 120 and 50 per page, page 2 gives 120 <= 100, false, and page 3
                    // gives 120 <= 150, true.
                    adapter.setAllLoaded(true);
                } else {
                    adapter.setAllLoaded(false);
                }

                DistributionCommissionActivity.this.currentPage += 1;
                isUpdateing = false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
