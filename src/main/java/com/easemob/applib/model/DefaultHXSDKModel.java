/*
 * Stores the credential and notification parts of HXSDKModel in the default SharedPreferences.
 * Contact storage, closing the database and the abstract methods without a body here are left to
 * subclasses.
 */
package com.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 用户名, 密码和通知开关保存在默认 SharedPreferences 中, 进程重启后仍可读出.
 */
public abstract class DefaultHXSDKModel extends HXSDKModel {
    private static final String PREF_USERNAME = "username";
    private static final String PREF_PWD = "pwd";
    private static final String PREF_MSG_NOTIFICATION = "shared_key_setting_notification";

    protected Context context = null;

    public DefaultHXSDKModel(Context ctx) {
        context = ctx;
    }

    /**
     * Looked up on every call rather than cached. Each save uses commit(), which writes
     * synchronously and returns whether it succeeded; HXSDKHelper checks that value before
     * updating its cache.
     */
    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean saveHXId(String hxId) {
        return preferences().edit().putString(PREF_USERNAME, hxId).commit();
    }

    @Override
    public String getHXId() {
        return preferences().getString(PREF_USERNAME, null);
    }

    @Override
    public boolean savePassword(String pwd) {
        // Putting null removes the key, so getPwd then returns its null default.
        return preferences().edit().putString(PREF_PWD, pwd).commit();
    }

    @Override
    public String getPwd() {
        return preferences().getString(PREF_PWD, null);
    }

    @Override
    public void setSettingMsgNotification(boolean enabled) {
        preferences().edit().putBoolean(PREF_MSG_NOTIFICATION, enabled).commit();
    }

    @Override
    public boolean getSettingMsgNotification() {
        // Notifications are on when no value has ever been saved.
        return preferences().getBoolean(PREF_MSG_NOTIFICATION, true);
    }

    @Override
    public String getAppProcessName() {
        return null;
    }
}
