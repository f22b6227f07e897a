/*
 * Configures the chat SDK model for this app: logging always on, the HX roster off, the process
 * name taken from the package, and contacts written to and read from the local database through
 * UserDao.
 */
package com.veldavia.yianshi.hxintegration;

import android.content.Context;

import com.easemob.applib.model.DefaultHXSDKModel;
import com.easemob.db.DbOpenHelper;
import com.easemob.db.UserDao;
import com.easemob.domain.User;

import java.util.List;
import java.util.Map;

public class YAS2HXSDKModel extends DefaultHXSDKModel {
    public YAS2HXSDKModel(Context ctx) {
        super(ctx);
    }

    /**
     * 是否开启日志,建议开发阶段打开日志，应用上线后需要关闭日志 注意：发布release的版本时记的要关闭，不然影响性能
     * 
     * @return
     */
    @Override
    public boolean isDebugMode() {
        return true;
    }

    /**
     * Returns true no matter what; the result does not reflect the database write.
     */
    public boolean saveContactList(List<User> contactList) {
        UserDao dao = new UserDao(context);
        dao.saveContactList(contactList);
        return true;
    }

    /**
     * Uses a new DAO on each call and reads the map from the database; this class keeps no cache.
     */
    public Map<String, User> getContactList() {
        UserDao dao = new UserDao(context);
        return dao.getContactList();
    }

    public void closeDB() {
        DbOpenHelper.getInstance(context).closeDB();
    }

    /**
     * Android gives the app's main process the package name by default.
     */
    @Override
    public String getAppProcessName() {
        return context.getPackageName();
    }

    @Override
    public boolean getUseHXRoster() {
        // you can set true, if you want to use HX's roster and group
        return false;
    }
}
