/*
 * Storage contract that HXSDKHelper relies on: save methods return whether the write succeeded,
 * and getters return the stored value or null. isDebugMode and getUseHXRoster return false unless
 * a subclass overrides them.
 */
package com.easemob.applib.model;

import com.easemob.domain.User;

import java.util.List;
import java.util.Map;

/**
 * 环信 SDK 的本地数据: 登录用户名/密码, 消息通知开关, 联系人.
 */
public abstract class HXSDKModel {
    public abstract boolean saveHXId(String hxId);

    public abstract String getHXId();

    public abstract boolean savePassword(String pwd);

    public abstract String getPwd();

    public abstract void setSettingMsgNotification(boolean enabled);

    public abstract boolean getSettingMsgNotification();

    public abstract String getAppProcessName();

    public abstract boolean saveContactList(List<User> contactList);

    public abstract Map<String, User> getContactList();

    public abstract void closeDB();

    public boolean isDebugMode() {
        return false;
    }

    public boolean getUseHXRoster() {
        return false;
    }
}
