/*
 * Lets the user choose a payment category for an order. The host supplies the order and the
 * InitializeOrderPaymentOutput through updateWithOrder, and these are forwarded to the info child
 * and the payment-category child while the total is shown. This fragment registers itself as the
 * payment-category child's callback and relays its point and category changes to the host
 * callback. Choosing the "信用支付" (credit payment) category first asks for confirmation in a dialog.
 * The options menu adds a help item that opens a configured URL in YASWebPageActivity.
 */
package com.veldavia.yianshi.yasbiz.orderDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailInfoNoneOperation.OrderDetailInfoNoneOperationFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailPaymentCategory.OrderDetailPaymentCategoryFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing.OrderItemDetailFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment.InitializeOrderPaymentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment.PaymentCategoryDto;

public class SelectPaymentCategoryFragment extends Fragment implements OrderDetailPaymentCategoryFragment.OrderDetailPaymentCategoryFragmentCallback {
    private OrderDisplayDto order;
    /**
     * Payment setup data. The children are only filled in onCreateView when both this and order
     * are present.
     */
    private InitializeOrderPaymentOutput initializeOrderPaymentOutput;
    private OrderDetailInfoNoneOperationFragment noneOperationFragment;
    private OrderDetailPaymentCategoryFragment paymentCategoryFragment;
    private TextView tvTotal;

    /**
     * Host-facing mirror of the payment-category child's callback, so the host never talks to that
     * child directly.
     */
    public interface SelectPaymentCategoryFragmentCallback {
        void changePoints(InitializeOrderPaymentOutput initializeOrderPaymentOutput, double points);
        void updatePaymentCategory(PaymentCategoryDto paymentCategoryDto, int points, int pointExchangeRate);
    }

    private SelectPaymentCategoryFragmentCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_select_payment_category, null);
        // Both children come from fragment tags in the layout. paymentCategoryFragment is used at
        // once, so the layout must contain it.
        noneOperationFragment = (OrderDetailInfoNoneOperationFragment) this.getChildFragmentManager().findFragmentById(R.id.fragment_non_op);
        paymentCategoryFragment = (OrderDetailPaymentCategoryFragment) this.getChildFragmentManager().findFragmentById(R.id.fragment_payment_category);
        paymentCategoryFragment.setCallback(this);
        // Item details need only the order, so they appear even before the payment output has
        // arrived.
        if (order != null) {
            OrderItemDetailFragment orderItemDetailFragment = new OrderItemDetailFragment();
            orderItemDetailFragment.setOrderId(order.getId());
            this.getChildFragmentManager().beginTransaction().replace(R.id.order_item_detail_layout, orderItemDetailFragment).commit();
        }

        tvTotal = (TextView) view.findViewById(R.id.total_textView);

        // If only the order is set, the item details show, but the total and both children stay
        // unfilled until updateWithOrder supplies the payment output.
        if (order != null &&initializeOrderPaymentOutput != null) {
            noneOperationFragment.updateWithOrder(order);
            paymentCategoryFragment.updateWithOrder(order,initializeOrderPaymentOutput);
            // The order's total must be non-null. It is converted to double and formatted by
            // Utils.formatDecimalAsAmount.
            tvTotal.setText(Utils.formatDecimalAsAmount(order.getTotal().doubleValue()));
        }

        // Without this call, onCreateOptionsMenu would not run and the help item would not appear.
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Valid only after onCreateView, since paymentCategoryFragment is assigned there.
     */
    public void setUsagePoints(int points) {
        paymentCategoryFragment.setUsagePoint(points);
    }

    public void setCallback(SelectPaymentCategoryFragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Can be called before the view exists. The null checks skip the children and the total, and
     * onCreateView uses the stored values later.
     */
    public void updateWithOrder(OrderDisplayDto order, InitializeOrderPaymentOutput initializeOrderPaymentOutput) {
        this.order = order;
        this.initializeOrderPaymentOutput = initializeOrderPaymentOutput;
        if (noneOperationFragment != null) {
            noneOperationFragment.updateWithOrder(order);
        }
        if (paymentCategoryFragment != null) {
            paymentCategoryFragment.updateWithOrder(order, initializeOrderPaymentOutput);
        }
        if (tvTotal != null) {
            tvTotal.setText(Utils.formatDecimalAsAmount(order.getTotal().doubleValue()));
        }
    }

    @Override
    public void changePoints(final InitializeOrderPaymentOutput output, final double points) {
        if (callback != null) {
            callback.changePoints(output, points);
        }
    }

    @Override
    public void updatePaymentCategory(final PaymentCategoryDto paymentCategoryDto, final int points, final int pointExchangeRate) {
        // The category name must be non-null and is compared case-insensitively. For credit
        // payment, the host is told only after the user taps OK; Cancel just closes the dialog and
        // leaves the selection unreported.
        if(paymentCategoryDto.getCategoryName().equalsIgnoreCase("信用支付")){
            final OrderOperationDialog dialog = new OrderOperationDialog();
            dialog.setTitle("您选择了信用支付");
            dialog.setMessage("是否确定选择信用支付?\n确定后,将会有服务专员为您办理融资手续.");
            dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                @Override
                public void onOk() {
                    dialog.dismiss();
                    if(callback != null) {
                        callback.updatePaymentCategory(paymentCategoryDto, points, pointExchangeRate);
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            // Shown through the child fragment manager so the dialog is tied to this fragment.
            dialog.show(getChildFragmentManager(), "ConfirmSelectPaymentCategoryDialog");
        }else if (callback != null) {
            callback.updatePaymentCategory(paymentCategoryDto,points, pointExchangeRate);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_payment_help){
            // The help URL is read from the system profile under the UrlZfbzjsm key. A null value
            // means it is not configured, and a toast is shown instead.
            String helpUrl = SystemProfileHelper.valueForKey(SystemProfileHelper.UrlZfbzjsm);
            if(helpUrl!= null) {
                Intent intent = new Intent(getActivity(), YASWebPageActivity.class);
                intent.putExtra("title", getString(R.string.payment_help));
                intent.putExtra("URL", helpUrl);
                startActivity(intent);
            }else{
                ToastUtil.show(getActivity(), "未配置帮助文档");
            }
        }
        // The result comes from super even when the help item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the payment-help item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.payment_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
