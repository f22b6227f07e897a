/*
 * Lets the signed-in user edit their profile and avatar. onCreate loads the user's stored record
 * from the local database, fills the form and the avatar from it, and wires the avatar to a
 * one-photo picker and the save button to updateUserInfo. Saving copies the form into the record
 * and posts it as JSON. Only when the server answers success does it write the record back to the
 * database and close with RESULT_OK. Picking a photo chains to CropperActivity, whose result
 * refreshes the avatar view and the record's avatar path, so yasUser and the views are shared
 * state across these steps.
 */
package com.veldavia.yianshi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.easemob.activity.BaseActivity;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.veldavia.yianshi.AsyncHttpRequest.FormatHttpParamsHelper;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.YASLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 修改个人信息: 姓名, 昵称, 性别, 公司, 职务, 电话, 个性签名 (UpdateUser), 点头像选图 -> CropperActivity 裁剪并上传
 */
public class UpdateYASUserInfoActivity extends BaseActivity {

    /**
     * Request codes tell onActivityResult which of the two chained screens returned: the photo
     * picker first, then the cropper.
     */
    private static final int REQUEST_PICK_AVATAR = 2001;
    private static final int REQUEST_CROP_AVATAR = 2002;
    /**
     * These strings are both what the spinner shows and the gender value compared against and
     * saved to the record.
     */
    private static final String[] GENDERS = new String[]{"男", "女"};

    /**
     * Loaded once in onCreate, edited in place by updateUserInfo and onActivityResult, and written
     * back to the database only after a successful save.
     */
    private YASUserInfoWithHXUser yasUser;
    private CircularImageView avatarImageView;
    private EditText etName;
    private EditText etNickName;
    private Spinner spGender;
    private EditText etCompany;
    private EditText etTitle;
    private EditText etPhone;
    private EditText etSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle("个人信息");

        // The lookup key is the application's user name with "=" appended; onCreate needs a stored
        // record for it, since every form field below is read from that record.
        yasUser = YASDBHelper.getYasUserByHXUserName(this, YASApplication.getInstance().getUserName() + "=");

        avatarImageView = (CircularImageView) findViewById(R.id.avatar_imageView);
        // The avatar URL is the image base URL, a "/", and the record's stored avatar path.
        avatarImageView.setImageUrl(YASApplication.getInstance().getImageURL() + "/" + yasUser.getAvatarFilePath(),
                VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar, true);
        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickerIntent intent = new PhotoPickerIntent(UpdateYASUserInfoActivity.this);
                // Exactly one photo, with no camera and no GIFs, so onActivityResult reads only
                // the first entry of the returned list.
                intent.setPhotoCount(1);
                intent.setShowCamera(false);
                intent.setShowGif(false);
                startActivityForResult(intent, REQUEST_PICK_AVATAR);
            }
        });

        etName = (EditText) findViewById(R.id.name_editText);
        etName.setText(yasUser.getYasName());
        etNickName = (EditText) findViewById(R.id.nickname_editText);
        etNickName.setText(yasUser.getNickName());
        spGender = (Spinner) findViewById(R.id.gender_spinner);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, R.layout.update_user_spnnier, GENDERS);
        spGender.setAdapter(genderAdapter);
        // Selects the row whose text equals the stored gender; for example, a stored "女" selects
        // position 1. Any other value, including null, matches nothing and leaves the spinner on
        // its first row.
        for (int i = 0; i < GENDERS.length; i++) {
            if (GENDERS[i].equals(yasUser.getGender())) spGender.setSelection(i);
        }
        etCompany = (EditText) findViewById(R.id.company_editText);
        etCompany.setText(yasUser.getCompany());
        etTitle = (EditText) findViewById(R.id.title_editText);
        etTitle.setText(yasUser.getTitle());
        etPhone = (EditText) findViewById(R.id.phone_editText);
        etPhone.setText(yasUser.getPhoneNumer());
        etSignature = (EditText) findViewById(R.id.signature_editText);
        etSignature.setText(yasUser.getSignature());

        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserInfo();
            }
        });
    }

    /**
     * Copies the trimmed form values into yasUser, builds the JSON body and posts it. The database
     * changes only in the success callback, so after any failure the stored record is unchanged
     * while yasUser already holds the edits.
     */
    private void updateUserInfo() {
        yasUser.setYasName(etName.getText().toString().trim());
        yasUser.setNickName(etNickName.getText().toString().trim());
        yasUser.setGender((String) spGender.getSelectedItem());
        yasUser.setCompany(etCompany.getText().toString().trim());
        yasUser.setTitle(etTitle.getText().toString().trim());
        yasUser.setPhoneNumer(etPhone.getText().toString().trim());
        yasUser.setSignature(etSignature.getText().toString().trim());

        JSONObject params;
        try {
            // A JSONException while building the body ends the save here with a toast, and no
            // request is sent.
            params = FormatHttpParamsHelper.formatUpdateYasUserInfoParams(yasUser);
        } catch (JSONException e) {
            showMessage("无法更新信息");
            return;
        }
        JsonRequest request = VolleyHelper.sharedRequestQueue().createRequest(
                Request.Method.POST,
                YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_UPDATE_USER_INFO,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YASLog.e("response", response.toString());
                        // A response without a true "success" field counts as failure, because
                        // optBoolean returns false for a missing key.
                        if (response.optBoolean("success")) {
                            // The local copy is persisted only after the server accepted the
                            // change; then the change is flagged app-wide and RESULT_OK is
                            // returned to the caller.
                            YASDBHelper.updateYASUSer(UpdateYASUserInfoActivity.this, yasUser);
                            YASApplication.userInfoChanged = true;
                            showMessage("个人信息已更新");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            JSONObject error = response.optJSONObject("error");
                            // Shows the server's error.message inside the brackets, or empty
                            // brackets when the response has no error object.
                            showMessage("无法更新信息(" + (error == null ? "" : error.optString("message")) + ")");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley reports network and HTTP failures here; the form stays open, so
                        // the user can press save again.
                        showMessage("无法更新信息, 请检查您的网络!");
                    }
                },
                params.toString(),
                null);
        VolleyHelper.sharedRequestQueue().addToRequestQueue(request, "updateUserInfo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step one of the avatar flow: the picked path goes to CropperActivity as "IMAGE_URI". A
        // missing or empty list starts nothing.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() > 0) {
                Intent intent = new Intent(this, CropperActivity.class);
                intent.putExtra("IMAGE_URI", photos.get(0));
                startActivityForResult(intent, REQUEST_CROP_AVATAR);
            }
        } else if (requestCode == REQUEST_CROP_AVATAR && resultCode == 1 && data != null) {
            // CropperActivity 返回本地保存的头像, 上传后的头像路径已记到本地用户
            avatarImageView.setImageURI(Uri.parse(data.getStringExtra("AVATAR_URI")));
            // The cropper reports success with result code 1 rather than RESULT_OK (-1). Only the
            // avatar path is copied from the re-read record, so the other fields of yasUser keep
            // their values, and its path matches the stored one before a later save writes yasUser
            // back.
            yasUser.setAvatarFilePath(YASDBHelper.getYasUserByHXUserName(this, yasUser.getHxUserName()).getAvatarFilePath());
            YASApplication.userInfoChanged = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the Back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
