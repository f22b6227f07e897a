package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;

/**
 * 环信 SDK 的初始化与登录状态. 构造时成为 getInstance() 返回的唯一实例; 子类在 createModel 中给出数据模型.
 */
public abstract class HXSDKHelper {
    private static HXSDKHelper me = null;

    protected Context appContext = null;
    protected HXSDKModel hxModel = null;
    protected String hxId = null;
    protected String password = null;
    private boolean sdkInited = false;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    public synchronized boolean onInit(Context context) {
        if (sdkInited) {
            return true;
        }
        appContext = context;
        hxModel = createModel();
        EMChatManager.getInstance().getChatOptions().setNotificationEnable(hxModel.getSettingMsgNotification());
        sdkInited = true;
        return true;
    }

    protected abstract HXSDKModel createModel();

    public HXSDKModel getModel() {
        return hxModel;
    }

    /**
     * 当前 (或上次) 登录的环信用户名, 没有时为 null. 退出登录后保留, 供登录页回填.
     */
    public String getHXId() {
        if (hxId == null && hxModel != null) {
            hxId = hxModel.getHXId();
        }
        return hxId;
    }

    public void setHXId(String hxId) {
        if (hxId != null && hxModel.saveHXId(hxId)) {
            this.hxId = hxId;
        }
    }

    public String getPassword() {
        if (password == null && hxModel != null) {
            password = hxModel.getPwd();
        }
        return password;
    }

    /**
     * null 清除保存的密码.
     */
    public void setPassword(String password) {
        if (hxModel.savePassword(password)) {
            this.password = password;
        }
    }

    /**
     * 退出环信并清除密码; callback 可以为 null.
     */
    public void logout(final EMCallBack callback) {
        setPassword(null);
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
