/*
 * Hosts the driver's logistics flow in one container and swaps pages by number (1 accept, 2 work
 * order, 3 on-site preparation, 4 timing, 5 unload quantity, 6 statement). On first creation it
 * asks the server for the driver's shipment in progress: with none it opens page 1, otherwise it
 * stores the order id and number and opens page 2 with the shipment. Pages move the flow on by
 * calling updateActivityFragment and read the shared order through the getters. The order id and
 * number survive recreation through the saved instance state.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.LayoutActivityDriverLogistics;
import com.veldavia.yianshi.utils.YASError;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.DriverLogisticsActivityFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsOrderDetailFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsPreTimingFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsStatementFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsTimeEndFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsTimingFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

import java.util.ArrayList;

/**
 * 司机物流接单：按序号切换页面（1 接单，2 物流工单，3 现场服务准备，4 现场服务计时，5 卸货点数量，6 结算单），
 * 保存当前运单所属订单的id和编号。打开时先查询司机是否有进行中的运单。
 */
public class DriverLogisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Wraps the layout's views: the fragment container, plus an error panel with reload and back
     * buttons.
     */
    private LayoutActivityDriverLogistics mLayout;

    // 当前订单id
    private int mOrderId;

    // 当前订单编号
    private String mOrderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_logistics);

        mLayout = new LayoutActivityDriverLogistics(this);
        mLayout.getBtnReLoadView().setOnClickListener(this);
        mLayout.getBtnBackView().setOnClickListener(this);

        if (savedInstanceState == null) {
            // Only a fresh start queries the server; on recreation the FragmentManager restores
            // the current page and only the order fields are read back.
            loadData();
        } else {
            mOrderId = savedInstanceState.getInt(LogisticsTimingFragment.INTENT_KEY_ORDER_ID);
            mOrderNum = savedInstanceState.getString(LogisticsTimingFragment.INTENT_KEY_ORDER_NUMBER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the order under the same keys LogisticsTimingFragment uses in its intents.
        outState.putInt(LogisticsTimingFragment.INTENT_KEY_ORDER_ID, mOrderId);
        outState.putString(LogisticsTimingFragment.INTENT_KEY_ORDER_NUMBER, mOrderNum);
    }

    /**
     * 进行中的运单直接打开物流工单，否则打开接单页
     */
    private void loadData() {
        // Hides the error panel before each request, so a retry from the reload button starts
        // clean.
        mLayout.getLayoutErrorView().setVisibility(View.GONE);
        new InitTakeShipmentTrackApiProxy().doRequest(VolleyHelper.sharedRequestQueue(), new IOnProxyDoneListener<InitTakeShipmentTrackOutput>() {
            @Override
            public void success(InitTakeShipmentTrackOutput response, ArrayList<String> cookies) {
                // With no shipment in progress the stored order fields are left unchanged.
                if (response.getShipmentTrackForTake() == null) {
                    updateActivityFragment(1, null);
                    return;
                }
                // The order must be stored before page 2 is created, so that the page can read it
                // from the activity.
                setmOrderId(response.getOrderId());
                setmOrderNum(response.getOrderNumber());
                Bundle bundle = new Bundle();
                bundle.putSerializable(LogisticsOrderDetailFragment.BUNDLE_KEY_ShipmentTrackForTakeViewDto, response.getShipmentTrackForTake());
                updateActivityFragment(2, bundle);
            }

            @Override
            public void error(int errCode, String errMsg, int typ) {
                YASError.HttpErrorHandler(DriverLogisticsActivity.this, errCode, typ, errMsg);
                // On failure the error panel appears; its reload button repeats loadData.
                mLayout.getLayoutErrorView().setVisibility(View.VISIBLE);
            }

            @Override
            public void done() {
            }
        });
    }

    public void updateActivityFragment(int index) {
        updateActivityFragment(index, null);
    }

    /**
     * args may be null. Any index outside 2 to 6, including 1, opens the accept page; each call
     * creates a new fragment and replaces the previous page.
     */
    public void updateActivityFragment(int index, Bundle args) {
        Fragment fragment;
        switch (index) {
            case 2:
                fragment = new LogisticsOrderDetailFragment();
                break;
            case 3:
                fragment = new LogisticsPreTimingFragment();
                break;
            case 4:
                fragment = new LogisticsTimingFragment();
                break;
            case 5:
                fragment = new LogisticsTimeEndFragment();
                break;
            case 6:
                fragment = new LogisticsStatementFragment();
                break;
            default:
                fragment = new DriverLogisticsActivityFragment();
                break;
        }
        fragment.setArguments(args);
        // 网络回调可能在onSaveInstanceState之后到达
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码由activity发起，结果交给当前页面
        if (requestCode == ScannerActivity.REQUEST_CODE_SCAN) {
            // The container's current fragment is the page that started the scan, so the result
            // goes to it.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Reload repeats the in-progress query and page selection from the start.
            case R.id.btnReLoadView:
                loadData();
                break;
            case R.id.btnBackView:
                finish();
                break;
        }
    }

    public int getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(Integer orderId) {
        // A null id, for example a missing field in a response, is stored as 0 instead of failing
        // on unboxing.
        mOrderId = orderId == null ? 0 : orderId;
    }

    public String getmOrderNum() {
        return mOrderNum;
    }

    public void setmOrderNum(String orderNum) {
        mOrderNum = orderNum;
    }
}
