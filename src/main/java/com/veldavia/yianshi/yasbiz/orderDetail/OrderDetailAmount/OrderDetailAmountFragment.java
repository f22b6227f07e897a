/*
 * Shows an order's amounts: the total, a statement total, the paid and unpaid amounts. It can also
 * show the total alone. Outside total-only mode, tapping the container opens the payment review
 * screen for that order. updateWithOrder can run before or after onCreateView. It always stores
 * the order and the flag, and each view write is guarded by a null check, so a call made before
 * inflation only records state. onCreateView then replays that state once the views are bound.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailAmount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.payment.ReviewPaymentDetailActivity;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

public class OrderDetailAmountFragment extends Fragment {

    private TextView tvTotal;
    private TextView tvStatementTotal;
    private TextView tvPaid;
    private TextView tvNeedPay;
    private TextView tvAmountLink;
    private LinearLayout lyContiner;
    /**
     * Cached so that onCreateView can apply data delivered before the view existed.
     */
    private OrderDisplayDto order;
    private boolean showTotalOnly;
    private RelativeLayout lyStatementTotal;
    private RelativeLayout lyNeedPay;
    private RelativeLayout lyPaid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the root's layout attributes from the XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_order_detail_amount, null);

        lyContiner = (LinearLayout) view.findViewById(R.id.lyContiner);
        lyNeedPay = (RelativeLayout) view.findViewById(R.id.ly_need_pay);
        lyPaid = (RelativeLayout) view.findViewById(R.id.ly_paid);
        lyStatementTotal = (RelativeLayout) view.findViewById(R.id.statement_total_layout);

        tvTotal = (TextView) view.findViewById(R.id.total_textView);
        tvStatementTotal = (TextView) view.findViewById(R.id.statement_total_textView);
        tvPaid = (TextView) view.findViewById(R.id.paid_textView);
        tvNeedPay = (TextView) view.findViewById(R.id.need_pay_textView);
        tvAmountLink = (TextView) view.findViewById(R.id.amount_link_textView);

        // Replays the last order and flag, because an earlier updateWithOrder call could not reach
        // the views while they were still null.
        if(order != null){
            updateWithOrder(order,showTotalOnly);
        }

        return view;
    }

    /**
     * The order and the flag are stored first, so a call made before onCreateView is not lost. The
     * total and paid amounts are read unconditionally, so both must be non-null even when no view
     * exists yet.
     */
    public void updateWithOrder(final OrderDisplayDto order,boolean showTotalOnly){
        this.order = order;
        this.showTotalOnly = showTotalOnly;

        if(tvTotal != null){
            tvTotal.setText(Utils.formatDecimalAsAmount(order.getTotal().doubleValue()));
        }
        // This is the fallback statement total, used when the order carries none. For example, a
        // total of 100.00 and a paid amount of 30.00 give 70.00.
        double totalStatement = order.getTotal().doubleValue() - order.getPaidAmount().doubleValue();
        if (tvStatementTotal!= null) {
            if (order.getStatementTotalAmount() != null) {
                tvStatementTotal.setText(Utils.formatDecimalAsAmount(order.getStatementTotalAmount().doubleValue()));
            }
            else {
                tvStatementTotal.setText(Utils.formatDecimalAsAmount(totalStatement));
            }
        }
        // Total-only mode hides the need-pay, paid and statement rows and the link, so only the
        // total remains. The paid and unpaid texts are not refreshed in this branch.
        if(showTotalOnly){
            if(lyNeedPay != null){
                lyNeedPay.setVisibility(View.GONE);
            }
            if(lyPaid != null){
                lyPaid.setVisibility(View.GONE);
            }
            if(tvAmountLink != null){
                tvAmountLink.setVisibility(View.GONE);
            }
            if(lyStatementTotal != null) {
                lyStatementTotal.setVisibility(View.GONE);
            }

        }else{
            if(lyNeedPay != null){
                lyNeedPay.setVisibility(View.VISIBLE);
            }
            if(lyPaid != null){
                lyPaid.setVisibility(View.VISIBLE);
            }
            if(tvAmountLink != null){
                tvAmountLink.setVisibility(View.VISIBLE);
            }
            if(tvPaid != null){
                tvPaid.setText(Utils.formatDecimalAsAmount(order.getPaidAmount().doubleValue()));
            }
            if(lyStatementTotal != null) {
                lyStatementTotal.setVisibility(View.VISIBLE);
            }
            if (tvNeedPay != null) {
                // A null unpaid amount leaves whatever text the view already shows.
                if (order.getUnPaidAmount() != null) {
                    tvNeedPay.setText(Utils.formatDecimalAsAmount(order.getUnPaidAmount().doubleValue()));
                }
            }
            if(lyContiner != null){
                // The listener is attached only in full mode. It captures this call's order
                // parameter, and a later full-mode call replaces it.
                lyContiner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),ReviewPaymentDetailActivity.class);
                        // The payment review screen receives only the order id, under the
                        // "orderId" extra.
                        intent.putExtra("orderId",order.getId());
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
