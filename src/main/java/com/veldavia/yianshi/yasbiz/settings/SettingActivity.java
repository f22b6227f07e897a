/*
 * Shows the settings screen as a list of four titled rows and carries out the action for the
 * tapped row. onCreate sets up the toolbar and a RecyclerView whose adapter binds one title string
 * per row. A tap passes the row's adapter position to settingCellOnClick, which opens password
 * reset, the help page or the about page, or starts logoutHx. logoutHx shows a progress dialog,
 * calls the application's logout and then, on the UI thread, either goes to the login screen or
 * reports the error. A notification row holder keeps the chat notification option and the stored
 * model flag in step.
 */
package com.veldavia.yianshi.yasbiz.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.activity.BaseActivity;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.umeng.analytics.MobclickAgent;
import com.veldavia.yianshi.LoginActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.YasUserResetPWDActivity;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.hxintegration.YAS2HXSDKModel;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;
import com.veldavia.yianshi.yasbiz.aboutUs.AboutUsActivity;

public class SettingActivity extends BaseActivity {
    private final static int VIEW_TYPE_NOTIFICATION = 0;
    /**
     * This is the only view type that getItemViewType reports, and onCreateViewHolder ignores
     * viewType and always inflates the normal row.
     */
    private final static int VIEW_TYPE_NORMAL = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.setCenterTitle(getString(R.string.setting));

        // Rows are laid out vertically by a LinearLayoutManager, one row per entry in the
        // adapter's titles.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.setting_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        SettingActivityAdapter adapter = new SettingActivityAdapter();
        recyclerView.setAdapter(adapter);

        // onInterceptTouchEvent returns false, so this listener never claims a gesture and taps
        // still reach each row's own click listener.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    private class SeetingNotificationViewHolder extends RecyclerView.ViewHolder{
        private TextView titleTextView;
        private SwitchCompat switchCompat;
        /**
         * Loads the saved notification flag into the switch, then lets later toggles update both
         * the chat options and the model.
         */
        public SeetingNotificationViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_textView);
            switchCompat = (SwitchCompat) itemView.findViewById(R.id.notification_switch);
            // The cast expects the helper's model to be a YAS2HXSDKModel; any other model type
            // throws ClassCastException here.
            YAS2HXSDKModel model = (YAS2HXSDKModel)HXSDKHelper.getInstance().getModel();
            if(model.getSettingMsgNotification()){
                switchCompat.setChecked(true);
            }
            else{
                switchCompat.setChecked(false);
            }

            // The listener is attached after the initial setChecked, so restoring the saved state
            // does not fire this callback and write the value back.
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Reads the current chat options, changes only the notification flag and sets
                    // the options back. It then stores the same flag in the model, so a later
                    // holder starts from it.
                    EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
                    if(b){
                        //开启通知
                        chatOptions.setNotificationEnable(true);
                        EMChatManager.getInstance().setChatOptions(chatOptions);
                        HXSDKHelper.getInstance().getModel().setSettingMsgNotification(true);
                    }
                    else{
                        //关闭通知
                        chatOptions.setNotificationEnable(false);
                        EMChatManager.getInstance().setChatOptions(chatOptions);
                        HXSDKHelper.getInstance().getModel().setSettingMsgNotification(false);
                    }
                }
            });
        }


        private  void updateWithTitle(String title){
            titleTextView.setText(title);
        }
    }

    private class SeetingNormalViewHolder extends RecyclerView.ViewHolder{
        private TextView titleTextView;
        public SeetingNormalViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_textView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects the current list. During
                    // a layout change it can be RecyclerView.NO_POSITION (-1), which matches no
                    // branch in settingCellOnClick, so the tap does nothing.
                    int position = getAdapterPosition();
                    settingCellOnClick(position);
                }
            });
        }

        private  void updateWithTitle(String title){
            titleTextView.setText(title);
        }
    }

    private class SettingActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        /**
         * The order here sets each row's position, which settingCellOnClick maps to an action: 0
         * reset password, 1 help, 2 about us, 3 logout. Change both together.
         */
        private final int titles[] = {
            R.string.reset_Password,
            R.string.yas_help,
            R.string.about_us,
            R.string.logout,
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row gets the normal layout and holder, whatever viewType asks for.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_setting_normal, parent, false);
            RecyclerView.ViewHolder viewHolder = new SeetingNormalViewHolder(itemView);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds only because onCreateViewHolder creates nothing but
            // SeetingNormalViewHolder; another row type would need a check here.
            SeetingNormalViewHolder seetingNormalViewHolder =(SeetingNormalViewHolder) holder;
            seetingNormalViewHolder.updateWithTitle(getString(titles[position]));
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Positions outside 0 to 3 fall through every branch and are ignored.
     */
    private void settingCellOnClick(int position){
        if (position ==0){
            //修改密码
            Intent userResetPWDActivityIntent = new Intent(SettingActivity.this, YasUserResetPWDActivity.class);
            startActivity(userResetPWDActivityIntent);
        }
        else if(position ==1){
            // The help address comes from the system profile; when it is null the user gets a
            // toast instead of a page.
            String cjwtUrl = SystemProfileHelper.valueForKey(SystemProfileHelper.UrlCjwt);
            if (cjwtUrl != null){
                Intent yasWebPageActiviyIntent = new Intent(SettingActivity.this,YASWebPageActivity.class);
                // The page title is a fixed prefix followed by the configured app name, and the
                // address goes in the "URL" extra.
                yasWebPageActiviyIntent.putExtra("title","玩转"+ SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
                yasWebPageActiviyIntent.putExtra("URL",cjwtUrl);
                startActivity(yasWebPageActiviyIntent);
            }
            else{
                ToastUtil.show(SettingActivity.this,"未配置帮助文档");
            }
        }
        else if(position ==2){
            Intent aboutUsActivityIntent = new Intent(SettingActivity.this,AboutUsActivity.class);
            startActivity(aboutUsActivityIntent);
        }
        else if (position ==3){
            //退出登录
            logoutHx();
        }
    }

    void logoutHx(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.Are_logged_out));
        // Touching outside the dialog does not close it; the logout callbacks dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Both callbacks use runOnUiThread because they touch the dialog, a toast and the
        // activity, and Android allows that only on the main thread.
        YASApplication.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                SettingActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        // The YasLogOut flag is written with commit, which saves synchronously,
                        // before popAll runs and the login screen starts.
                        SharedPreferences.Editor editor = YASApplication.getInstance().getSharedPerferences().edit();
                        editor.putBoolean("YasLogOut",true);
                        editor.commit();

                        YASApplication.getInstance().popAll();
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, final String s) {
                // On failure the dialog closes and the user stays on this screen, with the
                // returned message shown in a toast.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        ToastUtil.show(SettingActivity.this, "退出登录失败: " + s);
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts like the back key, and returning true marks the item as
        // handled.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visit is counted once per resume
        // and pause pair.
        MobclickAgent.onPageStart("SettingActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }
}
