/*
 * Lists point transactions in a RecyclerView and can add one trailing load-more row after them.
 * The allLoaded flag decides whether that footer exists: getItemCount adds one slot for it, and
 * getItemViewType marks the index equal to the list size as the footer. updateWithPointList
 * replaces the rows and appendPointList adds to them, and both rebind the whole list.
 * PointViewHolder turns each PointDto into a remark chosen by its source, a signed amount with a
 * colour, a formatted date and an order id.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.orderList.LoadMoreHolder;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.PointDto;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.util.ArrayList;
import java.util.Calendar;

public class PointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PointDto> pointDtos = new ArrayList<>();
    /**
     * Starts true, so no footer row appears until setAllLoaded(false) is called.
     */
    private boolean allLoaded = true;

    public void updateWithPointList(ArrayList<PointDto> data) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter.
        pointDtos.clear();
        pointDtos.addAll(data);
        notifyDataSetChanged();
    }

    public void appendPointList(ArrayList<PointDto> data) {
        pointDtos.addAll(data);
        notifyDataSetChanged();
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Only Normal rows use the detail layout, and any other type gets the load-more layout.
        if (viewType == Normal) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_wallet_detail, parent, false);
            holder = new PointViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_load_more, parent, false);
            holder = new LoadMoreHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PointViewHolder) {
            ((PointViewHolder) holder).update(this.pointDtos.get(position));
        } else if (holder instanceof LoadMoreHolder) {
            // The footer shows the all-loaded state or the load-more state to match the current
            // flag.
            if (allLoaded) {
                ((LoadMoreHolder) holder).setAsAllLoaded();
            } else {
                ((LoadMoreHolder) holder).setAsLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (allLoaded) {
            return this.pointDtos.size();
        }
        // For example, 30 items that are not all loaded give a count of 31, with the footer at
        // position 30.
        return this.pointDtos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When allLoaded is true the count equals the list size, so this branch is never reached
        // for a bound position.
        if (position == this.pointDtos.size()) {
            return LoadMore;
        }
        return Normal;
    }

    /**
     * These view-type values only need to differ from each other.
     */
    private static final int Normal = 0;
    private static final int LoadMore = 1;

    private class PointViewHolder extends RecyclerView.ViewHolder {

        private TextView remarkTextView;
        private TextView amountTextView;
        private TextView datetimeTextView;
        private TextView orderidTextView;

        public PointViewHolder(View v) {
            super(v);
            this.remarkTextView = (TextView) v.findViewById(R.id.remark_textView);
            this.amountTextView = (TextView) v.findViewById(R.id.amount_textView);
            this.datetimeTextView = (TextView) v.findViewById(R.id.datetime_textView);
            this.orderidTextView = (TextView) v.findViewById(R.id.orderid_textView);
        }


        public void update(PointDto pointDto) {
            // The remark is a fixed label for each known source, and a source not listed here sets
            // no text.
            switch (pointDto.getSource()) {
                case BizConsts.POINT_SOURCE_INITLIZATION:
                    remarkTextView.setText("积分初始化");
                    break;

                case BizConsts.POINT_SOURCE_ADJUSTMENT:
                    remarkTextView.setText("积分调整");
                    break;

                case BizConsts.POINT_SOURCE_PURCHASE:
                // Both purchase sources share one label.
                case BizConsts.POINT_SOURCE_RECOMMEND_PURCHASE:
                    remarkTextView.setText("积分奖励");
                    break;

                case BizConsts.POINT_SOURCE_PAYMENT:
                    remarkTextView.setText("积分支付");
                    break;

                case BizConsts.POINT_SOURCE_PAYMENT_RETURN:
                    remarkTextView.setText("积分支付退款");
                    break;
                case BizConsts.POINT_SOURCE_ACCUMLATION:
                    remarkTextView.setText("累计奖励");
                    break;
                case BizConsts.POINT_SOURCE_USER_REGISTER:
                    remarkTextView.setText("用户注册返积分");
                    break;
                case BizConsts.POINT_SOURCE_FINISH_FIRST_ORDER:
                    remarkTextView.setText("完成首笔订单返积分");
                    break;
            }

            // The action type's sign is applied to the total, so an action type of -1 with a total
            // of 50 shows "-50".
            amountTextView.setText(String.valueOf(pointDto.getActionType() * pointDto.getTotal()));
            // A negative action type gets one colour, and zero or positive values get the other.
            if (pointDto.getActionType() < 0) {
                amountTextView.setTextColor(Color.argb(255, 233, 30, 99));
            } else {
                amountTextView.setTextColor(Color.argb(255, 76, 175, 80));

            }


            // Utils.calendarToString takes a Calendar, so the Date is wrapped in one first.
            Calendar c = Calendar.getInstance();
            c.setTime(pointDto.getCreateDate());
            datetimeTextView.setText(Utils.calendarToString(c));

            // A null order id shows a placeholder in place of a number.
            if (pointDto.getOrderId() == null) {
                orderidTextView.setText("订单号: ----");
            } else {
                orderidTextView.setText("订单号:" + pointDto.getOrderId());
            }
        }
    }


}
