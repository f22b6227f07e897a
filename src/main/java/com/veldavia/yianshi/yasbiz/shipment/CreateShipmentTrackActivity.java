/*
 * Collects a sending vendor, a shipped quantity and a truck capacity for one shipment, then posts
 * them to the shipment-track creation service. onCreate loads the shipment, vendor-init and order
 * data from saved state or the launching intent, builds the truck capacity list, then initView
 * fills the summary texts and a three-row RecyclerView. The row holders write the user's choices
 * into the activity fields vendorId, qty and trukQty, which createShipmentTrace checks and sends
 * when OK is tapped. The activity finishes with a boolean "success" extra after a successful post,
 * or right away when its input data is missing.
 */
package com.veldavia.yianshi.yasbiz.shipment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.CreateShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.CreateShipmentTrackInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.CreateShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.ShipmentTrackCreateDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks.ShipmentViewDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CreateShipmentTrackActivity extends BaseActivity {

    /**
     * Shipment being shipped against; its id, planned quantity and delivered quantity feed the
     * summary rows and the request.
     */
    private ShipmentViewDto shipmentViewDto;
    private OrderDisplayDto order;
    /**
     * Vendor list, last-used vendor id, delivery count and vehicle capacities that drive both
     * spinners.
     */
    private InitCreateShipmentTrackOutput vendorDtos;

    private static final int VIEW_TYPE_SPNNER = 1;
    private static final int VIEW_TYPE_QTY = 2;

    /**
     * Quantity typed in the quantity row, already rounded to one decimal place by its text
     * watcher; 0 means empty or unparseable.
     */
    private double qty;
    /**
     * Id of the chosen vendor, or -1 while the vendor spinner shows its placeholder entry.
     */
    private int vendorId;
    /**
     * Capacity of the chosen truck type, 0 for the placeholder entry; sent as the vehicle max
     * capacity.
     */
    private int trukQty;
    /**
     * Placeholder entry at index 0 followed by one entry per capacity from vendorDtos, so spinner
     * positions map straight to list indexes.
     */
    private ArrayList<TrukType> trukTypes;

    private YASProgressDialog progressDialog;
    /**
     * Set while a create request is running so repeated OK taps do not post the same track twice;
     * every exit path resets it.
     */
    private boolean isCreatingShipmentTrance = false;


    /**
     * One truck spinner entry: id is its list position, desc the shown label, qty the capacity
     * sent to the service.
     */
    public class TrukType {
        private int id;
        private String desc;
        private int qty;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shipmant_track);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle("发货");

        // Saved state is tried first; anything still missing falls back to the intent extras under
        // the same keys.
        if(savedInstanceState != null) {
            shipmentViewDto = (ShipmentViewDto)savedInstanceState.getSerializable("shipmentViewDto");
            vendorDtos = (InitCreateShipmentTrackOutput)savedInstanceState.getSerializable("VendorInfo");
            order = (OrderDisplayDto)savedInstanceState.getSerializable("YasOrder");
        }

        if(shipmentViewDto == null || vendorDtos == null) {
            Intent intent = this.getIntent();
            shipmentViewDto = (ShipmentViewDto)intent.getSerializableExtra("shipmentViewDto");
            vendorDtos = (InitCreateShipmentTrackOutput)intent.getSerializableExtra("VendorInfo");
            order = (OrderDisplayDto)intent.getSerializableExtra("YasOrder");
        }

        // Without the shipment or the vendor data there is nothing to build, so the screen shows
        // an error and returns a false result at once.
        if(shipmentViewDto == null || vendorDtos == null) {
            showMessage("发货单数据错误, 请联系" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
            finishWithResult(false);
            return;
        }

        trukTypes = new ArrayList<>();
        TrukType noSelectedTruker = new TrukType();
        noSelectedTruker.setId(0);
        noSelectedTruker.setQty(0);
        noSelectedTruker.setDesc("未选择");
        trukTypes.add(noSelectedTruker);
        // For capacities [8, 12] the list becomes placeholder (id 0, qty 0), "8方车" (id 1, qty 8)
        // and "12方车" (id 2, qty 12).
        int [] types = vendorDtos.getVehicleMaxCapacitys();
        for(int i = 0; i < types.length; i ++) {
            TrukType type = new TrukType();
            type.setId(i +1);
            type.setDesc(String.valueOf(types[i]) + "方车");
            type.setQty(types[i]);
            trukTypes.add(type);
        }

        // Runs only after trukTypes is filled, because the adapter built there binds that list
        // into the truck spinner.
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Same keys onCreate reads, so a recreated activity can skip the intent extras.
        outState.putSerializable("shipmentViewDto", shipmentViewDto);
        outState.putSerializable("VendorInfo", vendorDtos);
        outState.putSerializable("YasOrder", order);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        shipmentViewDto = (ShipmentViewDto)savedInstanceState.getSerializable("shipmentViewDto");
        vendorDtos = (InitCreateShipmentTrackOutput)savedInstanceState.getSerializable("VendorInfo");
        order = (OrderDisplayDto)savedInstanceState.getSerializable("YasOrder");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fills the header from the order's first item and the shipment totals, then wires the
     * three-row form and the OK button.
     */
    public  void initView() {

        TextView titleTextView = (TextView)findViewById(R.id.title);

        HashMap<String, String> attr = new HashMap<>();
        // The first order item's attribute text is turned into a map so the title can show its
        // level, or else its specification, after the product name.
        attr.putAll(Utils.convertAttributeDescriptionToHashMap(order.getOrderItems().get(0).getAttributeDescription()));
        String level = attr.get(getString(R.string.level));
        String spec = null;
        if(level == null) {
            spec = attr.get(getString(R.string.specifications_model));
        }

        // Level wins over specification; with neither attribute the title is just the product
        // name.
        if(level != null) {
            titleTextView.setText(order.getOrderItems().get(0).getProductName() + "  " + level);
        } else {
            spec = attr.get(getString(R.string.specifications_model));
            if(spec != null) {
                titleTextView.setText(order.getOrderItems().get(0).getProductName() + "  " + spec);
            } else {
                titleTextView.setText(order.getOrderItems().get(0).getProductName());
            }
        }

        TextView textView1 = (TextView)findViewById(R.id.plan_qty_textView);
        textView1.setText(Utils.formatDecimalAsQty(shipmentViewDto.getQuantity().doubleValue()) + " 方");
        TextView textView2 = (TextView)findViewById(R.id.shipment_qty_textView);
        // A shipment with no delivered quantity yet shows a formatted zero instead.
        if(shipmentViewDto.getDeliveryQuantity() != null)
            textView2.setText(Utils.formatDecimalAsQty(shipmentViewDto.getDeliveryQuantity().doubleValue()) + " 方");
        else
            textView2.setText(Utils.formatDecimalAsQty(0.00) + " 方");

        TextView textView3 = (TextView)findViewById(R.id.tuck_qty_textView);
        textView3.setText(String.valueOf(vendorDtos.getDeliveryCount()));

        ShipmentTrackAdapter adapter = new ShipmentTrackAdapter();
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.shipment_recycler_view);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new YASLinearLayoutManager(this, getResources().getConfiguration().orientation, false));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return false;
                }
                return false;
            }
        });
        // OK is the only trigger for the request; all form values are read from fields the row
        // holders keep up to date.
        AppCompatButton okButton = (AppCompatButton)findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createShipmentTrace();
            }
        });
    }


    /**
     * Checks the form, rounds the quantity and posts one shipment track; the callbacks report the
     * outcome and release the in-flight guard.
     */
    private void createShipmentTrace() {

        if(isCreatingShipmentTrance)
            return;

        isCreatingShipmentTrance = true;

        order.getOrderItems().get(0).getCategoryName().equalsIgnoreCase("混凝土");

        // vendorId is -1 only while the vendor spinner sits on its placeholder, so a vendor must
        // be picked first.
        if(vendorId == -1) {
            showMessage("必须选择发货站点!");
            isCreatingShipmentTrance = false;
            return;
        }

        // An empty, unparseable or zero entry all leave qty at 0 and stop here.
        if(qty == 0) {
            showMessage("数量不能为零!");
            isCreatingShipmentTrance = false;
            return;
        }

        CreateShipmentTrackApiProxy apiProxy = new CreateShipmentTrackApiProxy();
        CreateShipmentTrackInput input = new CreateShipmentTrackInput();
        ShipmentTrackCreateDto createDto = new ShipmentTrackCreateDto();
        // Rounds to two decimals, e.g. 2.5 gives Math.round(250.0) = 250 and then 2.5 again; qty
        // already has at most one decimal, so only floating-point noise is removed.
        double d = Math.round(qty * 100);
        double quantity =  d/100;
        createDto.setQuantity(quantity);
        createDto.setShipmentId(shipmentViewDto.getId());
        createDto.setVendorId(vendorId);

        // With no truck list the capacity is forced to 0, the same value the placeholder entry
        // sends.
        if (trukTypes == null || trukTypes.size() == 0) {
            trukQty = 0;
        }

        createDto.setVehicleMaxCapacity(trukQty);
        input.setShipmentTrack(createDto);

        apiProxy.doRequest(YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_CREATE_SHIPMANT_TRACK,
                VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<CreateShipmentTrackOutput>() {
                    @Override
                    public void NetError(int er, String message) {
                        showMessage("发货失败, 请检查您的网络");
                        isCreatingShipmentTrance = false;
                    }

                    @Override
                    public void ServiceError(int ce, String message) {
                        showMessage("发货失败 (" + message + ")");
                        isCreatingShipmentTrance = false;
                    }

                    @Override
                    public void Success(CreateShipmentTrackOutput output, ArrayList<String> warnings) {
                        showMessage("本次发货成功");
                        // The result is set and the activity closes before the guard is reset, so
                        // no second post can start from this screen.
                        finishWithResult(true);
                        isCreatingShipmentTrance = false;
                    }
                });
    }

    /**
     * The result code is always RESULT_OK; callers must read the "success" extra to tell success
     * from failure.
     */
    private void finishWithResult(boolean b) {
        Intent intent = new Intent();
        intent.putExtra("success", b);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Creates the dialog once and shows it only if it is not already added, so repeated calls just
     * update the message.
     */
    private  void showProgressDialogWithMessage(String message) {
        if(progressDialog == null)
            progressDialog = new YASProgressDialog();
        progressDialog.setMessage(message);

        if(!progressDialog.isAdded())
            progressDialog.show(getSupportFragmentManager(), "CreateShipmentTrackProgress");
    }

    private void dismissProgressDialog() {
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Fixed three-row form: row 0 picks the vendor, row 1 takes the quantity, row 2 picks the
     * truck capacity.
     */
    public class ShipmentTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Positions 0 and 2 get spinner cells; any other position gets the quantity cell.
            if(position == 0 || 2 == position)
                return VIEW_TYPE_SPNNER;
            else
                return VIEW_TYPE_QTY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View v;

            if(viewType == VIEW_TYPE_SPNNER) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_order_spnner_style_cell, parent, false);
                holder = new SpnnerStyleHolder(v);
            } else {  //qty
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.number_decimal_edit_style_cell, parent, false);
                holder = new QtyStyleHolder(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only the spinner rows are bound here; the quantity row sets itself up entirely in
            // its holder's constructor.
            if(position == 0) {
                ((SpnnerStyleHolder) holder).updateTitle("发货站点", vendorDtos);
            } else if(position == 2) {
                ((SpnnerStyleHolder) holder).updateTitle("本次车辆核载容量", trukTypes);
            }
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }


    /**
     * Quantity row: its watcher keeps the activity's qty field in step with the text, and the unit
     * comes from the first order item.
     */
    public class QtyStyleHolder extends RecyclerView.ViewHolder {

        private EditText valueEditText;
        private TextView titleTextView;
        private TextView tvUnit;

        public QtyStyleHolder(View itemView) {
            super(itemView);
            tvUnit = (TextView)itemView.findViewById(R.id.unit_textView);
            titleTextView = (TextView)itemView.findViewById(R.id.title_textView);
            titleTextView.setText("本次发货数量");
            valueEditText = (EditText)itemView.findViewById(R.id.value_editText);
            tvUnit.setText(order.getOrderItems().get(0).getUnit());
            // Each new holder resets qty together with the shown text, so the field and the screen
            // always start in agreement.
            qty = 0;
            valueEditText.setText(Utils.formatDecimalAsQty(0));
            valueEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1,3)});
            valueEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the EditText itself instead of s; both hold the same text once the
                    // change has been applied.
                    String value = valueEditText.getText().toString();
                    if (value == null || value.trim().equalsIgnoreCase("")) {
                        qty = 0;
                        return;
                    }

                    try {
                        double r = Double.parseDouble(value);
                        // Formats with US symbols so the decimal mark is always '.', which
                        // Double.valueOf needs on any device locale; "3.26" becomes "3.3" and then
                        // 3.3.
                        DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
                        double newQty = Double.valueOf(format.format(r));
                        qty= newQty;
                    } catch (NumberFormatException e) {
                        qty = 0;
                        return;
                    }
                }
            });

        }
    }

    /**
     * Spinner row used for both the vendor and the truck choice; the overload called picks the
     * data and which activity field the selection updates.
     */
    public class SpnnerStyleHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private Spinner spinner;
        private Context context;
        public SpnnerStyleHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleTextView = (TextView)itemView.findViewById(R.id.title_textView);
            spinner = (Spinner)itemView.findViewById(R.id.spinner);
        }

        /**
         * Builds the vendor list; if the last-used vendor is in it, that vendor is preselected and
         * no placeholder is added.
         */
        public void updateTitle(String title, InitCreateShipmentTrackOutput vendors) {
            titleTextView.setText(title);
            ArrayList<String> data = new ArrayList<>();
            int defaultVendorIndex = -1;
            for(int i = 0; i < vendors.getVendors().size(); i ++) {
                data.add(vendors.getVendors().get(i).getName());
                // The last matching index wins; a null last-used id leaves defaultVendorIndex at
                // -1.
                if(vendors.getLastShipVendorId() != null && vendors.getLastShipVendorId().intValue() == vendors.getVendors().get(i).getId().intValue())
                    defaultVendorIndex = i;
            }

            // With the placeholder prepended every vendor shifts down by one, e.g. vendors [A, B]
            // become ["未选择", A, B].
            if(defaultVendorIndex == -1 ) {
                data.add(0, "未选择");
            }

            SpnnierAdapter adapter = new SpnnierAdapter(context, R.layout.spnnier_textview);
            adapter.setDropDownViewResource(R.layout.update_user_spnnier);
            adapter.addAll(data);

            spinner.setAdapter(adapter);
            if(defaultVendorIndex == -1) {
                spinner.setSelection(0);
                spinner.setEnabled(true);
            } else {
                spinner.setSelection(defaultVendorIndex);
            }

            // On ACTION_DOWN the soft keyboard, for example from the quantity field, is hidden;
            // returning false still lets the spinner open its dropdown.
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        Activity activity = (Activity) context;
                        InputMethodManager inputMethodManager = (InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE));
                        View focused = activity.getCurrentFocus();
                        if (focused != null) {
                            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                        }
                    }
                    return false;
                }
            });
            final boolean hasDefault = defaultVendorIndex == -1 ? false : true;

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Maps the spinner position back to a vendor: with the placeholder, position 2
                    // in ["未选择", A, B] is vendors[1], B; without it, positions match vendors
                    // directly.
                    if(!hasDefault) {
                        if (i == 0) {
                            vendorId = -1;
                        } else {
                            vendorId = vendors.getVendors().get(i-1).getId();
                        }
                    } else {
                        vendorId = vendors.getVendors().get(i).getId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Falls back to the last-used vendor id when one was preselected, else to -1,
                    // which blocks submission.
                    if(hasDefault)
                        vendorId = vendors.getLastShipVendorId();
                    else
                        vendorId = -1;
                }
            });
        }

        /**
         * Builds the truck spinner from trukTypes; since position i is list index i, the selection
         * handler reads capacities without any offset.
         */
        public void updateTitle(String title, ArrayList<TrukType> trukTypes) {
            titleTextView.setText(title);
            ArrayList<String> data = new ArrayList<>();
            for(int i = 0; i < trukTypes.size(); i ++) {
                data.add(trukTypes.get(i).getDesc());
            }

            SpnnierAdapter adapter = new SpnnierAdapter(context, R.layout.spnnier_textview);
            adapter.setDropDownViewResource(R.layout.update_user_spnnier);

            adapter.addAll(data);

            spinner.setAdapter(adapter);
            // The listener is set before setSelection(0), so the placeholder's capacity of 0 is
            // what trukQty holds until the user picks a truck.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    trukQty = trukTypes.get(i).getQty();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    trukQty = 0;
                }
            });

            spinner.setSelection(0);
            spinner.setEnabled(true);
        }

        /**
         * Array adapter whose item views write each label into their spnnier_textView child.
         */
        private class SpnnierAdapter extends ArrayAdapter<String> {

            public SpnnierAdapter(Context context, int resource) {
                super(context, resource);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView)view.findViewById(R.id.spnnier_textView);
                String string = getItem(position);
                textView.setText(string);
                return  view;
            }
        }
    }
}
