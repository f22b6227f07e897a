/*
 * Shows the invite screen: a caption and a QR image taken from system profile values, the user's
 * referrer code for non-vendor users, and a grid of installed apps that can receive a text/html
 * send. onCreate builds a base send intent, queries the package manager into the mActivities list
 * under mLock, and tells the grid adapter to refresh. The adapter and the click listener both
 * index that same list by position. Tapping a cell copies the base intent, adds subject and text
 * from the system profile, and targets the chosen app's activity.
 */
package com.veldavia.yianshi.yasbiz.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.easemob.activity.BaseActivity;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.umeng.analytics.MobclickAgent;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfo;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.application.YASApplication;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {

    /**
     * Guards mActivities while loadActivities replaces its contents.
     */
    private final Object mLock = new Object();
    GridView gridView;
    private Intent mIntent;
    private PackageManager mPackageManager;
    /**
     * Share targets shown in the grid. The adapter count and click positions both come from this
     * list, and its contents change only inside loadActivities.
     */
    private List<ResolveInfo> mActivities = new ArrayList<ResolveInfo>();
    private static String YAS_APP_QRCODE_URL = "/QRCode/QRCode_DownLoad_Page.png";
    private NetworkImageView imgQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Local user record supplying the referrer code; the record looked up below by user name
        // decides whether that code is shown.
        YASUserInfo userInfo = YASDBHelper.getYASUserInfo(this);

        setContentView(R.layout.activity_share);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setCenterTitle(getString(R.string.share));

        TextView qrCodeTextView = (TextView) findViewById(R.id.qrcode_textView);
        qrCodeTextView.setText("邀请朋友扫一扫,马上下载"+SystemProfileHelper.valueForKey(SystemProfileHelper.AppName)+"APP");

        final YASUserInfoWithHXUser yasUser = YASDBHelper.getYasUserByHXUserName(this, YASApplication.getInstance().getUserName() + "=");

        TextView referrerCodeTextView = (TextView)findViewById(R.id.referrer_code_textView);

        // Vendors get no referrer line; GONE removes the view from the layout rather than leaving
        // a blank gap.
        if (yasUser.isVendor()) {
            referrerCodeTextView.setVisibility(View.GONE);
        }
        else {
            referrerCodeTextView.setText("我的推荐码: " + userInfo.getReferrerCode());
        }

        imgQrCode = (NetworkImageView) findViewById(R.id.imageView_qr_code);
        // The QR image URL is the ShareImsages profile value, loaded through the shared Volley
        // image loader.
        imgQrCode.setImageUrl(
                SystemProfileHelper.valueForKey(SystemProfileHelper.ShareImsages),
                VolleyHelper.sharedRequestQueue().getImageLoader());
        CircularImageView imageView = (CircularImageView) findViewById(R.id.image);

        imageView.setImageResource(R.drawable.server_female);
        gridView = (GridView) findViewById(R.id.activitys_gridView);
        gridView.setAdapter(new ActivityGridAdapter());

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes mActivities directly, matching the adapter's getItem.
                ResolveInfo info =  mActivities.get(position);
                ComponentName name = null;
                // Without activityInfo the component stays null, so setComponent(null) leaves the
                // intent implicit and the system resolves the target.
                if (info.activityInfo != null) {
                    name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                }

                // Copies the base intent from setAsWebShare, so each tap starts from a fresh
                // intent and extras do not pile up on mIntent.
                Intent intent = new Intent(mIntent);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/html");
                intent.putExtra(Intent.EXTRA_SUBJECT, "建筑工程掌中神器——"+SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));

                // The body text is the ShareString profile value for vendors and other users
                // alike.
                if (yasUser.isVendor()) {
                    intent.putExtra(Intent.EXTRA_TEXT, SystemProfileHelper.valueForKey(SystemProfileHelper.ShareString));
                }else{
                    intent.putExtra(Intent.EXTRA_TEXT, SystemProfileHelper.valueForKey(SystemProfileHelper.ShareString));
                }

                intent.setComponent(name);

                ShareActivity.this.startActivity(intent);
            }
        });

        mPackageManager = getPackageManager();

        // run() is called directly, so no new thread starts. The query runs on the main thread
        // during onCreate, and runOnUiThread, already on that thread, runs the refresh at once.
        new Runnable() {
            @Override
            public void run() {
                // setAsWebShare must run before loadActivities, which returns without querying
                // while mIntent is null.
                setAsWebShare();

                loadActivities();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateActivityList();
                    }
                });
            }
        }.run();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells the grid to redraw from mActivities; this is needed after loadActivities because the
     * adapter reads the shared list rather than holding entries itself.
     */
    private void updateActivityList() {
        ((ActivityGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter over mActivities; getItemId returns the position itself.
     */
    private class ActivityGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mActivities.size();
        }

        @Override
        public Object getItem(int position) {

            return mActivities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            // Reuses a recycled cell when given one and inflates the grid item layout only when
            // convertView is null.
            if (view == null) {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_shared_grid_item, null);
            }

            ResolveInfo info = mActivities.get(position);

            ImageView activityImageView = (ImageView) view.findViewById(R.id.activity_imageView);

            // The icon and label are loaded from the package manager for each target app at bind
            // time.
            activityImageView.setImageDrawable(info.loadIcon(mPackageManager));

            TextView activityTextView = (TextView) view.findViewById(R.id.activity_name_textView);

            activityTextView.setText(info.loadLabel(mPackageManager));

            return view;
        }
    }

    private void setAsWebShare() {
        // Base intent for both the query and each share: ACTION_SEND with type text/html and no
        // extras.
        mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("text/html");
    }

    private void loadActivities() {

        if(mIntent == null) {
            return;
        }

        // The list is cleared first, so if the query returns null the grid ends up empty rather
        // than keeping old entries.
        synchronized (mLock) {

            mActivities.clear();

            // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are
            // the ones an implicit send can start.
            List<ResolveInfo> list = mPackageManager.queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null) {
                mActivities.clear();
                mActivities.addAll(list);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-end and pause analytics here pair with the page-start and resume calls in onResume.
        MobclickAgent.onPageEnd("Share");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Share");
        MobclickAgent.onResume(this);
    }
}
