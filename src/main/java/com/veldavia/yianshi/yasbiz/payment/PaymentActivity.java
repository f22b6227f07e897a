/*
 * Collects payment for an order. The order, the payment-type list, the point figures and the
 * amount due are read from the saved state or from the launching intent. They are checked, then
 * shown along with a list of payment types. Pressing the pay button sends a payment record to the
 * server through payForOrder, and its success response passes the created payment to the Alipay or
 * WeChat helper based on the type's display name. Alipay reports back through a callback and
 * WeChat through a local broadcast caught by the receiver registered in onCreate. Every outcome
 * that closes the screen goes through finishedWithResult.
 */
package com.veldavia.yianshi.yasbiz.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utilViews.YASLinearLayoutManager.YASLinearLayoutManager;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.orderDetail.Tasks.OrderProccessingTaskFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderItemDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory.GetPaymentTypeByCategoryOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory.PaymentTypeDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder.CreateOrderPaymentDetailInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder.CreateOrderPaymentDetailOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder.CreateOrderPaymentDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder.PayForOrderApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.util.ArrayList;

public class PaymentActivity extends BaseActivity {

    private OrderDisplayDto order;
    private GetPaymentTypeByCategoryOutput getPaymentTypeByCategoryOutput;
    /**
     * -1 means the value was missing. initView shows usagePoints times pointExchangeRate, negated,
     * as a deduction: 100 points at rate 2 display as -200.
     */
    private int usagePoints;
    private int pointExchangeRate;
    private String paymentCategoryName; // 支付主题显示
    /**
     * Amount sent to the server outside debug builds. It must be positive, or onCreate closes the
     * screen.
     */
    private double needPay;

    /**
     * Blocks a second Alipay launch until one of the Alipay callbacks clears it.
     */
    private boolean isPaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // Saved state is read first. Only if the order, the payment types or usagePoints are still
        // missing does the intent get read, and then the intent overwrites every field,
        // pendingPaymentId included.
        if (savedInstanceState != null) {
            order = (OrderDisplayDto) savedInstanceState.getSerializable("YASOrder");
            getPaymentTypeByCategoryOutput = (GetPaymentTypeByCategoryOutput) savedInstanceState.getSerializable("PaymentCategory");
            usagePoints = savedInstanceState.getInt("UsagePoints", -1);
            pointExchangeRate = savedInstanceState.getInt("PointExchangeRate", -1);
            paymentCategoryName = savedInstanceState.getString("PaymentCategoryName");
            needPay = savedInstanceState.getDouble("NeedPay", -1);
            pendingPaymentId = savedInstanceState.getInt("pendingPaymentId", -1);
        }

        if (order == null || getPaymentTypeByCategoryOutput == null || usagePoints == -1) {
            Intent intent = getIntent();
            order = (OrderDisplayDto) intent.getSerializableExtra("YASOrder");
            getPaymentTypeByCategoryOutput = (GetPaymentTypeByCategoryOutput) intent.getSerializableExtra("PaymentCategory");
            usagePoints = intent.getIntExtra("UsagePoints", -1);
            pointExchangeRate = intent.getIntExtra("PointExchangeRate", -1);
            paymentCategoryName = intent.getStringExtra("PaymentCategoryName");
            needPay = intent.getDoubleExtra("NeedPay", -1);
            pendingPaymentId = intent.getIntExtra("pendingPaymentId", -1);
        }

        // The checks run in this order: order, order items, payment types, points, empty category
        // name, amount. Each failing check except the category name shows a toast and closes with
        // failure and a zero amount. An empty category name only gets a default title.
        if (order == null) {
            showMessage(this, "无效的订单!");
            finishedWithResult(false,0);
            return;
        }

        if (order.getOrderItems().size() <= 0) {
            showMessage(this, "无效的订单!");
            finishedWithResult(false,0);
            return;
        }

        if (getPaymentTypeByCategoryOutput == null) {
            showMessage(this, "无法获取支付方式!");
            finishedWithResult(false,0);
            return;
        }

        // getInt and getIntExtra return the -1 default when a key is absent, so missing either
        // value rejects the data.
        if (usagePoints == -1 || pointExchangeRate == -1) {
            showMessage("无效的数据, 请稍候再试");
            finishedWithResult(false,0);
            return;
        }

        if (paymentCategoryName.equalsIgnoreCase("")) {
            paymentCategoryName = "在线支付";
        }

        // Zero, a negative value, or the -1 default for a missing extra all reject the payment.
        if (needPay <= 0) {
            showMessage( "无效的支付!");
            finishedWithResult(false,0);
            return;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setCenterTitle(getString(R.string.payment));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The category name replaces the generic payment title set just above.
        setCenterTitle(paymentCategoryName);

        // The WeChat flow reports its result as a local broadcast carrying PaymentSuccess. On
        // success the screen closes with the amount payByWechat recorded, and pending payments
        // also get a toast. On failure the screen stays open. wxPayAmount is reset afterwards so a
        // later result cannot reuse a stale amount.
        refreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (WXPayHelper.WXPAY_BROADCAST.equals(intent.getAction())) {
                    boolean result = intent.getBooleanExtra("PaymentSuccess", false);
                    if (result && pendingPaymentId != -1) {
                        showMessage("支付成功");
                        finishedWithResult(true, wxPayAmount);
                    }else if (result) {
                        finishedWithResult(true, wxPayAmount);
                    } else {
                        showMessage("支付失败, 请稍候重试");
                    }
                    wxPayAmount = -1;
                }
            }
        };
        // Registered with LocalBroadcastManager, so only in-process broadcasts arrive here. It is
        // unregistered in onDestroy.
        IntentFilter intentToReceiveFilter = new IntentFilter();
        intentToReceiveFilter.addAction(WXPayHelper.WXPAY_BROADCAST);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentToReceiveFilter);

        initView(order);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Still null when onCreate returned early from a failed check before the receiver was
        // created.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones onCreate and onRestoreInstanceState read back.
        outState.putSerializable("YASOrder", order);
        outState.putSerializable("PaymentCategory", getPaymentTypeByCategoryOutput);
        outState.putInt("UsagePoints", usagePoints);
        outState.putInt("PointExchangeRate", pointExchangeRate);
        outState.putString("PaymentCategoryName", paymentCategoryName);
        outState.putDouble("NeedPay", needPay);
        outState.putInt("pendingPaymentId", pendingPaymentId);
    }

    /**
     * Runs after onCreate and reads the same keys except NeedPay, so needPay keeps the value
     * onCreate loaded.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        order = (OrderDisplayDto) savedInstanceState.getSerializable("YASOrder");
        getPaymentTypeByCategoryOutput = (GetPaymentTypeByCategoryOutput) savedInstanceState.getSerializable("PaymentCategory");
        usagePoints = savedInstanceState.getInt("UsagePoints", -1);
        pointExchangeRate = savedInstanceState.getInt("PointExchangeRate", -1);
        paymentCategoryName = savedInstanceState.getString("PaymentCategoryName");
        pendingPaymentId =  savedInstanceState.getInt("pendingPaymentId", -1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home acts like back and closes with a failed result. The help item opens the configured
        // help URL in a web page, or shows a toast when no URL is set.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }else if (item.getItemId() == R.id.action_payment_help){
            String url = SystemProfileHelper.valueForKey(SystemProfileHelper.UrlZfbzjsm);
            if (url != null) {
                Intent intent = new Intent(this, YASWebPageActivity.class);
                intent.putExtra("title", getString(R.string.payment_help));
                intent.putExtra("URL", url);
                startActivity(intent);
            } else {
                ToastUtil.show(this, "未配置帮助文档");
            }
        }

        // Both items still pass through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.payment_help, menu);
        // Returning true makes the inflated help menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Leaving by back reports failure with a zero paid amount, setting a result instead of
        // plainly finishing.
        finishedWithResult(false,0);
    }

    /**
     * Created in initView, so it is null when onCreate fails a check. finishedWithResult tests for
     * that.
     */
    private TenderTypeAdapter adapter;

    private void initView(OrderDisplayDto order) {

        OrderItemDto orderItem = order.getOrderItems().get(0);
        final AppCompatButton paymentButton = (AppCompatButton) findViewById(R.id.payment_button);
        // Set the listener
        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentButton.setEnabled(false);
                PaymentTypeDto paymentType = adapter.getSelectPaymentType();
                // The payment type with id 2 is treated as Alipay whatever flag the server sent.
                if (paymentType.getId() == 2 /*支付宝*/) {
                    // 编号为2的支付方式按支付宝处理
                    paymentType.setIsAlipay(true);
                }
                // The Alipay flag is tested before the WeChat flag. A type with neither flag does
                // nothing. A flagged type whose NeedCreateRecord is false shows a toast with the
                // app name and closes with failure, reporting needPay.
                if (Boolean.TRUE.equals(paymentType.getIsAlipay())) {
                    if (paymentType.getNeedCreateRecord()) {
                        payForOrder();
                    }else {
                        showMessage("无法关联支付宝,请联系"+ SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
                        finishedWithResult(false,needPay);
                    }
                }else if(Boolean.TRUE.equals(paymentType.getIsWxpay())) {
                    if (paymentType.getNeedCreateRecord()) {
                        payForOrder();
                    }else {
                        showMessage("无法关联微信支付,请联系"+SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
                        finishedWithResult(false,needPay);
                    }
                }
                paymentButton.setEnabled(true);
            }
        });

        TextView typeTextView = (TextView) findViewById(R.id.product_name_textView);
        typeTextView.setText(order.getProjectName());

        TextView totalTextView = (TextView) findViewById(R.id.total_textView);
        // Shows what is still owed on the order: a total of 500 with 200 already paid displays
        // 300.
        totalTextView.setText(Utils.formatDecimalAsAmount(order.getTotal()-order.getPaidAmount()));

        TextView paidTextView = (TextView) findViewById(R.id.paid_textView);
        paidTextView.setText(Utils.formatDecimalAsAmount(usagePoints * pointExchangeRate * -1));

        // A pending payment hides the product, amount and points rows, leaving only the amount due
        // and the type list.
        if (pendingPaymentId !=-1){
            LinearLayout productLayout = (LinearLayout) findViewById(R.id.ly_orderName);
            productLayout.setVisibility(View.GONE);

            LinearLayout amountLayout = (LinearLayout) findViewById(R.id.ly_amont);
            amountLayout.setVisibility(View.GONE);

            LinearLayout pointLayout = (LinearLayout) findViewById(R.id.ly_point);
            pointLayout.setVisibility(View.GONE);
        }


        TextView needPayTextView = (TextView) findViewById(R.id.need_pay_textView);
        needPayTextView.setText(Utils.formatDecimalAsAmount(needPay));

        adapter = new TenderTypeAdapter();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.payment_type_recycler_view);
        // Set the adapter
        recyclerView.setAdapter(adapter);
        // The current screen orientation from the configuration is passed to the layout manager.
        recyclerView.setLayoutManager(new YASLinearLayoutManager(this, getResources().getConfiguration().orientation, false));

        // The list is filled last, after the adapter is attached to the recycler view.
        adapter.updateWithPaymentTypeList(getPaymentTypeByCategoryOutput.getPaymentTypes());
    }

    private void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private BroadcastReceiver refreshReceiver;

    private double wxPayAmount = -1;
    private int pendingPaymentId = -1;
    /**
     * Launches the WeChat helper and records the created payment's amount. The outcome arrives
     * later through refreshReceiver, which reads wxPayAmount.
     */
    private void payByWechat(CreateOrderPaymentDto orderPayment) {
        WXPayHelper helper = new WXPayHelper();
        helper.pay(this,orderPayment);
        wxPayAmount = orderPayment.getAmount();
    }

    private void payByAlipay(final CreateOrderPaymentDto orderPaymentDto) {
        if (isPaying) {
            return;
        }
        isPaying = true;
        // The first order item's product id is passed to the Alipay request.
        OrderItemDto orderItem = order.getOrderItems().get(0);

        // The notify URL comes from the payment record the server created.
        AliPayHelper aliPayHelper = new AliPayHelper(this, orderPaymentDto.getNotifyUrl());
        aliPayHelper.setCallback(new AliPayHelper.AliPayHelperCallback() {
            @Override
            public void paySuccess() {
                isPaying = false;

                // Both branches close successfully with the created payment's amount. A pending
                // payment also shows a toast.
                if (pendingPaymentId != -1) {
                    showMessage("支付成功");
                    finishedWithResult(true, orderPaymentDto.getAmount());
                }else {
                    finishedWithResult(true, orderPaymentDto.getAmount());
                }
            }

            @Override
            public void payFailed(String resultStatus, String memo) {
                isPaying = false;
            }

            @Override
            public void checkResult(boolean valid) {
                isPaying = false;
            }
        });

        // Release builds send the created payment's amount, formatted without a unit. Debug builds
        // send a fixed 0.01, matching the amount payForOrder sends in debug. The created payment's
        // id goes as the last argument.
        if (!YASApplication.YAS_DEBUG) {
            aliPayHelper.pay(order.getProjectName(),String.valueOf(orderItem.getProductId()),Utils.formatDecimalAsAmountWithoutUnit(orderPaymentDto.getAmount()),String.valueOf(orderPaymentDto.getId()));
        }else {
            aliPayHelper.pay(order.getProjectName(),String.valueOf(orderItem.getProductId()),"0.01",String.valueOf(orderPaymentDto.getId()));
        }
        dismissProgressDialog();
    }

    /**
     * Builds the payment record from the order id, the amount, a waiting-for-customer status and
     * the selected type id, and posts it. The progress dialog stays up until one of the three
     * listener callbacks dismisses it.
     */
    private void payForOrder() {
        showProgressDialogWithMessage("正在验证支付数据...");
        CreateOrderPaymentDto orderPaymentDto = new CreateOrderPaymentDto();
        orderPaymentDto.setOrderId(order.getId());
        if (!YASApplication.YAS_DEBUG) {
            orderPaymentDto.setAmount(needPay);
        } else {
            orderPaymentDto.setAmount(0.01);
        }

        orderPaymentDto.setStatus(BizConsts.PAYMENTITEM_STATUS_WAITCUSTOMERPAY);

        orderPaymentDto.setPaymentTypeID(adapter.getSelectPaymentType().getId());
        // Ties the new record to the existing pending payment only when an id was passed in.
        if (pendingPaymentId != -1) {
            orderPaymentDto.setInternalPaymentId(pendingPaymentId);
        }

        CreateOrderPaymentDetailInput createOrderInput = new CreateOrderPaymentDetailInput();
        createOrderInput.setOrderPayment(orderPaymentDto);

        PayForOrderApiProxy api = new PayForOrderApiProxy();
        api.doRequest(
                YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_PAY_FOR_ORDER,
                VolleyHelper.sharedRequestQueue(),
                createOrderInput,
                new IOnProxyListener<CreateOrderPaymentDetailOutput>() {
                    @Override
                    public void Success(CreateOrderPaymentDetailOutput output, ArrayList<String> warning) {
                        dismissProgressDialog();
                        PaymentTypeDto paymentType = adapter.getSelectPaymentType();
                        // The payment type the server recorded must match the current selection.
                        // On a mismatch the screen closes with failure. intValue compares the
                        // boxed ids by value rather than by reference.
                        if (output.getCreatedPayment().getPaymentTypeID().intValue() != paymentType.getId().intValue()) {
                            showMessage("数据验证失败, 请联系"+SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
                            finishedWithResult(false,needPay);
                            return;
                        }
                        
                        // The provider is chosen by display name, not by the flags checked in the
                        // click handler. A name matching neither leaves the screen open with
                        // nothing launched.
                        if (paymentType.getDisplayName().equalsIgnoreCase("支付宝")) {
                            payByAlipay(output.getCreatedPayment());
                        } else if (paymentType.getDisplayName().equalsIgnoreCase("微信支付")) {
                            payByWechat(output.getCreatedPayment());
                        }

                    }

                    @Override
                    public void ServiceError(int errorCode, String errorMessage) {
                        dismissProgressDialog();
                        showMessage("数据验证失败("+errorMessage+")");
                        finishedWithResult(false,needPay);
                    }

                    @Override
                    public void NetError(int netCode, String message) {
                        dismissProgressDialog();
                        showMessage("数据验证失败, 请检查您的网络");
                        finishedWithResult(false,needPay);
                    }
                });
    }

    private YASProgressDialog progressDialog;

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * One dialog instance is reused. It is shown only when not already added, so repeated calls
     * just update its message.
     */
    private void showProgressDialogWithMessage(String message) {
        if (progressDialog == null) {
            progressDialog = new YASProgressDialog();
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isAdded()) {
            progressDialog.show(getSupportFragmentManager(), "PaymentActivitytag");
        }
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Always sets RESULT_OK and carries success in the PaymentSuccess extra. For a pending payment
     * it first sends the task-refresh action with sendBroadcast, a system-wide broadcast unlike
     * the local one this screen listens to. PaymentType holds the selected display name, or the
     * int -1 when the adapter was never created because an onCreate check failed.
     */
    public void finishedWithResult(boolean isSuccess, double paidAmount){

        if (pendingPaymentId != -1) {
            Intent intent = new Intent(OrderProccessingTaskFragment.REFRESH_TASK_BROADCAST);
            sendBroadcast(intent);
        }

        Intent intent = new Intent();
        intent.putExtra("PaymentSuccess",isSuccess);
        intent.putExtra("PaidAmount",paidAmount);
        if (adapter != null) {
            intent.putExtra("PaymentType",adapter.getSelectPaymentType().getDisplayName());
        }else {
            intent.putExtra("PaymentType",-1);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    
}
