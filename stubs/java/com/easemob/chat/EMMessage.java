/*
 * Stand-in for the easemob chat SDK (com.easemob.chat.EMMessage): a text message with string
 * attributes.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat }

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    String from;
    private String to;
    private final Map<String, String> attributes = new HashMap<String, String>();

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage msg = new EMMessage(type);
        msg.from = EMChatManager.getInstance().getCurrentUser();
        return msg;
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** The receiver: a user name, or a group id for a group message. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Attributes are kept but this stub has no way to read them back, unlike the SDK's
     * getStringAttribute.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }
}
