/*
 * Sets up state that the whole process shares when the app starts, and exposes it through a static
 * singleton: a server base URL taken from the current city, the Volley request queue, the chat SDK
 * helper and a background shipment tracking service. Activities added with pushActivity form a
 * stack that popAll and popToBottom finish together. Chat account data (contacts, IM id, password)
 * is not held here; those accessors forward to the shared hxSDKHelper. Logging out through logout
 * also cancels a running user-info sync task.
 */
package com.veldavia.yianshi.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

import com.easemob.EMCallBack;
import com.easemob.domain.User;
import com.easemob.util.EasyUtils;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.hxintegration.SyncUserInfoTask;
import com.veldavia.yianshi.hxintegration.YAS2HXSdkHelper;
import com.veldavia.yianshi.yasbiz.Multicity.MulticityHelper;
import com.veldavia.yianshi.yasbiz.driverLogistics.service.ShipmentTrackService;

import java.util.ArrayList;
import java.util.Map;

public class YASApplication extends MultiDexApplication {
    public static boolean USING_SSL = false;
    public static boolean YAS_DEBUG = false;
    public static boolean YAS_ELEVEN_DEBUG;

    private static boolean YAS_PRE_PRO;

    /**
     * Stack of open activities, oldest at index 0. It is created in onCreate, so pushActivity and
     * the pop methods must not run before the application is created.
     */
    private static ArrayList<Activity> activities;

    public static boolean avatarChanged;
    private static YASApplication instance;
    private String baseUrl = "";
    public static Context applicationContext;

    public static String currentUserNick = "";
    public static boolean hasUnreadedMessage = false;
    private boolean needShowOrderListFragment;

    public static boolean userInfoChanged;

    /**
     * Created when the class loads, but it is not ready for chat until onInit runs in onCreate.
     */
    public static YAS2HXSdkHelper hxSDKHelper = new YAS2HXSdkHelper();

    private String storeUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();

        // Both statics are set before any other startup step, and getInstance() returns null until
        // this runs.
        applicationContext = this;
        instance = this;
        activities = new ArrayList<Activity>();

        // When no city has been chosen, baseUrl keeps its empty default, so getFullUrl then
        // returns only the path passed in ("" + "/x" gives "/x").
        MulticityHelper multicityHelper = new MulticityHelper();
        if (multicityHelper.getCurrentCity() != null)
        {
            baseUrl = multicityHelper.getCurrentCity().getServerAddress();
        }

        // The shared queue is initialised here, before the chat helper or any activity sends
        // requests through VolleyHelper.
        VolleyHelper.initRequestQueue(this.getApplicationContext(),
                Application.class.getSimpleName());

        if (YAS_DEBUG) {
            boolean usingSsl = USING_SSL;
        } else {
            boolean usingSsl = YAS_PRE_PRO;
        }

        hxSDKHelper.onInit(applicationContext);

        // Started on every process start; if the service is already running, startService only
        // delivers another start request to it.
        startService(new Intent(this, ShipmentTrackService.class));
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes from the newest activity down to the oldest but leaves the entries in the list;
     * only popActivity removes them.
     */
    public void popAll() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

    /**
     * Finishes every activity above the bottom one and returns that bottom activity. With an empty
     * list, get(0) throws IndexOutOfBoundsException, so at least one activity must have been
     * pushed. The finished entries stay in the list until popActivity removes them.
     */
    public static Activity popToBottom() {
        for (int i = activities.size() - 1; i > 0; i--) {
            activities.get(i).finish();
        }
        return activities.get(0);
    }

    public boolean isAppRunningForeground() {
        return EasyUtils.isAppRunningForeground(getInstance()
                .getApplicationContext());
    }

    public static YASApplication getInstance() {
        return instance;
    }

    public Map<String, User> getContactList() {
        return hxSDKHelper.getContactList();
    }

    public void setContactList(Map<String, User> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    /**
     * The sync task is stopped after the chat logout call, so a sync task that is still running is
     * cancelled as well.
     */
    public void logout(final EMCallBack callback) {
        hxSDKHelper.logout(callback);

        SyncUserInfoTask.stopSync();
    }

    public final String PREF_USERNAME = "username";

    public boolean isNeedShowOrderListFragment() {
        return needShowOrderListFragment;
    }

    public void setNeedShowOrderListFragment(boolean needShowOrderListFragment) {
        this.needShowOrderListFragment = needShowOrderListFragment;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getImageURL() {
        return baseUrl;
    }

    public String getFullUrl(String ext) {
        if (YAS_ELEVEN_DEBUG) {
            return baseUrl + ext;
        }
        return baseUrl + ext;
    }

    public void setElevenDebug(boolean isDebug) {
        YAS_ELEVEN_DEBUG = isDebug;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc() is only a request, and the VM may ignore it.
        System.gc();
    }

    /**
     * Opens a preference file named "_preferences" through a context made for the app's own
     * package. Multi-process mode lets other processes of the app read the same file. Returns null
     * if the package lookup fails.
     */
    public SharedPreferences getSharedPerferences() {
        Context settingCtx;
        try {
            settingCtx = createPackageContext(
                    getApplicationContext().getPackageName(),
                    Context.CONTEXT_IGNORE_SECURITY);

            SharedPreferences settings = settingCtx.getSharedPreferences(
                    "_preferences",
                    Context.MODE_MULTI_PROCESS);
            return settings;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

}
