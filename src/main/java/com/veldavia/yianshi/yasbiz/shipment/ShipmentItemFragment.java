/*
 * Displays one shipment as a pager page: quantities, delivery time, two attributes parsed from the
 * attribute description, a 1-based task number, and a button styled by whether anything has been
 * delivered. Data arrives through setShipmentItem, usually before any view exists, and is drawn
 * from onResume after onCreateView has bound the views. The complete button asks for confirmation
 * in an OrderOperationDialog, then sends a complete-shipment request carrying the shipment id; on
 * success it shows a toast and notifies the callback, which ShipmentFragment relays upward.
 */
package com.veldavia.yianshi.yasbiz.shipment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment.CompleteShipmentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment.CompleteShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment.CompleteShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetInprogressShipments.ShipmentViewDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ShipmentItemFragment extends Fragment {

    /**
     * Set by the pager adapter; when it is null, a completed shipment is only reported by toast.
     */
    private ShipmentItemFragmentCallback callback;

    /**
     * 1-based number shown in the task label; stays 0 until setShipmentItem is called.
     */
    private int pageIndex;
    private ShipmentViewDto shipmentViewDto;

    private TextView qtyTextView;
    private TextView shipmentQtyTextView;
    private TextView deliveryTimeTextView;
    private TextView xieliaoTextView;
    private TextView jiaozhuTextView;
    private TextView shipmentIndexTextView;

    private AppCompatButton createShipmentTrackButton;


    public ShipmentItemFragment() {
        pageIndex = 0;
        shipmentViewDto = null;
    }
    /**
     * Only stores the values; nothing is drawn until onResume calls updateWithShipmentViewDto, so
     * this may be called before the view exists.
     */
    public void setShipmentItem(ShipmentViewDto shipmentViewDto, int pageIndex) {
        this.shipmentViewDto = shipmentViewDto;
        this.pageIndex = pageIndex;
    }

    public void setCallback(ShipmentItemFragmentCallback cb) {
        callback = cb;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shipment_item, null);
        qtyTextView = (TextView) v.findViewById(R.id.qty_textView);
        shipmentQtyTextView = (TextView) v.findViewById(R.id.shipment_qty_textView);
        deliveryTimeTextView = (TextView) v.findViewById(R.id.delivery_time_textView);
        xieliaoTextView = (TextView) v.findViewById(R.id.xieliao_textView);
        jiaozhuTextView = (TextView) v.findViewById(R.id.jiaozhu_textView);
        shipmentIndexTextView = (TextView) v.findViewById(R.id.shipmeng_index_textView);


        createShipmentTrackButton = (AppCompatButton) v.findViewById(R.id.create_shipment_track_button);
        createShipmentTrackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        AppCompatButton shimpmentCompleteButton = (AppCompatButton) v.findViewById(R.id.complete_shipment_button);
        shimpmentCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Completion runs only after the user confirms; cancelling just closes the dialog.
                final OrderOperationDialog dialog = new OrderOperationDialog();
                dialog.setMessage("您确定要结束此任务吗?");
                dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                    @Override
                    public void onOk() {
                        // The request is asynchronous, so the dialog closes right away without
                        // waiting for the result.
                        completedShipment();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getFragmentManager(), "CompletedShipmentTrackDialog");
            }
        });
        return v;
    }

    /**
     * Requires shipmentViewDto to be set, since its id is the only field of the request. The
     * request goes to the application's base URL plus the completion path on the shared Volley
     * queue, and each outcome is reported by toast.
     */
    private void completedShipment() {
        CompleteShipmentApiProxy completeShipmentApiProxy = new CompleteShipmentApiProxy();
        CompleteShipmentInput requestInput = new CompleteShipmentInput();
        requestInput.setShipmentId(shipmentViewDto.getId());

        completeShipmentApiProxy.doRequest(YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_COMPLETE_SHIPMANT,
                VolleyHelper.sharedRequestQueue(),
                requestInput,
                new IOnProxyListener<CompleteShipmentOutput>() {
                    @Override
                    public void NetError(int errorCode, String errorMessage) {
                        // Network failures get a fixed message; the error code and message passed
                        // in are not shown.
                        showMessage(getActivity(), "无法完成此任务,请检查您的网络");
                    }

                    @Override
                    public void ServiceError(int errorCode, String errorMessage) {
                        // Service-level failures show the message returned by the server.
                        showMessage(getActivity(), errorMessage);
                    }

                    @Override
                    public void Success(CompleteShipmentOutput responseOutput, ArrayList<String> originalJson) {
                        showMessage(getActivity(), "任务已完成");
                        if (callback != null) {
                            callback.shipmentTraceCompleted();
                        }
                    }
                });
    }

    /**
     * Needs onCreateView to have run because it writes to the bound views. A null dto only updates
     * the task label; missing quantities show as 0, and a missing delivery date shows the current
     * time because the calendar keeps its default value.
     */
    public void updateWithShipmentViewDto(ShipmentViewDto dto) {
        shipmentViewDto = dto;

        shipmentIndexTextView.setText("任务" + String.valueOf(pageIndex) + ":");
        if (dto != null) {
            if (dto.getQuatity() != null) {
                qtyTextView.setText(Utils.formatDecimalAsQty(dto.getQuatity()));
            } else {
                qtyTextView.setText("0");
            }

            if (dto.getDeliveryQuatity() != null) {
                shipmentQtyTextView.setText(Utils.formatDecimalAsQty(dto.getDeliveryQuatity()));
            } else {
                shipmentQtyTextView.setText("0");
            }

            Calendar cal = Calendar.getInstance();
            if (dto.getDeliveryDate() != null) {
                cal.setTime(dto.getDeliveryDate());
            }
            deliveryTimeTextView.setText(Utils.calendarToString(cal));

            // When a key is missing from the parsed map, the matching text view keeps whatever
            // text it already had.
            HashMap<String, String> attributeMap = Utils.convertAttributeDescriptionToHashMap(dto.getAttributeDescription());
            String xieliaoType = attributeMap.get("卸料方式");
            if (xieliaoType != null) {
                xieliaoTextView.setText(xieliaoType);
            }

            String jiaozhuType = attributeMap.get("浇筑部位");
            if (jiaozhuType != null) {
                jiaozhuTextView.setText(jiaozhuType);
            }
        }

        if (dto != null) {
            // A positive delivered quantity picks the yellow style with the colours swapped: for
            // example 3 delivered gives white text that turns the action-bar colour when pressed
            // or focused, while null or 0 gives the plain background with action-bar text that
            // turns white.
            if (dto.getDeliveryQuatity() != null && dto.getDeliveryQuatity() > 0) {
                createShipmentTrackButton.setBackgroundResource(R.drawable.shipment_button_yellow_bg_selector);

                // ColorStateList uses the first state set that matches, so the empty set, which
                // matches any state, must stay last as the default.
                int[][] states = new int[][] {
                        new int[] { android.R.attr.state_pressed},
                        new int[] { android.R.attr.state_focused},
                        new int[] {}
                };

                int[] colors = new int[] {
                        getResources().getColor(R.color.actionbar_color),
                        getResources().getColor(R.color.actionbar_color),
                        getResources().getColor(R.color.btn_white_normal)
                };

                ColorStateList myList = new ColorStateList(states, colors);
                createShipmentTrackButton.setTextColor(myList);
            } else {
                createShipmentTrackButton.setBackgroundResource(R.drawable.shipment_button_bg_selector);
                int[][] states = new int[][] {
                        new int[] { android.R.attr.state_pressed},
                        new int[] { android.R.attr.state_focused},
                        new int[] {}
                };

                int[] colors = new int[] {
                        getResources().getColor(R.color.btn_white_normal),
                        getResources().getColor(R.color.btn_white_normal),
                        getResources().getColor(R.color.actionbar_color)
                };

                ColorStateList myList = new ColorStateList(states, colors);
                createShipmentTrackButton.setTextColor(myList);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawing happens here rather than in onCreateView so the latest value passed to
        // setShipmentItem is shown each time the page resumes.
        updateWithShipmentViewDto(shipmentViewDto);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void showMessage(Context context, String msg) {
        // Returns without a toast when there is no context, as when getActivity() is null for a
        // fragment that is no longer attached when a late network response arrives.
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Implemented by ShipmentFragment's pager adapter to forward this page's events to the host.
     */
    public interface ShipmentItemFragmentCallback{
        void shipmentTraceCreated();
        void shipmentTraceCompleted();

    }
}
