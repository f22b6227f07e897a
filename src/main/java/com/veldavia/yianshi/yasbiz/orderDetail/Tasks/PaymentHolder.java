/*
 * Binds one pending-payment row in a list, showing its creation date, amount and payment state,
 * and forwards taps to a callback. Tapping the row asks the callback to pay, and tapping the
 * remove icon asks it to delete. Both handlers pass the dto most recently given to
 * updateWithPendingPayment, so a row must be bound before it is tapped. The row switches between
 * an unpaid style and a paid style.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Tasks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks.PendingPaymentDto;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.util.Calendar;

public class PaymentHolder extends RecyclerView.ViewHolder {

    private PaymentHolderCallback callback;
    private View itemView;
    private TextView tvTitle;
    private LinearLayout lyContainer;
    private TextView tvPayment;
    private TextView tvRemove;
    private TextView tvDate;
    private TextView tvAmount;

    /**
     * This is the last bound dto, read when a click happens rather than when the handler is set,
     * so a recycled holder reports the row it currently shows.
     */
    PendingPaymentDto paymentDto;

    public PaymentHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        tvTitle = (TextView) itemView.findViewById(R.id.shipmeng_index_textView);
        lyContainer = (LinearLayout) itemView.findViewById(R.id.container_layout);
        tvPayment = (TextView) itemView.findViewById(R.id.payment_textView);
        tvRemove = (TextView) itemView.findViewById(R.id.remove_textView);
        tvRemove.setTypeface(ImageFont.loadTypefaceFromRaw(itemView.getContext(), R.raw.iconfont));
        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remove tap does nothing while no callback has been set.
                if (callback != null) callback.deletePendingPayment(paymentDto);
            }
        });
        tvDate = (TextView) itemView.findViewById(R.id.delivery_time_textView);
        tvAmount = (TextView) itemView.findViewById(R.id.amount_textView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.pendingPayment(paymentDto);
            }
        });

    }

    public void updateWithPendingPayment(PendingPaymentDto dto) {
        paymentDto = dto;
        Calendar cal = Calendar.getInstance();
        cal.setTime(dto.getCreationTime());
        tvDate.setText(Utils.calendarToString(cal));
        // Only the wait-for-customer-payment status counts as unpaid, and any other status is
        // shown as paid. Disabling the item view in the paid case keeps row taps from reaching
        // pendingPayment, and the remove icon is hidden.
        if (dto.getStatus() == BizConsts.PAYMENTITEM_STATUS_WAITCUSTOMERPAY) {//未完成
            itemView.setEnabled(true);
            tvRemove.setVisibility(View.VISIBLE);
            tvPayment.setText("点击付款");
            lyContainer.setBackgroundResource(R.drawable.order_list_holder_background);
            tvTitle.setBackgroundResource(R.color.red_primary_color);
        } else {
            itemView.setEnabled(false);
            tvRemove.setVisibility(View.GONE);
            tvPayment.setText("付款成功");
            lyContainer.setBackgroundResource(R.color.actionbar_devider_color);
            tvTitle.setBackgroundResource(R.color.gray_normal);
        }

        // The amount is converted to a double before it is formatted for display.
        tvAmount.setText(Utils.formatDecimalAsAmount(dto.getAmount().doubleValue()));
    }

    public void setCallback(PaymentHolderCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by whoever owns the list, which receives the bound dto for each pay or delete
     * request.
     */
    public interface PaymentHolderCallback {
        void pendingPayment(PendingPaymentDto dto);
        void deletePendingPayment(PendingPaymentDto dto);
    }
}
