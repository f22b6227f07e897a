/*
 * Shows an order for confirmation by filling two child fragments declared in the layout (order
 * info and amounts) and embedding an item-detail fragment for the order's id. The order can arrive
 * through updateWithOrder before or after the view exists, and it is kept in instance state so it
 * survives recreation. The confirm button passes the current order to the host's callback. The
 * host must be a BaseActivity because the title is set through it.
 */
package com.veldavia.yianshi.yasbiz.orderDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailAmount.OrderDetailAmountFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailInfoNoneOperation.OrderDetailInfoNoneOperationFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing.OrderItemDetailFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

public class ConformOrderFragment extends Fragment {

    private OrderDisplayDto order;
    private OrderDetailInfoNoneOperationFragment noneOperationFragment;
    private OrderDetailAmountFragment amountFragment;

    public interface ConformOrderFragmentCallback {
        public void conformOrder(OrderDisplayDto order);
    }

    /**
     * Set by the host through setCallback. While it is null, the confirm button does nothing.
     */
    private ConformOrderFragmentCallback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On recreation, the saved order replaces whatever the field held.
        if (savedInstanceState != null) {
            order = (OrderDisplayDto) savedInstanceState.getSerializable("order");
        }

        View view = inflater.inflate(R.layout.fragment_conform_order, null);

        // The item-detail fragment needs an order id, so it is only added once an order is known.
        if (order != null) {
            OrderItemDetailFragment orderItemDetailFragment = new OrderItemDetailFragment();
            orderItemDetailFragment.setOrderId(order.getId());
            this.getChildFragmentManager().beginTransaction().replace(R.id.order_item_detail_layout, orderItemDetailFragment).commit();
        }

        // These children come from fragment tags in the inflated layout, so they are looked up
        // through the child fragment manager rather than created here.
        noneOperationFragment = (OrderDetailInfoNoneOperationFragment) this.getChildFragmentManager().findFragmentById(R.id.fragment_non_op);
        amountFragment = (OrderDetailAmountFragment) this.getChildFragmentManager().findFragmentById(R.id.fragment_amount);
        if (order != null) {
            noneOperationFragment.updateWithOrder(order);
            amountFragment.updateWithOrder(order, true);
        }

        AppCompatButton btn = (AppCompatButton) view.findViewById(R.id.confirm_order_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passes whatever order is current, which is null if none was ever set.
                    callback.conformOrder(order);
                }
            }
        });

        ((BaseActivity)getActivity()).setCenterTitle(getString(R.string.activity_title_confirm_order));

        return  view;
    }

    public void setCallback(ConformOrderFragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * When this runs before onCreateView, only the field is stored and the children are filled
     * later in onCreateView. The item-detail fragment is not replaced here.
     */
    public void updateWithOrder(OrderDisplayDto order) {
        this.order = order;

        if (noneOperationFragment != null) {
            noneOperationFragment.updateWithOrder(order);
        }

        if (amountFragment != null) {
            amountFragment.updateWithOrder(order, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView when the fragment is recreated.
        outState.putSerializable("order", order);
    }
}
