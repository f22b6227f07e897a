/*
 * Sends text messages into the chat group tied to an order, and joins the current user to an
 * order's group when it is not yet in the EMGroupManager group list. Groups are found by comparing
 * a name built from the order with each listed group name, ignoring case; when nothing matches,
 * the order-based send overloads return false without sending. Joining falls back to backend
 * requests: an optional shipment-track call supplies the order id and number, a second call
 * returns the group id, and a background thread then fetches the group from the chat server, joins
 * it and may send a message. A true return from a send only means the message was handed to the
 * SDK; send errors reach only the log.
 */
package com.veldavia.yianshi.utils;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.orderDetail.Chat.ChatFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetHXGroupIdByOrderIdAndGroupName.GetHXGroupIdByOrderIdAndGroupNameApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetHXGroupIdByOrderIdAndGroupName.GetHXGroupIdByOrderIdAndGroupNameInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetHXGroupIdByOrderIdAndGroupName.GetHXGroupIdByOrderIdAndGroupNameOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMUtils {

    /**
     * Scans the group list for the name generated from the order DTO and stops at the first match.
     * Returns false with nothing sent when no group matches; otherwise delegates to the
     * two-argument groupId overload, whose success callback also broadcasts a chat refresh.
     */
    public static boolean sendIMMessage(OrderDisplayDto order, String message)
    {
        String groupId = "";
        List<EMGroup> allGroups = EMGroupManager.getInstance().getAllGroups();
        String groupName = Utils.generateHxGroupNameByOrder(order);
        for (int i = 0; i < allGroups.size(); i++)
        {
            EMGroup group = allGroups.get(i);
            if (group.getGroupName().equalsIgnoreCase(groupName))
            {
                groupId = group.getGroupId();
                break;
            }
        }
        if (groupId.equalsIgnoreCase(""))
        {
            return false;
        }
        sendIMMessage(groupId, message);
        return true;
    }

    /**
     * Same lookup as the DTO overload, but delegates to the three-argument groupId overload, so
     * the properties travel as message attributes and no refresh broadcast follows a successful
     * send.
     */
    public static boolean sendIMMessage(OrderDisplayDto order, String message, HashMap<String, String> properties) {
        String groupId = "";
        List<EMGroup> allGroups = EMGroupManager.getInstance().getAllGroups();
        String groupName = Utils.generateHxGroupNameByOrder(order);
        for (int i = 0; i < allGroups.size(); i++) {
        	EMGroup group = allGroups.get(i);
            if (group.getGroupName().equalsIgnoreCase(groupName)) {
                groupId = group.getGroupId();
                break;
            }
        }
        if (groupId.equalsIgnoreCase("")) {
            return false;
        }
        sendIMMessage(groupId, message, properties);
        return true;
    }

    /**
     * Same lookup, with the group name built from a raw order id and order number rather than from
     * a DTO.
     */
    public static boolean sendIMMessage(int orderId, String orderNumber, String message)
    {
        String groupId = "";
        List<EMGroup> allGroups = EMGroupManager.getInstance().getAllGroups();
        String groupName = Utils.generateHxGroupNameByOrder(orderId, orderNumber);
        for (int i = 0; i < allGroups.size(); i++)
        {
            EMGroup group = allGroups.get(i);
            if (group.getGroupName().equalsIgnoreCase(groupName))
            {
                groupId = group.getGroupId();
                break;
            }
        }
        if (groupId.equalsIgnoreCase(""))
        {
            return false;
        }
        sendIMMessage(groupId, message);
        return true;
    }



    /**
     * Builds a group-chat text message addressed to groupId and adds it to that group's local
     * conversation before handing it to the SDK's asynchronous send. It always returns true,
     * whatever the send's outcome. properties must not be null, because its key set is iterated.
     */
    public static boolean sendIMMessage(String groupId, String message, HashMap<String, String> properties)
    {
        EMConversation conversation = EMChatManager.getInstance().getConversation(groupId);
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.setChatType(EMMessage.ChatType.GroupChat);
        msg.addBody(new TextMessageBody(message));
        msg.setReceipt(groupId);
        // Each map entry becomes a string attribute on the message; map keys are unique, so no
        // attribute is set twice.
        for (String key : properties.keySet())
        {
            msg.setAttribute(key, properties.get(key));
        }
        conversation.addMessage(msg);

        // onSuccess is empty here, unlike in the two-argument overload, so a send carrying
        // properties triggers no REFRESH_CHAT_TASK_BROADCAST.
        EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int arg0, String error) {
                YASLog.e("payment error","无法发送支付信息" + error);
            }

            @Override
            public void onProgress(int arg0, String arg1) {

            }
        });
        return true;
    }

    /**
     * Same message building and sending as the properties overload, without attributes, and it
     * likewise always returns true.
     */
    public static boolean sendIMMessage(String groupId, String message)
    {
        EMConversation conversation = EMChatManager.getInstance().getConversation(groupId);
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.setChatType(EMMessage.ChatType.GroupChat);
        msg.addBody(new TextMessageBody(message));
        msg.setReceipt(groupId);
        conversation.addMessage(msg);

        EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
            @Override
            public void onSuccess() {
                // On a successful send, the refresh action is broadcast through the application
                // context, so any receiver registered for ChatFragment.REFRESH_CHAT_TASK_BROADCAST
                // is notified.
                Intent intent = new Intent(ChatFragment.REFRESH_CHAT_TASK_BROADCAST);
                YASApplication.getInstance().getApplicationContext().sendBroadcast(intent);
            }

            @Override
            public void onError(int arg0, String error) {
                YASLog.e("payment error","无法发送支付信息" + error);
            }

            @Override
            public void onProgress(int arg0, String arg1) {

            }
        });
        return true;
    }

    /**
     * When the order's group is already listed, only the message is sent. Otherwise the
     * shipment-track request runs first, and its output, not these parameters, names the group.
     * That group is either found in the list or resolved and joined through the backend.
     */
    public static void joinGroup(int orderId, String orderNumber, final String message)
    {
        EMGroup group = getGroupByOrderInfo(orderId, orderNumber);
        if (group != null)
        {
            sendIMMessage(group.getGroupId(), message);
            return;
        }
        InitTakeShipmentTrackApiProxy p = new InitTakeShipmentTrackApiProxy();
        p.doRequest(VolleyHelper.sharedRequestQueue(), new IOnProxyDoneListener<InitTakeShipmentTrackOutput>() {
            @Override
            public void success(InitTakeShipmentTrackOutput initTakeShipmentTrackOutput, ArrayList<String> errorLst) {
                // The name comes from the response's order id and number; orderId and orderNumber
                // are used only in the first lookup above.
                String groupName = Utils.generateHxGroupNameByOrder(initTakeShipmentTrackOutput.getOrderId(), initTakeShipmentTrackOutput.getOrderNumber());
                // The group may already be listed under the response's name even though the first
                // lookup missed, and then no backend call is needed.
                EMGroup g = IMUtils.getGroupByGroupName(groupName);
                if (g != null)
                {
                    IMUtils.sendIMMessage(g.getGroupId(), message);
                    return;
                }
                GetHXGroupIdByOrderIdAndGroupNameInput input = new GetHXGroupIdByOrderIdAndGroupNameInput();
                input.setGroupName(groupName);
                input.setOrderId(initTakeShipmentTrackOutput.getOrderId());

                GetHXGroupIdByOrderIdAndGroupNameApiProxy p = new GetHXGroupIdByOrderIdAndGroupNameApiProxy();
                p.doRequest(p.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetHXGroupIdByOrderIdAndGroupNameOutput>() {
                    @Override
                    public void Success(GetHXGroupIdByOrderIdAndGroupNameOutput data, ArrayList<String> errorLst) {
                        // joinGroupWithGroupId joins on a background thread and then sends the
                        // message, because it is not empty on this path.
                        joinGroupWithGroupId(data.getGroupId(), message);
                    }

                    @Override
                    public void ServiceError(int result, String error) {
                        YASLog.e("b", error);
                    }

                    @Override
                    public void NetError(int statusCode, String error) {
                        YASLog.e("a", error);
                    }
                });
            }

            // done is empty and error only logs, so after a failed first request nothing is
            // sent.
            @Override
            public void done() {

            }

            // A failed shipment-track request is only logged, so the caller gets no signal.
            @Override
            public void error(int errCode, String errMsg, int errorType) {
                YASLog.e("shipment track error", errMsg);
            }
        });
    }

    /**
     * Joins without sending anything; it returns at once when the group is already listed.
     * Otherwise the backend is asked directly for the group id of the given order.
     */
    public static void joinGroup(int orderId, String orderNumber)
    {
        EMGroup group = getGroupByOrderInfo(orderId, orderNumber);
        if (group != null)
        {
            return;
        }
        String groupName = Utils.generateHxGroupNameByOrder(orderId, orderNumber);
        GetHXGroupIdByOrderIdAndGroupNameInput input = new GetHXGroupIdByOrderIdAndGroupNameInput();
        input.setGroupName(groupName);
        input.setOrderId(orderId);

        GetHXGroupIdByOrderIdAndGroupNameApiProxy p = new GetHXGroupIdByOrderIdAndGroupNameApiProxy();
        p.doRequest(p.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetHXGroupIdByOrderIdAndGroupNameOutput>() {
            @Override
            public void Success(GetHXGroupIdByOrderIdAndGroupNameOutput data, ArrayList<String> errorLst) {
                // The empty message tells joinGroupWithGroupId to skip sending, but it still
                // broadcasts the refresh after joining.
                joinGroupWithGroupId(data.getGroupId(), "");
            }

            @Override
            public void ServiceError(int result, String error) {
                YASLog.e("b", error);
            }

            @Override
            public void NetError(int statusCode, String error) {
                YASLog.e("a", error);
            }
        });
    }

    /**
     * Runs the server fetch and the join on a new thread, so the caller returns before the join
     * completes. message must not be null, because equalsIgnoreCase is called on it.
     */
    public static void joinGroupWithGroupId(final String groupId, final String message)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getGroupFromServer and joinGroup throw EaseMobException. If either fails,
                    // the stack trace is printed and both the message and the broadcast are
                    // skipped, since they sit after the join inside the try.
                    EMGroup g = EMGroupManager.getInstance().getGroupFromServer(groupId);
                    EMGroupManager.getInstance().joinGroup(g.getGroupId());
                    if (!message.equalsIgnoreCase(""))
                    {
                        IMUtils.sendIMMessage(g.getGroupId(), message);
                    }
                    // 加入后通知已打开的聊天页面找到这个群组
                    YASApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(ChatFragment.REFRESH_CHAT_TASK_BROADCAST));
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the name with the same generator the send overloads use, so both agree on which group
     * belongs to an order.
     */
    public static EMGroup getGroupByOrderInfo(int orderId, String orderNumber) {
        String groupName = Utils.generateHxGroupNameByOrder(orderId, orderNumber);
        return getGroupByGroupName(groupName);
    }

    /**
     * Does a linear scan that returns the first group whose name equals groupName ignoring case,
     * or null when none does. The assignment to g before the test does not leak out, because a
     * miss always returns null.
     */
    public static EMGroup getGroupByGroupName(String groupName) {
        List<EMGroup> allGroups = EMGroupManager.getInstance().getAllGroups();
        EMGroup g = null;
        for (int i = 0; i < allGroups.size(); i++) {
            g = allGroups.get(i);
            if (g.getGroupName().equalsIgnoreCase(groupName)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Calls exitAndDeleteGroup on a new thread and drops any exception, so the caller learns
     * nothing of the outcome.
     */
    public static void disbandGroup(final String groupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
