/*
 * Shows the details of a taken shipment track and routes the driver's next step by the track
 * status. onCreateView runs initData, which maps view ids to DTO field names, then initFrag, which
 * wires views and listeners, then bindData. bindData reads the DTO from the arguments, fills the
 * views, and records the status and track id that onClick relies on. The take-order button opens
 * either the statement (fragment 6) or the timing screen (fragment 4). The call and navigation
 * rows use the contact phone and address shown on screen.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.amap.PoiNavi.PoiSearchActivity;
import com.veldavia.yianshi.layoutMapping.LayoutFragmentLogisticsOrderDetail;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.driverLogistics.DriverLogisticsActivity;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.SyncBroadcast;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.ShipmentTrackForTakeViewDto;

public class LogisticsOrderDetailFragment extends LogisticsBaseFragment implements View.OnClickListener {

    /**
     * The sending fragment must use this same key for the DTO it puts in the arguments.
     */
    public static final String BUNDLE_KEY_ShipmentTrackForTakeViewDto = "ShipmentTrackForTakeViewDto";

    private LayoutFragmentLogisticsOrderDetail mLayout;
    private OrderOperationDialog mOrderOperationDialog;

    private LayoutDataAdapter mAdapter;

    /**
     * Compared against the DTO's getStatus(). START_UNLOAD and RETURNED have no branch of their
     * own in onClick and take the timing-status-1 path.
     */
    public final int SHIPMENT_TRACK_STATUS_NONE = 10000;
    public final int SHIPMENT_TRACK_STATUS_DISPATCHED = 10001;
    public final int SHIPMENT_TRACK_STATUS_START_UNLOAD = 10002;
    public final int SHIPMENT_TRACK_STATUS_END_UNLOAD = 10003;
    public final int SHIPMENT_TRACK_STATUS_RETURNED = 10004;
    /**
     * Both stay -1 when the arguments hold no recognised DTO, and onClick then passes -1 on as the
     * track id.
     */
    private int mShipmentTrackStatus = -1;
    private int mShipmentTrackId = -1;
    private String mConfigDialogTag = "mConfigDialogTag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_logistics_order_detail, container, false);

        // The order matters: bindData needs mAdapter from initData and mLayout from initFrag.
        initData();
        initFrag(v);
        bindData();

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTakeOrderView:
                Bundle bundle = new Bundle();
                // Unload finished: goes on to the statement of this track.
                if(mShipmentTrackStatus == SHIPMENT_TRACK_STATUS_END_UNLOAD){
                    bundle.putInt(LogisticsStatementFragment.INTENT_KEY_SHIPMENT_TRACK_ID, mShipmentTrackId);
                    ((DriverLogisticsActivity) mActy).updateActivityFragment(6, bundle);
                    return;

                }
                // Timing status 0 is sent for DISPATCHED (10001) or NONE (10000). Any other value,
                // e.g. START_UNLOAD 10002 or the unset -1, sends 1.
                if(mShipmentTrackStatus == SHIPMENT_TRACK_STATUS_DISPATCHED){
                    bundle.putInt("timeingStatus", 0);
                }else if(mShipmentTrackStatus == SHIPMENT_TRACK_STATUS_NONE){
                    bundle.putInt("timeingStatus", 0);
                } else{
                    bundle.putInt("timeingStatus", 1);
                }
                // Uses the same bundle keys as arrivedUnloadSite for fragment 4.
                bundle.putInt("shipmentTackId", mShipmentTrackId);
                ((DriverLogisticsActivity) mActy).updateActivityFragment(4, bundle);
                break;

            case R.id.lyCall:
                final OrderOperationDialog dialog = new OrderOperationDialog();
                // Reads the number from the displayed text without trimming, unlike the direct
                // phone-tap case below.
                final String phoneNum = mLayout.getTxtShipContactPhoneView().getText().toString();
                dialog.setMessage("拨打电话"+ phoneNum);
                dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                    @Override
                    public void onOk() {
                        dialog.dismiss();
                        // ACTION_CALL dials at once rather than opening the dialer, so the app
                        // needs the CALL_PHONE permission.
                        Intent itPhone = new Intent(Intent.ACTION_CALL,
                                Uri.parse ("tel:"+phoneNum));
                        startActivity(itPhone);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getChildFragmentManager(), "CallCustomerDialog");
                break;
            case R.id.lyNavigation:
                Intent it = new Intent(getActivity(), PoiSearchActivity.class);
                // The navigation screen gets only the address text as shown, not coordinates.
                it.putExtra("shipAddress", mLayout.getTxtShipAddressView().getText().toString());
                startActivity(it);
                break;
            case R.id.txtShipContactPhoneView:
                // Dials immediately with no confirmation dialog, using the trimmed number.
                String phone = mLayout.getTxtShipContactPhoneView().getText().toString().trim();
                Intent itphone = new Intent(Intent.ACTION_CALL,
                        Uri.parse ("tel:"+phone));
                startActivity(itphone);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs from mOrderOperationDialog's OK. It ends trip timing before opening fragment 4 with
     * timing status 0.
     */
    private void arrivedUnloadSite(){

        SyncBroadcast.sendEndTimingTimingBroadcast(mActy);
        Bundle bundle = new Bundle();
        bundle.putInt("timeingStatus", 0);
        bundle.putInt("shipmentTackId", mShipmentTrackId);
        ((DriverLogisticsActivity) mActy).updateActivityFragment(4, bundle);


    }

    private void initData() {
        mAdapter = new LayoutDataAdapter();

        // The "{0}" placeholder is filled with the DTO's shipmentTrackNumber value.
        mAdapter.addJoin(R.id.txtShipmentTrackNumber, "发货单号：{0}",
                "shipmentTrackNumber");
        mAdapter.add(R.id.txtQuatityView, "quantity#math_Qty");
        mAdapter.add(R.id.txtShipAddressView, "shipAddress");
        mAdapter.add(R.id.txtShipContactNameView, "shipContactName");
        mAdapter.add(R.id.txtShipContactPhoneView, "shipContactPhone");
        mAdapter.add(R.id.userAttriListView, "shipmentAttributeDescription");

    }

    private void initFrag(View v) {
        mActy = (BaseActivity) getActivity();
        mLayout = new LayoutFragmentLogisticsOrderDetail(v);
        mOrderOperationDialog = new OrderOperationDialog();
        // OK runs arrivedUnloadSite before dismissing, so the fragment switch is requested while
        // the dialog is still attached.
        mOrderOperationDialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {

            @Override
            public void onOk() {

                arrivedUnloadSite();
                mOrderOperationDialog.dismiss();
            }

            @Override
            public void onCancel() {
                mOrderOperationDialog.dismiss();
            }
        });

        setToolbar(v, "我的物流工单");
        mLayout.getBtnTakeOrderView().setOnClickListener(this);

        Typeface typeface = ImageFont.loadTypefaceFromRaw(mActy, R.raw.iconfont);
        ((TextView) v.findViewById(R.id.txtIconCallView)).setTypeface(typeface);
        ((TextView) v.findViewById(R.id.txtIconnavigationView)).setTypeface(typeface);
        ((LinearLayout) v.findViewById(R.id.lyCall)).setOnClickListener(this);
        ((LinearLayout) v.findViewById(R.id.lyNavigation)).setOnClickListener(this);
    }

    private void bindData() {
        Bundle bundle = getArguments();
        // With no arguments, or a null or unknown DTO, nothing is bound and the status and track
        // id stay -1.
        if (bundle != null) {
            String productAttributeDescription = "";
            Object data = bundle.getSerializable(BUNDLE_KEY_ShipmentTrackForTakeViewDto);
            if (data == null)
                return;
            // Three DTO classes share the simple name ShipmentTrackForTakeViewDto in different
            // packages. Each branch does the same binding, and the first branch handles the
            // imported class from the InitTakeShipmentTrack package.
            if (data instanceof ShipmentTrackForTakeViewDto) {
                ShipmentTrackForTakeViewDto dto = (ShipmentTrackForTakeViewDto) data;
                mLayout.bindData(mAdapter, dto);
                productAttributeDescription = dto.getProductAttributeDescription();
                mShipmentTrackStatus = dto.getStatus();
                mShipmentTrackId = dto.getShipmentTrackId();
            } else if (data instanceof com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.ShipmentTrackForTakeViewDto) {
                com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.ShipmentTrackForTakeViewDto dto = (com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.ShipmentTrackForTakeViewDto) data;
                mLayout.bindData(mAdapter, dto);
                productAttributeDescription = dto.getProductAttributeDescription();
                mShipmentTrackStatus = dto.getStatus();
                mShipmentTrackId = dto.getShipmentTrackId();
            } else if (data instanceof com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.ShipmentTrackForTakeViewDto) {
                com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.ShipmentTrackForTakeViewDto dto = (com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.ShipmentTrackForTakeViewDto) data;
                mLayout.bindData(mAdapter, dto);
                productAttributeDescription = dto.getProductAttributeDescription();
                mShipmentTrackStatus = dto.getStatus();
                mShipmentTrackId = dto.getShipmentTrackId();
            } else {
                return;
            }

            // Shows only the value on the line keyed "强度等级" from the attribute description, not
            // the whole text.
            mLayout.getTxtProductAttributeDescriptionView().setText(getProductAttriValue(productAttributeDescription,"强度等级"));
        }
    }

    /**
     * Returns the trimmed value of the "key : value" line for the given key,
     * with lines separated by "\r\n"; "" if there is none.
     */
    private String getProductAttriValue(String productAttributeDescription, String key) {
         String attr ="";
        if (productAttributeDescription == null) {
            return attr;
        }
        // Each "\r\n"-separated line is tested on its own. Text using bare "\n" stays one line and
        // usually fails the two-part check below.
        String[] arrvalue = productAttributeDescription.split("\r\n");
        if(arrvalue == null){
            return attr;
        }else{

            for(String str: arrvalue){
                // A line must split into exactly two parts. E.g. "强度等级 : C30" gives ["强度等级 ", "
                // C30"] and returns "C30", while "a:b:c" gives three parts and is skipped. A
                // full-width "：" never matches.
                String[] strarr = str.split(":");
                if(strarr.length == 2 && strarr[0].trim().equals(key)){
                    return strarr[1].trim();
                }
            }

        }
        // Reached when the description has no matching line, giving an empty product attribute
        // text.
        return attr;
    }


}
