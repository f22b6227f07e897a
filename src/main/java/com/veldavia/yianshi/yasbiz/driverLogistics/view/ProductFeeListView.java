/*
 * Fills a vertical list with fee rows, each showing a name and a formatted amount from one
 * list_item_logistics_fee_view layout. bindData takes shipment fees and appends a unit suffix to
 * the amount. bindOrderPaymentStatement takes payment statements and shows the bare amount. Both
 * paths skip a null list and append rows without removing existing children. Within each call the
 * first row's line view is hidden.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.LayoutListItemLogisticsFeeView;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.OrderPaymentStatementDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCompleteShipmentTrack.ShipmentFeeDto;

import java.util.ArrayList;

public class ProductFeeListView extends LinearLayout {

    private Context mContext = null;

    public ProductFeeListView(Context context){
        super(context);
        this.mContext = context;
    }

    public ProductFeeListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
    }

    public void bindData(ArrayList<ShipmentFeeDto> shipmentFees){
        this.addItemView(shipmentFees);
    }

    private void addItemView(ArrayList<ShipmentFeeDto> shipmentFees){

        if (shipmentFees == null){
            return;
        }

        int index = 0;
        for(ShipmentFeeDto shipmentFee: shipmentFees){

            View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_logistics_fee_view, this, false);

            LayoutListItemLogisticsFeeView itemViewHolder = new LayoutListItemLogisticsFeeView(view);
            // Amount text is the formatted value plus " 元"; the statement path below omits this
            // suffix.
            itemViewHolder.getTxtFeeValueView().setText(Utils.formatDoubleAsAmount(shipmentFee.getAmount()) + " 元");
            itemViewHolder.getTxtFeeNameView().setText(shipmentFee.getName());
            // The index counts rows of this call only, so a second bind also hides the line of its
            // own first row.
            if (index == 0){
                itemViewHolder.getVewLineView().setVisibility(GONE);
            }
            this.addView(view);

            ++index;
        }
    }

    public void bindOrderPaymentStatement(ArrayList<OrderPaymentStatementDto> paymentStatementDtos){

        if (paymentStatementDtos == null){
            return;
        }

        int index = 0;
        for(OrderPaymentStatementDto paymentStatementDto: paymentStatementDtos){

            View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_logistics_fee_view, this, false);

            LayoutListItemLogisticsFeeView itemViewHolder = new LayoutListItemLogisticsFeeView(view);
            itemViewHolder.getTxtFeeNameView().setText(paymentStatementDto.getStatementName());
            // Amount is shown without the suffix used for shipment fees.
            itemViewHolder.getTxtFeeValueView().setText(Utils.formatDoubleAsAmount(paymentStatementDto.getAmount()));
            if (index == 0){
                itemViewHolder.getVewLineView().setVisibility(GONE);
            }
            this.addView(view);
            ++index;
        }
    }
}
