/*
 * Lets the user search for people by a typed key and pick one of them to add to the current group.
 * onCreate fills the search box from the "yasUserName" extra and keeps "GroupId". The search
 * button calls searchContact, which posts the key to the find-users endpoint. Its response
 * callback refills mUserList and refreshes FindUserListAdapter. Each row's indicator calls
 * addContact, which trims the name, rejects anyone already in the group, and otherwise finishes
 * with RESULT_OK. mUserList is the one list that both the response callback and the adapter use.
 */
package com.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.veldavia.yianshi.AsyncHttpRequest.FormatHttpParamsHelper;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 添加项目群成员: 按手机号或昵称查找用户 (FindUser), 点击"添加"后把该用户的环信名 (去掉末尾的"=")
 * 作为 "newmembers" 返回给 GroupDetailsActivity.
 */
public class AddContactActivity extends BaseActivity {

    private EditText mSearchEditText;
    private TextView mNotFoundTextView;
    /**
     * Backing list for FindUserListAdapter. Each search response rebuilds it completely, and
     * getView reads it by position.
     */
    private ArrayList<YASUserInfoWithHXUser> mUserList = new ArrayList<YASUserInfoWithHXUser>();
    private FindUserListAdapter mAdapter;
    /**
     * Group id from the "GroupId" extra. Only addContact uses it, for the membership check.
     */
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setCenterTitle(getString(R.string.add_members));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mGroupId = getIntent().getStringExtra("GroupId");
        findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        mSearchEditText = (EditText) findViewById(R.id.edit_note);
        // Fills the search box from the caller's extra, but no search runs until the button is
        // pressed.
        mSearchEditText.setText(getIntent().getStringExtra("yasUserName"));
        mNotFoundTextView = (TextView) findViewById(R.id.textview_can_not_find_users);
        // Hidden at first so the not-found hint does not appear before any search has run.
        mNotFoundTextView.setVisibility(View.GONE);

        mAdapter = new FindUserListAdapter();
        ((ListView) findViewById(R.id.find_user_list_view)).setAdapter(mAdapter);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContact();
            }
        });
    }

    /**
     * 查找用户
     */
    private void searchContact() {
        // The key is trimmed, so input of only spaces counts as empty and shows the prompt instead
        // of sending a request.
        String key = mSearchEditText.getText().toString().trim();
        if (key.length() == 0) {
            Toast.makeText(this, "请输入手机号或昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject params;
        try {
            params = FormatHttpParamsHelper.formatSearchYasUserByPhoneNumberOrNicknameParams(key);
        } catch (JSONException e) {
            // If the request params cannot be built, the search is dropped with no toast.
            return;
        }
        JsonRequest request = VolleyHelper.sharedRequestQueue().createRequest(
                Request.Method.POST,
                YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_FIND_USERS,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The list is cleared before success is checked. A failed or malformed
                        // response therefore leaves an empty list and shows the not-found hint,
                        // not the previous results.
                        mUserList.clear();
                        try {
                            if (response.getBoolean("success")) {
                                // Each element of result.items becomes one row, in the order the
                                // server sent them.
                                JSONArray items = response.getJSONObject("result").getJSONArray("items");
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    YASUserInfoWithHXUser user = new YASUserInfoWithHXUser();
                                    user.setYasUserId(Utils.getSafeInt(item, "id", 0));
                                    user.setYasUserName(Utils.getSafeString(item, "userName", ""));
                                    user.setNickName(Utils.getSafeString(item, "nickName", ""));
                                    user.setHxUserName(Utils.getSafeString(item, "hxUserName", ""));
                                    // The null default matters here: getView tests the avatar path
                                    // for null to decide whether to build an image URL.
                                    user.setAvatarFilePath(Utils.getSafeString(item, "avatarFilePath", null));
                                    mUserList.add(user);
                                }
                            } else {
                                // The toast shows the server's error.message. If that field is
                                // missing, the JSONException branch shows the generic text
                                // instead.
                                showMessage("查找用户失败(" + response.getJSONObject("error").getString("message") + ")");
                            }
                        } catch (JSONException e) {
                            showMessage("查找用户失败");
                        }
                        mNotFoundTextView.setVisibility(mUserList.size() == 0 ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures only show a toast; mUserList and the list keep whatever
                        // the last successful response put there.
                        showMessage("查找用户失败, 请检查您的网络");
                    }
                }, params.toString(), null);
        // Each press adds a new request under the "FindUser" tag. Every response clears and
        // refills the list, so the response that arrives last decides what is shown.
        VolleyHelper.sharedRequestQueue().addToRequestQueue(request, "FindUser");
    }

    /**
     * 返回选中的用户; 已在项目群中的用户不再添加.
     */
    private void addContact(YASUserInfoWithHXUser user) {
        String hxUserName = user.getHxUserName();
        // Only one trailing "=" is removed: "abc=" becomes "abc", and "ab==" becomes "ab=".
        if (hxUserName.endsWith("=")) {
            hxUserName = hxUserName.substring(0, hxUserName.length() - 1);
        }
        EMGroup group = EMGroupManager.getInstance().getGroup(mGroupId);
        if (group != null) {
            // The comparison ignores case, so a member "ABC" blocks "abc". When the group manager
            // has no group for mGroupId, the check is skipped and the user is returned anyway.
            for (String member : group.getMembers()) {
                if (member.equalsIgnoreCase(hxUserName)) {
                    showMessage("该用户已在项目群中");
                    return;
                }
            }
        }
        Intent intent = new Intent();
        // The single chosen name is returned as a one-element array.
        intent.putExtra("newmembers", new String[]{hxUserName});
        setResult(RESULT_OK, intent);
        finish();
    }

    private class FindUserListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return mUserList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A reused convertView gets its text, image and click listener set
            // again below, so it never keeps the previous user's action.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddContactActivity.this).inflate(R.layout.add_contact_list_cell, null);
            }
            final YASUserInfoWithHXUser user = mUserList.get(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(user.getNickName() == null || user.getNickName().trim().equalsIgnoreCase("") ? user.getYasUserName() : user.getNickName());
            CircularImageView avatarImageView = (CircularImageView) convertView.findViewById(R.id.avatar);
            // A null avatar path passes an empty URL instead of building one. Otherwise the URL is
            // the image base URL + "/" + path, and R.drawable.avatar is the default image given to
            // the loader.
            avatarImageView.setImageUrl(user.getAvatarFilePath() == null ? "" : YASApplication.getInstance().getImageURL() + "/" + user.getAvatarFilePath(), VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar);
            convertView.findViewById(R.id.indicator).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addContact(user);
                }
            });
            return convertView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without calling setResult, so the caller receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
