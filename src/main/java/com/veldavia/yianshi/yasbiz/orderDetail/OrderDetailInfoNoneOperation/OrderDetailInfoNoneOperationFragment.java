/*
 * Keeps the last order passed in. The base class ignores updates made before its views exist, so
 * once onCreateView has bound them, the cached order is applied again.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailInfoNoneOperation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

public class OrderDetailInfoNoneOperationFragment extends OrderDetailInfoFragment {

    private OrderDisplayDto order;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);

        if(order != null){
            // Applies an order that arrived while the views were still null.
            updateWithOrder(order);
        }

        return view;
    }

    @Override
    public void updateWithOrder(OrderDisplayDto orderDisplayDto){
        // Stored before delegating, so the order survives even when the base class skips the
        // update.
        this.order = orderDisplayDto;
        super.updateWithOrder(orderDisplayDto);
    }
}
