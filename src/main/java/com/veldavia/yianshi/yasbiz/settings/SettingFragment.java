/*
 * Builds the profile-and-menu screen. onCreateView inflates the layout, fills a five-entry list
 * whose row order decides what each tap opens, and wires the header to the profile editor.
 * onResume then reads the current user from the local database and fills the name, signature and
 * avatar views that onCreateView stored in fields, so those fields must be set before the first
 * resume. Analytics page-start and page-end calls bracket each visible period.
 */
package com.veldavia.yianshi.yasbiz.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.umeng.analytics.MobclickAgent;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.UpdateYASUserInfoActivity;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.yasbiz.MyWallet.MyWalletActivity;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.messageAndNitofications.NotificationActivity;
import com.veldavia.yianshi.yasbiz.share.ShareActivity;

import java.util.ArrayList;

public class SettingFragment extends Fragment {

    /**
     * Request code passed when launching the profile editor; assigned once in the constructor.
     */
    private final int UPDATE_USER_INFO;
    private CircularImageView avatarImageView;
    private TextView yasUserNameTextView;
    private TextView yasUserTitleTextView;

    public SettingFragment() {

        UPDATE_USER_INFO = 1001;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, null);
        ListView navigationListView = (ListView) view.findViewById(R.id.navigation_list);
        navigationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions match the order rows are added below: 0 wallet, 1 settings, 2 share, 3
                // notifications, 4 contact. Reordering the list without changing these checks
                // sends taps to the wrong screen.
                if (position == 0) {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
                else if (position == 1) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                else if (position == 2) {
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                }
                else if (position == 3) {
                    startActivity(new Intent(getActivity(), NotificationActivity.class));
                }
                else if (position == 4) {
                    // The contact row asks for confirmation in a dialog before calling. The number
                    // is read from the system profile once for the message and again when dialing.
                    final OrderOperationDialog dialog = new OrderOperationDialog();
                    dialog.setMessage("拨打电话"+SystemProfileHelper.valueForKey(SystemProfileHelper.ContactNumber));
                    dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                        @Override
                        public void onOk() {

                            dialog.dismiss();

                            // ACTION_CALL places the call directly rather than opening the dialer;
                            // the dialog is dismissed just before it.
                            Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SystemProfileHelper.valueForKey(SystemProfileHelper.ContactNumber)));
                            startActivity(dialIntent);

                        }

                        @Override
                        public void onCancel() {

                            dialog.dismiss();
                        }
                    });
                    dialog.show(getChildFragmentManager(), "CallCustomerDialog");
                }
            }
        });
        // Each entry holds an icon glyph string, a label string and an icon color, in that order.
        // The index in this list is the position checked in the click listener.
        ArrayList<SettingContent> list = new ArrayList<>();
        list.add(new SettingContent(R.string.icon_coupon, R.string.coupon, R.color.setting_icon_wallet));
        list.add(new SettingContent(R.string.icon_setting, R.string.setting, R.color.setting_icon_setting));
        list.add(new SettingContent(R.string.icon_share, R.string.share, R.color.setting_icon_share));
        list.add(new SettingContent(R.string.icon_notification, R.string.massage_and_notification, R.color.setting_icon_system_notification));
        list.add(new SettingContent(R.string.icon_contact, R.string.contact_us, R.color.setting_icon_contact));


        navigationListView.setAdapter(new SettingListAdapter(list));

        yasUserNameTextView = (TextView) view.findViewById(R.id.yas_username_textView);
        yasUserTitleTextView = (TextView) view.findViewById(R.id.yas_user_title_textView);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.user_info_layout);

        // Tapping the header opens the profile editor with UPDATE_USER_INFO. The header is
        // refilled by onResume when this fragment resumes, since onActivityResult only calls
        // through to the superclass.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), UpdateYASUserInfoActivity.class);

                startActivityForResult(intent, UPDATE_USER_INFO);
            }
        });

        // Marks the first row as checked when the view is created.
        navigationListView.setItemChecked(0, true);
        TextView settingTextView = (TextView) view.findViewById(R.id.setting_text);
        // The edit hint is an icon glyph drawn with the iconfont typeface loaded from raw
        // resources, so icon_edit must name a glyph in that font.
        settingTextView.setTypeface(ImageFont.loadTypefaceFromRaw(getActivity(), R.raw.iconfont));
        settingTextView.setText(getString(R.string.icon_edit));
        avatarImageView = (CircularImageView) view.findViewById(R.id.avatar_imageView);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {

        super.onPause();
        // Ends the analytics page started in onResume under the same name.
        MobclickAgent.onPageEnd("SettingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingFragment");

        // Looks the user up by the application user name with "=" appended, the same key
        // ShareActivity uses. The calls below assume a record is found.
        YASUserInfoWithHXUser user = YASDBHelper.getYasUserByHXUserName(getActivity(), YASApplication.getInstance().getUserName() +"=");

        // A null, empty or blank nickname falls back to the account user name.
        if (user.getNickName() == null || user.getNickName().trim().equalsIgnoreCase("")) {
            yasUserNameTextView.setText(user.getYasUserName());
        }else {
            yasUserNameTextView.setText(user.getNickName());
        }

        // A signature that is null, blank, or the literal text null in any case shows the fixed
        // placeholder; for example " NULL " trims to NULL and matches.
        if (user.getSignature() == null || user.getSignature().trim().equalsIgnoreCase("") || user.getSignature().trim().equalsIgnoreCase("null")) {
            yasUserTitleTextView.setText("个性签名");
        }else {
            yasUserTitleTextView.setText(user.getSignature());
        }

        // The avatar URL is the image base URL, a slash and the stored path, so base B and path
        // a/b.png load B/a/b.png through the shared Volley image loader.
        avatarImageView.setImageUrl(YASApplication.getInstance().getImageURL()+ "/" + user.getAvatarFilePath(), VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
