/*
 * Shows an order's statement, reading the order from the fragment arguments and showing its first
 * item and project name. It then fetches payment statements from the server to show total, paid
 * and unpaid amounts. The save button sends a finish-order request. On success that disbands the
 * order's chat group if one exists and ends the activity with RESULT_OK. The statement-detail area
 * opens the payment detail screen. onCreateView calls its steps in a fixed order: initData
 * supplies the order, initFrag builds the layout, adapter and loading dialog, bindData uses both,
 * and loadData needs the dialog and the order id.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.easemob.chat.EMGroup;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.layoutMapping.LayoutFragmentTaskStatement;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.utils.IMUtils;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASError;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.payment.ReviewPaymentDetailActivity;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.FinishOrder.FinishOrderApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.FinishOrder.FinishOrderInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.FinishOrder.FinishOrderOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderItemDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.OrderPaymentStatementDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.RetrieveOrderStatementApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.RetrieveOrderStatementInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.RetrieveOrderStatementOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class TaskStatementFragment extends Fragment implements View.OnClickListener {
    private LayoutFragmentTaskStatement mLayout;
    /**
     * Argument key under which the caller stores a Serializable OrderDisplayDto.
     */
    public static final String INTENT_KEY_ORDERDISPLAY = "orderDisplay";

    /**
     * Stays 0 when no arguments are given, and loadData still sends its request with that id.
     */
    private int mOrderId = 0;
    private OrderDisplayDto mOrderDisplayDto;
    /**
     * Only the order's first item, and it stays null when the order has no items.
     */
    private OrderItemDto mOrderItemDto;
    private LayoutDataAdapter orderItemDtoAdapter;
    private BaseActivity mActy;
    private YASProgressDialog mLoadingDialog;
    /**
     * Fragment tag used when the loading dialog is shown on the activity's fragment manager.
     */
    private String LoadingDialogTag = "LoadingDialog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the toolbar's up/home tap.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_task_statement, container, false);
        initData();
        initFrag(v);
        bindData();
        loadData();
        return v;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnSaveView) {
            finishOrder();
        } else if (v.getId() == R.id.layout_statementDetail) {
            // The detail screen receives the order id under the "orderId" extra.
            Intent intent = new Intent(mActy, ReviewPaymentDetailActivity.class);
            intent.putExtra("orderId", mOrderDisplayDto.getId());
            startActivity(intent);
        }

    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mOrderDisplayDto = (OrderDisplayDto) args.getSerializable(INTENT_KEY_ORDERDISPLAY);
            mOrderId = mOrderDisplayDto.getId();

            // With an empty or null item list, mOrderItemDto stays null, which makes bindData skip
            // binding.
            if (mOrderDisplayDto != null && mOrderDisplayDto.getOrderItems() != null && mOrderDisplayDto.getOrderItems().size() > 0) {
                mOrderItemDto = mOrderDisplayDto.getOrderItems().get(0);
            }
        }
    }

    private void initFrag(View v) {
        mActy = (BaseActivity) getActivity();
        // Wraps the inflated view, and its getters return the views that are wired and filled
        // below.
        mLayout = new LayoutFragmentTaskStatement(v);
        mLoadingDialog = new YASProgressDialog();
        mLoadingDialog.setMessage("");
        setToolbar(v, "");
        // Registers a mapping from the product-name view id to the "productName" key, which
        // mLayout.bindData uses with mOrderItemDto.
        orderItemDtoAdapter = new LayoutDataAdapter();
        orderItemDtoAdapter.add(R.id.txtProductNameView, "productName");

        mLayout.getBtnSaveView().setOnClickListener(this);
        mLayout.getLayoutStatementDetails().setOnClickListener(this);

    }

    private void bindData() {
        if (mOrderDisplayDto != null && mOrderItemDto != null) {
            mLayout.bindData(orderItemDtoAdapter, mOrderItemDto);
            // The project name is set after the adapter binding, so it is the last text written to
            // this view.
            mLayout.getTxtProductNameView().setText(mOrderDisplayDto.getProjectName());
        }
    }

    private void loadData() {
        // Shown on the activity's fragment manager and dismissed in done(), separately from the
        // finish-order dialog.
        mLoadingDialog.show(getFragmentManager(), LoadingDialogTag);
        RetrieveOrderStatementInput proxyinput = new RetrieveOrderStatementInput();

        proxyinput.setOrderId(mOrderId);

        IOnProxyDoneListener<RetrieveOrderStatementOutput> proxylistener = new IOnProxyDoneListener<RetrieveOrderStatementOutput>() {
            @Override
            public void error(int errorCode, String errorMessage, int errorType) {
                // HTTP and service errors go to the shared handler, and the dialog is closed in
                // done().
                YASError.HttpErrorHandler(mActy, errorCode, errorType, errorMessage);

            }

            @Override
            public void success(RetrieveOrderStatementOutput output, ArrayList<String> messages) {
                ArrayList<OrderPaymentStatementDto> realOrders = output.getOrderPaymentStatements();

                mLayout.getUserFeeView().bindOrderPaymentStatement(realOrders);

                mLayout.getTxtPaidAmountView().setText(Utils.formatDoubleAsAmount(output.getTotalPaidAmount()));

                // The total is summed from the statement amounts rather than taken from the
                // server. Unpaid is that total minus the server's paid amount, so statements of
                // 300 and 200 with 350 paid give a total of 500 and 150 unpaid. Overpayment shows
                // as a negative unpaid value.
                double total = 0.0;
                for (OrderPaymentStatementDto statement : realOrders) {
                    total += statement.getAmount();
                }

                mLayout.getTxtTotalView().setText(Utils.formatDoubleAsAmount(total));
                double unpaid = total - output.getTotalPaidAmount();
                mLayout.getTxtUnPaidAmountView().setText(Utils.formatDoubleAsAmount(unpaid));
            }

            @Override
            public void done() {
                mLoadingDialog.dismiss();
            }
        };

        RetrieveOrderStatementApiProxy proxy = new RetrieveOrderStatementApiProxy();
        proxy.doRequest(VolleyHelper.sharedRequestQueue(), proxyinput, proxylistener);
    }

    /**
     * Splits the text into CRLF-separated "name:value" lines and returns the trimmed value of the
     * first line whose trimmed name matches, or "" when none does. A line with more than one colon
     * splits into more than two parts and is skipped, so "time: 10:30" never matches.
     */
    private String getProductAttriValue(String productAttriBute, String attriName) {
        String[] attris = productAttriBute.split("\r\n");

        if (attris == null)
            return "";

        for (String attriString : attris) {
            String[] attriNameValue = attriString.split(":");
            if (attriNameValue.length == 2 && attriNameValue[0].trim().equals(attriName))
                return attriNameValue[1].trim();
        }

        return "";
    }

    private void setToolbar(View v, String title) {
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        // The toolbar title is fixed. The title parameter only goes to the separate toolbar_title
        // view, when the layout has one.
        toolbar.setTitle("对账单");

        BaseActivity baseactivity = (BaseActivity) getActivity();
        baseactivity.setSupportActionBar(toolbar);
        // Showing the up arrow makes a tap deliver android.R.id.home to onOptionsItemSelected.
        baseactivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tv = (TextView) v.findViewById(R.id.toolbar_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // finish this activity
                getActivity().finish();
                // The activity is finished on up, and both branches report the item as not
                // handled.
                return false;
            default:
                return false;
        }
    }

    //finish order
    private YASProgressDialog progressDialog;


    private void finishOrder() {
        showProgressDialogWithMessage("正在完成订单...");
        FinishOrderInput proxyInput = new FinishOrderInput();
        // The finish request gets an explicit URL built from the application base URL, while the
        // statement request does not pass one.
        String url = YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_FINISH_ORDER;

        proxyInput.setOrderId(mOrderDisplayDto.getId());

        IOnProxyListener<FinishOrderOutput> listener = new IOnProxyListener<FinishOrderOutput>() {
            @Override
            public void NetError(int errcode, String errorMsg) {
                // Network and service errors are handled alike: the dialog is closed and the error
                // message is shown in a toast.
                dismissProgressDialog();
                showMessage("无法完成订单(" + errorMsg + ")");
            }

            @Override
            public void ServiceError(int errcode, String errorMsg) {
                dismissProgressDialog();
                showMessage("无法完成订单(" + errorMsg + ")");
            }

            @Override
            public void Success(FinishOrderOutput output, ArrayList<String> messages) {

                // remove group information
                EMGroup group = IMUtils.getGroupByOrderInfo(mOrderDisplayDto.getId(), mOrderDisplayDto.getOrderNumber());
                // After the server confirms, the chat group found by order id and order number is
                // disbanded, and nothing is done when no group matches.
                if (group != null) {
                    IMUtils.disbandGroup(group.getGroupId());
                }

                dismissProgressDialog();
                showMessage("订单已完成");
                Intent intent = new Intent();
                // RESULT_OK tells the launching activity that the order was finished before this
                // activity closes.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        };

        FinishOrderApiProxy proxy = new FinishOrderApiProxy();
        proxy.doRequest(url, VolleyHelper.sharedRequestQueue(), proxyInput, listener);
    }

    private void showProgressDialogWithMessage(String message) {
        if (progressDialog == null)
            progressDialog = new YASProgressDialog();
        progressDialog.setMessage(message);
        // The isAdded check keeps a second tap from showing the same dialog instance again while
        // it is still attached.
        if (!progressDialog.isAdded())
            progressDialog.show(getChildFragmentManager(), "OrderDetailtag");
    }

    private void dismissProgressDialog() {
        // Does nothing if no finish request has created the dialog yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showMessage(String MSG) {
        Toast.makeText(getActivity(), MSG, Toast.LENGTH_LONG).show();
    }
}
