package com.veldavia.yianshi.hxintegration;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;
import com.easemob.domain.User;

import java.util.Map;

/**
 * 应用的环信助手: 数据模型为 YAS2HXSDKModel, 并在内存中保存联系人列表.
 */
public class YAS2HXSdkHelper extends HXSDKHelper {
    private Map<String, User> contactList;

    @Override
    protected HXSDKModel createModel() {
        return new YAS2HXSDKModel(appContext);
    }

    /**
     * 内存中没有时从本地数据库读取, 不会返回 null.
     */
    public Map<String, User> getContactList() {
        if (contactList == null) {
            contactList = ((YAS2HXSDKModel) getModel()).getContactList();
        }
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    /**
     * 退出登录时同时清空内存中的联系人.
     */
    @Override
    public void logout(EMCallBack callback) {
        setContactList(null);
        super.logout(callback);
    }

    /**
     * 群组会话的未读消息数; groupId 为空时为 0.
     */
    public static int getUnreadMessageCountByGroupId(String groupId) {
        if (groupId == null || groupId.isEmpty()) {
            return 0;
        }
        return EMChatManager.getInstance().getConversation(groupId).getUnreadMsgCount();
    }
}
