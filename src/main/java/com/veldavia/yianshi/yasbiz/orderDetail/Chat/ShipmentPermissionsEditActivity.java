/*
 * Lists the group members passed in by the caller and lets the user pick one of them. Each row's
 * button saves that member through YASDBHelper.updateYASUSer and returns it under the "yasuser"
 * extra with RESULT_OK, then closes the screen. The adapter reads the activity's yasUserList
 * directly, so the list has to be loaded before the adapter is attached in onCreate.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;

import java.util.ArrayList;

public class ShipmentPermissionsEditActivity extends BaseActivity {

    /**
     * Caller-supplied members. Row positions index into this list, so its order decides which
     * member each button tag points to.
     */
    private ArrayList<YASUserInfoWithHXUser> yasUserList;
    private ListView findUserListView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-contact layout, whose "can't find users" hint is hidden further down.
        setContentView(R.layout.activity_add_contact);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
        setCenterTitle("发货授权");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The caller must put an ArrayList of these users under "yasUserList".
        yasUserList = (ArrayList<YASUserInfoWithHXUser>) getIntent().getSerializableExtra("yasUserList");

        // With no list the adapter's getCount would have nothing to size. The return stops setup
        // after finish(), and since no result is set the caller gets Android's default
        // RESULT_CANCELED.
        if(yasUserList == null) {
            Toast.makeText(this, "没有有效的群组成员", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        TextView textviewCanNotFindFriend = (TextView) findViewById(R.id.textview_can_not_find_users);
        textviewCanNotFindFriend.setVisibility(View.GONE);

        findUserListView = (ListView) findViewById(R.id.find_user_list_view);

        FindUserListAdapter findUserListAdapter = new FindUserListAdapter();
        findUserListView.setAdapter(findUserListAdapter);
    }


    private class FindUserListAdapter extends BaseAdapter {

        /**
         * One listener is shared by every row, and the row is identified by the Integer tag set in
         * getView. For example, a tap on the button in row 2 reads tag 2 and returns
         * yasUserList.get(2).
         */
        private View.OnClickListener addUserToShipmentGroup = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int)v.getTag();
                YASUserInfoWithHXUser yasUser = yasUserList.get(index);
                // The chosen member is written to the local database before it is handed back to
                // the caller.
                YASDBHelper.updateYASUSer(ShipmentPermissionsEditActivity.this, yasUser);

                Intent intent = new Intent();
                intent.putExtra("yasuser", yasUser);
                setResult(RESULT_OK, intent);
                ShipmentPermissionsEditActivity.this.finish();
            }
        };

        @Override
        public int getCount() {
            return yasUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return yasUserList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so they are not stable if the list changes.
            return (long)position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Every view below is rebound on each call so a reused row never
            // shows another member's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShipmentPermissionsEditActivity.this).inflate(R.layout.add_contact_list_cell, null);

            }

            YASUserInfoWithHXUser user = yasUserList.get(position);

            TextView nameTextView = (TextView)convertView.findViewById(R.id.name);
            // A null, empty or whitespace-only nickname falls back to the user name. For example,
            // a nickname of "  " trims to "", so getYasUserName() is shown.
            nameTextView.setText(user.getNickName() == null || user.getNickName().trim().equalsIgnoreCase("") ? user.getYasUserName() : user.getNickName());

            CircularImageView avatarImageView = (CircularImageView)convertView.findViewById(R.id.avatar);

            // The avatar URL is the application image base URL plus "/" plus the stored path. Both
            // branches call setImageUrl with R.drawable.avatar as the default, so a recycled row
            // is rebound either way.
            if (user.getAvatarFilePath() != null) {
                avatarImageView.setImageUrl(YASApplication.getInstance().getImageURL() + "/" + user.getAvatarFilePath(), VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar);
            }else {
                avatarImageView.setImageUrl("",VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar);
            }

            Button button = (Button) convertView.findViewById(R.id.indicator);
            button.setOnClickListener(addUserToShipmentGroup);
            // The tag is reset on every bind because a recycled button may still carry an older
            // row's position.
            button.setTag(position);
            return convertView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts as Back, but the event still falls through to super and its return
        // value is passed on.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
