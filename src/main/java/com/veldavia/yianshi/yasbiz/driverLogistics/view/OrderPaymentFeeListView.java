/*
 * Builds a vertical list of payment statement rows and keeps a running total of their amounts.
 * bindOrderPaymentStatement inflates one row per DTO and stores the DTO in the row's edit view
 * tag. It also records each row holder in mLayoutList, which both readers walk. Editable rows get
 * an input filter and this object as text watcher. Any keystroke in them recomputes the total and
 * passes it to the listener. getEditPaymentStatementDtos turns only the editable rows into save
 * DTOs, so rows must be bound before either reader has anything to return.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.LayoutListItemOrderPaymentStatementFeeView;
import com.veldavia.yianshi.utils.DecimalDigitsInputFilter;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.OrderPaymentStatementDto;

import java.util.ArrayList;

public class OrderPaymentFeeListView extends LinearLayout implements TextWatcher {

    private Context mContext = null;
    /**
     * Row holders in the order they were bound; the DTO behind each row is recovered from its edit
     * view tag, not stored here.
     */
    private ArrayList<LayoutListItemOrderPaymentStatementFeeView> mLayoutList = new ArrayList<>();
    private OnPaymentFeeChangeLisetener mOnPaymentFeeChangeLisetener;

    public interface OnPaymentFeeChangeLisetener{
        void onPaymentFeeChange(double paymentFee);
    }

    public OrderPaymentFeeListView(Context context){
        super(context);
        mContext = context;
    }

    public OrderPaymentFeeListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    public void bindOrderPaymentStatement(ArrayList<OrderPaymentStatementDto> paymentStatementDtos){

        // A null list adds nothing; rows from earlier calls are kept, since children are never
        // removed.
        if (paymentStatementDtos == null){
            return;
        }

        int index = 0;
        for(OrderPaymentStatementDto paymentStatementDto: paymentStatementDtos){

            View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_order_payment_statement_fee_view, this, false);
            Typeface iconfont = ImageFont.loadTypefaceFromRaw(mContext, R.raw.iconfont);

            LayoutListItemOrderPaymentStatementFeeView itemViewHolder = new LayoutListItemOrderPaymentStatementFeeView(view);
            itemViewHolder.getTxtFeeNameView().setText(paymentStatementDto.getStatementName());
            itemViewHolder.getEditFeeValueView().setText("" + Utils.formatDoubleAsAmount(paymentStatementDto.getAmount()));
            itemViewHolder.getTxtArrowView().setTypeface(iconfont);
            // The tag is the only link from a row back to its DTO; onTextChanged and
            // getEditPaymentStatementDtos both read it.
            itemViewHolder.getEditFeeValueView().setTag(paymentStatementDto);

            if (paymentStatementDto.getEditable()) {

                itemViewHolder.getTxtArrowView().setVisibility(VISIBLE);
                itemViewHolder.getEditFeeValueView().setEnabled(true);
                itemViewHolder.getEditFeeValueView().setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 7)});
                // Only editable rows notify this watcher, so fixed rows never trigger a total.
                itemViewHolder.getEditFeeValueView().addTextChangedListener(this);
            }
            else{

                itemViewHolder.getTxtArrowView().setVisibility(INVISIBLE);
                itemViewHolder.getEditFeeValueView().setEnabled(false);
            }

            // The first row's line view is hidden; later rows keep theirs.
            if (index == 0){
                itemViewHolder.getVewLineView().setVisibility(GONE);
            }
            this.addView(view);
            mLayoutList.add(itemViewHolder);
            ++index;
        }
    }

    public ArrayList<com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.OrderPaymentStatementDto> getEditPaymentStatementDtos(){

        ArrayList<com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.OrderPaymentStatementDto> list = new ArrayList<>();
        for(LayoutListItemOrderPaymentStatementFeeView itemView: mLayoutList){

            Object obj = itemView.getEditFeeValueView().getTag();
            if (obj != null && obj instanceof  OrderPaymentStatementDto){
                OrderPaymentStatementDto d = (OrderPaymentStatementDto)obj;
                // Builds the save DTO from the original id and type plus the amount parsed from
                // the field now.
                if (d != null && d.getEditable()){
                    double newAmount = 0f;
                    try
                    {
                        newAmount = Double.parseDouble("" + itemView.getEditFeeValueView().getText());
                    }
                    catch(Exception ex){
                        // Unparsable text, such as an empty field, counts as 0 and is written back
                        // as "0". That setText fires onTextChanged again, so the listener sees a
                        // refreshed total.
                        newAmount = 0f;
                        itemView.getEditFeeValueView().setText("0");
                    }
                    com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.OrderPaymentStatementDto newD = new com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.OrderPaymentStatementDto();
                    newD.setId(d.getId());
                    newD.setStatementTypeId(d.getStatementTypeId());
                    newD.setAmount(newAmount);
                    list.add(newD);
                }
            }
        }
        return list;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (mOnPaymentFeeChangeLisetener == null){
            return;
        }
        // Sums the parsed text of editable rows and the stored amount of fixed rows, e.g. a fixed
        // 10.0, an editable "5.5" and an empty editable field give 10.0 + 5.5 + 0 = 15.5.
        double totalFee = 0f;
        for(LayoutListItemOrderPaymentStatementFeeView itemView: mLayoutList){

            Object obj = itemView.getEditFeeValueView().getTag();
            if (obj != null && obj instanceof  OrderPaymentStatementDto){
                OrderPaymentStatementDto d = (OrderPaymentStatementDto)obj;
                if (d != null && d.getEditable()) {
                    double amount = 0;
                    try {
                        // An unparsable field adds 0 here but, unlike the save path, its text is
                        // left unchanged.
                        amount = Double.parseDouble("" + itemView.getEditFeeValueView().getText());
                    } catch (Exception ex) {
                    }

                    totalFee += amount;
                }
                else{
                    totalFee += d.getAmount();
                }
            }
        }
        mOnPaymentFeeChangeLisetener.onPaymentFeeChange(totalFee);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setOnPaymentFeeChangeLisetener(OnPaymentFeeChangeLisetener listener){

        mOnPaymentFeeChangeLisetener = listener;
    }
}
