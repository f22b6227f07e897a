/*
 * Binds one order DTO into a recycled row view and reports taps on the row. The constructor looks
 * up the six text views once, and the adapter then calls updateWithYASOrder on every bind. There
 * the viewer's role decides whether the contact line or the total line is shown. A click listener,
 * if one is set, gets getAdapterPosition() at click time rather than a fixed index, so it stays
 * correct after items move.
 */
package com.veldavia.yianshi.yasbiz.orderList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId.OrderListDto;

import java.util.Calendar;

/**
 * 订单列表中的一行(混凝土订单): 订单号, 状态, 送货时间, 送货地址.
 * 客服(vendor)看到现场联系人, 顾客看到订单金额.
 */
public class OrderListHolder extends RecyclerView.ViewHolder {

    public interface OnHolderClickListener {
        void onClick(int index);
    }

    private OnHolderClickListener onHolderClickListener;
    private TextView orderNumberTextView;
    private TextView orderStatusTextView;
    private TextView deliveryTimeTextView;
    private TextView addressTextView;
    private TextView contactTextView;
    private TextView totalTextView;

    public OrderListHolder(View itemView) {
        super(itemView);
        orderNumberTextView = (TextView) itemView.findViewById(R.id.order_number_textView);
        orderStatusTextView = (TextView) itemView.findViewById(R.id.order_status_textView);
        deliveryTimeTextView = (TextView) itemView.findViewById(R.id.delivery_time_textView);
        addressTextView = (TextView) itemView.findViewById(R.id.address_textView);
        contactTextView = (TextView) itemView.findViewById(R.id.contact_textView);
        totalTextView = (TextView) itemView.findViewById(R.id.total_textView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHolderClickListener != null) {
                    // The index can be RecyclerView.NO_POSITION (-1) while the row is being
                    // removed or rebound.
                    onHolderClickListener.onClick(getAdapterPosition());
                }
            }
        });
    }

    public void setOnHolderClickListener(OnHolderClickListener onHolderClickListener) {
        this.onHolderClickListener = onHolderClickListener;
    }

    public void updateWithYASOrder(OrderListDto order, YASUserInfoWithHXUser me) {
        orderNumberTextView.setText("订单号: " + order.getOrderNumber());
        orderStatusTextView.setText(order.getOrderStatusDisplayName());
        // 送货时间: 待定 或 计划送货时间
        if (order.getIsPlanDeliveryDatePending() != null && order.getIsPlanDeliveryDatePending()) {
            deliveryTimeTextView.setText("送货时间: 待定");
        } else if (order.getPlanDeliveryDate() != null) {
            Calendar deliveryDate = Calendar.getInstance();
            deliveryDate.setTime(order.getPlanDeliveryDate());
            deliveryTimeTextView.setText("送货时间: " + Utils.calendarToString(deliveryDate));
        } else {
            deliveryTimeTextView.setText("送货时间: ");
        }
        addressTextView.setText("送货地址: " + order.getShipAddress());
        // Both branches set visibility explicitly because holders are reused: a row last bound for
        // a vendor would otherwise keep its total hidden. A null me is treated as a customer.
        if (me != null && me.isVendor()) {
            contactTextView.setVisibility(View.VISIBLE);
            contactTextView.setText("现场联系人: " + order.getShipContactName() + "  " + order.getShipContactPhone());
            totalTextView.setVisibility(View.GONE);
        } else {
            contactTextView.setVisibility(View.GONE);
            totalTextView.setVisibility(View.VISIBLE);
            // A null total shows an empty amount instead of throwing on doubleValue().
            totalTextView.setText("订单金额: " + (order.getTotal() == null ? "" : Utils.formatDecimalAsAmount(order.getTotal().doubleValue())));
        }
    }
}
