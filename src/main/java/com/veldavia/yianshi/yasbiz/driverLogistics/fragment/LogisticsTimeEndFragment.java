/*
 * Lets the driver set how many unloading locations were served and end the unloading for one
 * shipment track. Plus and minus buttons adjust mCurrentCount, which never goes below 1, and the
 * complete button calls endUnload with the track id and that count. On success the fees returned
 * by the server are summed into a chat message to the order's conversation, and a start-timing
 * broadcast is sent. The host DriverLogisticsActivity then switches to the statement fragment and
 * receives the track id under LogisticsStatementFragment's argument key. The fragment must be
 * hosted by a DriverLogisticsActivity, because the success path casts the activity to that type.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.LayoutFragmentLogisticsTimeEnd;
import com.veldavia.yianshi.utils.IMUtils;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASError;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.driverLogistics.DriverLogisticsActivity;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.SyncBroadcast;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload.EndUnloadApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload.EndUnloadInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload.EndUnloadOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload.ShipmentFeeDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

import java.util.ArrayList;
import java.util.Calendar;

public class LogisticsTimeEndFragment extends LogisticsBaseFragment implements View.OnClickListener {

    //======================Members===============================================================================================================================
    private YASProgressDialog mLoadingDialog;
    private String LoadingDialogTag = "LoadingDialog";
    /**
     * Starts at 1 and is kept at 1 or more by the minus button; there is no upper limit.
     */
    private int mCurrentCount = 1;
    //======================Members===============================================================================================================================

    //======================Context===============================================================================================================================
    public static final String INTENT_KEY_SHIPMENT_TRACK_ID = "shipmentTrackId";
    /**
     * Stays -1 when there are no arguments or the key is absent, and is then sent as is.
     */
    private int mShipmentTrackId = -1;
    //======================Context===============================================================================================================================

    //======================View===============================================================================================================================
    private LayoutFragmentLogisticsTimeEnd mLayout;
    //======================View===============================================================================================================================

    //======================Override==============================================================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_logistics_time_end, container, false);

        initData();
        initFrag(root);
        return root;
    }

    //======================Override==============================================================================================================================

    //======================Yas Override===========================================================================================================================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCompleteOrderView:
                endUnload();
                break;
            case R.id.btnLessCountView:

                // At 1 a minus press does nothing, so the count never reaches 0.
                if (mCurrentCount > 1) {
                    mCurrentCount -= 1;
                    mLayout.getTxtSpaceCountView().setText("" + mCurrentCount);
                }
                break;
            case R.id.btnAddCountView:
                // Each press raises the count by one with no cap, and the label is refreshed
                // immediately.
                mCurrentCount += 1;
                mLayout.getTxtSpaceCountView().setText("" + mCurrentCount);
                break;
        }
    }
    //======================Yas Override===========================================================================================================================


    //======================Init==================================================================================================================================
    private void initData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The default here is -1, unlike the 0 default used by the statement fragment.
            mShipmentTrackId = bundle.getInt(INTENT_KEY_SHIPMENT_TRACK_ID, -1);
        }
    }

    private void initFrag(View root) {
        mActy = (BaseActivity) getActivity();

        mLayout = new LayoutFragmentLogisticsTimeEnd(root);

        mLoadingDialog = new YASProgressDialog();
        mLoadingDialog.setMessage("加载中");
        setToolbar(root, "现场服务");

        // All three buttons share this fragment as listener, and onClick tells them apart by view
        // id.
        mLayout.getBtnCompleteOrderView().setOnClickListener(this);
        mLayout.getBtnLessCountView().setOnClickListener(this);
        mLayout.getBtnAddCountView().setOnClickListener(this);

    }

    private void endUnload() {
        EndUnloadInput input = new EndUnloadInput();
        input.setShipmentTrackId(mShipmentTrackId);
        // The value sent is whatever the plus and minus buttons left on screen, at least 1.
        input.setUnloadLocationCount(mCurrentCount);

        // Dismissed only in done(); neither error() nor success() touches it.
        mLoadingDialog.show(getFragmentManager(), LoadingDialogTag);
        new EndUnloadApiProxy().doRequest(VolleyHelper.sharedRequestQueue(), input, new IOnProxyDoneListener<EndUnloadOutput>() {
            @Override
            public void done() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void error(int serverCode, String errMsg, int errorType) {
                YASError.HttpErrorHandler(mActy, serverCode, errorType, errMsg);
            }

            @Override
            public void success(EndUnloadOutput proxyOutDto, ArrayList<String> yasErrors) {
                // If the output or its fee list is null, a short completion message without any
                // fee total is sent instead.
                if (proxyOutDto != null && proxyOutDto.getShipmentFees() != null) {
                    // Fees are summed locally. For example, amounts 30.0 and 12.5 give 42.5, which
                    // is passed to formatDecimalAsAmount.
                    double amount = 0;

                    for (ShipmentFeeDto userFee :
                            proxyOutDto.getShipmentFees()) {

                        amount += userFee.getAmount();
                    }

                    // The end time is taken from the device clock when the response arrives. The
                    // order id and number are read from the host activity through getActivity().
                    IMUtils.sendIMMessage(((DriverLogisticsActivity) getActivity()).getmOrderId(), ((DriverLogisticsActivity) getActivity()).getmOrderNum(), "现场服务完成, 结束时间" + Utils.calendarToString(Calendar.getInstance()) + "本次现场服务费" + Utils.formatDecimalAsAmount(amount));
                } else {
                    IMUtils.sendIMMessage(((DriverLogisticsActivity) getActivity()).getmOrderId(), ((DriverLogisticsActivity) getActivity()).getmOrderNum(), "现场服务完成");
                }


                // Sent after the chat message and before the fragment switch, carrying the same
                // track id.
                SyncBroadcast.sendStartTimingBroadcast(mActy, mShipmentTrackId);

                Bundle bundle = new Bundle();
                // The key comes from LogisticsStatementFragment, so its initData finds the track
                // id under the name it reads.
                bundle.putInt(LogisticsStatementFragment.INTENT_KEY_SHIPMENT_TRACK_ID, mShipmentTrackId);

                // switch to the statement fragment
                ((DriverLogisticsActivity) mActy).updateActivityFragment(6, bundle);
            }
        });
    }
    //======================Init==================================================================================================================================

}
