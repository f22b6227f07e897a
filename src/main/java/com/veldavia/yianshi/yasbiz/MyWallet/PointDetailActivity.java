/*
 * Shows one category of point transactions, with the category taken from the "viewType" intent
 * extra and the toolbar title from the "title" extra. The first load in onCreate and every
 * pull-to-refresh both call getPointDetail. That method requests wallet details limited to points,
 * with the category set to viewType, and replaces the list with the result. A network or service
 * error shows a toast and the empty-state label, and a successful reply with no points shows a
 * toast and closes the activity.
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
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.GetMyWalletDetailApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.GetMyWalletDetailInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.GetMyWalletDetailOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class PointDetailActivity extends BaseActivity {
    /**
     * These values are passed as the "viewType" extra and sent unchanged as the request's point
     * category.
     */
    public static final int PointDetailType_Balance = 0;
    public static final int PointDetailType_Accumulative = 1;
    public static final int PointDetailType_Exchanged = 2;

    private static final int PageSize = 30;

    private int currentPage = 0;

    private SwipeRefreshLayout refreshLayout;
    private PointAdapter adapter;
    private TextView tvNoneData;
    /**
     * Defaults to -1 when the launching intent has no "viewType" extra.
     */
    private int viewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Not null here, because the toolbar was installed as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra("title");
        viewType = getIntent().getIntExtra("viewType", -1);

        // A missing category means the request cannot be built correctly, so the user is told and
        // the activity is finished.
        if (viewType == -1) {
            showMessage("参数配置错误, 请联系" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
            finish();
        }

        setCenterTitle(title);

        RecyclerView rvSettings = (RecyclerView) findViewById(R.id.setting_recycler_view);
        rvSettings.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's allLoaded flag is never cleared here, so no load-more row is shown.
        adapter = new PointAdapter();
        rvSettings.setAdapter(adapter);
        rvSettings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        tvNoneData = (TextView) findViewById(R.id.none_income_textview);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Pulling to refresh runs the same full request again and replaces the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPointDetail();
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.accent_material_light));

        getPointDetail();
    }

    private void getPointDetail() {
        // The spinner is shown for the first load as well, and each of the three callbacks turns
        // it off.
        refreshLayout.setRefreshing(true);

        GetMyWalletDetailInput input = new GetMyWalletDetailInput();
        input.setIncludePointsDetails(true);
        input.setIncludeIncomeDetails(false);
        // The category sent is the same value received in the "viewType" extra.
        input.setPointCategory(viewType);

        GetMyWalletDetailApiProxy proxy = new GetMyWalletDetailApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetMyWalletDetailOutput>() {
            @Override
            public void NetError(int errorCode, String errorMessage) {
                showMessage("加载积分数据失败, 请稍候重试");
                refreshLayout.setRefreshing(false);
                // On failure the adapter keeps whatever rows it already had, and the empty-state
                // label is shown over them.
                tvNoneData.setVisibility(View.VISIBLE);
            }

            @Override
            public void ServiceError(int errorCode, String errorMessage) {
                showMessage("加载积分数据失败(" + errorMessage + ")");
                refreshLayout.setRefreshing(false);
                tvNoneData.setVisibility(View.VISIBLE);
            }

            @Override
            public void Success(GetMyWalletDetailOutput output, ArrayList<String> rpcMessages) {
                refreshLayout.setRefreshing(false);
                // The checks are chained in order so that each getter runs only on a non-null
                // parent.
                if (output.getPointsDetal() == null || output.getPointsDetal().getPoints() == null || output.getPointsDetal().getPoints().size() <= 0) {
                    tvNoneData.setVisibility(View.VISIBLE);
                    showMessage("没有积分数据");
                    // An empty result closes the screen instead of showing an empty list.
                    finish();
                    return;
                }

                adapter.updateWithPointList(output.getPointsDetal().getPoints());
                // The empty-state label is hidden only after rows have been set.
                tvNoneData.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar's up arrow act like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void showMessage(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }
}
