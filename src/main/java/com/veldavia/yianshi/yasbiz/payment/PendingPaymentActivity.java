/*
 * Lets a user enter an amount to collect on an order and files it with the server as a pending
 * payment. The order arrives as a serializable extra under "YASOrder". It is kept across
 * recreation through the saved-state bundle, and it fills the total, paid and still-due labels.
 * The confirm button checks the typed amount and calls CreatePendingOrderPayment, which shows a
 * progress dialog and sends the request through the shared Volley queue. On success it broadcasts
 * a task refresh, returns a result to the caller and posts a chat message about the amount.
 */
package com.veldavia.yianshi.yasbiz.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.DecimalDigitsInputFilter;
import com.veldavia.yianshi.utils.IMUtils;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.orderDetail.Tasks.OrderProccessingTaskFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CreatePendingOrderPayement.CreatePendingOrderPayementApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CreatePendingOrderPayement.CreatePendingOrderPayementInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CreatePendingOrderPayement.CreatePendingOrderPayementOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class PendingPaymentActivity extends BaseActivity {
    private TextView totalTextView;
    private TextView paidTextView;
    private TextView needPayTextView;
    private EditText valueEditText;
    private AppCompatButton okButton;

    /**
     * The order being collected on. onCreate reads it first from saved state and then from the
     * launching intent, and onSaveInstanceState writes it back under the same key.
     */
    private OrderDisplayDto order;
    /**
     * Created lazily by showProgressDialogWithMessage and reused for the rest of the activity's
     * life.
     */
    private YASProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_payment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle("收款");
        // Saved state is checked before the intent, so a recreated activity keeps the order it
        // saved instead of re-reading the extra.
        if (savedInstanceState != null) {
            order = (OrderDisplayDto) savedInstanceState.getSerializable("YASOrder");
        }
        if (order == null) {
            order = (OrderDisplayDto) getIntent().getSerializableExtra("YASOrder");
        }
        // Without an order nothing can be shown or paid, so the screen closes at once with success
        // false and initView never runs.
        if (order == null) {
            showMessage("无效的订单, 请稍候重试");
            finishWithResult(false);
        } else {
            initView();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        order = (OrderDisplayDto) bundle.getSerializable("YASOrder");
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("YASOrder", order);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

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

    // 初始化视图
    private void initView() {
        totalTextView = (TextView) findViewById(R.id.total_textView);
        paidTextView = (TextView) findViewById(R.id.paid_textView);
        needPayTextView = (TextView) findViewById(R.id.need_pay_textView);
        valueEditText = (EditText) findViewById(R.id.value_editText);
        valueEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 7)});
        valueEditText.setText("");
        // The watcher strips one leading zero from whole-number input, so '012' becomes '12'.
        // Because setText fires this watcher again, '0012' goes to '012' and then to '12'. A
        // two-character value such as '05', or a zero followed by a dot such as '0.5', is left as
        // is.
        valueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable promoStr) { // 处理以0开头的问题
                String value = valueEditText.getText().toString();
                if (value != null && !value.trim().equalsIgnoreCase("")) {
                    // 48 and 46 are the ASCII codes of '0' and '.'. The length check means nothing
                    // is trimmed until the field holds at least three characters.
                    if (value.getBytes()[0] == 48 && value.length() > 2 && value.getBytes()[1] != 46) {
                        String newValue = value.substring(1, value.length());
                        valueEditText.setText(newValue);
                    }
                }
            }
        });

        okButton = (AppCompatButton) findViewById(R.id.ok_button);
        // Stays disabled until updateViewByOrder has filled the labels and enabled it.
        okButton.setEnabled(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = valueEditText.getText().toString();
                // An empty field or a lone dot would fail to parse, so both are rejected with the
                // zero-amount message before parsing.
                if (value == null || value.trim().equalsIgnoreCase("") || value.trim().equalsIgnoreCase(".")) {
                    showMessage("收款金额不能为零");
                } else {
                    double amount = Double.parseDouble(value.substring(0, value.length()));
                    // Catches input that parses to zero, such as '0' or '0.00'.
                    if (amount == 0) {
                        showMessage("收款金额不能为零");
                    } else {
                        CreatePendingOrderPayment(amount);
                    }
                }
            }
        });

        updateViewByOrder(order);
    }

    /**
     * Shows the order's total and paid amount. As the amount still due it shows the statement
     * total when the order has one, and otherwise total minus paid: a total of 100 with 30 paid
     * and no statement total shows 70. It then resets the input field and enables the confirm
     * button, so it must run after initView has looked up the views.
     */
    public void updateViewByOrder(OrderDisplayDto order) {
        totalTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(order.getTotal().doubleValue()));
        paidTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(order.getPaidAmount().doubleValue()));

        double needPay = order.getTotal() - order.getPaidAmount();
        if (order.getStatementTotalAmount() == null) {
            needPayTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(needPay));
        } else {
            needPayTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(order.getStatementTotalAmount()));
        }
        valueEditText.setText(Utils.formatDecimalAsAmountWithoutUnit(0));
        okButton.setEnabled(true);
    }

    // 创建挂账支付
    private void CreatePendingOrderPayment(final double amount) {
        // The dialog stays up until one of the three listener callbacks below dismisses it.
        showProgressDialogWithMessage("正在发起收款...");

        // The request carries the order id, the amount typed by the user and a fixed remark.
        CreatePendingOrderPayementInput input = new CreatePendingOrderPayementInput();
        input.setOrderId(order.getId());
        input.setAmount(amount);
        input.setRemarks("客服收款");

        CreatePendingOrderPayementApiProxy proxy = new CreatePendingOrderPayementApiProxy();
        proxy.doRequest(YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_CREATE_PENDING_ORDER_PAYMENT,
                VolleyHelper.sharedRequestQueue(),
                input,
                new IOnProxyListener<CreatePendingOrderPayementOutput>() {
                    @Override
                    public void NetError(final int error, final String message) {
                        showMessage("发起收款失败, 请检查您的网络");
                        dismissProgressDialog();
                    }

                    @Override
                    public void ServiceError(final int error, final String errorMsg) {
                        showMessage("发起收款失败(" + errorMsg + ")");
                        dismissProgressDialog();
                    }

                    @Override
                    public void Success(final CreatePendingOrderPayementOutput response, final ArrayList<String> EventID) {
                        showMessage("发起收款成功");
                        dismissProgressDialog();
                        //发送广播
                        Intent intent = new Intent(OrderProccessingTaskFragment.REFRESH_TASK_BROADCAST);
                        sendBroadcast(intent);
                        // The chat message is sent after finish() has been requested. It uses the
                        // captured order and amount, not the views.
                        finishWithResult(true);
                        IMUtils.sendIMMessage(order, "我发起了一笔收款, 金额 :"+ Utils.formatDecimalAsAmount(amount) +", 请切换到待处理中支付.");
                    }
                });
    }

    /**
     * Creates the dialog once and updates its text on every call. It shows the dialog only when it
     * is not already added, so repeated calls do not stack dialogs.
     */
    private void showProgressDialogWithMessage(String message) {
        if (progressDialog == null) {
            progressDialog = new YASProgressDialog();
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isAdded()) {
            progressDialog.show(getSupportFragmentManager(), "PendingPaymentActivity");
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The result code is RESULT_OK in both cases. Callers must read the boolean "success" extra to
     * tell a created payment from an invalid order.
     */
    private void finishWithResult(boolean success) {
        Intent output = new Intent();
        output.putExtra("success",success);
        setResult(RESULT_OK, output);
        finish();
    }
}
