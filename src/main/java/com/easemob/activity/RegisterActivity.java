/*
 * Drives phone-number sign-up: it collects nickname, phone, SMS code, password and an optional
 * referrer, asks the app server to send a code and then to register, and on success creates a chat
 * account with the credentials the server returns. Sending a code disables its button and starts a
 * 60-second countdown whose start time is stored in shared preferences, so onResume can pick up
 * the remaining seconds. Registration runs in two stages in order: a Volley POST to the app
 * server, then register on a worker thread against the chat SDK, with the progress dialog pd
 * shared across both. Each text field shows a clear icon only while focused, and one shared touch
 * listener empties the field when that icon is tapped.
 */
package com.easemob.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {


	private EditText userNameEditText;
	private EditText passwordEditText;
	private EditText nickNameEditText;
	private EditText confirmPwdEditText;
    private EditText verificationCodeEditText;
    private EditText referrerCodeEdittext;
    private Button verificationCodeButton;
    private TextView protocolTextView;

    /**
     * Progress dialog shown for the whole registration, from registerOnYasPlatform through the
     * chat-account step in register; each new attempt replaces any earlier one.
     */
    private ProgressDialog pd;

    /**
     * Single-thread scheduler that drives the countdown; startCountDown replaces it, and the final
     * tick or onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Epoch milliseconds of the last successful code request, also saved under
     * RegisterGetVerificationTime so the countdown survives leaving the screen.
     */
    private long getVerificationTime;
    /**
     * Seconds left before another code may be requested; set to 60 after a send or to the
     * remainder computed in onResume, and decremented once per tick on the UI thread.
     */
    private int countDown;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle(getString(R.string.register));

        // Every field below follows the same pattern: the shared touch listener plus a focus
        // listener that shows the cross icon only while focused, so the clear tap works only on
        // the focused field.
        nickNameEditText = (EditText) findViewById(R.id.nickname_editText);
        nickNameEditText.setOnTouchListener(editTextOnTouchListener);
        nickNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    nickNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                else
                    nickNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });

        userNameEditText = (EditText) findViewById(R.id.username);
        userNameEditText.setOnTouchListener(editTextOnTouchListener);
        userNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    userNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                else
                    userNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });

        verificationCodeEditText = (EditText) findViewById(R.id.verification_code);
        verificationCodeEditText.setOnTouchListener(editTextOnTouchListener);
        verificationCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    verificationCodeEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                else
                    verificationCodeEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });

        passwordEditText = (EditText) findViewById(R.id.password);
        passwordEditText.setOnTouchListener(editTextOnTouchListener);
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                else
                    passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });

		confirmPwdEditText = (EditText) findViewById(R.id.confirm_password);
        confirmPwdEditText.setOnTouchListener(editTextOnTouchListener);
        confirmPwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    confirmPwdEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                else
                    confirmPwdEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });

        referrerCodeEdittext = (EditText) findViewById(R.id.referrer_code_edittext);
        referrerCodeEdittext.setOnTouchListener(editTextOnTouchListener);
        referrerCodeEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    referrerCodeEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                else
                    referrerCodeEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });

        protocolTextView = (TextView) findViewById(R.id.protocol_textView);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // textview的显示内容包括两部分
        String pre = "点击[注册]即表示同意软件许可及服务协议";
        SpannableString s = new SpannableString(pre);
        // Characters 0 to 10, the eleven in 点击[注册]即表示同意, are gray; the remaining nine, from index
        // 11 to the end of the 20-character text, are blue.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_normal)), 0, 11, 0);
        s.setSpan(new ForegroundColorSpan(Color.argb(255, 33, 150, 243)), 11, s.length(), 0);
        builder.append(s);
        protocolTextView.setText(builder, TextView.BufferType.SPANNABLE);
        protocolTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link target is read from the system profile at run time; when no URL is
                // configured, a toast is shown instead of opening the page.
                String url = SystemProfileHelper.valueForKey(SystemProfileHelper.UrlGcbptfwxy);
                if(url != null) {
                    Intent intent = new Intent(RegisterActivity.this, YASWebPageActivity.class);
                    intent.putExtra("title", getString(R.string.help));
                    intent.putExtra("URL", url);
                    startActivity(intent);
                }
                else
                    ToastUtil.show(RegisterActivity.this, "未配置帮助文档");

            }
        });

        verificationCodeButton = (Button) findViewById(R.id.button_verification_code);
        verificationCodeButton.setOnClickListener(verificationCodeButtonOnClick);

	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like the back key; the item is still passed to super afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests an SMS code for the phone number in the user-name field. It checks that the number
     * is non-empty and passes Utils.isPhoneNO, posts it with SendType 1, and keeps the button
     * disabled until either the countdown ends or the request fails.
     */
    private View.OnClickListener verificationCodeButtonOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String userNameCannotBeEmptyText = getResources().getString(R.string.User_name_cannot_be_empty);
            String phoneNumber = userNameEditText.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(RegisterActivity.this, userNameCannotBeEmptyText, Toast.LENGTH_SHORT).show();
                userNameEditText.requestFocus();
                return;
            }
            // The user-name field doubles as the phone number, so the same format check is
            // repeated when registering.
            if (!Utils.isPhoneNO(phoneNumber)) {
                String str = getResources().getString(R.string.phone_no_incorrect);
                Toast.makeText(RegisterActivity.this, str, Toast.LENGTH_SHORT).show();
                userNameEditText.requestFocus();
                return;
            }
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("PhoneNumber", phoneNumber);
                jsonObject.put("SendType", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Disabled before queuing so further taps cannot send duplicate requests; every
            // failure path below turns it back on.
            verificationCodeButton.setEnabled(false);
            // The body string passed to the constructor is empty; getBody below supplies the real
            // JSON payload.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    YASApplication.getInstance().getBaseUrl() + RequestConstant.SEND_VERIFICATION_CODE,"", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.e("jsonObject", jsonObject.toString());
                    try {
                        boolean success = jsonObject.getBoolean("success");
                        Log.e("success", String.valueOf(success));
                        if(success) {
                            Toast.makeText(getApplicationContext(), "验证码已经发送到您的手机", Toast.LENGTH_LONG).show();
                            // The send time is kept both in memory and in preferences so onResume
                            // can compute how much of the 60 seconds is left, even after the
                            // activity is recreated.
                            Date now = new Date();
                            getVerificationTime = now.getTime();
                            countDown = 60;
                            startCountDown();
                            SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong("RegisterGetVerificationTime", getVerificationTime);
                            editor.commit();
                        }
                        else {
                            // A response with success false is expected to carry error.message; if
                            // either key is missing, the JSONException branch shows the generic
                            // failure toast and re-enables the button.
                            JSONObject error = jsonObject.getJSONObject("error");
                            String errMsg = error.getString("message");
                            Toast.makeText(getApplicationContext(), "验证码发送失败(" + errMsg + ")", Toast.LENGTH_LONG).show();
                            verificationCodeButton.setEnabled(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
                        verificationCodeButton.setEnabled(true);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("onErrorResponse", volleyError.toString());
                    Toast.makeText(getApplicationContext(), "验证码发送失败(" + volleyError.toString() + ")", Toast.LENGTH_LONG).show();
                    verificationCodeButton.setEnabled(true);
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return super.getBodyContentType();
                }

                @Override
                public byte[] getBody() {
                    try {
                        return jsonObject.toString().getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return null;
                }


                protected Map<String, String> getParams() {
                    Log.e("getParams", jsonObject.toString());
                    return null;
                }

            };
            // Queued on the shared request queue under the tag register, the same tag the
            // registration request uses.
            VolleyHelper.sharedRequestQueue().addToRequestQueue(jsonObjectRequest, "register");
        }
    };

    /**
     * Clears the touched field when a tap lifts over the right-hand compound drawable. Example: a
     * 600 px field with a 48 px icon and delta 0 clears for x >= 552. Every path returns false, so
     * the EditText still handles the touch itself, including focus and cursor placement.
     */
    private View.OnTouchListener editTextOnTouchListener = new View.OnTouchListener() {

        // Indices into the four-element array from getCompoundDrawables, ordered left, top, right,
        // bottom.
        final int DRAWABLE_LEFT = 0;
        final int DRAWABLE_TOP = 1;
        final int DRAWABLE_RIGHT = 2;
        final int DRAWABLE_BOTTOM = 3;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(!EditText.class.isInstance(v))
                return false;
            EditText editText = (EditText) v;
            if (editText.getCompoundDrawables() == null)
                return false;
            // No right drawable means the field is not focused, since only the focus listeners set
            // the cross icon; a first tap on an unfocused field therefore never clears it.
            if (editText.getCompoundDrawables()[DRAWABLE_RIGHT] == null)
                return false;

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // For the verification field, its right padding is also subtracted, moving the tap
                // zone left; for example, padding 16 with a 48 px icon on a 600 px field gives x
                // >= 536.
                int delta = 0;
                if(editText == verificationCodeEditText)
                    delta = verificationCodeEditText.getPaddingRight();
                Log.e("delta", String.valueOf(delta));
                // a tap on the right-hand clear icon empties the field
                if (event.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - delta)) {
                    editText.setText("");
                    return false;
                }
            }
            return false;
        }
    };

	/**
	 * 注册
	 * 
	 * @param view
	 */
	public void registerOnYasPlatform(View view) {

        // Validation runs in a fixed order and stops at the first failure: empty name, empty
        // password, empty code, password mismatch, empty nickname, Utils.checkPasswordValid, then
        // phone format. Each failure closes the already shown dialog and returns.
        String userNameCannotBeEmptyText = getResources().getString(R.string.User_name_cannot_be_empty);
        String passwordCannotBeEmptyText = getResources().getString(R.string.Password_cannot_be_empty);
        String confirmPasswordCannotBeEmptyText = getResources().getString(R.string.Confirm_password_cannot_be_empty);
        String twoInputPasswordText = getResources().getString(R.string.Two_input_password);
        String isTheRegisteredText = getResources().getString(R.string.Is_the_registered);

        // Any dialog left from an earlier attempt is dismissed before a new one is created, so
        // only one is on screen.
        if (pd != null)
            pd.dismiss();
        pd = new ProgressDialog(this);
        pd.setMessage(isTheRegisteredText);
        pd.show();

		// Password, names and referrer are trimmed before the checks; the verification code is
		// taken as typed.
		final String userName = userNameEditText.getText().toString().trim();
		final String password = passwordEditText.getText().toString().trim();
		final String verificationCode = verificationCodeEditText.getText().toString();
		final String nickName = nickNameEditText.getText().toString().trim();
		String confirm_pwd = confirmPwdEditText.getText().toString().trim();
		// The referrer is optional and is sent even when empty.
		final String referrerPhoneOrCode = referrerCodeEdittext.getText().toString().trim();

		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(this, userNameCannotBeEmptyText, Toast.LENGTH_SHORT).show();
			userNameEditText.requestFocus();
            pd.hide();
			return;
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, passwordCannotBeEmptyText, Toast.LENGTH_SHORT).show();
			passwordEditText.requestFocus();
            pd.hide();
			return;
		} else if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            verificationCodeEditText.requestFocus();
            pd.hide();
            return;
        } else if (!password.equals(confirm_pwd)) {
			Toast.makeText(this, twoInputPasswordText, Toast.LENGTH_SHORT).show();
            pd.hide();
			return;
		} else if (TextUtils.isEmpty(nickName)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            nickNameEditText.requestFocus();
            pd.hide();
            return;
        } else if(!Utils.checkPasswordValid(password)) {
            Toast.makeText(this, R.string.password_invalid, Toast.LENGTH_SHORT).show();
            pd.dismiss();
            return;
        }

        if(!Utils.isPhoneNO(userName)) {
            String str = getResources().getString(R.string.phone_no_incorrect);
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            userNameEditText.requestFocus();
            pd.hide();
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("PhoneNumber", userName);
            jsonObject.put("SmsVerificationCode", verificationCode);
            jsonObject.put("Password", password);
            jsonObject.put("NickName", nickName);
            jsonObject.put("ReferrerPhoneOrCode", referrerPhoneOrCode);
        } catch (JSONException e) {
            pd.hide();
            e.printStackTrace();
        }
        // Same empty-body construction as the code request; getBody supplies the registration
        // JSON.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                YASApplication.getInstance().getBaseUrl() + RequestConstant.USER_REGISTER,"", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    boolean success = jsonObject.getBoolean("success");
                    Log.e("success", String.valueOf(success));
                    if(success) {
                        // On success, the result object supplies the chat user name and password
                        // that register uses to create the chat account; the dialog stays up until
                        // register finishes.
                        JSONObject result = jsonObject.getJSONObject("result");
                        String hxUserName = result.getString("hxUserName");
                        hxUserName = hxUserName.substring(0, hxUserName.length() - 1);// 去掉结尾的一个字符
                        String hxPwd = result.getString("hxPassword");
                        Log.e("hxUserName", hxUserName);
                        register(hxUserName, hxPwd);
                    }
                    else {
                        JSONObject error = jsonObject.getJSONObject("error");
                        String errMsg = error.getString("message");
                        Log.e("errMsg", errMsg);
                        Toast.makeText(getApplicationContext(), "注册失败(" + errMsg + ")", Toast.LENGTH_LONG).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pd.hide();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "注册失败(" + e.toString() + ")", Toast.LENGTH_LONG).show();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.hide();
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("onErrorResponse", volleyError.toString());
                Toast.makeText(getApplicationContext(), "注册失败(" + volleyError.toString() + ")", Toast.LENGTH_LONG).show();
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.hide();
                    }
                });
            }
        }) {

            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }

            @Override
            public byte[] getBody() {
                try {
                    return jsonObject.toString().getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }


            protected Map<String, String> getParams() {
                return null;
            }

        };
        VolleyHelper.sharedRequestQueue().addToRequestQueue(jsonObjectRequest, "register");
	}

	/**
	 * Creates the chat account on a new thread so the SDK call stays off the UI thread, then
	 * reports back through runOnUiThread. Empty arguments return at once. On success it stores the
	 * user name in the application and closes the screen. On an EaseMobException it picks a
	 * message by error code: -1001, -1015 and -1021 map to their own string resources, and any
	 * other code is shown with the exception message.
	 */
	public void register(final String username, final String pwd) {

        final String registeredSuccessfullyText = getResources().getString(R.string.Registered_successfully);
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd))
            return;
        final String networkAnomaliesText = getResources().getString(R.string.network_anomalies);
        final String userAlreadyExistsText = getResources().getString(R.string.User_already_exists);
        final String registrationFailedWithoutPermissionText = getResources().getString(R.string.registration_failed_without_permission);
        final String registrationFailedText = getResources().getString(R.string.Registration_failed);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk注册方法
                    EMChatManager.getInstance().createAccountOnServer(username, pwd);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The dialog belongs to this activity's window, so it is dismissed
                            // only while the activity is not finishing.
                            if (!RegisterActivity.this.isFinishing())
                                pd.dismiss();
                            // 保存用户名
                            YASApplication.getInstance().setUserName(username);
                            Toast.makeText(getApplicationContext(), registeredSuccessfullyText, Toast.LENGTH_LONG)
                                    .show();
                            finish();
                        }
                    });
                } catch (final EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!RegisterActivity.this.isFinishing())
                                pd.dismiss();
                            int errorCode=e.getErrorCode();
                            if(errorCode == -1001){
                                Toast.makeText(getApplicationContext(), networkAnomaliesText, Toast.LENGTH_SHORT).show();
                            }else if(errorCode == -1015){
                                Toast.makeText(getApplicationContext(), userAlreadyExistsText, Toast.LENGTH_SHORT).show();
                            }else if(errorCode == -1021){
                                Toast.makeText(getApplicationContext(), registrationFailedWithoutPermissionText, Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getApplicationContext(), registrationFailedText +e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@Override
	public void back(View view) {
		finish();
	}

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
        // Restores the countdown from the saved send time. Example: a code sent 25 s ago gives 60
        // - 25 = 35, so the button stays disabled and counts down from 35. With no saved time, the
        // default 0 makes the remainder negative and the button is re-enabled.
        getVerificationTime = sharedPreferences.getLong("RegisterGetVerificationTime", 0);
        Date now = new Date();
        long timeDelta = now.getTime() - getVerificationTime;
        countDown = 60 - (int) (timeDelta / 1000);
        if(countDown > 0) {
            verificationCodeButton.setEnabled(false);
            startCountDown();
        }
        else {
            verificationCodeButton.setText(getString(R.string.get_verification_code));
            verificationCodeButton.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog and stopping the scheduler here keeps countdown ticks from posting to
        // views of a destroyed activity.
        if (pd != null)
            pd.dismiss();
        if (scheduler != null)
            scheduler.shutdownNow();
        super.onDestroy();
    }
    //开始倒计时
    private void startCountDown() {
        // Any running scheduler is shut down first so two countdowns never update the button at
        // once.
        if(scheduler != null && !scheduler.isShutdown())
            scheduler.shutdownNow();
        scheduler = Executors.newScheduledThreadPool(1);
        // Each tick posts to the UI thread, shows the current value and then decrements it, so
        // starting from 60 the button shows 60 down to 1. The tick that sees 0 restores the button
        // and shuts the scheduler down.
        final Runnable countdownTick = new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (countDown > 0) {
                            verificationCodeButton.setText("重新发送验证码" + " (" + String.valueOf(countDown) + ")");
                        } else {
                            verificationCodeButton.setText(getString(R.string.get_verification_code));
                            verificationCodeButton.setEnabled(true);
                            scheduler.shutdownNow();
                            scheduler = null;
                        }
                        countDown--;
                    }

                });
            }
        };
        // The first tick runs at once, then one runs every second.
        final ScheduledFuture<?> countdownHandle =
                scheduler.scheduleAtFixedRate(countdownTick, 0, 1, TimeUnit.SECONDS);
        // A one-shot task fires after the countDown value read at scheduling time, cancels the
        // ticker and also restores the button; for example, with 35 it fires 35 s later.
        scheduler.schedule(new Runnable() {
            public void run() {
                countdownHandle.cancel(true);
                runOnUiThread(new Runnable() {
                    public void run() {
                        verificationCodeButton.setText(getString(R.string.get_verification_code));
                        verificationCodeButton.setEnabled(true);
                    }
                });
            }
        }, countDown, TimeUnit.SECONDS);
    }
}
