/*
 * Shows the final statement of one shipment track and lets the driver complete it. onCreateView
 * reads the track id from the arguments, builds the layout wrapper and the loading dialog, and
 * then immediately requests the summary data. A successful response fills in the track number,
 * distance, unloading location count, fee list, elapsed minutes and seconds, and a total summed
 * from the fees. Pressing the back button sends an end-timing broadcast, posts the completion
 * request and finishes the activity once it succeeds. Both requests share mLoadingDialog, which is
 * shown before each request and dismissed in done().
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.layoutMapping.LayoutFragmentLogisticsStatement;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASError;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.SyncBroadcast;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipmentTrack.CompleteShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipmentTrack.CompleteShipmentTrackInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipmentTrack.CompleteShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCompleteShipmentTrack.InitCompleteShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCompleteShipmentTrack.InitCompleteShipmentTrackInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCompleteShipmentTrack.InitCompleteShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCompleteShipmentTrack.ShipmentFeeDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

import java.util.ArrayList;

public class LogisticsStatementFragment extends LogisticsBaseFragment implements View.OnClickListener {

    //======================Members===============================================================================================================================
    private YASProgressDialog mLoadingDialog;
    /**
     * The same tag is used for both requests, so only one loading dialog is tracked under this
     * name.
     */
    private String LoadingDialogTag = "LoadingDialog";
    private LayoutFragmentLogisticsStatement mLayout;
    /**
     * Stays 0 when there are no arguments or the key is absent; it is sent unchanged in both
     * requests.
     */
    private int mShipmentTrackId;
    //======================Members===============================================================================================================================

    //======================Context===============================================================================================================================
    public static final String INTENT_KEY_SHIPMENT_TRACK_ID = "shipmentStatementId";
    //======================Context===============================================================================================================================

    //======================Override===============================================================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_logistics_statement, container, false);

        // The order matters: initData must set mShipmentTrackId and initFrag must create mLayout
        // and mLoadingDialog before bindData starts a request that uses all three.
        initData();
        initFrag(root);
        bindData();
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBackView:

                // Completion starts directly from the click, with no confirmation step.
                completeShipmentTrack();
                break;
        }
    }
    //======================Override===============================================================================================================================

    //======================Init===================================================================================================================================
    private void initData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mShipmentTrackId = bundle.getInt(INTENT_KEY_SHIPMENT_TRACK_ID, 0);
        }
    }

    private void initFrag(View root) {
        mActy = (BaseActivity) getActivity();

        mLayout = new LayoutFragmentLogisticsStatement(root);

        mLoadingDialog = new YASProgressDialog();
        mLoadingDialog.setMessage("加载中");
        setToolbar(root, "物流接单");

        root.findViewById(R.id.btnBackView).setOnClickListener(this);
    }

    private void bindData() {
        initCompleteShipmentTrack();
    }

    private void initCompleteShipmentTrack() {
        InitCompleteShipmentTrackInput input = new InitCompleteShipmentTrackInput();
        input.setShipmentTrackId(mShipmentTrackId);

        // Shown before the request starts and dismissed only in done(); error() and success()
        // leave it alone.
        mLoadingDialog.show(getFragmentManager(), LoadingDialogTag);
        new InitCompleteShipmentTrackApiProxy().doRequest(VolleyHelper.sharedRequestQueue(), input, new IOnProxyDoneListener<InitCompleteShipmentTrackOutput>() {
            @Override
            public void done() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void error(int serverCode, String errMsg, int errorType) {
                // Errors are passed on to the shared handler with the activity as context; the
                // screen keeps whatever it showed before.
                YASError.HttpErrorHandler(mActy, serverCode, errorType, errMsg);
            }

            @Override
            public void success(InitCompleteShipmentTrackOutput proxyOutDto, ArrayList<String> yasErrors) {
                mLayout.getTxtTrackNumberView().setText(proxyOutDto.getShipmentTrackNumber());

                // A distance of 0 is treated as not recorded. The text then asks the driver to
                // call the contact number from SystemProfileHelper, and the unit label is hidden.
                if (proxyOutDto.getShipmentDistance() == 0) {
                    mLayout.getTxtDistanceView().setText("未统计，请致电" + SystemProfileHelper.valueForKey(SystemProfileHelper.ContactNumber) + "报备");
                    mLayout.getTxtDistanceUnitView().setVisibility(View.INVISIBLE);
                } else {

                    // distance is delivered in meters, shown in kilometers
                    double shipmentDistance = proxyOutDto.getShipmentDistance() / 1000.0;
                    // The server value is in meters, for example 12345 becomes 12.345 before
                    // formatDecimalAsQty. The unit label is set visible explicitly because the
                    // zero branch hides it.
                    mLayout.getTxtDistanceView().setText("" + Utils.formatDecimalAsQty(shipmentDistance));
                    mLayout.getTxtDistanceUnitView().setVisibility(View.VISIBLE);
                }

                mLayout.getTxtSpaceCountView().setText("" + proxyOutDto.getUnloadLocationCount());

                // The fee list is bound as received; the same list is summed below for the total.
                mLayout.getUserFeeListView().bindData(proxyOutDto.getShipmentFees());

                // Splits the elapsed seconds after truncating to int. For example, 125 gives
                // second = 125 % 60 = 5 and minute = (125 - 5) / 60 = 2.
                long second = proxyOutDto.getEclapsedTimeInSeconds().intValue() % 60;
                long mimute = (proxyOutDto.getEclapsedTimeInSeconds().intValue() - second) / 60L;
                mLayout.getTxtMinuteView().setText("" + mimute);
                mLayout.getTxtSecondView().setText("" + second);

                // The total is summed on the client from the fee amounts; a null fee list leaves
                // it at 0.
                double amount = 0;
                if (proxyOutDto.getShipmentFees() != null) {
                    for (ShipmentFeeDto userFee :
                            proxyOutDto.getShipmentFees()) {

                        amount += userFee.getAmount();
                    }
                }
                mLayout.getTxtTotalView().setText("" + Utils.formatDoubleAsAmount(Double.valueOf(amount)));
            }
        });
    }


    private void completeShipmentTrack() {
        // The broadcast goes out before the request, so it is sent even if completing the track
        // fails.
        SyncBroadcast.sendEndTimingTimingBroadcast(mActy);

        CompleteShipmentTrackInput input = new CompleteShipmentTrackInput();
        input.setShipmentTrackId(mShipmentTrackId);

        mLoadingDialog.show(getFragmentManager(), LoadingDialogTag);
        new CompleteShipmentTrackApiProxy().doRequest(VolleyHelper.sharedRequestQueue(), input, new IOnProxyDoneListener<CompleteShipmentTrackOutput>() {
            @Override
            public void done() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void error(int serverCode, String errMsg, int errorType) {
                YASError.HttpErrorHandler(mActy, serverCode, errorType, errMsg);
            }

            @Override
            public void success(CompleteShipmentTrackOutput proxyOutDto, ArrayList<String> yasErrors) {
                // On success the whole activity is closed, not just this fragment.
                mActy.finish();
            }
        });
    }


    //======================Init===================================================================================================================================


}
