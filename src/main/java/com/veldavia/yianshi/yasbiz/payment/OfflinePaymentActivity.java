/*
 * Collects an amount for each payment type of one order and submits the amounts to the server one
 * type at a time. onCreate reads the order id from the intent, attaches an empty adapter and
 * requests the payment types. When the types arrive, update builds one input per type at amount 0,
 * and the adapter shows one row per type whose field writes the typed amount into the input at the
 * same position. The confirm button starts OfflinePayment, which sends the first non-zero amount
 * and calls itself again on each success until no amount remains, then finishes with a success
 * result. The inputs list is shared state: a sent amount is zeroed there and is written back if
 * the request fails.
 */
package com.veldavia.yianshi.yasbiz.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePayment.OfflinePaymentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePayment.OfflinePaymentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePayment.OfflinePaymentProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePayment.OrderPaymentDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePaymentInit.OfflinePaymentInitInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePaymentInit.OfflinePaymentInitOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePaymentInit.OfflinePaymentInitProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePaymentInit.OfflinePaymentTypeDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class OfflinePaymentActivity extends BaseActivity
{
    /**
     * Order id from the "orderId" extra, or -1 when the extra is absent; update copies it into
     * every input it builds.
     */
    private Integer orderid;
    private ListView listView;
    /**
     * Server reply holding the payment types; null until the init request succeeds, after which
     * OfflinePayment searches it for each input's type.
     */
    private OfflinePaymentInitOutput offlinePaymentInitOutput;
    /**
     * One input per payment type, in the same order as the adapter's rows, so a row's position is
     * its index here. Amounts are what the user typed and are set to 0 once sent.
     */
    private ArrayList<OfflinePaymentInput> offlinePaymentInputs;

    /**
     * Last dialog shown by showProgressDialogWithMessage, kept so dismissProgressDialog can close
     * it.
     */
    private YASProgressDialog progressDialog;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_payment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle("收款");

        Intent intent = getIntent();
        orderid = intent.getIntExtra("orderId", -1);
        listView = (ListView) findViewById(R.id.lst_offline_payment);

        // The adapter starts with an empty type list, so the list shows no rows until update
        // supplies the types.
        OfflinePaymentAdapter offlinePaymentAdapter = new OfflinePaymentAdapter();

        listView.setAdapter(offlinePaymentAdapter);

        offlinePaymentInputs = new ArrayList<>();

        AppCompatButton confirmButton = (AppCompatButton) findViewById(R.id.ok_button);
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                Log.e("Jordan Tag", "OfflinePayment() 1");
                OfflinePayment();
            }
        });
        // Starts the type request last, once the adapter and the input list that its reply fills
        // are in place.
        initOfflinePayment();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            onBackPressed();
            // Consumes the up-arrow tap after handling it as back navigation.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends at most one payment per call. It walks the inputs in order and skips those at amount
     * 0. For the first non-zero input it copies the fields into a fresh request, zeroes the
     * original, starts the request and breaks; the next amount is sent from the success callback.
     * Example: amounts 0, 50, 20 send 50, then on success 20, then finish. With no non-zero
     * amount, or with no inputs at all, the activity finishes with success at once.
     */
    private void OfflinePayment()
    {
        // Stays true only if the loop ends without starting a request.
        boolean isZeroAmount = true;
        for(final OfflinePaymentInput i : offlinePaymentInputs)
        {
            OrderPaymentDto orderPaymentDto = i.getOrderPayment();
            OfflinePaymentTypeDto paymentTypeDto = null;

            // Finds the type entry for this input's type id; it is used only for the display name
            // in the progress message.
            for (OfflinePaymentTypeDto type : offlinePaymentInitOutput.getPaymentTypes())
            {
                if (type.getId() == orderPaymentDto.getPaymentTypeId())
                {
                    paymentTypeDto = type;
                    break;
                }
            }

            // Logs every input's type and amount before this one is zeroed; the loop after the
            // copy logs them again afterwards.
            for(OfflinePaymentInput in : offlinePaymentInputs)
            {
                Log.e("Jordan Tag", "2 id : " + in.getOrderPayment().getPaymentTypeId() + ", 2 amount: " + in.getOrderPayment().getAmount());

            }

            // A zero amount means nothing was typed, the text did not parse, or the amount was
            // already sent.
            if(orderPaymentDto.getAmount() == 0)
            {
                continue;
            }

            Log.e("Jordan Tag", "id : " + orderPaymentDto.getPaymentTypeId() + ", amount: " + orderPaymentDto.getAmount());

            // The request carries a copy of the values, so zeroing the shared input below does not
            // change what is sent.
            OfflinePaymentInput input = new OfflinePaymentInput();

            final OrderPaymentDto orderPayment = new OrderPaymentDto();
            input.setOrderPayment(orderPayment);

            orderPayment.setAmount(orderPaymentDto.getAmount());
            orderPayment.setPaymentTypeId(orderPaymentDto.getPaymentTypeId());
            orderPayment.setOrderId(orderPaymentDto.getOrderId());
            orderPayment.setPaymentRemarks(orderPaymentDto.getPaymentRemarks());

            // Zeroed before the request so that the success callback's scan and any later pass no
            // longer see this amount. Both error callbacks write the copied amount back, so a
            // later tap on confirm sends it again.
            i.getOrderPayment().setAmount(0d);

            for(OfflinePaymentInput in : offlinePaymentInputs)
            {
                Log.e("Jordan Tag", "1 id : " + in.getOrderPayment().getPaymentTypeId() + ", 1 amount: " + in.getOrderPayment().getAmount());
            }


            showProgressDialogWithMessage("正在提交" + paymentTypeDto.getDisplayName() + ", 金额:" + orderPayment.getAmount());
            OfflinePaymentProxy proxy = new OfflinePaymentProxy();
            proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<OfflinePaymentOutput>()
            {
                @Override public void NetError(int error_num, String error_msg)
                {
                    i.getOrderPayment().setAmount(orderPayment.getAmount());
                    dismissProgressDialog();
                    showMessage("支付失败");
                }

                @Override public void ServiceError(int error_num, String error_msg)
                {
                    i.getOrderPayment().setAmount(orderPayment.getAmount());
                    dismissProgressDialog();
                    showMessage("支付失败");
                }

                @Override public void Success(OfflinePaymentOutput ret_object, ArrayList<String> rescode)
                {
                    // Any remaining non-zero input starts the next submission through a new
                    // OfflinePayment call; the activity finishes only when none is left.
                    dismissProgressDialog();
                    showMessage("支付成功");
                    boolean exsit = false;
                    for(OfflinePaymentInput i : offlinePaymentInputs)
                    {
                        OrderPaymentDto orderPaymentDto = i.getOrderPayment();
                        if(orderPaymentDto.getAmount() != 0)
                        {
                            exsit = true;
                            Log.e("Jordan Tag", "OfflinePayment()");

                            OfflinePayment();
                            break;
                        }
                    }

                    if(!exsit)
                    {
                        finishWithResult(true);
                    }
                }
            });

            // Breaking after one request makes the submissions run one after another rather than
            // all at once.
            isZeroAmount = false;
            break;
        }

        if(isZeroAmount)
        {
            finishWithResult(true);
        }
    }

    /**
     * Requests the payment types with an empty input. Either failure closes the activity without
     * setting a result; success stores the reply and builds the rows and inputs through update.
     */
    private void initOfflinePayment()
    {
        showProgressDialogWithMessage("正在获取支付方式");
        OfflinePaymentInitInput offlinePaymentInitInput = new OfflinePaymentInitInput();
        OfflinePaymentInitProxy proxy = new OfflinePaymentInitProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), offlinePaymentInitInput, new IOnProxyListener<OfflinePaymentInitOutput>()
        {
            @Override public void NetError(int error_num, String error_msg)
            {
                showMessage("获取支付方式失败");
                dismissProgressDialog();
                finish();
            }

            @Override public void ServiceError(int error_num, String error_msg)
            {
                showMessage("获取支付方式失败");
                dismissProgressDialog();
                finish();
            }

            @Override public void Success(OfflinePaymentInitOutput ret_object, ArrayList<String> rescode)
            {
                dismissProgressDialog();
                offlinePaymentInitOutput = ret_object;
                update();
            }
        });
    }

    /**
     * Hands the types to the adapter and rebuilds the inputs list to match, one per type in the
     * same order. Each input has amount 0, this order's id and the type's id. The clear discards
     * any amounts typed before.
     */
    private void update()
    {
        OfflinePaymentAdapter offlinePaymentAdapter = (OfflinePaymentAdapter) listView.getAdapter();

        ArrayList<OfflinePaymentTypeDto> offlinePaymentTypeDtos = offlinePaymentInitOutput.getPaymentTypes();

        // notifyDataSetChanged only schedules the redraw, so the inputs filled below are in place
        // when the rows are next bound.
        offlinePaymentAdapter.updateWithPaymentTypes(offlinePaymentTypeDtos);

        offlinePaymentInputs.clear();

        for(OfflinePaymentTypeDto type: offlinePaymentTypeDtos)
        {
            OrderPaymentDto orderPayment = new OrderPaymentDto();
            orderPayment.setAmount(0d);
            orderPayment.setOrderId(orderid);
            orderPayment.setPaymentTypeId(type.getId());

            OfflinePaymentInput input = new OfflinePaymentInput();
            input.setOrderPayment(orderPayment);

            offlinePaymentInputs.add(input);
        }
    }

    /**
     * Shows one row per payment type, with the type's display name and an amount field bound to
     * the input at the same position.
     */
    private class OfflinePaymentAdapter extends BaseAdapter
    {
        /**
         * Empty until updateWithPaymentTypes runs, so getCount is 0 and no row is built before the
         * types arrive.
         */
        private ArrayList<OfflinePaymentTypeDto> offlinePaymentTypeDtos;

        @Override public int getCount()
        {
            return offlinePaymentTypeDtos.size();
        }

        @Override public Object getItem(int position)
        {
            return offlinePaymentTypeDtos.get(position);
        }

        public OfflinePaymentAdapter()
        {
            offlinePaymentTypeDtos = new ArrayList<>();
        }

        public void updateWithPaymentTypes(ArrayList<OfflinePaymentTypeDto> paymentTypes)
        {
            // Keeps the passed list itself, then asks the list view to rebind every row.
            offlinePaymentTypeDtos = paymentTypes;
            notifyDataSetChanged();
        }

        @Override public long getItemId(int position)
        {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;

            if (view == null)
            {
                // inflate
                LayoutInflater inflater = LayoutInflater.from(OfflinePaymentActivity.this);
                view = inflater.inflate(R.layout.row_offline_payment, null);
            }

            final EditText etValue = (EditText) view.findViewById(R.id.value_editText);
            // The field gets no tag while the inputs list has no entry for this position.
            if (offlinePaymentInputs != null && offlinePaymentInputs.size() > position)
            {
                // The tag links the row's field to the input at that position. The watcher reads
                // the tag when the text changes, so a recycled view writes into the row it
                // currently shows.
                // A view that showed another row takes this row's amount; the tag is set first, so
                // the watcher writes the same amount back.
                if (etValue.getTag() != offlinePaymentInputs.get(position)) {
                    etValue.setTag(offlinePaymentInputs.get(position));
                    OrderPaymentDto bound = offlinePaymentInputs.get(position).getOrderPayment();
                    // An amount of 0 shows as an empty field; other amounts use String.valueOf, so
                    // 12 shows as "12.0".
                    etValue.setText(bound.getAmount() == 0 ? "" : String.valueOf(bound.getAmount()));
                }
            }

            TextView tvTitle = (TextView) view.findViewById(R.id.title_textView);
            tvTitle.setText(offlinePaymentTypeDtos.get(position).getDisplayName());

            // Only a newly inflated view gets a watcher. A recycled view keeps the watcher added
            // when it was inflated, so each field has exactly one.
            if (convertView == null) etValue.addTextChangedListener(new TextWatcher()
            {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override public void afterTextChanged(Editable s)
                {
                    String str = etValue.getText().toString();

                    if (str != null && !str.trim().equalsIgnoreCase(""))
                    {
                        // Drops one leading zero when the text is longer than two characters and
                        // the second character is not a point: "012" becomes "12", while "01" and
                        // "0.5" stay. The setText runs this watcher again for the new text.
                        if (str.getBytes()[0] == '0' && str.length() > 2 && str.getBytes()[1] != '.')
                        {
                            str = str.substring(1, str.length());
                            etValue.setText(str);

                        }
                    }

                    // The tag names the input this field currently belongs to, as set in getView.
                    OfflinePaymentInput tag = (OfflinePaymentInput) etValue.getTag();

                    try
                    {
                        // Text that does not parse as a double, such as an empty field or a lone
                        // ".", stores 0, which OfflinePayment then skips.
                        tag.getOrderPayment().setAmount(Double.parseDouble(etValue.getText().toString()));
                    }
                    catch (NumberFormatException e)
                    {
                        tag.getOrderPayment().setAmount(0d);
                    }
                }
            });

            return view;
        }
    }

    private void showMessage(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void finishWithResult(final boolean yesNo)
    {
        // Always returns RESULT_OK with the given "success" flag; both callers here pass true.
        final Intent returnIntent = new Intent();
        returnIntent.putExtra("success", yesNo);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void showProgressDialogWithMessage(String msg)
    {
        // Reuses a dialog fragment already registered under this class's simple name, so repeated
        // calls update one dialog instead of stacking new ones. The dialog is shown only when it
        // is not yet added.
        progressDialog = (YASProgressDialog) getSupportFragmentManager().findFragmentByTag(OfflinePaymentActivity.class.getSimpleName());
        if (progressDialog == null)
        {
            progressDialog = new YASProgressDialog();
        }
        progressDialog.setMessage(msg);

        if (progressDialog.isAdded() != true)
        {
            progressDialog.show(getSupportFragmentManager(), OfflinePaymentActivity.class.getSimpleName());
        }
    }

    private void dismissProgressDialog()
    {
        // Dismisses the last dialog shown; does nothing before any dialog has been shown.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }
}
