/*
 * Shows the in-progress view of one order by embedding three child fragments for operations,
 * amounts and the item list, filling the payment label, and deciding from the local user record
 * whether the finish button appears. The order arrives through updateWithOrder, which only stores
 * it until onCreateView has built the views and after that pushes it straight to the children.
 * Actions raised by the operation child (calling the customer, navigating to the ship address,
 * opening shipment detail) are handled here. A tap on the finish button goes to the host through
 * OrderProccessingDetailFragmentCallback, and a help menu item opens a configured help page.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.amap.PoiNavi.PoiSearchActivity;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailAmount.OrderDetailAmountFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailInfoNoneOperation.OrderDetailInfoFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailInfoNoneOperation.OrderDetailInfoOperationFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.shipment.ShipmentDetailActivity;

/**
 *订单状态详情
 */
public class OrderProccessingDetailFragment extends Fragment {
    /**
     * Receives finishOrder when the finish button is tapped; while it is null the tap does
     * nothing.
     */
    private OrderProccessingDetailFragmentCallback callback;
    private OrderDisplayDto order;

    private AppCompatButton btnFinishOrder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected below would not be
        // invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_proccessing_detail, null);

        operationFragment = new OrderDetailInfoOperationFragment();
        amountFragment = new OrderDetailAmountFragment();

        // order is dereferenced here, ahead of the null check further down, so updateWithOrder
        // must have supplied an order before this view is created.
        OrderItemDetailFragment itemDetailFragment = new OrderItemDetailFragment();
        itemDetailFragment.setOrderId(order.getId());

        // Each child goes into its own container through a separate transaction, and replace drops
        // any fragment already in that container when the view is rebuilt.
        getChildFragmentManager().beginTransaction().replace(R.id.ly_op, operationFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.ly_amount, amountFragment).commit();

        getChildFragmentManager().beginTransaction().replace(R.id.order_item_detail_layout, itemDetailFragment).commit();

        tvPaymentCategory = (TextView) view.findViewById(R.id.payment_category_textView);
        btnFinishOrder = (AppCompatButton) view.findViewById(R.id.review_order_button);
        btnFinishOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) callback.finishOrder();
            }
        });
        if (order != null) {
            // With no payment category name the label is removed instead of being shown with only
            // its prefix.
            if (order.getPaymentCategoryName() != null) {
                tvPaymentCategory.setText("支付方式: " + order.getPaymentCategoryName());
            } else {
                tvPaymentCategory.setVisibility(View.GONE);
            }
            operationFragment.updateWithOrder(order);
            amountFragment.updateWithOrder(order, false);
            operationFragment.setCallback(new OrderDetailInfoFragment.OrderDetailInfoFragmentCallback() {
                @Override
                public void callCustommer(final String phone) {
                    final OrderOperationDialog dialog = new OrderOperationDialog();
                    // Both the prompt and the number dialed come from the order's ship contact
                    // phone, not from the phone argument.
                    dialog.setMessage("拨打电话" + order.getShipContactPhone());
                    dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                        @Override
                        public void onOk() {
                            dialog.dismiss();
                            // From API 23 the call permission is checked at runtime; if it is
                            // missing it is requested with request code 100 and no call is placed
                            // on this tap, so the user has to confirm again after granting it.
                            if (Build.VERSION.SDK_INT >= 23) {
                                int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
                                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 100);
                                    return;
                                }
                            }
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
                public void navigation(String address) {

                    Intent intent = new Intent(getActivity(), PoiSearchActivity.class);
                    intent.putExtra("shipAddress", address);
                    // Coordinates are sent only when both are present, so PoiSearchActivity
                    // receives either a full latitude and longitude pair or the address alone.
                    if (order.getShipLatitude() != null && order.getShipLongitude() != null) {
                        intent.putExtra("shipmentLatitude", order.getShipLatitude());
                        intent.putExtra("shipmentLongitude", order.getShipLongitude());
                    }
                    startActivity(intent);
                }

                @Override
                public void showShipmentDetail() {

                    Intent intent = new Intent(getActivity(), ShipmentDetailActivity.class);
                    intent.putExtra("orderId", order.getId());
                    startActivity(intent);
                }
            });
            // The current user is looked up by the application user name with '=' appended, and
            // only a vendor gets the finish button.
            boolean isVendor = YASDBHelper.getYasUserByHXUserName(getActivity(), YASApplication.getInstance().getUserName() + "=").isVendor();
            if (isVendor) {
                btnFinishOrder.setVisibility(View.VISIBLE);
            } else {
                btnFinishOrder.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnFinishOrder.getLayoutParams();
                lp.topMargin = 0;
            }
        }


        return view;
    }

    /**
     * Always stores the order, but refreshes the children and the button only when every view
     * reference is set, which happens only after onCreateView; before that, onCreateView applies
     * the stored order itself.
     */
    public void updateWithOrder(OrderDisplayDto order) {
        this.order = order;
        if (operationFragment != null && amountFragment != null && tvPaymentCategory != null && btnFinishOrder != null) {
            operationFragment.updateWithOrder(order);
            amountFragment.updateWithOrder(order, false);
            boolean isVendor = YASDBHelper.getYasUserByHXUserName(getActivity(), YASApplication.getInstance().getUserName() + "=").isVendor();
            if (isVendor) {
                btnFinishOrder.setVisibility(View.VISIBLE);
            } else {
                btnFinishOrder.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnFinishOrder.getLayoutParams();
                lp.topMargin = 0;
            }
        }
    }

    public void setCallback(OrderProccessingDetailFragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Assigned in onCreateView and null before it, which is what updateWithOrder tests to know
     * whether the views exist yet.
     */
    private OrderDetailInfoOperationFragment operationFragment;
    private OrderDetailAmountFragment amountFragment;
    private TextView tvPaymentCategory;

    public interface OrderProccessingDetailFragmentCallback {
        void finishOrder();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            // The help URL comes from the system profile, and a null value means none is
            // configured, so a toast is shown instead of opening a page.
            String czzn = SystemProfileHelper.valueForKey(SystemProfileHelper.UrlCzzn);
            if (czzn != null) {
                Intent intent = new Intent(getActivity(), YASWebPageActivity.class);
                intent.putExtra("title", getString(R.string.help));
                intent.putExtra("URL", czzn);
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), "未配置帮助文档");
            }
            // Returning true consumes the help item, while any other item falls through to the
            // default handling.
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
