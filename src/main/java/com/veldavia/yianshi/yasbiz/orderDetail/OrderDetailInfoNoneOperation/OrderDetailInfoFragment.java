/*
 * Displays an order's project name, remark, delivery time, address and contact. Taps on the
 * delivery-time, address and contact rows are forwarded to an optional callback. onCreateView
 * binds all the views and row listeners, and updateWithOrder fills them. If the view has not been
 * created yet, updateWithOrder does nothing and does not keep the order, so subclasses cache it
 * and call again from their own onCreateView. The views are protected so that subclasses can
 * change them, such as the icon views.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailInfoNoneOperation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.util.Calendar;

public class OrderDetailInfoFragment extends Fragment {

    protected TextView tvTitle;
    private TextView tvOrderRemark;
    protected TextView tvdeliveryTime;
    protected TextView tvAddress;
    protected TextView tvDeliveryContact;
    protected TextView tvIconDeliveryContact;
    protected TextView tvIconNavigation;
    protected LinearLayout lyDeliveryTime;
    protected LinearLayout lyDeliveryAddress;
    protected LinearLayout lyDeliveryContact;

    /**
     * This can stay null, in which case row taps are ignored.
     */
    private OrderDetailInfoFragmentCallback callback;

    /**
     * Set by updateWithOrder and read when the contact row is tapped. It is null until an order
     * has been shown.
     */
    protected String phoneNum;

    public void setCallback(OrderDetailInfoFragmentCallback callback){
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detail_none_operation, null);

        // The icon font is loaded each time the view is created and is applied to both the
        // navigation icon and the call icon.
        Typeface iconFont = ImageFont.loadTypefaceFromRaw(getActivity(),R.raw.iconfont);
        tvTitle = (TextView)view.findViewById(R.id.title_textView);
        tvOrderRemark = (TextView)view.findViewById(R.id.order_remark_textView);
        lyDeliveryTime = (LinearLayout)view.findViewById(R.id.delivery_time_layout);
        lyDeliveryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.showShipmentDetail();
                }
            }
        });
        tvdeliveryTime = (TextView)view.findViewById(R.id.delivery_time_textView);
        lyDeliveryAddress = (LinearLayout)view.findViewById(R.id.delivery_address_layout);
        lyDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    // Reads the address text at tap time, so the callback gets whatever the last
                    // update displayed.
                    callback.navigation(tvAddress.getText().toString());
                }
            }
        });
        tvAddress = (TextView)view.findViewById(R.id.delivery_address_textView);
        tvIconNavigation = (TextView)view.findViewById(R.id.navigation_textView);
        tvIconNavigation.setTypeface(iconFont);
        lyDeliveryContact = (LinearLayout)view.findViewById(R.id.delivery_contact_layout);
        lyDeliveryContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    // Passes null if no order has been applied yet.
                    callback.callCustommer(phoneNum);
                }
            }
        });
        tvDeliveryContact = (TextView)view.findViewById(R.id.delivery_contact_textView);
        tvIconDeliveryContact = (TextView)view.findViewById(R.id.call_textView);
        tvIconDeliveryContact.setTypeface(iconFont);

        return view;
    }

    public void updateWithOrder(OrderDisplayDto orderDisplayDto){
        // Every view is bound in the same onCreateView pass, so checking tvTitle alone covers the
        // rest. Before that, the whole update is skipped.
        if (tvTitle != null) {
            tvTitle.setText(orderDisplayDto.getProjectName());
            tvOrderRemark.setText(orderDisplayDto.getOrderRemark());
            // 配送时间设置
            if (orderDisplayDto.getPlanDeliveryDateType().intValue() == BizConsts.PLAN_DELIVERY_DATE_UNCONFIRMED) {
                tvdeliveryTime.setText("待定");
            } else if (orderDisplayDto.getPlanDeliveryDateType().intValue() == BizConsts.PLAN_DELIVERY_DATE_AS_FAST_AS_POSSIBLE) {
                tvdeliveryTime.setText("越快越好");
            } else {
                // The date goes through a Calendar because Utils.calendarToString takes one. This
                // path needs a non-null delivery date.
                Calendar deliveryDate = Calendar.getInstance();
                deliveryDate.setTime(orderDisplayDto.getPlanDeliveryDate());
                tvdeliveryTime.setText(Utils.calendarToString(deliveryDate));
            }

            tvAddress.setText(orderDisplayDto.getShipAddress());
            // The contact name and the phone are joined by two spaces on one line, and the phone
            // is also kept for the call action.
            tvDeliveryContact.setText(orderDisplayDto.getShipContactName() + "  " + orderDisplayDto.getShipContactPhone());
            phoneNum = orderDisplayDto.getShipContactPhone();
        }
    }

    /**
     * Contact row: callCustommer, address row: navigation, delivery time row: showShipmentDetail.
     */
    public interface OrderDetailInfoFragmentCallback{
        /**
         * phoneNumber is null when the row is tapped before any order has been displayed.
         */
        void callCustommer(String phoneNumber);
        void navigation(String address);
        void showShipmentDetail();
    }
}
