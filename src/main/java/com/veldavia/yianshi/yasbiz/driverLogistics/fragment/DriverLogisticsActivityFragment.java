/*
 * Lets a driver take a shipment track, either by scanning a barcode or by typing its number, and
 * then moves the host activity to the next screen. A scan result arrives in onActivityResult as an
 * int id and goes to takeShipmentTackById. A typed number comes from InputTxnNumDialog and goes to
 * takeShipmentTack. Both show the loading dialog and send a take request stamped with the device
 * time, and on success pass the returned DTO to the matching joinToIMGroup overload. That overload
 * asks for the order id and number, stores them on DriverLogisticsActivity, joins the IM group and
 * posts a message, and in done() starts timing and switches to fragment 2. onCreate also checks
 * GPS and offers to open the location settings.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.layoutMapping.LayoutFragmentDriverLogistics;
import com.veldavia.yianshi.utils.IMUtils;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASError;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.driverLogistics.DriverLogisticsActivity;
import com.veldavia.yianshi.yasbiz.driverLogistics.ScannerActivity;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.SyncBroadcast;
import com.veldavia.yianshi.yasbiz.driverLogistics.view.InputTxnNumDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.TakeShipmentTrackByBarcodeApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.TakeShipmentTrackByBarcodeInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.TakeShipmentTrackByBarcodeOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.ShipmentTrackForTakeViewDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * Must be hosted by a DriverLogisticsActivity, because the IM and navigation callbacks cast mActy
 * to that class.
 */
public class DriverLogisticsActivityFragment extends LogisticsBaseFragment implements View.OnClickListener {

    LayoutFragmentDriverLogistics mLayout;
    InputTxnNumDialog mInputTxnNumDialog;
    private YASProgressDialog mLoadingDialog;
    /**
     * One tag is shared by both take requests, and the dialog is closed from each listener's
     * done() callback.
     */
    private String LoadingDialogTag = "LoadingDialog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Runs in onCreate, before any view exists, so the GPS prompt can appear before the layout
        // has been inflated.
        checkGPSEnabled(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_driver_logistics, container, false);

        // initFrag must run before any click, because it sets mActy, which the toast and the
        // request callbacks use.
        initData();
        initFrag(v);

        return v;
    }

    private void initData() {

    }


    private void initFrag(View v) {

        mLayout = new LayoutFragmentDriverLogistics(v);
        // mActy is kept in a field so the async callbacks below can reach the activity.
        mActy = (BaseActivity) getActivity();
        mLoadingDialog = new YASProgressDialog();
        mInputTxnNumDialog = new InputTxnNumDialog();
        // The listener only receives the typed text; nothing goes to the server until it passes
        // the blank check below.
        mInputTxnNumDialog.setmOnConfimTxnNumListener(new InputTxnNumDialog.OnConfimTxnNumListener() {
            @Override
            public void onListener(String txnNum) {
                // A blank entry such as "   " trims to "" and only shows a toast. A valid number
                // is sent untrimmed, so surrounding spaces reach the server.
                if (txnNum == null || txnNum.trim().equalsIgnoreCase("") == true) {
                    ToastUtil.show(mActy, "单号不能为空!");
                    return;
                }
                takeShipmentTack(txnNum);
            }
        });

        setToolbar(v, "物流接单");

        // The iconfont typeface makes the scan button's text render as an icon glyph.
        Typeface typeface = ImageFont.loadTypefaceFromRaw(getActivity(), R.raw.iconfont);
        ((TextView) v.findViewById(R.id.btnScanOrderNumView)).setTypeface(typeface);

        v.findViewById(R.id.btnScanOrderNumView).setOnClickListener(this);
        v.findViewById(R.id.btnEditOrderNumView).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnScanOrderNumView:
                // The scanned id is handled in onActivityResult under
                // ScannerActivity.REQUEST_CODE_SCAN.
                ScannerActivity.showScanForOrderNumber(mActy);
                break;
            case R.id.btnEditOrderNumView:
                showInputTxnNumDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored without a message. Under RESULT_OK, data is read
        // without a null check.
        if (resultCode == Activity.RESULT_OK) {
            // request code of the order number scan
            if(requestCode == ScannerActivity.REQUEST_CODE_SCAN){

                // -1 is the default used when the "orderNumber" extra is missing, so any id of -1
                // is treated as an invalid scan.
                int orderNumber = data.getIntExtra("orderNumber", -1);
                if(orderNumber != -1) {
                    takeShipmentTackById(orderNumber);
                }else {
                    ToastUtil.show(mActy, "条码扫描无效");
                }
            }
        }
    }

    private void showInputTxnNumDialog() {
        mInputTxnNumDialog.show(getFragmentManager(), "mInputTxnNumDialog");
    }

    private void takeShipmentTack(String txnNum) {
        // Shown before the request so the driver cannot start a second take while one is pending.
        mLoadingDialog.show(getFragmentManager(), LoadingDialogTag);
        TakeShipmentTrackByNumberInput input = new TakeShipmentTrackByNumberInput();
        input.setShipmentTrackNumber(txnNum);
        // The start time is the device clock at the moment the request is built, not a server
        // time.
        input.setClientShipmentStartTime(new Date());
        TakeShipmentTrackByNumberApiProxy proxy = new TakeShipmentTrackByNumberApiProxy();

        proxy.doRequest(VolleyHelper.sharedRequestQueue(), input, new IOnProxyDoneListener<TakeShipmentTrackByNumberOutput>() {
            @Override
            public void done() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void error(int code, String msg, int errorType) {
                // Errors stop the flow here: joinToIMGroup is reached only through success().
                YASError.HttpErrorHandler(mActy, code, errorType, msg);
            }

            @Override
            public void success(TakeShipmentTrackByNumberOutput response,
                                ArrayList<String> ListHeader) {
                ShipmentTrackForTakeViewDto output = response.getShipmentTrackForTake();

                // The DTO's static type picks the first joinToIMGroup overload. The quantity is
                // passed separately so it can go into the IM message.
                joinToIMGroup(response.getShipmentTrackForTake().getQuantity(), output);
            }
        });
    }

    private void takeShipmentTackById(int shipmentTackId) {
        mLoadingDialog.show(getFragmentManager(), LoadingDialogTag);
        TakeShipmentTrackByBarcodeInput input = new TakeShipmentTrackByBarcodeInput();
        input.setShipmentTrackId(shipmentTackId);
        input.setClientShipmentStartTime(new Date());
        TakeShipmentTrackByBarcodeApiProxy proxy = new TakeShipmentTrackByBarcodeApiProxy();

        proxy.doRequest(VolleyHelper.sharedRequestQueue(), input, new IOnProxyDoneListener<TakeShipmentTrackByBarcodeOutput>() {
            @Override
            public void done() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void error(int code, String msg, int errorType) {
                YASError.HttpErrorHandler(mActy, code, errorType, msg);
            }

            @Override
            public void success(TakeShipmentTrackByBarcodeOutput response,
                                ArrayList<String> ListHeader) {
                // This ShipmentTrackForTakeViewDto comes from the barcode package, not the
                // imported by-number class, so the second joinToIMGroup overload is chosen.
                com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.ShipmentTrackForTakeViewDto output = response.getShipmentTrackForTake();

                joinToIMGroup(response.getShipmentTrackForTake().getQuantity(), output);
            }
        });
    }

    /**
     * Makes a second request, with no input, to get the order id and number for the IM group. The
     * take result is carried through in dto for done().
     */
    private void joinToIMGroup(final Double qty, ShipmentTrackForTakeViewDto output) {
        InitTakeShipmentTrackApiProxy proxy = new InitTakeShipmentTrackApiProxy();
        final ShipmentTrackForTakeViewDto dto = output;
        proxy.doRequest(VolleyHelper.sharedRequestQueue(), new IOnProxyDoneListener<InitTakeShipmentTrackOutput>() {

            @Override
            public void success(InitTakeShipmentTrackOutput response, ArrayList<String> ListHeader) {
                ((DriverLogisticsActivity) mActy).setmOrderId(response.getOrderId());
                ((DriverLogisticsActivity) mActy).setmOrderNum(response.getOrderNumber());
                IMUtils.joinGroup(((DriverLogisticsActivity) mActy).getmOrderId(),
                        ((DriverLogisticsActivity) mActy).getmOrderNum());
                IMUtils.sendIMMessage(((DriverLogisticsActivity) mActy).getmOrderId(),
                        ((DriverLogisticsActivity) mActy).getmOrderNum(),
                        "已扫码接单, 本次发货方量" + Utils.formatDecimalAsQty(qty));

            }

            // Failures of this request are not reported. done() uses only the DTO from the take
            // step, not this response.
            @Override
            public void error(int code, String msg, int errorType) {

            }

            @Override
            public void done() {
                // Starts trip timing for this track id. The DTO is then passed under the key
                // LogisticsOrderDetailFragment reads in bindData, and the activity switches to
                // fragment index 2.
                SyncBroadcast.sendStartTimingBroadcast(mActy, dto.getShipmentTrackId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("ShipmentTrackForTakeViewDto", dto);
                ((DriverLogisticsActivity) mActy).updateActivityFragment(2, bundle);
            }
        });
    }

    /**
     * Same steps as the overload above, but for the barcode package's DTO class. The two DTO
     * classes share no type shown here, so the logic is repeated per class.
     */
    private void joinToIMGroup(final Double qty, com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.ShipmentTrackForTakeViewDto output) {
        InitTakeShipmentTrackApiProxy proxy = new InitTakeShipmentTrackApiProxy();
        final com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.ShipmentTrackForTakeViewDto dto = output;
        proxy.doRequest(VolleyHelper.sharedRequestQueue(), new IOnProxyDoneListener<InitTakeShipmentTrackOutput>() {

            @Override
            public void success(InitTakeShipmentTrackOutput response, ArrayList<String> ListHeader) {
                ((DriverLogisticsActivity) mActy).setmOrderId(response.getOrderId());
                ((DriverLogisticsActivity) mActy).setmOrderNum(response.getOrderNumber());
                IMUtils.joinGroup(((DriverLogisticsActivity) mActy).getmOrderId(),
                        ((DriverLogisticsActivity) mActy).getmOrderNum());
                IMUtils.sendIMMessage(((DriverLogisticsActivity) mActy).getmOrderId(),
                        ((DriverLogisticsActivity) mActy).getmOrderNum(),
                        "已扫码接单, 本次发货方量" + Utils.formatDecimalAsQty(qty));

            }

            @Override
            public void error(int code, String msg, int errorType) {

            }

            @Override
            public void done() {
                SyncBroadcast.sendStartTimingBroadcast(mActy, dto.getShipmentTrackId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("ShipmentTrackForTakeViewDto", dto);
                ((DriverLogisticsActivity) mActy).updateActivityFragment(2, bundle);
            }
        });
    }


    /**
     * Only the GPS provider is checked. Network-based location being on does not suppress the
     * prompt.
     */
    private void checkGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean bEnabledGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The dialog appears only when GPS is off, and the driver can cancel it and carry on
        // without GPS.
        if (bEnabledGps == false) {
            final OrderOperationDialog dialog = new OrderOperationDialog();
            dialog.setTitle("GPS定位已关闭");
            dialog.setMessage("请打开GPS定位开关，以便【工程邦】能准确的计算运输距离, 核算物流费用.");
            dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {

                @Override
                public void onOk() {
                    // Opens the system location settings. The dialog is dismissed after the
                    // activity is launched, whether or not the driver turns GPS on.
                    Intent it = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(it, 0);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show(getChildFragmentManager(), "CheckGPSDialog");


        }
    }

}
