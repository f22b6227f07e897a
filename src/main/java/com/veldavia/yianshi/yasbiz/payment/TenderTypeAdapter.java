/*
 * Lists payment types as radio-button rows and keeps at most one of them selected, tracked by id.
 * updateWithPaymentTypeList replaces the list and selects its first entry. Each bind gives the row
 * a callback; when a different type is clicked, the callback stores that id and redraws every row,
 * and selectionChanged then checks only the row whose id matches. getSelectPaymentType maps the
 * stored id back to its PaymentTypeDto for the caller.
 */
package com.veldavia.yianshi.yasbiz.payment;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory.PaymentTypeDto;

import java.util.ArrayList;

public class TenderTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    ArrayList<PaymentTypeDto> paymentTypesDTOList = new ArrayList<>();
    /**
     * The id of the selected type. The value 1 applies only until a list is supplied; after that
     * it holds the id of an entry from the list.
     */
    private int currentSelectedPaymentTypeId = 1;

    public TenderTypeAdapter() {
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R.layout.activity_payment_type_cell, parent, false);
        TenderTypeHolder holder = new TenderTypeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TenderTypeHolder tdHolder = (TenderTypeHolder) holder;
        PaymentTypeDto dto = paymentTypesDTOList.get(position);
        // A fresh callback is attached on every bind, so a recycled holder reports the id of the
        // row it now shows.
        tdHolder.updateWithPaymentTypesDto(dto, new TenderTypeHolder.TenderTypeHolderCallback() {
            @Override
            public void onpaymentTypeSelected(int paymentTypeId) {
                if (currentSelectedPaymentTypeId != paymentTypeId) {
                    currentSelectedPaymentTypeId = paymentTypeId;
                    // Redrawing every row is what unchecks the previously selected one. Clicking
                    // the row that is already selected does nothing.
                    notifyDataSetChanged();
                }
            }
        });
        tdHolder.selectionChanged(currentSelectedPaymentTypeId);
    }

    /**
     * Searches the list by id and returns null when no entry has the stored id, for example before
     * any list is loaded.
     */
    public PaymentTypeDto getSelectPaymentType() {
        for (PaymentTypeDto dto : paymentTypesDTOList) {
            if (dto.getId() == currentSelectedPaymentTypeId) {
                return dto;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return paymentTypesDTOList.size();
    }

    public void updateWithPaymentTypeList(ArrayList<PaymentTypeDto> list){
        paymentTypesDTOList = list;
        // The list must hold at least one entry, or get(0) throws IndexOutOfBoundsException. Any
        // earlier selection is discarded.
        currentSelectedPaymentTypeId = list.get(0).getId();
        notifyDataSetChanged();
        Log.e("notifyDataSetChanged","notifyDataSetChanged");
    }


    public static class TenderTypeHolder extends RecyclerView.ViewHolder {

        private TextView imageIcon;
        private TextView paymentTypeNameTextView;
        private TextView paymentTypeMessageTextView;
        private AppCompatRadioButton selectionButton;
        private Context context;

        public interface TenderTypeHolderCallback{
            void onpaymentTypeSelected(int paymentTypeId);
        }
        public TenderTypeHolderCallback callback;

        private int paymentTypeId;
        public TenderTypeHolder(final View itemView) {
            super(itemView);
            context = itemView.getContext();
            imageIcon = (TextView) itemView.findViewById(R.id.payment_type_imageView);
            paymentTypeNameTextView = (TextView) itemView.findViewById(R.id.payment_type_textView);
            paymentTypeMessageTextView = (TextView) itemView.findViewById(R.id.payment_type_message_textView);
            selectionButton = (AppCompatRadioButton) itemView.findViewById(R.id.radioButton);
            // The radio button consumes every touch, so it never toggles itself. A finger lift
            // becomes a click on the whole row, and the checked state changes only through
            // selectionChanged.
            selectionButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        itemView.performClick();
                    }
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callback is null until the first bind, so clicks before then are ignored.
                    if (callback != null) {
                        callback.onpaymentTypeSelected(paymentTypeId);
                    }
                }
            });
        }

        public void updateWithPaymentTypesDto(PaymentTypeDto dto, TenderTypeHolderCallback holder){
            callback = holder;
            paymentTypeId = dto.getId();
            // The icon glyphs come from a font resource, which is loaded again on each bind.
            Typeface typeface = ImageFont.loadTypefaceFromRaw(context,R.raw.iconfont);
            imageIcon.setTypeface(typeface);
            // Styles the row by matching the display name, ignoring case, against three fixed
            // names. Each match sets its own icon background and glyph, and two of the three show
            // a hint line.
            if (dto.getDisplayName().equalsIgnoreCase("支付宝")) {
                imageIcon.setBackgroundResource(R.drawable.icon_bg_alipay);
                imageIcon.setText(R.string.icon_alipay);
                paymentTypeNameTextView.setText(dto.getDisplayName());
                paymentTypeMessageTextView.setText("推荐有支付宝账号的用户使用");
                paymentTypeMessageTextView.setVisibility(View.VISIBLE);
            } else if (dto.getDisplayName().equalsIgnoreCase("银行卡支付")) {
                imageIcon.setBackgroundResource(R.drawable.icon_bg_union_pay);
                imageIcon.setText(R.string.icon_union_pay);
                paymentTypeNameTextView.setText(dto.getDisplayName());
                paymentTypeMessageTextView.setVisibility(View.GONE);
            } else if (dto.getDisplayName().equalsIgnoreCase("微信支付")) {
                imageIcon.setBackgroundResource(R.drawable.icon_bg_wechat);
                paymentTypeMessageTextView.setText("推荐安装微信5.0及以上版本的使用");
                paymentTypeMessageTextView.setVisibility(View.VISIBLE);
                imageIcon.setText(R.string.icon_wechat);
                paymentTypeNameTextView.setText(dto.getDisplayName());
            }
        }

        /**
         * Checks this row only when its id equals the adapter's selected id, so at most one
         * visible row is checked.
         */
        public void selectionChanged(int currentSelectPaymentTypeId){
            if(currentSelectPaymentTypeId == paymentTypeId) {
                selectionButton.setChecked(true);
            }else{
                selectionButton.setChecked(false);
            }
        }

    }
}
