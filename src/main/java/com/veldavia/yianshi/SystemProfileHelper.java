/*
 * Fetches the server's system profile, a list of named parameters, and caches it in the static
 * systemProfile so any screen can look values up by name. getSystemConfiguration issues the
 * request through the shared Volley queue and stores the output on success. valueForKey then scans
 * that cached list. The string constants are the parameter names used as keys, each equal to its
 * own field name, and until a successful response arrives every lookup returns null.
 */
package com.veldavia.yianshi;

import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.yasbiz.proxy.dao.GetSysProfilesKv.GetSysProfileOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.GetSysProfilesKv.GetSysProfilesKvProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.GetSysProfilesKv.SystemProfile;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

import java.util.ArrayList;

public class SystemProfileHelper
{
	/**
	 * Process-wide cache, replaced on each successful fetch and left as it was when a request
	 * fails.
	 */
	public static GetSysProfileOutput systemProfile;
    public interface GetSystemConfigurationListener
    {
        void done();
    }

    /**
     * Lookup keys for valueForKey, matched case-insensitively against each profile's paraName.
     */
    public static String AppName = "AppName";
    public static String AboutLogo = "AboutLogo";
    public static String ShowLaunchAdvisePic = "ShowLaunchAdvisePic";
    public static String ContactNumber = "ContactNumber";
    public static String CopyRightDesc = "CopyRightDesc";
    public static String WechatPublicAccounts = "WechatPublicAccounts";
    public static String PicOrderPic = "PicOrderPic";
    public static String PicOrderTitle = "PicOrderTitle";
    public static String OneStepOrderPic = "OneStepOrderPic";
    public static String OneStepOrderTitle = "OneStepOrderTitle";
    public static String GoShoppingDisplayPic = "GoShoppingDisplayPic";
    public static String GoShoppingDisplayName = "GoShoppingDisplayName";
    public static String ShareImsages = "ShareImsages";
    public static String ShareString = "ShareString";

    public static String UrlCjwt = "UrlCjwt";
    public static String UrlCzzn= "UrlCzzn";
    public static String UrlSjzn= "UrlSjzn";
    public static String UrlHyjsjg= "UrlHyjsjg";
    public static String UrlTzhxx= "UrlTzhxx";
    public static String UrlYszc= "UrlYszc";
    public static String UrlZfbzjsm= "UrlZfbzjsm";
    public static String UrlGcbdfw= "UrlGcbdfw";
    public static String UrlGcbsczc= "UrlGcbsczc";
    public static String UrlGcbptfwxy= "UrlGcbptfwxy";
    public static String UrlGygcb= "UrlGygcb";


    /**
     * The listener hears only done(), never the result itself, so callers read systemProfile or
     * valueForKey afterwards; it must be non-null because done() calls it unconditionally.
     */
    public static void getSystemConfiguration(final GetSystemConfigurationListener listener)
    {
        GetSysProfilesKvProxy proxy = new GetSysProfilesKvProxy();
        proxy.doRequest(VolleyHelper.sharedRequestQueue(), new IOnProxyDoneListener<GetSysProfileOutput>()
        {
            @Override
            public void done()
            {
                listener.done();
            }

            @Override
            public void success(GetSysProfileOutput output, ArrayList<String> warningMessages)
            {
				SystemProfileHelper.systemProfile = output;
            }

            @Override
            public void error(int code, String message, int errorType)
            {

            }
        });
    }

    /**
     * Linear scan in which the first entry whose paraName equals key, ignoring case, wins, so
     * later duplicates are never returned; returns null when nothing is cached yet or no entry
     * matches.
     */
    public static String valueForKey(String key)
    {
        if(SystemProfileHelper.systemProfile != null)
        {
            for(int i = 0; i < SystemProfileHelper.systemProfile.getSysProfiles().size(); i++)
            {
                if(key.equalsIgnoreCase(((SystemProfile) SystemProfileHelper.systemProfile.getSysProfiles().get(i)).getParaName()))
                {
                    return ((SystemProfile) SystemProfileHelper.systemProfile.getSysProfiles().get(i)).getParaValue();
                }
            }
        }
        return null;
    }
}
