package com.veldavia.yianshi.yasbiz.orderDetail.Chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.IMUtils;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing.OrderProccessingFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单项目群聊天 (第三个tab): 群消息列表和文字消息发送. 页面可见时清除未读数; 每次刷新后广播
 * UPDATE_MESSAGE_COUNT, 由 tab 重新计算角标.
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

    private ListView mListView;
    private List<EMMessage> mMessages = new ArrayList<EMMessage>();
    private MessageAdapter mAdapter;
    private BroadcastReceiver mRefreshReceiver;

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        mListView = (ListView) view.findViewById(R.id.chat_list_view);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);

        final EditText inputEditText = (EditText) view.findViewById(R.id.chat_input_editText);
        view.findViewById(R.id.chat_input_layout).setVisibility(disableChat ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.chat_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEditText.getText().toString().trim();
                if (text.length() == 0 || TextUtils.isEmpty(toChatUsername)) {
                    return;
                }
                IMUtils.sendIMMessage(toChatUsername, text);
                inputEditText.setText("");
                refresh();
            }
        });

        mRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        };
        getActivity().registerReceiver(mRefreshReceiver, new IntentFilter(REFRESH_CHAT_TASK_BROADCAST));
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mRefreshReceiver);
        super.onDestroyView();
    }

    /**
     * 选中聊天 tab 时 (先于 tab 的角标刷新) 清除未读数.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !TextUtils.isEmpty(toChatUsername)) {
            EMChatManager.getInstance().getConversation(toChatUsername).resetUnreadMsgCount();
        }
    }

    /**
     * 重新读取会话. 打开页面时还没加入订单的项目群 (IMUtils.joinGroup 加入后广播刷新), 此时按订单再找一次群组.
     */
    private void refresh() {
        if (TextUtils.isEmpty(toChatUsername) && order != null) {
            EMGroup group = IMUtils.getGroupByOrderInfo(order.getId(), order.getOrderNumber());
            toChatUsername = group == null ? "" : group.getGroupId();
        }
        if (TextUtils.isEmpty(toChatUsername) || getActivity() == null) {
            return;
        }
        EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        mMessages = conversation.getAllMessages();
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mMessages.size() - 1);
        if (getUserVisibleHint()) {
            conversation.resetUnreadMsgCount();
        } else if (conversation.getUnreadMsgCount() > 0 && callback != null) {
            callback.recvNewMessage();
        }
        getActivity().sendBroadcast(new Intent(OrderProccessingFragment.UPDATE_MESSAGE_COUNT));
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_chat_message, parent, false);
            }
            EMMessage message = mMessages.get(position);
            // 发送者的名字来自本地用户表 (环信名 + "=")
            YASUserInfoWithHXUser user = YASDBHelper.getYasUserByHXUserName(getActivity(), message.getFrom() + "=");
            String name = user.getNickName() == null || user.getNickName().trim().equalsIgnoreCase("") ? user.getYasUserName() : user.getNickName();
            ((TextView) convertView.findViewById(R.id.chat_name_textView)).setText(TextUtils.isEmpty(name) ? message.getFrom() : name);
            ((TextView) convertView.findViewById(R.id.chat_content_textView)).setText(((TextMessageBody) message.getBody()).getMessage());
            return convertView;
        }
    }
}
