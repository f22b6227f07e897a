/*
 * Feeds a RecyclerView with a list of DistributionCommissionDisplayDto rows plus, while more pages
 * may follow, one trailing load-more row. Callers replace the rows with updateWithIncomeList or
 * add to the end with appendPointList, and each of these notifies the view; callers report
 * completion with setAllLoaded. While allLoaded is false, getItemCount adds one, and
 * getItemViewType gives that last position the LoadMore type. onCreateViewHolder therefore builds
 * a LoadMoreHolder for that position and a DistributionCommissionViewHolder, bound from the list,
 * for every other position.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.orderList.LoadMoreHolder;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetDistributionIncomeDetail.DistributionCommissionDisplayDto;

import java.util.ArrayList;
import java.util.Calendar;

public class DistributionCommissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DistributionCommissionDisplayDto> displayDtos;
    /**
     * Starts false, so a fresh empty adapter already reports one item, the load-more row.
     */
    private boolean allLoaded;
    private static final int Normal = 0;
    private static final int LoadMore = 1;

    public DistributionCommissionAdapter() {
        displayDtos = new ArrayList<>();
        allLoaded = false;
    }

    /**
     * Adds the elements to the adapter's own list, so the caller's list object is not kept, and
     * later additions to or removals from it do not reach the view.
     */
    public void updateWithIncomeList(ArrayList<DistributionCommissionDisplayDto> incomeList) {
        displayDtos.clear();
        displayDtos.addAll(incomeList);
        notifyDataSetChanged();
    }

    public void appendPointList(ArrayList<DistributionCommissionDisplayDto> incomeList) {
        displayDtos.addAll(incomeList);
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; getItemCount and onBindViewHolder read it to decide whether the footer
     * position exists and how it looks.
     */
    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == Normal) {
            View incomeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_distribution_commission, parent, false);
            viewHolder = new DistributionCommissionViewHolder(incomeView);
        }
        else {
            View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_load_more, parent, false);
            viewHolder = new LoadMoreHolder(loadMoreView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so the footer position, which equals displayDtos.size(),
        // is never used as an index into the list.
        if (holder instanceof DistributionCommissionViewHolder) {
            ((DistributionCommissionViewHolder) holder).updateWithDetailDto(displayDtos.get(position));
        }
        else if (holder instanceof LoadMoreHolder) {
            if (allLoaded) {
                ((LoadMoreHolder) holder).setAsAllLoaded();
            }
            else {
                ((LoadMoreHolder) holder).setAsLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // e.g. 50 rows give 50 items once everything is loaded, and 51 items, with the footer
        // last, while more may follow.
        if (allLoaded) {
            return displayDtos.size();
        }
        else {
            return displayDtos.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last row can only be asked for while the footer is counted.
        if (position == displayDtos.size()) {
            return LoadMore;
        }
        else {
            return Normal;
        }
    }

    /**
     * Holds the six text views of one commission row; they are looked up once when the holder is
     * created and reused on every bind.
     */
    private class DistributionCommissionViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCommission;
        private TextView tvUserName;
        private TextView tvOrderNumber;
        private TextView tvOrderAmount;
        private TextView tvOrderCreationTime;
        private TextView tvCreationTime;

        public DistributionCommissionViewHolder(View itemView) {
            super(itemView);
            tvCommission = (TextView) itemView.findViewById(R.id.commission_textView);
            tvUserName = (TextView) itemView.findViewById(R.id.userName_textView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.orderNumber_textView);
            tvOrderAmount = (TextView) itemView.findViewById(R.id.orderAmount_textView);
            tvOrderCreationTime = (TextView) itemView.findViewById(R.id.orderCreationTime_textView);
            tvCreationTime = (TextView) itemView.findViewById(R.id.creationTime_textView);
        }

        public void updateWithDetailDto(DistributionCommissionDisplayDto dto) {
            // Every view is cleared first, so a null field shows empty rather than the text of the
            // row a recycled holder showed before.
            tvCommission.setText("");
            tvUserName.setText("");
            tvOrderNumber.setText("");
            tvOrderAmount.setText("");
            tvOrderCreationTime.setText("");
            tvCreationTime.setText("");
            if (dto != null) {
                if (dto.getCommission() != null) {
                    // The commission and the order amount are converted with doubleValue() before
                    // Utils.formatDecimalAsAmountWithoutUnit formats them.
                    tvCommission.setText(Utils.formatDecimalAsAmountWithoutUnit(dto.getCommission().doubleValue()));
                }

                String userName = dto.getSubordinateUserName();
                // A null or blank user name falls back to the nickname; if that is null too, the
                // view stays empty.
                if (userName == null || userName.trim().equalsIgnoreCase("")) {
                    userName = dto.getSubordinateUserNickName();
                }
                if (userName != null) {
                    tvUserName.setText(userName);
                }

                if (dto.getOrderNumber() != null) {
                    tvOrderNumber.setText(dto.getOrderNumber());
                }

                if (dto.getOrderAmount() != null) {
                    tvOrderAmount.setText(Utils.formatDecimalAsAmountWithoutUnit(dto.getOrderAmount().doubleValue()));
                }

                if (dto.getOrderCreationTime() != null) {
                    // Each date is wrapped in a Calendar, which Calendar.getInstance() sets up
                    // with the default time zone and locale, before Utils.calendarToString formats
                    // it.
                    Calendar orderCreationTime = Calendar.getInstance();
                    orderCreationTime.setTime(dto.getOrderCreationTime());
                    tvOrderCreationTime.setText(Utils.calendarToString(orderCreationTime));
                }

                if (dto.getCreationTime() != null) {
                    Calendar creationTime = Calendar.getInstance();
                    creationTime.setTime(dto.getCreationTime());
                    tvCreationTime.setText(Utils.calendarToString(creationTime));
                }
            }
        }
    }
}
