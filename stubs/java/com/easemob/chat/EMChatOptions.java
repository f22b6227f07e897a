/*
 * Stand-in for the easemob chat SDK (com.easemob.chat.EMChatOptions).
 */
package com.easemob.chat;

public class EMChatOptions {
    private boolean notificationEnable = true;

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }

    public boolean getNotificationEnable() {
        return notificationEnable;
    }
}
