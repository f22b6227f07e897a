/*
 * Feeds a RecyclerView with DriverShipmentDetailDto shipment records held in detailDtos, plus one
 * trailing load-more row while allLoaded is false. Callers replace the rows with
 * updateWithIncomeList or add to the end with appendPointList, both of which notify the view, and
 * switch the footer on or off with setAllLoaded. getItemCount and getItemViewType agree that the
 * footer, when present, sits at position detailDtos.size(), so onCreateViewHolder makes a
 * LoadMoreHolder there and an IncomeViewHolder everywhere else. IncomeViewHolder turns each
 * record's optional fields into text and leaves a view empty when its field is null.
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
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.DriverShipmentDetailDto;

import java.util.ArrayList;
import java.util.Calendar;

public class IncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts true, so no footer exists until a caller sets it to false, and an empty adapter
     * reports zero items.
     */
    private boolean allLoaded;
    private static final int Normal = 0;
    private static final int LoadMore = 1;
    /**
     * Package-private, so other classes in this package can reach the list directly.
     */
    ArrayList<DriverShipmentDetailDto> detailDtos;

    public IncomeAdapter() {
        detailDtos = new ArrayList<DriverShipmentDetailDto>();
        allLoaded = true;
    }

    public void updateWithIncomeList(ArrayList<DriverShipmentDetailDto> incomeList) {
        detailDtos.clear();
        // Adds the elements to the adapter's own list rather than keeping the caller's list
        // object.
        detailDtos.addAll(incomeList);
        notifyDataSetChanged();
    }

    public void appendPointList(ArrayList<DriverShipmentDetailDto> incomeList) {
        detailDtos.addAll(incomeList);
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
        RecyclerView.ViewHolder viewHolder;
        if (viewType == Normal) {
            View pointView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_incom_detail, parent, false);
            viewHolder = new IncomeViewHolder(pointView);
        }
        else {
            View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_load_more, parent, false);
            viewHolder = new LoadMoreHolder(loadMoreView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only row holders index detailDtos, so the footer position, which equals the list's size,
        // is never looked up.
        if (holder instanceof IncomeViewHolder) {
            ((IncomeViewHolder) holder).updateWithDetailDto(detailDtos.get(position));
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
        // e.g. 20 rows give 20 items when all are loaded, and 21 items, with the footer last,
        // otherwise.
        if (allLoaded) {
            return detailDtos.size();
        }
        else {
            return detailDtos.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == detailDtos.size()) {
            return LoadMore;
        }
        else {
            return Normal;
        }
    }

    /**
     * Holds the ten text views of one shipment row; they are found once when the holder is created
     * and refilled on each bind.
     */
    private class IncomeViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderNumber;
        private TextView tvTrackNumber;
        private TextView tvAddress;
        private TextView tvDate;
        private TextView tvTime;
        private TextView tvUseTime;
        private TextView tvDistance;
        private TextView tvReviewTime;
        private TextView tvRating;
        private TextView tvReview;

        public IncomeViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.order_number_textView);
            tvTrackNumber = (TextView) itemView.findViewById(R.id.track_number_textView);
            tvAddress = (TextView) itemView.findViewById(R.id.address_textView);
            tvDate = (TextView) itemView.findViewById(R.id.date_textView);
            tvTime = (TextView) itemView.findViewById(R.id.time_textView);
            tvUseTime = (TextView) itemView.findViewById(R.id.use_time_textView);
            tvDistance = (TextView) itemView.findViewById(R.id.distance_textView);
            tvReviewTime = (TextView) itemView.findViewById(R.id.review_time_textView);
            tvRating = (TextView) itemView.findViewById(R.id.review_rating_textView);
            tvReview = (TextView) itemView.findViewById(R.id.review_textView);
        }

        public void updateWithDetailDto(DriverShipmentDetailDto dto) {
            // Every view is cleared first, so a null field leaves its view empty rather than
            // keeping the text of the row a recycled holder showed before.
            if (dto != null) {
                tvOrderNumber.setText("");
                tvTrackNumber.setText("");
                tvAddress.setText("");
                tvDate.setText("");
                tvTime.setText("");
                tvUseTime.setText("");
                tvDistance.setText("");
                tvReviewTime.setText("");
                tvRating.setText("");
                tvReview.setText("");
                if (dto.getShipmentTrackNumber() != null) {
                    tvTrackNumber.setText(dto.getShipmentTrackNumber());
                }
                if (dto.getOrderShipAddress() != null) {
                    tvAddress.setText(dto.getOrderShipAddress());
                }

                // The Calendar is given the record's time only when one is present, and the same
                // instance feeds both the date view and the time view.
                Calendar shipmentStartTime = Calendar.getInstance();
                if (dto.getShipmentStartTime() != null) {
                    shipmentStartTime.setTime(dto.getShipmentStartTime());
                    tvDate.setText(Utils.calendarToDateString(shipmentStartTime));
                    tvTime.setText(Utils.calendarToTimeString(shipmentStartTime));
                }

                if (dto.getShipmentTimeInSeconds() != null) {
                    // Seconds become whole minutes by integer division, so 150 shows as 2分钟 and
                    // anything under 60 shows as 0分钟.
                    tvUseTime.setText(String.valueOf(dto.getShipmentTimeInSeconds().intValue() / 60) + "分钟");
                }
                if (dto.getShipmentDistance() != null) {
                    // Shown through String.valueOf, which uses the value's own toString, with no
                    // unit and no rounding.
                    tvDistance.setText(String.valueOf(dto.getShipmentDistance()));
                }

                Calendar finishReviewTime = Calendar.getInstance();
                if (dto.getFinishReviewTime() != null) {
                    finishReviewTime.setTime(dto.getFinishReviewTime());
                    // The review time goes to a single view through Utils.calendarToString, while
                    // the start time is split over two views.
                    tvReviewTime.setText(Utils.calendarToString(finishReviewTime));
                }
                if (dto.getCustomerReviewRating() != null) {
                    // intValue() drops any fraction of the rating before it is shown.
                    tvRating.setText(String.valueOf(dto.getCustomerReviewRating().intValue()));
                }
                if (dto.getCustomerReview() != null) {
                    tvReview.setText(dto.getCustomerReview());
                }
                if (dto.getOrderId() != null) {
                    // The order number view shows getOrderId() as text; e.g. an id of 1024 becomes
                    // "1024".
                    tvOrderNumber.setText(String.valueOf(dto.getOrderId()));
                }
            }
        }
    }
}
