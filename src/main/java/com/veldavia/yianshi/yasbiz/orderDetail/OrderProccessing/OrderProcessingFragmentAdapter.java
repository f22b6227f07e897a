/*
 * Supplies the three pages of an order-processing pager: an order page, a task page and a group
 * chat page. getItem builds each page from the order, flags and group ID that the host sets
 * beforehand. setOrder stores the order and resolves the chat group ID by matching group names;
 * the chat page and the unread badge check both use that ID. Each child fragment's events are
 * relayed to the single OrderProccessingCallback, and the task page reports its count back into
 * taskCount so hasMessageNotifi can badge that tab.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.hxintegration.YAS2HXSdkHelper;
import com.veldavia.yianshi.utilViews.SlidingTabs.PagerBaseAdapter;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.orderDetail.Chat.ChatFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.Review.OrderProccessingToReviewFragment;
import com.veldavia.yianshi.yasbiz.orderDetail.Tasks.OrderProccessingTaskFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

import java.util.List;

public class OrderProcessingFragmentAdapter extends PagerBaseAdapter {
    private Context context;
    /**
     * Fixes the page count at three; indexes 0, 1 and 2 match the cases in getItem and the
     * positions hasMessageNotifi checks.
     */
    private int[] titleIDs = {
            R.string.order_detail,
            R.string.proccessing_order,
            R.string.order_group,
    };

    /**
     * Host-side receiver for events raised by the child pages; the adapter only relays to it.
     */
    public interface OrderProccessingCallback {
        void recvNewMessage();
        void reviewOrer();
        void showOrderReview();
        void finishOrder();
    }
    /**
     * Set from outside to force the chat tab badge; when false, the badge falls back to querying
     * the unread count.
     */
    private boolean hasNewMessage;
    private boolean isReview;
    private OrderProccessingCallback callback;
    private String hxGroupID;
    private OrderDisplayDto order;
    /**
     * Latest task count reported by the task page; it stays zero until that page has been created
     * and has reported.
     */
    private int taskCount;
    private boolean showReviewOnly;

    public void setShowReviewOnly(boolean showReviewOnly) {
        this.showReviewOnly = showReviewOnly;
    }

    public void setReview(boolean review) {
        isReview = review;
    }

    public void setCallback(OrderProccessingCallback callback) {
        this.callback = callback;
    }

    public OrderProcessingFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setContext(Context context) {
        this.context =  context;
    }

    @Override
    public int getCount() {
        return titleIDs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the resource ID at the same index, so setContext must be called before the
        // pager asks for titles.
        return context.getString(titleIDs[position]);
    }

    @Override
    public CharSequence getPageImageString(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment and copies the current field values into it, so
        // setOrder, setReview and setShowReviewOnly must run before the page is created; later
        // changes don't reach an existing page. Any position other than 0 to 2 returns null.
        Fragment f = null;
        switch (position) {
            case 0:
                // isReview picks what page 0 shows: the detail page with a finish action, or the
                // review page whose button either opens or writes a review.
                if (!isReview) {
                    f = new OrderProccessingDetailFragment();
                    OrderProccessingDetailFragment controlledFragment = (OrderProccessingDetailFragment) f;
                    controlledFragment.updateWithOrder(order);
                    controlledFragment.setCallback(new OrderProccessingDetailFragment.OrderProccessingDetailFragmentCallback() {
                        @Override
                        public void finishOrder() {
                            // The anonymous listeners read the adapter's callback field when the
                            // event fires, so a callback set after the page was built is still
                            // reached.
                            if (callback != null) {
                                callback.finishOrder();
                            }
                        }
                    });
                } else {
                    f = new OrderProccessingToReviewFragment();
                    OrderProccessingToReviewFragment controlledFragment = (OrderProccessingToReviewFragment) f;
                    controlledFragment.setCallback(new OrderProccessingToReviewFragment.OrderProccessingToReviewFragmentCallback() {
                        @Override
                        public void reviewOrder() {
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
                    });
                    controlledFragment.setShowReviewOnly(showReviewOnly);
                    controlledFragment.updateWithOrder(order);
                }
                break;
            case 1:
                f = new OrderProccessingTaskFragment();
                OrderProccessingTaskFragment controlledFragment = (OrderProccessingTaskFragment) f;
                controlledFragment.setOrder(order);
                controlledFragment.setCallback(new OrderProccessingTaskFragment.OrderProccessingTaskFragmentCallback() {
                    @Override
                    public void taskCountChanged(int count) {
                        // Only stored; the tab badge picks up the new count the next time
                        // hasMessageNotifi is asked about position 1.
                        taskCount = count;
                    }
                });
                break;
            case 2:
                f = new ChatFragment();
                ChatFragment controlledFragment2 = (ChatFragment) f;
                // 2: group chat
                controlledFragment2.setChatType(2);
                controlledFragment2.setToChatUsername(hxGroupID);
                controlledFragment2.setDisableChat(false);
                controlledFragment2.setOrder(order);
                controlledFragment2.setCallback(new ChatFragment.ChatFragmentCallback() {
                    @Override
                    public void recvNewMessage() {
                        if (callback != null) {
                            callback.recvNewMessage();
                        }
                    }
                });
                break;
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean hasMessageNotifi(int position) {
        // Badges only the chat tab (2) and the task tab (1); the order tab never shows one.
        if (position == 2) {
            if (hasNewMessage) {
                return true;
            } else {
                // 如果没有消息通知, 则主动去环信获取未读消息个数
                if (hxGroupID == null) {
                    YASLog.e("hxGroupID == null", "hxGroupID == null");
                }

                // Example: hasNewMessage is false and the group has 3 unread messages, so the
                // count is 3 and the tab is badged; with 0 it isn't.
                int unreadMessageCount = YAS2HXSdkHelper.getUnreadMessageCountByGroupId(hxGroupID);
                YASLog.e("unreadMessageCount", String.valueOf(unreadMessageCount));
                return unreadMessageCount > 0;
            }
        } else if (position == 1) {
            return taskCount > 0;
        }

        return false;
    }

    public void setOrder(OrderDisplayDto order) {
        this.order = order;
        // Looks for the order's chat group among the groups the chat SDK holds locally, comparing
        // names case-insensitively and taking the first match.
        List<EMGroup> groupList = EMGroupManager.getInstance().getAllGroups();
        String groupName = Utils.generateHxGroupNameByOrder(order);
        // Reset first so an ID from a previously set order never survives when the new order has
        // no matching group.
        hxGroupID = "";
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getGroupName().equalsIgnoreCase(groupName)) {
                hxGroupID = groupList.get(i).getGroupId();
                break;
            }
        }
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }
}
