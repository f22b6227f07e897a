/*
 * Hosts the tabbed pages of an order in progress: a ViewPager fed by
 * OrderProcessingFragmentAdapter, with a SlidingTabLayout whose custom tabs can show a new-message
 * mark. Events from the pages are relayed to the host through OrderProccessingFragmentCallback.
 * Page changes update that mark, refresh the task page and tell the host whether the page at index
 * 2 is selected. A broadcast receiver registered with the view and unregistered in onDestroyView
 * redraws the tab marks when UPDATE_MESSAGE_COUNT is sent. Review flags, and any order given
 * before onCreateView, are handed to the adapter when it is created.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.utilViews.SlidingTabs.SlidingTabLayout;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;
import com.veldavia.yianshi.yasbiz.orderDetail.Tasks.OrderProccessingTaskFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

/**
 *处理中的子列表
 */
public class OrderProccessingFragment extends Fragment {

    private OrderProcessingFragmentAdapter adapter;

    private OrderProccessingFragmentCallback callback;

    private OrderDisplayDto order;

    /**
     * Static, so the last selected page is shared by every instance for the life of the process
     * and is reopened whenever a new view is built; index 2 is the page treated as chat.
     */
    private static int currentPage = 0;
    /**
     * Action name of the broadcast that asks the tabs to redraw their message marks.
     */
    public static String UPDATE_MESSAGE_COUNT = "com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing.messageCount";
    private BroadcastReceiver refreshReceiver;
    /**
     * Copied into the adapter only in onCreateView, so it must be set before the view is created
     * to have any effect; isReview below follows the same rule.
     */
    private boolean showReviewOnly;

    public void setShowReviewOnly(boolean showReviewOnly) {
        this.showReviewOnly = showReviewOnly;
    }

    private boolean isReview;

    public void setReview(boolean review) {
        isReview = review;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_proccessing, null);
        //滑动tab
        final SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        slidingTabLayout.setCustomTabView(R.layout.tab_order_proccessing, R.id.tab_title_textView, R.id.tab_image_textView, R.id.tab_message_notifi_imageView);

        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.actionbar_color));
        slidingTabLayout.setDistributeEvenly(true);

        slidingTabLayout.setTitleNormalColorResId(R.color.text_secondary_color);
        slidingTabLayout.setTitleSelectedColorResId(R.color.actionbar_color);
        // Using the child fragment manager keeps the page fragments under this fragment, which is
        // where the page 1 lookup below searches for them.
        adapter = new OrderProcessingFragmentAdapter(getChildFragmentManager());
        adapter.setReview(isReview);
        adapter.setShowReviewOnly(showReviewOnly);
        ((OrderDetailActivity) (getActivity())).setCenterTitle(SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
        adapter.setCallback(new OrderProcessingFragmentAdapter.OrderProccessingCallback() {
            @Override
            public void finishOrder() {
                if (callback != null) {
                    callback.finishOrder();
                }
            }

            @Override
            public void reviewOrer() {
                if (callback != null) {
                    callback.reviewOrer();
                }
            }

            @Override
            public void showOrderReview() {
                if (callback != null) {
                    callback.showOrderReview();
                }
            }

            @Override
            public void recvNewMessage() {
                Log.e("recvNewMessage", "recvNewMessage");
                // A new message raises the tab mark only while the chat page at index 2 is not
                // showing.
                if (currentPage != 2) {
                    adapter.setHasNewMessage(true);
                    slidingTabLayout.updateNotify();
                }
            }
        });
        adapter.setContext(getActivity());
        if (order != null) {
            adapter.setOrder(order);
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((OrderDetailActivity) (getActivity())).getSupportActionBar().invalidateOptionsMenu();
                YASLog.e("currentPageIsChat",String.valueOf(position));
                if (callback != null)
                    callback.chatViewIsSelected(position == 2);

                // Page 2 clears the mark and redraws the tabs, and page 1 refreshes the first
                // OrderProccessingTaskFragment among the children; any other page clears the flag
                // without redrawing, so the mark changes only at the next updateNotify.
                if (position == 2) {
                    adapter.setHasNewMessage(false);
                    slidingTabLayout.updateNotify();
                } else if (position == 1) {
                    // Returning here also skips the currentPage update at the end of this method.
                    if (getChildFragmentManager().getFragments() == null)
                        return;
                    for (Fragment f : getChildFragmentManager().getFragments()) {
                        if (f instanceof OrderProccessingTaskFragment) {
                            ((OrderProccessingTaskFragment) f).refresh();
                            break;
                        }
                    }
                } else {
                    adapter.setHasNewMessage(false);
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reopens the page held in the static currentPage, so a recreated view returns to the last
        // selected tab.
        viewPager.setCurrentItem(currentPage);

        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UPDATE_MESSAGE_COUNT.equals(intent.getAction())) {
                    // The chat page is excluded, matching the rule in recvNewMessage.
                    if (currentPage != 2) {
                        slidingTabLayout.updateNotify();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_MESSAGE_COUNT);
        // Registered once per created view and paired with the unregister in onDestroyView, so the
        // two must stay in matching lifecycle methods.
        getActivity().registerReceiver(refreshReceiver, intentFilter);

        return view;
    }

    public void setCallback(OrderProccessingFragmentCallback callback) {
        this.callback = callback;
    }

    public interface OrderProccessingFragmentCallback {
        void finishOrder();

        void reviewOrer();

        void showOrderReview();

        void chatViewIsSelected(boolean b);
    }

    /**
     * Always stores the order so that onCreateView can use it, and once the adapter exists also
     * gives it the order and calls notifyDataSetChanged so the pager refreshes its pages.
     */
    public void updateWithOrder(OrderDisplayDto order) {
        this.order = order;
        if (adapter != null) {
            adapter.setOrder(order);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}
