/*
 * Stand-in for the easemob chat SDK (com.easemob.chat.EMConversation): the messages of one chat
 * (a user or a group) of the logged-in account, with the count of received unread ones.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    public synchronized void addMessage(EMMessage msg) {
        messages.add(msg);
    }

    synchronized void receive(EMMessage msg) {
        messages.add(msg);
        unreadMsgCount++;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized void resetUnreadMsgCount() {
        unreadMsgCount = 0;
    }

    synchronized void clear() {
        messages.clear();
        unreadMsgCount = 0;
    }
}
