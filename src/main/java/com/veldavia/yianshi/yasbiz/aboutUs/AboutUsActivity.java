package com.veldavia.yianshi.yasbiz.aboutUs;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;

/**
 * 关于我们: 系统配置中的标志, 应用名与版本, 微信公众号, 客服电话和版权说明
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle(getString(R.string.about_us));

        NetworkImageView logo = (NetworkImageView) findViewById(R.id.logo_imageView);
        // NetworkImageView fetches and caches the image through the shared Volley image loader.
        logo.setImageUrl(SystemProfileHelper.valueForKey(SystemProfileHelper.AboutLogo),
                VolleyHelper.sharedRequestQueue().getImageLoader());

        // If the package lookup fails the version stays empty, and the line reads only the app
        // name followed by " V".
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.version_textView)).setText(
                SystemProfileHelper.valueForKey(SystemProfileHelper.AppName) + " V" + version);
        ((TextView) findViewById(R.id.wechat_textView)).setText(
                "微信公众号: " + SystemProfileHelper.valueForKey(SystemProfileHelper.WechatPublicAccounts));
        ((TextView) findViewById(R.id.contact_textView)).setText(
                "客服电话: " + SystemProfileHelper.valueForKey(SystemProfileHelper.ContactNumber));
        ((TextView) findViewById(R.id.copyright_textView)).setText(
                SystemProfileHelper.valueForKey(SystemProfileHelper.CopyRightDesc));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the system Back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
