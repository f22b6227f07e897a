/*
 * Binds one in-progress shipment task row: its index, ordered and delivered quantities with a unit
 * suffix, delivery date, and two optional attributes. The attributes are parsed from the dto's
 * attribute description, and each one's row is hidden when it is absent. Two buttons pass the
 * bound datasource's current dto to the callback to create or complete a shipment trace. setUnit
 * should be called before updateWithDatasource, since a null unit is appended as the text "null".
 * The buttons read the datasource when clicked, so the holder must be bound before a button is
 * pressed.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Tasks;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks.ShipmentViewDto;

import java.util.Calendar;
import java.util.HashMap;

public class ShipmentHolder extends RecyclerView.ViewHolder {

    private TextView qtyTextView;
    private TextView shipmentQtyTextView;
    private TextView deliveryTimeTextView;
    private TextView xieliaoTextView;
    private TextView jiaozhuTextView;
    private TextView shipmentIndexTextView;
    private LinearLayout lyJiaoZhu;
    private LinearLayout lyXieLiao;

    /**
     * Public, and can also be set through setCallback. Button taps are ignored while it is null.
     */
    public ShipmentHolderCallback callback;

    private String unit;

    private AppCompatButton createShipmentTrackButton;

    private OrderProccessingTaskFragment.ShipmentDatasource datasource;

    public ShipmentHolder(View itemView) {
        super(itemView);
        qtyTextView = (TextView) itemView.findViewById(R.id.qty_textView);
        shipmentQtyTextView = (TextView) itemView.findViewById(R.id.shipment_qty_textView);
        deliveryTimeTextView = (TextView) itemView.findViewById(R.id.delivery_time_textView);
        xieliaoTextView = (TextView) itemView.findViewById(R.id.xieliao_textView);
        jiaozhuTextView = (TextView) itemView.findViewById(R.id.jiaozhu_textView);
        shipmentIndexTextView = (TextView) itemView.findViewById(R.id.shipmeng_index_textView);
        lyJiaoZhu = (LinearLayout) itemView.findViewById(R.id.ly_jiaozhu);
        lyXieLiao = (LinearLayout) itemView.findViewById(R.id.ly_xieliao);
        createShipmentTrackButton = (AppCompatButton) itemView.findViewById(R.id.create_shipment_track_button);
        createShipmentTrackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dto is fetched from the datasource at click time, so it reflects any change
                // made to the datasource after binding.
                if (callback != null) callback.createshipmentTrace(datasource.getShipmentViewDto());
            }
        });
        AppCompatButton complete = (AppCompatButton) itemView.findViewById(R.id.complete_shipment_button);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.completeShipmentTrace(datasource.getShipmentViewDto());
            }
        });
    }

    public void updateWithDatasource(OrderProccessingTaskFragment.ShipmentDatasource ds, int index) {
        datasource = ds;
        ShipmentViewDto dto = ds.getShipmentViewDto();
        // The index is shown exactly as the caller passes it, with no offset added here.
        shipmentIndexTextView.setText("正在进行的任务" + String.valueOf(index));
        // When the dto is null, only the index label changes, and the other views keep what an
        // earlier bind put in them.
        if (dto != null) {
            // A null quantity is shown as "0" plus the unit, and the delivered quantity below
            // follows the same rule.
            if (dto.getQuantity() != null) {
                qtyTextView.setText(Utils.formatDecimalAsQty(dto.getQuantity().doubleValue()) + unit);
            } else {
                qtyTextView.setText("0" + unit);
            }
            if (dto.getDeliveryQuantity() != null) {
                shipmentQtyTextView.setText(Utils.formatDecimalAsQty(dto.getDeliveryQuantity().doubleValue()) + unit);
            } else {
                shipmentQtyTextView.setText("0" + unit);
            }

            // Calendar.getInstance() holds the current time, so a missing delivery date shows the
            // present date instead.
            Calendar cal = Calendar.getInstance();
            if (dto.getDeliveryDate() != null) {
                cal.setTime(dto.getDeliveryDate());
            }
            deliveryTimeTextView.setText(Utils.calendarToString(cal));

            // The description is converted into a name-to-value map, and the two fixed keys looked
            // up below feed the xieliao and jiaozhu views.
            HashMap<String, String> map = Utils.convertAttributeDescriptionToHashMap(dto.getAttributeDescription());
            String xieLiao = map.get("卸料方式");
            // A missing key hides the whole row layout, not just the value text.
            if (xieLiao != null) {
                xieliaoTextView.setText(xieLiao);
                lyXieLiao.setVisibility(View.VISIBLE);
            } else
                lyXieLiao.setVisibility(View.GONE);
            String jiaozhu = map.get("浇筑部位");
            if (jiaozhu != null) {
                jiaozhuTextView.setText(jiaozhu);
                lyJiaoZhu.setVisibility(View.VISIBLE);
            } else
                lyJiaoZhu.setVisibility(View.GONE);
        }
    }
    /**
     * The unit is appended as-is to every quantity string, with no separator.
     */
    public void setUnit(String str) {
        unit = str;
    }

    public void setCallback(ShipmentHolderCallback callback) {
        this.callback = callback;
    }

    public interface ShipmentHolderCallback {
        void createshipmentTrace(ShipmentViewDto viewDto);
        void completeShipmentTrace(ShipmentViewDto viewDto);
    }
}
