/*
 * Stand-in for the easemob chat SDK (com.easemob.chat.EMChatOptions). The stand-in shows no
 * notifications, so the setting is taken and not used.
 */
package com.easemob.chat;

public class EMChatOptions {
    public void setNotificationEnable(boolean enable) {
    }
}
