package com.veldavia.yianshi.yasbiz.orderDetail.Chat;

import android.support.v4.app.Fragment;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

/**
 * 订单项目群聊天 (第三个tab). Shell with the members the order tabs and IMUtils use; the chat
 * itself is completed with the group chat.
 */
public class ChatFragment extends Fragment {

    /** IMUtils 发送消息后广播, 聊天页面重新读取会话 */
    public static String REFRESH_CHAT_TASK_BROADCAST = "com.veldavia.yianshi.yasbiz.orderDetail.Chat.refresh";

    public interface ChatFragmentCallback {
        void recvNewMessage();
    }

    /** 1: 单聊, 2: 群聊 */
    private int chatType;
    private String toChatUsername;
    private boolean disableChat;
    private OrderDisplayDto order;
    private ChatFragmentCallback callback;

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setToChatUsername(String toChatUsername) {
        this.toChatUsername = toChatUsername;
    }

    public void setDisableChat(boolean disableChat) {
        this.disableChat = disableChat;
    }

    public void setOrder(OrderDisplayDto order) {
        this.order = order;
    }

    public void setCallback(ChatFragmentCallback callback) {
        this.callback = callback;
    }
}
