/*
 * Provides the rows of a RecyclerView that edits one order item: a quantity row, one spinner row
 * for each product attribute, and then fixed rows for the planned delivery date, shipping address,
 * contact name and contact phone. update supplies the product, the order item and the order. The
 * adapter keeps references to all three, and every holder's listeners read and change those same
 * objects directly, so edits land in the DTOs as they happen. Quantity and attribute changes also
 * notify the optional callback. The date row opens a picker dialog through the fragment manager,
 * which must be set with setSupportFragmentManager before that row is tapped.
 */
package com.veldavia.yianshi.yasbiz.editOrder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.DecimalDigitsInputFilter;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.dialogs.PickDateTimeDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderItemDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.ProductAttributeKeysDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts.ProductAttributeDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts.ProductAttributeValueDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts.ProductDto;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The adapter keeps no row list of its own. Every position and view type is worked out from the
 * product's attribute count, and all row content comes from product, orderItem and order.
 */
public class EditOrderListAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Optional listener, and null is allowed. Only the quantity row and the attribute spinners
     * call it. The date, address and contact rows change order without notifying anyone.
     */
    private EditOrderListAdapterCallback callback;

    public void setCallback(EditOrderListAdapterCallback callback) {
        this.callback = callback;
    }

    /**
     * The method takes no arguments. A listener can only learn what changed by reading the order
     * item and order it passed to update.
     */
    public interface EditOrderListAdapterCallback {
        void onOrderItemChanged();
    }



    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder. They only need to be distinct from one another. The quantity type and the
     * single-value type share the edit-text layout and EditStyleHolder.
     */
    private final int VIEW_TYPE_QTY = 1;
    private final int VIEW_TYPE_MULT_VALUE_ATTRIBUTE = 2;
    private final int VIEW_TYPE_SIGNLE_VALUE_ATTRIBUTE = 3;
    private final int VIEW_TYPE_DATE_TIME_ATTRIBUTE = 4;
    private final int VIEW_TYPE_ADDRESS_ATTRIBUTE = 5;
    private final int VIEW_TYPE_CONTACT_NAME_ATTRIBUTE = 6;
    private final int VIEW_TYPE_CONTACT_PHONE_ATTRIBUTE = 7;

    /**
     * The holders' listeners share these by reference and read or mutate them after binding.
     * Replacing them through update sends any later edit to the new objects.
     */
    private OrderItemDto orderItem;
    private ProductDto product;
    private OrderDisplayDto order;

    /**
     * Used only by the date row to show its picker dialog, so it must be set before that row can
     * be tapped.
     */
    private FragmentManager fragmentManager;

    /**
     * Replaces all three objects together and redraws every row. The list stays empty until
     * product, its attribute list and orderItem are all non-null. order is not checked here, but
     * the date, address and contact rows dereference it when they are bound or edited.
     */
    public void update(ProductDto product, OrderItemDto orderItem, OrderDisplayDto order) {
        this.product = product;
        this.orderItem = orderItem;
        this.order = order;
        this.notifyDataSetChanged();
    }

    public void setSupportFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to one layout and one holder class. Any unknown type falls through
        // to the final else.
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_QTY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_order_edittext_style_cell, parent, false);
            vh = new EditStyleHolder(v);
        } else if (viewType == VIEW_TYPE_DATE_TIME_ATTRIBUTE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_order_picktime_style_cell, parent, false);
            vh = new DateTimeStyleHolder(v);
        } else if (viewType == VIEW_TYPE_ADDRESS_ATTRIBUTE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_order_address_style_cell, parent, false);
            vh = new AddressStyleHolder(v);

        } else if (viewType == VIEW_TYPE_CONTACT_NAME_ATTRIBUTE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_order_contact_name_style_cell, parent, false);
            vh = new ContactNameStyleHolder(v);
        } else if (viewType == VIEW_TYPE_CONTACT_PHONE_ATTRIBUTE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_order_contact_phone_style_cell, parent, false);
            vh = new ContactPhoneStyleHolder(v);
        } else if (viewType == VIEW_TYPE_MULT_VALUE_ATTRIBUTE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_order_spnner_style_cell, parent, false);
            vh = new SpnnerStyleHolder(v);
        } else if (viewType == VIEW_TYPE_SIGNLE_VALUE_ATTRIBUTE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_order_edittext_style_cell, parent, false);
            vh = new EditStyleHolder(v);
        } else {
            return null;
        }
        return vh;
    }

    /**
     * Date rows refresh their text from the adapter's current order on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Attribute rows sit at positions 1 to n, so position - 1 indexes the product's attribute
        // list. With two attributes, for example, positions 1 and 2 bind attributes 0 and 1.
        if (holder.getItemViewType() == VIEW_TYPE_MULT_VALUE_ATTRIBUTE) {
            ((SpnnerStyleHolder) holder).updateWithYASProductAttribute((ProductAttributeDto)product.getAttributes().get(position - 1), orderItem);
        } else if (holder.getItemViewType() == VIEW_TYPE_SIGNLE_VALUE_ATTRIBUTE) {
            // Single-value attribute rows are not bound
        } else if (holder.getItemViewType() == VIEW_TYPE_ADDRESS_ATTRIBUTE) {
            ((AddressStyleHolder) holder).updateWithOrder(order);
        } else if (holder.getItemViewType() == VIEW_TYPE_QTY){
            ((EditStyleHolder) holder).updateWithOrderItemAndProduct(orderItem, product);
        } else if (holder.getItemViewType() == VIEW_TYPE_CONTACT_NAME_ATTRIBUTE) {
            ((ContactNameStyleHolder) holder).updateByOrder(order);
        } else if (holder.getItemViewType() == VIEW_TYPE_CONTACT_PHONE_ATTRIBUTE) {
            ((ContactPhoneStyleHolder) holder).updateByOrder(order);
        } else if (holder.getItemViewType() == VIEW_TYPE_DATE_TIME_ATTRIBUTE) {
            ((DateTimeStyleHolder) holder).bindDate();
        }
    }

    /**
     * 0：QTY
     * >0:ProductAttribute
     * DateTime
     * Address
     * Name
     * Phone
     */
    @Override
    public int getItemCount() {
        // Returning 0 here keeps getItemViewType and the holders from touching missing data, since
        // neither of them checks for null.
        if (product == null || product.getAttributes() == null || orderItem == null) {
            return 0;
        } else {
            // One quantity row, n attribute rows and four fixed rows after them. With 3 attributes
            // this returns 8.
            return product.getAttributes().size() + 5;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The fixed rows are placed relative to n, the attribute count. With n = 2, position 0 is
        // quantity, 1 and 2 are attributes, 3 is the date, 4 is the address, 5 is the contact name
        // and 6 is the contact phone. Any position not matched gets the attribute spinner type.
        int p = position;
        if (p == 0) {
            return VIEW_TYPE_QTY;
        } else if (p == (product.getAttributes().size() + 1)) {
            return VIEW_TYPE_DATE_TIME_ATTRIBUTE;
        } else if (p == (product.getAttributes().size() + 2)) {
            return VIEW_TYPE_ADDRESS_ATTRIBUTE;
        } else if (p == (product.getAttributes().size() + 3)) {
            return VIEW_TYPE_CONTACT_NAME_ATTRIBUTE;
        } else if (p == (product.getAttributes().size() + 4)) {
            return VIEW_TYPE_CONTACT_PHONE_ATTRIBUTE;
        } else if (product.getAttributes() != null) {
            return VIEW_TYPE_MULT_VALUE_ATTRIBUTE;
        } else {
            return VIEW_TYPE_MULT_VALUE_ATTRIBUTE;
        }
    }

    private void hiddenIME() {

    }

    /**
     * The quantity row has a numeric field whose input is limited by DecimalDigitsInputFilter,
     * plus the order item's unit label. The same holder class is also created for single-value
     * attribute rows.
     */
    public class EditStyleHolder extends RecyclerView.ViewHolder{

        private TextView titleTextView;
        private EditText valueEditText;
        private TextView unitTextView;
        private TextWatcher quantityWatcher;

        public EditStyleHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_textView);
            valueEditText = (EditText) itemView.findViewById(R.id.value_editText);
            unitTextView = (TextView) itemView.findViewById(R.id.unit_textView);
            final Context ctx = itemView.getContext();
            valueEditText.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(1, 3)});
            // When the field loses focus, it is rewritten from the stored quantity so the text
            // matches what afterTextChanged saved, and the soft keyboard is hidden. This listener
            // reads the adapter's orderItem field, not the one captured at bind time.
            valueEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // (quantity * 10) % 10 gives the first decimal digit. For 2.5 it gives 25
                        // % 10 = 5, so "2.5" is shown. For 3.0 it gives 0, so the whole number "3"
                        // is shown.
                        if(((orderItem.getQuantity() * 10) % 10) >= 1) {
                            double q = orderItem.getQuantity();
                            // This setText also fires the watcher attached at bind. The watcher
                            // stores the same value again and notifies the callback.
                            valueEditText.setText(String.valueOf(orderItem.getQuantity()));
                        } else {
                            int q = orderItem.getQuantity().intValue();
                            valueEditText.setText(String.valueOf(q));
                        }
                        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(ctx.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });

            valueEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public void updateWithOrderItemAndProduct(final OrderItemDto orderItem, ProductDto product) {
            // The previous bind's watcher is detached first. Otherwise the setText below would
            // fire it, writing this text into the order item it captured and calling the callback.
            if (quantityWatcher != null) {
                valueEditText.removeTextChangedListener(quantityWatcher);
            }
            // This uses the same display rule as the focus listener: when the first decimal digit
            // is 0, the quantity is shown as a whole number.
            if(((orderItem.getQuantity() * 10) % 10) >= 1) {
                valueEditText.setText(String.valueOf(orderItem.getQuantity()));
            } else {
                int q = orderItem.getQuantity().intValue();
                valueEditText.setText(String.valueOf(q));
            }

            // The unit comes from the order item, not the product.
            unitTextView.setText(orderItem.getUnit());
            // A new watcher replaces the previous one on every bind. It captures the orderItem passed here.
            quantityWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Blank or whitespace-only input stores a quantity of 0.0 instead of keeping
                    // the old value, and the callback still fires.
                    if (valueEditText.getText().toString().trim().length() > 0) {
                        double q = Double.parseDouble(valueEditText.getText().toString());
                        // The value is formatted to at most one decimal with the pattern "#.#".
                        // Locale.US fixes '.' as the separator so that Double.valueOf can parse
                        // the result back. For example, 3.0 formats as "3" and is stored as 3.0.
                        DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
                        double formatStr = Double.valueOf(format.format(q));
                        orderItem.setQuantity(formatStr);
                        if (callback != null) {
                            callback.onOrderItemChanged();
                        }
                    } else {
                        orderItem.setQuantity(0.0);
                        if (callback != null) {
                            callback.onOrderItemChanged();
                        }
                    }
                }
            };
            valueEditText.addTextChangedListener(quantityWatcher);
        }
    }

    /**
     * Shows one product attribute as a spinner of its allowed value names, and writes the chosen
     * value's id into the order item's key for that attribute.
     */
    public class SpnnerStyleHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private Spinner spinner;
        private Context context;

        public SpnnerStyleHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleTextView = (TextView) itemView.findViewById(R.id.title_textView);
            spinner = (Spinner) itemView.findViewById(R.id.spinner);
        }

        public void updateWithYASProductAttribute(final ProductAttributeDto attribute, final OrderItemDto orderItem) {
            titleTextView.setText(attribute.getName() + ": ");
            final List<ProductAttributeValueDto> values = attribute.getValues();
            List<ProductAttributeKeysDto> items = orderItem.getProductAttributes();
            // Finds the value id the order item currently holds for this attribute, matching keys
            // by attribute id. It stays 0 when the order item has no key for the attribute.
            int insertPoint = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().intValue() == attribute.getId().intValue()) {
                    insertPoint = items.get(i).getValueId();
                    break;
                }
            }

            List<String> l = new ArrayList<>();

            // This is the index in values of that id, and it stays 0, the first value, when
            // nothing matches. For example, values with ids 7, 9 and 11 and a stored value id of 9
            // select index 1.
            int selectedItem = 0;

            for (int i = 0; i < values.size(); i++) {
                l.add(values.get(i).getName());
                if (insertPoint == values.get(i).getId().intValue()) selectedItem = i;
            }

            // A new adapter is built on every bind, because a recycled holder may be showing a
            // different attribute or value list.
            SpnnierAdapter spnnierAdapter = new SpnnierAdapter(context, R.layout.spnnier_textview);
            spnnierAdapter.setDropDownViewResource(R.layout.update_user_spnnier);
            spnnierAdapter.addAll(l);
            spinner.setAdapter(spnnierAdapter);
            spinner.setSelection(selectedItem);
            // On touch-down this closes the soft keyboard, for example one opened by the quantity
            // field. Returning false lets the spinner still handle the touch and open its list.
            // The view's context must be an Activity for the cast to succeed.
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Activity a = (Activity)context;
                        InputMethodManager inputManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                        View focus = a.getCurrentFocus();
                        if (focus != null) {
                            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        }
                    }
                    return false;
                }
            });

            // position follows the order in which the names were added, so values.get(position) is
            // the chosen value. If the order item has no key for this attribute, nothing is
            // written and the callback is not called.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    List<ProductAttributeKeysDto> items = orderItem.getProductAttributes();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getId().intValue() == attribute.getId().intValue()) {
                            items.get(i).setValueId(values.get(position).getId());
                            if (callback != null) {
                                callback.onOrderItemChanged();
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

        /**
         * Renders each spinner entry by putting the value name into the spnnier_textView inside
         * the row view.
         */
        private class SpnnierAdapter extends ArrayAdapter<String> {

            public SpnnierAdapter(Context context, int resource) {
                super(context, resource);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates the row layout given to the constructor, or reuses
                // convertView.
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(R.id.spnnier_textView);
                textView.setText(getItem(position));
                return view;
            }

        }
    }

    /**
     * The delivery date row shows the order's planned delivery date, or a fixed pending text, and
     * changes the date through PickDateTimeDialog.
     */
    public class DateTimeStyleHolder extends RecyclerView.ViewHolder {
        private TextView dateTimeTextview;
        private Context context;

        public DateTimeStyleHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            dateTimeTextview = (TextView) itemView.findViewById(R.id.datetime_textVie);

            dateTimeTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is closed first so it does not cover the dialog. As in the
                    // spinner row, the context must be an Activity.
                    Activity a = (Activity)context;
                    InputMethodManager inputManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focus = a.getCurrentFocus();
                    if (focus != null) {
                        inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }

                    // The picker opens on the stored planned delivery date, which is read from the
                    // adapter's order at click time.
                    Calendar c = Calendar.getInstance();
                    c.setTime(order.getPlanDeliveryDate());
                    PickDateTimeDialog f = new PickDateTimeDialog();
                    f.initWithCallbackAndDefaultCalendar(new PickDateTimeDialog.PickDateTimeDialogCallback() {
                        @Override
                        public void getResult(Calendar c) {
                            order.setIsPlanDeliveryDatePending(false);
                            order.setPlanDeliveryDate(c.getTime());
                            dateTimeTextview.setText(Utils.calendarToString(c));
                        }
                    }, c);
                    // fragmentManager is the one given to setSupportFragmentManager.
                    f.show(fragmentManager, "PickDateTime");
                }
            });


        }

        // The text is read from the adapter's current order on every bind.
        private void bindDate() {
            // While the date is pending, a fixed text is shown in place of any date, whatever
            // planDeliveryDate holds.
            if (order.getIsPlanDeliveryDatePending()) {
                dateTimeTextview.setText("时间待定");
            } else {
                Calendar C = Calendar.getInstance();
                C.setTime(order.getPlanDeliveryDate());
                dateTimeTextview.setText(Utils.calendarToString(C));
            }
        }
    }

    /**
     * Edits the order's shipping address. The length filter caps the input at 256 characters.
     */
    public class AddressStyleHolder extends RecyclerView.ViewHolder {

        private EditText addressEditText;

        public AddressStyleHolder(View itemView) {
            super(itemView);
            addressEditText = (EditText) itemView.findViewById(R.id.address_editText);
            addressEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
            // Every text change is copied into the adapter's current order. That includes the
            // setText done when binding, which writes the same value back, so the order always
            // holds the field's text.
            addressEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    order.setShipAddress(addressEditText.getText().toString());
                }
            });
            final Context context = itemView.getContext();
            // Losing focus hides the soft keyboard. The same handling appears in the contact rows.
            addressEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }

        /**
         * The order passed here only supplies the initial text. Edits go to the adapter's order
         * field, which is the same object when called from onBindViewHolder.
         */
        public void updateWithOrder(OrderDisplayDto order) {
            addressEditText.setText(order.getShipAddress());
        }
    }

    /**
     * Edits the order's shipping contact name, using the same watcher and focus handling as the
     * address row but without a length limit.
     */
    public class ContactNameStyleHolder extends RecyclerView.ViewHolder {

        private EditText contactNameEdittext;

        public ContactNameStyleHolder(View itemView) {
            super(itemView);
            contactNameEdittext = (EditText) itemView.findViewById(R.id.contact_name_editText);

            contactNameEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    order.setShipContactName(contactNameEdittext.getText().toString());
                }
            });
            final Context context = itemView.getContext();
            contactNameEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }

        /**
         * Setting the text fires the watcher, which writes the name back to the adapter's order
         * unchanged.
         */
        public void updateByOrder(OrderDisplayDto order) {
            contactNameEdittext.setText(order.getShipContactName());

        }
    }

    /**
     * Edits the order's shipping contact phone. No input filter is set, so whatever text was typed
     * is stored as it is.
     */
    public class ContactPhoneStyleHolder extends RecyclerView.ViewHolder {

        private EditText contactPhoneEdittext;

        public ContactPhoneStyleHolder(View itemView) {
            super(itemView);
            contactPhoneEdittext = (EditText) itemView.findViewById(R.id.ship_contact_phone_editText);

            contactPhoneEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    order.setShipContactPhone(contactPhoneEdittext.getText().toString());
                }
            });
            final Context context = itemView.getContext();
            contactPhoneEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }

        /**
         * As with the name row, this setText echoes the value back into the order through the
         * watcher.
         */
        public void updateByOrder(OrderDisplayDto order) {
            contactPhoneEdittext.setText(order.getShipContactPhone());
        }
    }




}
