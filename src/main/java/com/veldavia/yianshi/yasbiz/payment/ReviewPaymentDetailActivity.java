/*
 * Shows the payments already recorded on an order, together with their summed total. onCreate
 * reads the order id from the intent, sets up a RecyclerView with PaymentDetailAdapter and calls
 * getPaymentDetails, which queries the payment service through the shared Volley queue. On success
 * the listener sums the amounts into the header label and hands the list to the adapter, which
 * binds each entry through a PaymentDetailHolder. An empty result shows the no-details label
 * instead.
 */
package com.veldavia.yianshi.yasbiz.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment.DisplayOrderPaymentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment.DisplayOrderPaymentDetailInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment.DisplayOrderPaymentDetailOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment.DisplayOrderPaymentDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class ReviewPaymentDetailActivity extends BaseActivity {

    private TextView amountCountTetxView;
    private TextView noPaymentDetailTextView;
    private RecyclerView paymentDetailList;
    /**
     * Starts with no list, so it shows no rows until the request succeeds.
     */
    private PaymentDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_payment_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setCenterTitle("支付明细");
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        // -1 marks a missing extra. The screen closes before any view is looked up or any request
        // is sent.
        int orderId = getIntent().getIntExtra("orderId",-1);
        if (orderId ==-1){
            showMessage(this,"没有有效的订单, 请重试!");
            finish();
            return;
        }
        amountCountTetxView = (TextView) findViewById(R.id.amount_count_textView);
        noPaymentDetailTextView = (TextView) findViewById(R.id.no_payment_detail_textView);
        paymentDetailList = (RecyclerView) findViewById(R.id.payment_details_recycler_view);
        adapter = new PaymentDetailAdapter();
        paymentDetailList.setAdapter(adapter);
        paymentDetailList.setLayoutManager(new LinearLayoutManager(this));
        getPaymentDetails(orderId);
    }

    private void getPaymentDetails(int orderId){
        DisplayOrderPaymentDetailInput input = new DisplayOrderPaymentDetailInput();
        input.setOrderId(orderId);
        DisplayOrderPaymentApiProxy proxy = new DisplayOrderPaymentApiProxy();
        // The request URL comes from the proxy itself, not from the application base URL.
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<DisplayOrderPaymentDetailOutput>() {
            @Override
            public void NetError(int error, String errorMsg) {
                // On either failure only a toast is shown; the list stays empty and neither the
                // empty-state label nor the total label changes.
                showMessage(ReviewPaymentDetailActivity.this,"获取支付明细失败, 请检查您的网络");
            }

            @Override
            public void ServiceError(int error, String errorMsg) {
                showMessage(ReviewPaymentDetailActivity.this,"获取支付明细失败("+errorMsg+")");
            }

            @Override
            public void Success(DisplayOrderPaymentDetailOutput response, ArrayList<String> EventID) {
                // A non-empty list is summed entry by entry: amounts 50 and 20.5 give 70.5, which
                // Utils then formats for the label.
                if (response.getOrderPayments().size() >0) {
                    double amountCount = 0;
                    for (DisplayOrderPaymentDto dto : response.getOrderPayments()) {
                        amountCount += dto.getAmount();
                    }
                    amountCountTetxView.setText("累计支付: "+Utils.formatDecimalAsAmount(amountCount));
                    adapter.updateWithOrderPaymentsDTOList(response.getOrderPayments());
                    noPaymentDetailTextView.setVisibility(View.GONE);
                }else{
                    // An empty list hides the total label entirely and shows the empty-state text.
                    noPaymentDetailTextView.setVisibility(View.VISIBLE);
                    amountCountTetxView.setVisibility(View.GONE);
                }
            }
        });
    }

    // 返回键
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Inner holder that binds one payment row: the payment type's display name and its formatted
     * amount.
     */
    public class PaymentDetailHolder extends RecyclerView.ViewHolder{

        private TextView paymentTypeTextView;
        private TextView paymentTotalTextView;

        public PaymentDetailHolder(View itemView) {
            super(itemView);
            paymentTypeTextView = (TextView) itemView.findViewById(R.id.payment_type_textView);
            paymentTotalTextView = (TextView) itemView.findViewById(R.id.payment_total_textView);
        }

        public void updateWithOrderPaymentsDTO(DisplayOrderPaymentDto dto){
            paymentTypeTextView.setText("支付方式: "+dto.getPaymentTypeDisplayName());
            paymentTotalTextView.setText("支付金额: "+Utils.formatDecimalAsAmount(dto.getAmount()));
        }
    }

    /**
     * Keeps the list it is given by reference and redraws every row on each update.
     */
    private class PaymentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private ArrayList<DisplayOrderPaymentDto> orderPaymentsDTOList;

        public void updateWithOrderPaymentsDTOList(ArrayList<DisplayOrderPaymentDto> dto){
            orderPaymentsDTOList = dto;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            View view = li.inflate(R.layout.holder_payment_detail, parent, false);
            PaymentDetailHolder holder = new PaymentDetailHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates nothing but PaymentDetailHolder
            // instances.
            PaymentDetailHolder pdHolder = (PaymentDetailHolder) holder;
            DisplayOrderPaymentDto dto = orderPaymentsDTOList.get(position);
            pdHolder.updateWithOrderPaymentsDTO(dto);
        }

        @Override
        public int getItemCount() {
            // Before the first update the list is null, so the count is zero and onBindViewHolder
            // is not called.
            if (orderPaymentsDTOList !=null){
                return orderPaymentsDTOList.size();
            }
            return 0;
        }
    }

    private void showMessage(Context cx, String message) {
        Toast.makeText(cx, message, Toast.LENGTH_LONG).show();
    }
}
