/*
 * Shows orders as a paged list, loading either in-progress or finished orders depending on
 * isInProgress. Swipe-to-refresh, the refresh broadcast, a tap on the empty-list message and
 * search submission all go through refresh(), which reloads from offset 0. Scrolling to the footer
 * row calls loadMore(), which appends the next page. Each load runs a LoadOrderTask that sends
 * skip count, page size and the current search text to the order service; its success callback
 * hands the rows to the adapter on the UI thread. The isLoading flag lets only one load start at a
 * time and is cleared by the request callbacks, while currentPage counts the rows fetched so far.
 * After an order is opened, onResume reloads just that one row so the list reflects changes made
 * on the detail screen.
 */
package com.veldavia.yianshi.yasbiz.orderList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId.GetOrderListInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId.GetOrderListOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId.GetOrdersByUserIdApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId.OrderListDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class OrderListFragment extends Fragment {

    /**
     * Page size; a response shorter than this marks the list as fully loaded and removes the
     * footer row.
     */
    private static final int LINES_PER_PAGE = 20;

    /**
     * Most recent load task; the previous one is cancelled and dropped on each new load.
     */
    private LoadOrderTask loadOrderTask;
    private TextView noOrderTextView;
    /**
     * Holds a row offset rather than a page index: the count of rows fetched so far, sent as the
     * skip count of the next page. Example: after a 20-row refresh and a 7-row load-more it is 27.
     */
    private int currentPage;
    /**
     * List position of the order last opened from the list, or -1 when none; while set, the next
     * resume reloads only that row.
     */
    private int currentSelectedIndex = -1;
    private RecyclerView orderListView;
    private SwipeRefreshLayout refreshLayout;
    private BroadcastReceiver refreshReceiver;
    public static String REFRESH_BROADCAST = "com.veldavia.yianshi.yasbiz.orderlist.refresh";
    private SearchView searchView;
    /**
     * Updated on every keystroke but read only when a load task runs, so typing alone does not
     * reload.
     */
    private String searchKey = "";
    /**
     * Picks the in-progress or finished orders endpoint and whether the options menu is inflated;
     * defaults to in-progress.
     */
    private boolean isInProgress = true;

    /**
     * Read when each request is built and when the options menu is created, so it should be set
     * before those happen.
     */
    public void setIsInProgress(boolean isInProgress) {
        this.isInProgress = isInProgress;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        // The user record looked up here is handed to the adapter, which passes it to every order
        // row it binds.
        YASUserInfoWithHXUser me = YASDBHelper.getYasUserByHXUserName(getActivity(), YASApplication.getInstance().getUserName() + "=");
        // Starts at offset 0; the first load comes from onResume via refreshCurrent, since
        // currentSelectedIndex is still -1 then.
        currentPage = 0;
        orderListView = (RecyclerView) view.findViewById(R.id.order_list_recycler_view);
        OrderListFragmentAdapter adapter = new OrderListFragmentAdapter(onOrderListItemClickListener, me);
        orderListView.setAdapter(adapter);
        orderListView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The scroll listener drives paging by calling loadMore when the footer row is in view.
        orderListView.addOnScrollListener(onScrollListener);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.accent_material_light));
        // Any broadcast with the REFRESH_BROADCAST action forces a full reload from offset 0.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (REFRESH_BROADCAST.equals(action)) {
                    refresh();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(REFRESH_BROADCAST);
        // Registered on the host activity here and unregistered in onDestroyView; the two must
        // stay paired, since each onCreateView registers a new receiver.
        getActivity().registerReceiver(refreshReceiver, intentFilter);


        noOrderTextView = (TextView) view.findViewById(R.id.no_order_textView);
        // Tapping the empty-list message retries a full reload with the spinner shown.
        noOrderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.setRefreshing(true);
                refresh();

            }
        });

        searchView = (SearchView) view.findViewById(R.id.search_bar);
        // Opening the search field also reloads, using whatever searchKey already holds.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submission reloads from offset 0 with the typed query as the search condition;
                // returning false leaves the SearchView to its default submit handling.
                refresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchKey = newText;

                return false;  //这里需要返回false
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu, whose action opens finished orders, is offered only for the in-progress list.
        if (isInProgress) {
            inflater.inflate(R.menu.order_list_menu, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.action_refresh) {
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item id does not reload; it opens the finished-orders screen.
        if (item.getItemId() == R.id.action_refresh) {
            startActivity(new Intent(getActivity(), FinishedOrderListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Guards against overlapping loads: set by refresh, refreshCurrent and loadMore, and cleared
     * in the NetError, ServiceError and Success callbacks.
     */
    private boolean isLoading = false;

    /**
     * Called on every resume. With no opened order it acts like refresh; otherwise it refetches
     * the single row at the opened order's position as a load-more, so the adapter can swap in the
     * updated order or drop it if it no longer appears there. Example: opening row 4 and returning
     * requests skip 4, limit 1.
     */
    private void refreshCurrent() {
        if (!isLoading) {
            isLoading = true;
            if (currentSelectedIndex == -1) {
                refreshLayout.setRefreshing(true);
                currentPage = 0;
                loadOrderLists(currentPage, LINES_PER_PAGE, false);
            } else {
                loadOrderLists(currentSelectedIndex, 1, true);
            }
        }
    }

    /**
     * Full reload: shows the spinner, rewinds the offset to 0 and asks for the first page, whose
     * result replaces the list.
     */
    private void refresh() {
        if (!isLoading) {
            isLoading = true;
            refreshLayout.setRefreshing(true);
            currentPage = 0;
            loadOrderLists(currentPage, LINES_PER_PAGE, false);
        }
    }

    /**
     * Appends the next page starting at the current offset; no spinner is shown, as the footer row
     * serves as the indicator.
     */
    private void loadMore() {
        if (!isLoading) {
            isLoading = true;
            loadOrderLists(currentPage, LINES_PER_PAGE, true);
        }
    }

    /**
     * Cancels and drops any previous task before starting a new one, then passes the parameters as
     * [offset, limit], which doInBackground reads back in that order. isLoadMore decides whether
     * the result replaces or extends the list.
     */
    private void loadOrderLists(final int offSet, final int limitCount, boolean isLoadMore) {
        YASLog.e("loadOrderLists", "loadOrderLists");
        if (loadOrderTask != null) {
            if (!loadOrderTask.isCancelled()) {
                loadOrderTask.cancel(true);
            }
            loadOrderTask = null;
        }
        loadOrderTask = new LoadOrderTask(isLoadMore);
        Utils.execute(loadOrderTask, new Integer[]{offSet, limitCount});
    }

    /**
     * Replaces the whole list and moves the offset past the rows shown. On an empty result the
     * list is emptied and the empty text is shown.
     */
    private void loadOrderEnd(ArrayList<OrderListDto> orderList) {
        refreshLayout.setRefreshing(false);
        OrderListFragmentAdapter adapter = (OrderListFragmentAdapter) orderListView.getAdapter();
        adapter.updateWithOrderList(orderList);
        // currentPage was rewound to 0 before the request, so afterwards it equals the rows shown;
        // an empty result leaves it at 0, a 20-row result sets it to 20.
        if (orderList.size() == 0) {
            noOrderTextView.setVisibility(View.VISIBLE);
        } else {
            noOrderTextView.setVisibility(View.GONE);
            currentPage += orderList.size();
        }
    }

    /**
     * Handles both a real load-more and the single-row reload from refreshCurrent; the adapter
     * tells them apart by whether an order is selected.
     */
    private void loadMoreOrderEnd(ArrayList<OrderListDto> orderList) {
        refreshLayout.setRefreshing(false);
        OrderListFragmentAdapter adapter = (OrderListFragmentAdapter) orderListView.getAdapter();
        adapter.addMoreOrders(orderList);
        // Only a real load-more advances the offset; a single-row reload replaced or removed a row
        // already counted, and a removal is already undone through removeOrder. Example: offset
        // 20, load-more returns 7, offset becomes 27.
        if (currentSelectedIndex == -1) {
            currentPage += orderList.size();
        }
        // Clearing the selection makes the next resume do a full refresh instead of another
        // single-row reload.
        currentSelectedIndex = -1;
    }

    /**
     * Callbacks from the adapter: one opens the detail screen and remembers the position, the
     * other keeps the offset in step when a row disappears.
     */
    private OrderListFragmentAdapter.OnOrderListItemClickListener onOrderListItemClickListener = new OrderListFragmentAdapter.OnOrderListItemClickListener() {
        @Override
        public void onClick(OrderListDto order, int index) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("OrderId", order.getId());
            startActivity(intent);
            // Remembered so the following onResume reloads only this row.
            currentSelectedIndex = index;
        }

        @Override
        public void removeOrder() {
            // The adapter removed a row already counted in the offset, so the next page must skip
            // one fewer; clamped at 0 so the skip count never goes negative.
            currentPage--;
            if (currentPage < 0) {
                currentPage = 0;
            }
        }
    };

    /**
     * Triggers loadMore when scrolling stops with the footer row visible.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            //得到当前显示的最后一个item的位置
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            OrderListFragmentAdapter adapter = (OrderListFragmentAdapter) recyclerView.getAdapter();
            // Checked only while the adapter reports more rows, when the footer is the last item.
            // Example: 20 orders plus footer give 21 items, so a last visible position of 20 meets
            // totalItemCount - 1 and loads the page at offset 20.
            if (!adapter.isAllLoaded()) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition >= totalItemCount - 1) {
                        loadMore();
                    }
                }
            }

            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }


    };

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view begun in onResume and drops the search field's focus when
        // leaving the screen.
        MobclickAgent.onPageEnd("OrderList");
        searchView.clearFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            searchView.clearFocus();
        }
        Log.e("RaymondTag", "onHiddenChanged");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before onCreateView has set searchView, hence the null check.
        if (!isVisibleToUser) {
            if (searchView != null) {
                try {
                    searchView.clearFocus();
                } catch (Exception e) {

                }

            }
        }
        Log.e("RaymondTag", "setUserVisibleHint");
    }

    /**
     * Lets the host clear the search field's focus; searchView is set only in onCreateView, so
     * this must be called after the view exists.
     */
    public void cleanSearFouces() {
        searchView.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderList");
        // Starts analytics page tracking, then reloads either the whole list or, after opening an
        // order, just that row.
        refreshCurrent();
    }

    /**
     * Posts the toast to the UI thread, and does nothing once the fragment is detached from its
     * activity.
     */
    private void showMessage(final String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Builds and sends one order request; onPostExecute does no work, as the rows arrive through
     * the proxy listener callbacks.
     */
    private class LoadOrderTask extends AsyncTask<Integer, Integer, Void> {

        /**
         * Rows from the last response; non-null after onPreExecute or Success.
         */
        private ArrayList<OrderListDto> orderList;
        /**
         * Chooses loadMoreOrderEnd (append or single-row update) over loadOrderEnd (replace) when
         * the response arrives.
         */
        private boolean isLoadMore;

        public LoadOrderTask(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }


        @Override
        protected Void doInBackground(Integer... params) {
            final int offSet = params[0];
            final int limitCount = params[1];
            GetOrderListInput input = new GetOrderListInput();
            // Limit and offset become the service's max result count and skip count.
            input.setMaxResultCount(limitCount);
            input.setSkipCount(offSet);
            // The search text is read when the task runs, not when the load was requested.
            input.setAdvanceSearchCondition(searchKey);
            GetOrdersByUserIdApiProxy proxy = new GetOrdersByUserIdApiProxy();
            YASLog.e("LoadOrderTask", "LoadOrderTask");
            // The endpoint is chosen by isInProgress at request time.
            proxy.doRequest(
                    isInProgress ? YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_GET_INPROGRESS_ORDERS
                            : YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_GET_FINISHED_ORDERS,
                    VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetOrderListOutput>() {
                        @Override
                        public void NetError(int errorCode, String errorMessage) {
                            refreshLayout.setRefreshing(false);
                            isLoading = false;
                        }

                        @Override
                        public void ServiceError(int errorCode, String errorMessage) {
                            showMessage("获取数据失败(" + errorMessage + ")");
                            refreshLayout.setRefreshing(false);
                            isLoading = false;
                        }

                        @Override
                        public void Success(GetOrderListOutput ret, ArrayList<String> headerList) {
                            // A missing list is treated as empty, so an empty page clears the list
                            // on a full reload and marks everything loaded.
                            orderList = ret.getOrderList();
                            if (orderList == null) {
                                orderList = new ArrayList<>();
                            }
                            // A full page means more may follow; fewer rows than asked means the
                            // end was reached. Example: asking for 20 and getting 7 marks all
                            // loaded, which removes the footer row.
                            if (limitCount == 1) {
                                // a single-row reload says nothing about the end of the list
                            } else if (orderList.size() < limitCount) {
                                ((OrderListFragmentAdapter) orderListView.getAdapter()).setAllLoaded(true);
                            } else {
                                ((OrderListFragmentAdapter) orderListView.getAdapter()).setAllLoaded(false);
                            }

                            // The adapter is updated only while attached to an activity; isLoading
                            // is cleared either way, so later loads are not blocked.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isLoadMore) {
                                            loadMoreOrderEnd(orderList);
                                        } else {
                                            loadOrderEnd(orderList);
                                        }
                                    }
                                });
                            }
                            isLoading = false;
                        }
                    });


            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resets the row buffer for this task before the request runs.
            if (orderList == null) {
                orderList = new ArrayList<>();
            } else {
                orderList.clear();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

    }
}
