/*
 * Lets the user create a shipment task for one order and report the result back to the screen that
 * opened it. The order comes from saved state or the launching intent, and its id goes to an init
 * request. That request returns the products that can be shipped, and its reply is turned into a
 * CreateShipmentInput. ShipmentAdapter shows that input as rows: quantity, delivery date, then one
 * row per attribute of the first product. The row holders write user edits directly into the dtos
 * of that same input. The OK button stays disabled until init succeeds, and each server callback
 * of the submit request ends the activity through finishWithResult.
 */
package com.veldavia.yianshi.yasbiz.shipment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utilViews.YASLinearLayoutManager.YASLinearLayoutManager;
import com.veldavia.yianshi.utils.DecimalDigitsInputFilter;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.dialogs.PickDateTimeDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderItemDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.CreateShipmentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.CreateShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.CreateShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.ProductAttributeValueCreateDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.ShipmentCreateDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.ShipmentItemCreateDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.ProductAttributeMappingDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.ProductAttributeValueDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.ProductForShipmentDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class CreateShipmentActivity extends BaseActivity {

    /**
     * Read from the saved bundle first, then from the "YASOrder" intent extra. Its id is sent in
     * both requests, and its first order item supplies the unit label and the attribute
     * description used for the title.
     */
    private OrderDisplayDto order;

    /**
     * Disabled in initView and enabled only at the end of the init Success callback, so a click
     * cannot reach createShipment before createShipmentInput exists.
     */
    private AppCompatButton okButton;

    /**
     * Built once in the init Success callback and shared by reference with the adapter and every
     * row holder. Edits in the quantity, date, spinner and text rows change this object in place,
     * so the request sent on OK carries whatever the screen currently shows.
     */
    private CreateShipmentInput createShipmentInput;

    /**
     * Server default quantity rounded to two decimals. For example, 7.456 becomes
     * Math.round(745.6) = 746, then 746 / 100.0 = 7.46.
     */
    private double defaultQty;

    /**
     * Row kinds returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; the numbers only need to differ from each other.
     */
    private static final int VIEW_TYPE_SPNNER = 1;

    private static final int VIEW_TYPE_EDIT = 2;

    private static final int VIEW_TYPE_PICK_TIME = 3;

    private static final int VIEW_TYPE_QTY = 4;

    /**
     * Re-entry guard for createShipment. It is set before validation and cleared on the
     * zero-quantity return and in every proxy callback, so repeated taps while a request is
     * pending are ignored.
     */
    private boolean isCreatingShipment = false;

    /**
     * Set by ShipmentAdapter.update and cleared by the first bind of the quantity row. That bind
     * is the one that writes defaultQty into the field; later rebinds leave the user's text alone.
     */
    private boolean initnazing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shipment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setCenterTitle("任务单");
        // After recreation the saved bundle takes precedence; the intent extra is only a fallback
        // when nothing was saved.
        if (savedInstanceState != null) {
            order = (OrderDisplayDto) savedInstanceState.getSerializable("YASOrder");
        }
        if (order == null) {
            Intent intent = getIntent();
            order = (OrderDisplayDto) intent.getSerializableExtra("YASOrder");
        }
        // Without an order no request can be built, so the activity shows a toast and finishes.
        // The return keeps initView from running on a null order.
        if (order == null) {
            showMessage(this, "订单错误, 请稍候重试");
            this.finish();
            return;
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate and onRestoreInstanceState read back.
        outState.putSerializable("YASOrder", order);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so it re-reads the value onCreate already took from the same
        // bundle.
        order = (OrderDisplayDto) savedInstanceState.getSerializable("YASOrder");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_shipment_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Opens the detail screen for this order by id, then still falls through to the superclass
        // result.
        if (item.getItemId() == R.id.action_shipment_detail) {
            Intent intent = new Intent(this, ShipmentDetailActivity.class);
            intent.putExtra("orderId", order.getId());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        okButton = (AppCompatButton) findViewById(R.id.ok_button);
        // Stays off until initCreateShipment has built createShipmentInput; see the enable at the
        // end of its Success callback.
        okButton.setEnabled(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the activity field as it is at click time, which is the input built by
                // the init reply.
                createShipment(createShipmentInput);
            }
        });

        // The adapter reports zero rows until update gives it an input, so the list starts empty
        // while init is in flight.
        ShipmentAdapter adapter = new ShipmentAdapter();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.shipment_recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new YASLinearLayoutManager(this, getResources().getConfiguration().orientation, false));

        // Started last so that the button and adapter that the callbacks touch already exist.
        initCreateShipment(adapter);
    }

    private void createShipment(final CreateShipmentInput createShipmentInput) {
        // A second call while a request is pending returns at once.
        if (isCreatingShipment) {
            return;
        }
        isCreatingShipment = true;
        // Only the first shipment item's quantity is checked, because the quantity row binds to
        // item 0. An empty field sets it to 0 through the watcher, which lands here. The guard is
        // then cleared so the user can correct the value and tap again.
        double qty = createShipmentInput.getShipment().getShipmentItems().get(0).getQuantity();
        if (qty <= 0) {
            showMessage(this, "方量不能为零");
            isCreatingShipment = false;
            return;
        }
        CreateShipmentApiProxy proxy = new CreateShipmentApiProxy();
        String baseUrl = YASApplication.getInstance().getBaseUrl();
        // Posts the whole shared input to the base URL plus the create-shipment path on the shared
        // request queue. Each of the three callbacks clears the guard and finishes the activity.
        proxy.doRequest(baseUrl + RequestConstant.YAS_CREATE_SHIPMANT, VolleyHelper.sharedRequestQueue(), createShipmentInput, new IOnProxyListener<CreateShipmentOutput>() {
            @Override
            public void NetError(int StatusCode, String Message) {
                isCreatingShipment = false;
                showMessage(CreateShipmentActivity.this, "无法发布新的任务, 请检查您的网络" + String.valueOf(StatusCode));
                // A failed submit closes the screen with publishShipmentOk false and qty 0; the
                // user does not stay on the screen to retry.
                finishWithResult(false, 0);
            }

            @Override
            public void ServiceError(final int code, final String msg) {
                isCreatingShipment = false;
                showMessage(CreateShipmentActivity.this, msg);
                finishWithResult(false, 0);
            }

            @Override
            public void Success(CreateShipmentOutput result, ArrayList<String> locationHeader) {
                isCreatingShipment = false;
                showMessage(CreateShipmentActivity.this, "新任务已经发布");
                // Reads the quantity again from the submitted input, so the caller receives the
                // amount that was actually sent.
                double qty = createShipmentInput.getShipment().getShipmentItems().get(0).getQuantity();
                finishWithResult(true, qty);
            }
        });
    }

    private void initCreateShipment(final ShipmentAdapter adapter) {
        final TextView titleTextView = (TextView) findViewById(R.id.title);
        // Only the order id is sent; the reply supplies the products, their attribute mappings and
        // the default quantity.
        InitCreateShipmentInput initCreateShipmentInput = new InitCreateShipmentInput();
        initCreateShipmentInput.setOrderId(order.getId());
        InitCreateShipmentApiProxy proxy = new InitCreateShipmentApiProxy();
        String baseUrl = YASApplication.getInstance().getBaseUrl();
        proxy.doRequest(baseUrl + RequestConstant.YAS_INIT_CREATE_SHIPMANT, VolleyHelper.sharedRequestQueue(), initCreateShipmentInput, new IOnProxyListener<InitCreateShipmentOutput>() {
            @Override
            public void NetError(int StatusCode, String Message) {
                showMessage(CreateShipmentActivity.this, "无法发布新的任务, 请检查您的网络" + String.valueOf(StatusCode));
                finishWithResult(false, 0);
            }

            @Override
            public void ServiceError(final int code, final String msg) {
                showMessage(CreateShipmentActivity.this, msg);
                finishWithResult(false, 0);
            }

            @Override
            public void Success(InitCreateShipmentOutput result, ArrayList<String> locationHeader) {

                // Everything below reads products.get(0) for the title, the attribute rows and the
                // quantity row. A missing, empty or null-first product list therefore ends the
                // activity with a failure result instead.
                if (result == null || result.getProducts() == null || result.getProducts().size() <= 0 || result.getProducts().get(0) == null) {
                    showMessage(CreateShipmentActivity.this, "订单数据出错,请联系" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
                    finishWithResult(false, 0);
                    return;
                }

                final ArrayList<ProductForShipmentDto> products = result.getProducts();

                defaultQty = result.getDefaultQty();
                // Rounds to two decimals before the value reaches the quantity field; the field
                // itself later keeps one decimal.
                defaultQty = Math.round(defaultQty * 100) / 100.0;
                createShipmentInput = new CreateShipmentInput();
                ShipmentCreateDto shipment = new ShipmentCreateDto();
                // The delivery date defaults to now; the date row's picker can replace it on this
                // same shipment dto.
                shipment.setDeliveryDate(Calendar.getInstance().getTime());
                shipment.setOrderId(order.getId());
                ArrayList<ShipmentItemCreateDto> shipmentItems = new ArrayList<ShipmentItemCreateDto>();
                // Builds one shipment item per product, linked by order item id and product id,
                // each with its own attribute value list.
                for (int i = 0; i < products.size(); i ++) {
                    ProductForShipmentDto product = products.get(i);
                    ShipmentItemCreateDto shipmentItemCreateDto = new ShipmentItemCreateDto();
                    shipmentItemCreateDto.setOrderItemId(product.getOrderItemId());
                    shipmentItemCreateDto.setProductId(product.getId());
                    ArrayList<ProductAttributeValueCreateDto> attributeValues = new ArrayList<ProductAttributeValueCreateDto>();
                    shipmentItemCreateDto.setAttributeValues(attributeValues);
                    // Each mapping becomes one value dto in the same order as the mappings. This
                    // order is what lets the adapter pair mapping k with value k for the first
                    // product.
                    if (product.getProductAttributeMappings() != null) {
                        ArrayList<ProductAttributeMappingDto> mappings = product.getProductAttributeMappings();
                        for (int j = 0; j < mappings.size(); j ++) {
                            ProductAttributeMappingDto mapping = mappings.get(j);
                            ProductAttributeValueCreateDto productAttributeValueCreateDto = new ProductAttributeValueCreateDto();
                            productAttributeValueCreateDto.setAttributeId(mapping.getProductAttributeId());
                            productAttributeValueCreateDto.setAttributeName(mapping.getProductAttributeName());
                            productAttributeValueCreateDto.setMappingId(mapping.getId());
                            // Preselects the first allowed value, which the spinner row later
                            // shows as selected. A mapping with no values gets an empty name and
                            // no value id, so a text attribute starts blank.
                            if (mapping.getProductAttributeValues() != null && mapping.getProductAttributeValues().size() > 0) {
                                ProductAttributeValueDto productAttributeValueDto = mapping.getProductAttributeValues().get(0);
                                productAttributeValueCreateDto.setAttributeValueId(productAttributeValueDto.getId());
                                productAttributeValueCreateDto.setAttributeValueName(productAttributeValueDto.getName());
                            } else {
                                productAttributeValueCreateDto.setAttributeValueName("");
                            }
                            attributeValues.add(productAttributeValueCreateDto);
                        }
                    }
                    shipmentItems.add(shipmentItemCreateDto);
                }
                shipment.setShipmentItems(shipmentItems);
                createShipmentInput.setShipment(shipment);

                HashMap<String, String> attributeDescriptionsMap = new HashMap<String, String>();
                // The first order item's attribute description is parsed into a name-to-value map.
                // Only the entry named by the level string resource is used, for the title.
                HashMap<String, String> attributeDescriptionMap = Utils.convertAttributeDescriptionToHashMap(order.getOrderItems().get(0).getAttributeDescription());
                attributeDescriptionsMap.putAll(attributeDescriptionMap);
                String level = attributeDescriptionsMap.get(getString(R.string.level));
                // The title is the first product's name, followed by two spaces and the level when
                // the order carries one.
                if (level != null) {
                    titleTextView.setText(products.get(0).getName() + "  " + level);
                } else {
                    titleTextView.setText(products.get(0).getName());
                }
                if (CreateShipmentActivity.this != null) {
                    CreateShipmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passes product 0's mappings, the same list item 0's attribute values
                            // were built from. The two lists the adapter pairs by index therefore
                            // match in length and order.
                            adapter.update(createShipmentInput, products.get(0).getProductAttributeMappings());
                        }
                    });
                }

                okButton.setEnabled(true);
            }
        });
    }

    /**
     * Row layout: position 0 is quantity, position 1 is the delivery date, and each position p of
     * 2 or more shows attribute p - 2 of the first product. Every row edits the shared input
     * directly.
     */
    public class ShipmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Same object as the activity's createShipmentInput, held here so getItemCount and binding
         * can reach it.
         */
        private CreateShipmentInput createShipmentInput;

        private ArrayList<ProductAttributeValueCreateDto> attributeValues = new ArrayList<ProductAttributeValueCreateDto>();

        private ArrayList<ProductAttributeMappingDto> productAttributeMappings = new ArrayList<ProductAttributeMappingDto>();

        public ShipmentAdapter() {
            super();
        }

        /**
         * The input is stored even when the guard fails. The lists and the initnazing flag change
         * only when item 0 has an attribute list. Null mappings become an empty list, leaving just
         * the quantity and date rows.
         */
        public void update(CreateShipmentInput createShipmentInput, ArrayList<ProductAttributeMappingDto> mappings) {
            this.createShipmentInput = createShipmentInput;
            if (createShipmentInput != null && createShipmentInput.getShipment() != null && createShipmentInput.getShipment().getShipmentItems() != null
                    && createShipmentInput.getShipment().getShipmentItems().size() > 0 && createShipmentInput.getShipment().getShipmentItems().get(0).getAttributeValues() != null) {
                attributeValues = createShipmentInput.getShipment().getShipmentItems().get(0).getAttributeValues();
                if (mappings != null) {
                    productAttributeMappings = mappings;
                } else {
                    productAttributeMappings = new ArrayList<ProductAttributeMappingDto>();
                }
                initnazing = true;
                // A full refresh rebinds the quantity row while initnazing is set, which fills in
                // the default quantity.
                this.notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than the four constants would yield null, but getItemViewType
            // returns only those four.
            RecyclerView.ViewHolder viewHolder = null;
            // create a new view
            if (viewType == VIEW_TYPE_EDIT) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.edittext_style_cell, parent, false);
                viewHolder = new EditStyleHolder(itemView);
            } else if (viewType == VIEW_TYPE_SPNNER) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.edit_order_spnner_style_cell, parent, false);
                viewHolder = new SpnnerStyleHolder(itemView);
            } else if (viewType == VIEW_TYPE_PICK_TIME) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.edit_order_picktime_style_cell, parent, false);
                viewHolder = new DateTimeStyleHolder(itemView);
            } else if (viewType == VIEW_TYPE_QTY) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.edit_order_edittext_style_cell, parent, false);
                viewHolder = new QtyStyleHolder(itemView);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == VIEW_TYPE_SPNNER) {
                SpnnerStyleHolder spnnerStyleHolder = (SpnnerStyleHolder)holder;
                // The first two positions are fixed rows, so attribute rows subtract 2. For
                // example, position 3 binds mapping 1 with value dto 1.
                spnnerStyleHolder.updateWithProductAttribute(productAttributeMappings.get(position - 2), attributeValues.get(position - 2));
            } else if (holder.getItemViewType() == VIEW_TYPE_EDIT) {
                EditStyleHolder editStyleHolder = (EditStyleHolder)holder;
                editStyleHolder.updateWithProductAttribute(productAttributeMappings.get(position - 2), attributeValues.get(position - 2));
            } else if (holder.getItemViewType() == VIEW_TYPE_PICK_TIME) {
                DateTimeStyleHolder dateTimeStyleHolder = (DateTimeStyleHolder)holder;
                dateTimeStyleHolder.updateWithShipmentItem(createShipmentInput.getShipment());
            } else if (holder.getItemViewType() == VIEW_TYPE_QTY) {
                // Only the bind right after update writes defaultQty into the field, and through
                // the watcher into the dto. Later rebinds, such as after scrolling, only re-attach
                // the dto so the typed text survives.
                if (!initnazing) {
                    QtyStyleHolder qtyStyleHolder = (QtyStyleHolder) holder;
                    qtyStyleHolder.updateWithProductAttribute(createShipmentInput.getShipment().getShipmentItems().get(0));
                } else {
                    QtyStyleHolder qtyStyleHolder = (QtyStyleHolder) holder;
                    qtyStyleHolder.updateWithProductAttribute(createShipmentInput.getShipment().getShipmentItems().get(0), defaultQty);
                    initnazing = false;
                }
            }
        }

        @Override
        public int getItemCount() {
            if (createShipmentInput == null) {
                return 0;
            }
            // Two fixed rows plus one per attribute; for example, 3 mappings give 5 rows.
            return productAttributeMappings.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 and 1 are fixed. Attribute rows use a spinner for list controls and a
            // text field for text controls. Any other control type also falls back to a text
            // field.
            if (position == 1) {
                return VIEW_TYPE_PICK_TIME;
            } else if (position == 0) {
                return VIEW_TYPE_QTY;
            }
            if (productAttributeMappings.get(position-2).getControlType().intValue() == BizConsts.PRODUCT_ATTRIBUTE_CONTROL_TYPE_LIST) {
                return VIEW_TYPE_SPNNER;
            } else if (productAttributeMappings.get(position-2).getControlType().intValue() == BizConsts.PRODUCT_ATTRIBUTE_CONTROL_TYPE_TEXT) {
                return VIEW_TYPE_EDIT;
            }
            return VIEW_TYPE_EDIT;
        }
    }

    /**
     * Quantity row. Each text change is parsed, rounded to one decimal and stored as the quantity
     * of the bound shipment item.
     */
    public class QtyStyleHolder extends RecyclerView.ViewHolder {

        private EditText valueEditText;

        private TextView titleTextView;

        private TextView tvUnit;

        private ShipmentItemCreateDto shipmentItemCreateDto;

        public QtyStyleHolder(View itemView) {
            super(itemView);

            tvUnit = (TextView) itemView.findViewById(R.id.unit_textView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_textView);
            valueEditText = (EditText) itemView.findViewById(R.id.value_editText);
            valueEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1, 6)});
            valueEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = valueEditText.getText().toString();
                    // An empty field, whitespace or a lone "." counts as quantity 0, which
                    // createShipment rejects with a message.
                    if (text == null || text.trim().equalsIgnoreCase("") || text.trim().equalsIgnoreCase(".")) {
                        shipmentItemCreateDto.setQuantity(0d);
                        return;
                    }
                    // Drop a leading zero; setText triggers this watcher again
                    if (text.getBytes()[0] == (int)'0') {
                        // Example: typing 0.5 leaves ".5", which the re-run parses as 0.5. Typing
                        // 007 loses one zero per pass and ends as 7.
                        String current = text.substring(1, text.length());
                        valueEditText.setText(current);
                        return;
                    }
                    double qty = Double.parseDouble(text);
                    // Rounds to one decimal with US symbols, so the formatted text always uses "."
                    // and Double.valueOf can parse it in any locale. For example, 2.46 becomes
                    // "2.5", then 2.5.
                    DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
                    qty = Double.valueOf(df.format(qty));
                    shipmentItemCreateDto.setQuantity(qty);
                }


            });
        }

        /**
         * Rebind without a default: the title, unit and target dto are refreshed, and the field
         * keeps its current text. The unit comes from the order's first item.
         */
        public void updateWithProductAttribute(ShipmentItemCreateDto shipmentItemCreateDto) {
            titleTextView.setText("任务数量");
            this.shipmentItemCreateDto =shipmentItemCreateDto;
            tvUnit.setText((order.getOrderItems().get(0).getUnit()));
        }

        public void updateWithProductAttribute(ShipmentItemCreateDto shipmentItemCreateDto, double defaultQty) {
            // The dto is assigned before setText because setText fires the watcher, which must
            // write the default into this dto and not a previously bound one.
            this.shipmentItemCreateDto = shipmentItemCreateDto;
            this.valueEditText.setText(Utils.formatDecimalAsQty(defaultQty));
            titleTextView.setText("任务数量");
            tvUnit.setText((order.getOrderItems().get(0).getUnit()));
        }
    }

    /**
     * Text attribute row. Every change copies the field's text into the bound value dto's name;
     * the value id is not touched.
     */
    public class EditStyleHolder extends RecyclerView.ViewHolder {

        private EditText valueEditText;

        private TextView titleTextView;

        private ProductAttributeValueCreateDto productAttributeValueCreateDto;

        public EditStyleHolder(View itemView) {
            super(itemView);

            titleTextView = (TextView) itemView.findViewById(R.id.title_textView);
            valueEditText = (EditText) itemView.findViewById(R.id.value_editText);
            valueEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = valueEditText.getText().toString();
                    // Text changes before the first bind have no dto to write to, so they are
                    // ignored.
                    if (text == null || productAttributeValueCreateDto == null) {
                        return;
                    }
                    productAttributeValueCreateDto.setAttributeValueName(text);
                }
            });
        }

        /**
         * Binding sets only the title and the target dto; the field's text is not set here.
         */
        public void updateWithProductAttribute(ProductAttributeMappingDto productAttributeMappingDto, ProductAttributeValueCreateDto productAttributeValueCreateDto) {
            titleTextView.setText(productAttributeMappingDto.getProductAttributeName());
            this.productAttributeValueCreateDto =productAttributeValueCreateDto;
        }
    }

    /**
     * List attribute row. A spinner offers the mapping's allowed value names, and a pick copies
     * that value's id and name into the bound dto.
     */
    public class SpnnerStyleHolder extends RecyclerView.ViewHolder {

        private Spinner spinner;

        private TextView titleTextView;

        /**
         * Cast to Activity in the touch listener to reach the input method service and the focused
         * view.
         */
        private Context context;

        private ProductAttributeValueCreateDto productAttributeValueCreateDto;

        public SpnnerStyleHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            titleTextView = (TextView) itemView.findViewById(R.id.title_textView);
            spinner = (Spinner) itemView.findViewById(R.id.spinner);
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On touch-down the soft keyboard is hidden from whatever view has focus, for
                    // example a text attribute field. Returning false lets the spinner still open
                    // its dropdown.
                    final int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        Activity activity = (Activity) context;
                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        View currentFocus = activity.getCurrentFocus();
                        if (currentFocus != null) {
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                    return false;
                }
            });
        }

        public void updateWithProductAttribute(final ProductAttributeMappingDto productAttribute, ProductAttributeValueCreateDto productAttributeValueCreateDto) {
            titleTextView.setText(productAttribute.getProductAttributeName());
            this.productAttributeValueCreateDto = productAttributeValueCreateDto;

            // Names are collected in the same order as getProductAttributeValues(), so spinner
            // index i matches value i in the selection listener below.
            final ArrayList<String> values = new ArrayList<String>();
            if (productAttribute.getProductAttributeValues() != null) {
                for (int index = 0; index < productAttribute.getProductAttributeValues().size(); index ++) {
                    values.add(productAttribute.getProductAttributeValues().get(index).getName());
                }
            }

            // Uses one layout for the closed spinner and another for dropdown entries.
            ArrayAdapter<String> adapter = new SpnnierAdapter(context, R.layout.spnnier_textview);
            adapter.setDropDownViewResource(R.layout.update_user_spnnier);
            adapter.addAll(values);
            spinner.setAdapter(adapter);
            // Shows the value the dto already holds, which is the first value preselected in
            // initCreateShipment until the user picks another.
            int selected = values.indexOf(productAttributeValueCreateDto.getAttributeValueName());
            // indexOf returns -1 when the stored name is not among the values, for example an
            // empty name. The spinner then falls back to the first entry.
            spinner.setSelection(selected >= 0 ? selected : 0);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Writes both id and name of the chosen value into the dto shared with the
                    // submit input.
                    SpnnerStyleHolder.this.productAttributeValueCreateDto.setAttributeValueId(productAttribute.getProductAttributeValues().get(i).getId());
                    SpnnerStyleHolder.this.productAttributeValueCreateDto.setAttributeValueName(productAttribute.getProductAttributeValues().get(i).getName());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        private class SpnnierAdapter extends ArrayAdapter<String> {

            public SpnnierAdapter(Context context, int resource) {
                super(context, resource);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                YASLog.e("------", "---------------");
                for (int i = 0; i < getCount(); i++) {
                    YASLog.e("getItem(i)", getItem(i));
                }
                YASLog.e("getItem(position)", getItem(position));
                YASLog.e("------", "---------------");
                // The base adapter inflates the item layout, and the item text is then written
                // into the spnnier_textView child of that layout.
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(R.id.spnnier_textView);
                tv.setText(getItem(position));
                return v;
            }
        }
    }

    /**
     * Delivery date row. Clicking it hides the keyboard and opens a date-time dialog seeded with
     * the current time. The picked time updates both the label and the shipment's delivery date.
     */
    public class DateTimeStyleHolder extends RecyclerView.ViewHolder {

        private TextView dateTimeTextview;

        private Context context;

        private ShipmentCreateDto shipmentCreateDto;

        /**
         * Binding only records which shipment dto receives a picked date; the label is not
         * refreshed from the dto.
         */
        public void updateWithShipmentItem(ShipmentCreateDto shipment) {
            this.shipmentCreateDto = shipment;
        }

        public DateTimeStyleHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            dateTimeTextview = (TextView) itemView.findViewById(R.id.datetime_textVie);
            // The initial label shows the current time, matching the default delivery date set in
            // initCreateShipment.
            dateTimeTextview.setText(Utils.calendarToString(Calendar.getInstance()));

            dateTimeTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Activity activity = (Activity) context;
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    View currentFocus = activity.getCurrentFocus();
                    if (currentFocus != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }

                    PickDateTimeDialog pickDateTimeDialog = new PickDateTimeDialog();
                    PickDateTimeDialog.PickDateTimeDialogCallback callback = new PickDateTimeDialog.PickDateTimeDialogCallback() {
                        @Override
                        public void getResult(Calendar cal) {
                            dateTimeTextview.setText(Utils.calendarToString(cal));
                            // Writes to the shipment dto recorded by the last bind, which is the
                            // one the submit request sends.
                            shipmentCreateDto.setDeliveryDate(cal.getTime());
                        }
                    };
                    pickDateTimeDialog.initWithCallbackAndDefaultCalendar(callback, Calendar.getInstance());

                    // Shown through the activity's support fragment manager under the tag
                    // "PickDateTime".
                    pickDateTimeDialog.show(getSupportFragmentManager(), "PickDateTime");
                }
            });
        }
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // Converts with the display metrics and truncates to int. For example, at density 2.0, 16
        // dp becomes 32 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    private void showMessage(Context context, String msg) {
        // Long toast; it is used for errors and for the success notice.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Always reports RESULT_OK, even on failure. The caller tells outcomes apart by the
     * publishShipmentOk extra: false with qty 0 on any failure, and true with the submitted
     * quantity on success, for example 12.5.
     */
    private void finishWithResult(boolean isShow, double qty) {
        Intent intent = new Intent();
        intent.putExtra("publishShipmentOk", isShow);
        intent.putExtra("qty", qty);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
