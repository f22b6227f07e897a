/*
 * Backs the order list: each fetched order is one row, followed by a footer row while more pages
 * remain. The fragment replaces the rows on a full reload and extends them on load-more, setting
 * allLoaded from the page size before doing so. A row click reports the order and its position to
 * the fragment and records the order's id. The next addMoreOrders call then treats its input as a
 * reload of that one order, replacing or removing it, and clears the id.
 */
package com.veldavia.yianshi.yasbiz.orderList;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId.OrderListDto;

import java.util.ArrayList;

public class OrderListFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int OrderListHolerType_normal = 0;
    private static final int OrderListHolerType_loadMore = 1;
    private ArrayList<OrderListDto> orderList = new ArrayList<>();
    /**
     * Starts true, so no footer row appears before the first page arrives; a change shows on the
     * next notifyDataSetChanged, as the setter does not notify.
     */
    private boolean allLoaded = true;
    private OnOrderListItemClickListener onItemClickListener;
    /**
     * Id of the last clicked order, or -1; switches addMoreOrders from appending to a single-order
     * update.
     */
    private Integer selectedOrderId = -1;
    private YASUserInfoWithHXUser yasUser;


    public OrderListFragmentAdapter(OnOrderListItemClickListener onItemClickListener, YASUserInfoWithHXUser yasUser) {
        this.onItemClickListener = onItemClickListener;
        this.yasUser = yasUser;
    }

    /**
     * Copies the rows into the adapter's own list, so later changes to the caller's list do not
     * affect it.
     */
    public void updateWithOrderList(ArrayList<OrderListDto> orderList) {
        this.orderList.clear();
        this.orderList.addAll(orderList);
        this.notifyDataSetChanged();
    }

    /**
     * With a selected order, only the incoming entry with the selected id is used: it replaces the
     * same-id row in place; if absent, that row is removed and removeOrder is called. Other
     * incoming rows are ignored. Example: rows [5, 8, 9] with 8 selected and a response [8] gives
     * [5, updated 8, 9]; an empty response gives [5, 9]. Without a selection the rows are
     * appended.
     */
    public void addMoreOrders(ArrayList<OrderListDto> orderList) {
        int size = this.orderList.size();
        Log.e("selectedOrderId", selectedOrderId.toString());
        if (selectedOrderId != -1) {
            boolean isResetSelected = false;
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).getId().intValue() == selectedOrderId.intValue()) {
                    for (int j = 0; j < this.orderList.size(); j++) {
                        if (this.orderList.get(j).getId().intValue() == selectedOrderId.intValue()) {
                            this.orderList.remove(j);
                            this.orderList.add(j, orderList.get(i));
                            break;
                        }
                    }
                    isResetSelected = true;
                }
            }
            if (!isResetSelected) {
                for (int j = 0; j < this.orderList.size(); j++) {
                    if (this.orderList.get(j).getId().intValue() == selectedOrderId.intValue()) {
                        this.orderList.remove(j);
                        onItemClickListener.removeOrder();
                        break;
                    }
                }
            }
        } else {
            this.orderList.addAll(orderList);
        }
        String ids = "";
        for (int i = 0; i < this.orderList.size(); i++) {
            ids += this.orderList.get(i).getId() + ",";
        }
        Log.e("IDS", ids);

        this.notifyDataSetChanged();
        // Clearing the id returns later calls to plain appending.
        selectedOrderId = -1;
    }

    public interface OnOrderListItemClickListener {
        void onClick(OrderListDto order, int index);

        void removeOrder();
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Order rows get the shared click listener so they can report their position.
        if (viewType == OrderListHolerType_normal) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_order_concrete, parent, false);
            holder = new OrderListHolder(itemView);
            ((OrderListHolder) holder).setOnHolderClickListener(onHolderClickListener);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_load_more, parent, false);
            holder = new LoadMoreHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderListHolder) {
            ((OrderListHolder) holder).updateWithYASOrder(orderList.get(position), yasUser);
        } else if (holder instanceof LoadMoreHolder) {
            if (allLoaded) {
                ((LoadMoreHolder) holder).setAsAllLoaded();
            } else {
                ((LoadMoreHolder) holder).setAsLoadMore();
            }

        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer row at position orderList.size().
        if (allLoaded) {
            return orderList.size();
        } else {
            return orderList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the orders can be the footer, matching the extra count in
        // getItemCount.
        if (position == orderList.size()) {
            return OrderListHolerType_loadMore;
        } else {
            return OrderListHolerType_normal;
        }
    }

    private OrderListHolder.OnHolderClickListener onHolderClickListener = new OrderListHolder.OnHolderClickListener() {
        @Override
        public void onClick(int index) {
            // Ignores positions past the current list; the id is recorded after the fragment has
            // handled the click.
            if (onItemClickListener != null && orderList != null && orderList.size() > index) {
                try {
                    onItemClickListener.onClick(orderList.get(index), index);
                    selectedOrderId = orderList.get(index).getId();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }


            }
        }
    };

}
