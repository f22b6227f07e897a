/*
 * Caches the last order and re-applies it after the views are bound, as the none-operation variant
 * does. Before each fill it also makes the call icon and the navigation icon visible, for this
 * operation variant.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailInfoNoneOperation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

public class OrderDetailInfoOperationFragment extends OrderDetailInfoFragment {

    private OrderDisplayDto order;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);

        if(order != null){
            // Re-runs the full update, icon visibility included, for an order received before view
            // creation.
            updateWithOrder(order);
        }

        return view;
    }

    @Override
    public void updateWithOrder(OrderDisplayDto orderDisplayDto){
        order = orderDisplayDto;

        // Both icon views are null until onCreateView runs, hence the guards. The replay in
        // onCreateView applies the visibility once they exist.
        if(tvIconDeliveryContact != null){
            tvIconDeliveryContact.setVisibility(View.VISIBLE);
        }

        if (tvIconNavigation != null){
            tvIconNavigation.setVisibility(View.VISIBLE);
        }
        // The icons are made visible first, then the base fills the order fields.
        super.updateWithOrder(orderDisplayDto);
    }
}
