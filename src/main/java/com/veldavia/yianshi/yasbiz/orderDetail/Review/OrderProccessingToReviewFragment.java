/*
 * Shows an order at the review stage: a payment-method line, three child fragments (operation
 * info, amount, order items), a button that either opens or starts a review, and a help menu
 * entry. The order and the button mode are read when the view is built, so they must be set before
 * onCreateView; the callback is read at click time. updateWithOrder stores a new order and, once
 * the view exists, passes it on to the operation and amount children. Child actions such as
 * calling the customer or opening shipment details are handled here directly.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Review;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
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
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailAmount.OrderDetailAmountFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailInfoNoneOperation.OrderDetailInfoFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailInfoNoneOperation.OrderDetailInfoOperationFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing.OrderItemDetailFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.shipment.ShipmentDetailActivity;

public class OrderProccessingToReviewFragment extends Fragment {

    /**
     * Null until updateWithOrder is called; while null, onCreateView skips the item-detail ID, the
     * payment line and the child updates.
     */
    private OrderDisplayDto order;
    private TextView tvPaymentCategory;
    private AppCompatButton btnReviewOrder;

    private OrderDetailAmountFragment amountFragment;
    private OrderDetailInfoOperationFragment operationFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the help item appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_proccessing_detail, null);
        operationFragment = new OrderDetailInfoOperationFragment();
        amountFragment = new OrderDetailAmountFragment();
        OrderItemDetailFragment orderItemDetailFragment = new OrderItemDetailFragment();
        // Without an order, the item-detail child gets no order ID.
        if (order != null) {
            orderItemDetailFragment.setOrderId(order.getId());
        }
        // The three children replace placeholder containers in the inflated layout. The operation
        // and amount children are kept in fields so updateWithOrder can reach them later.
        getChildFragmentManager().beginTransaction().replace(R.id.ly_op, operationFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.ly_amount, amountFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.order_item_detail_layout, orderItemDetailFragment).commit();

        tvPaymentCategory = (TextView) v.findViewById(R.id.payment_category_textView);
        btnReviewOrder = (AppCompatButton) v.findViewById(R.id.review_order_button);
        // showReviewOnly picks the button's label and action: a view-review label that calls
        // showOrderReview, or a go-review label that calls reviewOrder.
        if (showReviewOnly) {
            btnReviewOrder.setText("查看评价");
            btnReviewOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read on click, so it may be set after the view exists; with
                    // none set, the click does nothing.
                    if (callback != null) {
                        callback.showOrderReview();
                    }
                }
            });
        } else {
            btnReviewOrder.setText("去评价");
            btnReviewOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.reviewOrder();
                    }
                }
            });
        }

        if (order != null) {
            // A null payment category name hides the line instead of showing the label alone.
            if (order.getPaymentCategoryName() != null) {
                String displayName = "支付方式: " + order.getPaymentCategoryName();
                tvPaymentCategory.setText(displayName);
            } else {
                tvPaymentCategory.setVisibility(View.GONE);
            }

            operationFragment.updateWithOrder(order);
            amountFragment.updateWithOrder(order, false);
            operationFragment.setCallback(new OrderDetailInfoFragment.OrderDetailInfoFragmentCallback() {
                @Override
                public void callCustommer(String rolename) {
                    OrderOperationDialog dialog = new OrderOperationDialog();
                    // Asks for confirmation first: only onOk places the call, using ACTION_CALL
                    // with a tel: URI built from the shipping contact phone. Either button
                    // dismisses the dialog.
                    dialog.setMessage("拨打电话" + order.getShipContactPhone());
                    dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                        @Override
                        public void onOk() {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getShipContactPhone()));
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getChildFragmentManager(), "CallCustomerDialog");
                }

                @Override
                public void navigation(String shipContactAddress) {

                }

                @Override
                public void showShipmentDetail() {
                    Intent i = new Intent(getActivity(), ShipmentDetailActivity.class);
                    // order here is the fragment's field, read at click time, so it reflects the
                    // latest updateWithOrder call.
                    i.putExtra("orderId", order.getId());
                    startActivity(i);
                }
            });
        }
        return v;
    }
    public void updateWithOrder(OrderDisplayDto order) {
        this.order = order;
        // The four views exist only after onCreateView, so before that the order is just stored
        // and applied when the view is built. Afterwards only the operation and amount children
        // are refreshed; the payment line and the item-detail child keep what onCreateView set.
        if (operationFragment != null &&
                amountFragment != null &&
                tvPaymentCategory != null &&
                btnReviewOrder != null) {
            operationFragment.updateWithOrder(order);
            amountFragment.updateWithOrder(order, false);
        }

    }

    private OrderProccessingToReviewFragmentCallback callback;
    private boolean showReviewOnly;
    public void setCallback(OrderProccessingToReviewFragmentCallback callback) {
        this.callback = callback;
    }

    public void setShowReviewOnly(boolean showReviewOnly) {
        this.showReviewOnly = showReviewOnly;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The help item opens the configured help URL in the in-app web page; when no URL is
        // configured, a toast says so. Either way the event is consumed by returning true.
        if (item.getItemId() == R.id.action_help) {
            String UrlCzzn = SystemProfileHelper.valueForKey(SystemProfileHelper.UrlCzzn);
            if (UrlCzzn != null) {
                Intent i = new Intent(getActivity(), YASWebPageActivity.class);
                i.putExtra("title", getString(R.string.help));
                i.putExtra("URL", UrlCzzn);
                startActivity(i);
            } else {
                ToastUtil.show(getActivity(), "未配置帮助文档");
            }
            return true;
        }

        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public interface OrderProccessingToReviewFragmentCallback {
        void reviewOrder();
        void showOrderReview();
    }
}
