/*
 * Runs a password reset screen. The user enters a phone number, asks for an SMS code, then sends
 * the code with a new password. The code button checks the number and POSTs a JSON body through
 * the shared Volley queue. On success it stores the send time in shared preferences and starts a
 * 60-second countdown that keeps the button disabled, and onResume reads that time back so the
 * countdown carries on after the screen is left and reopened. resetPWD checks all four fields,
 * POSTs phone, code and password, and on success calls the application's popAll, opens the login
 * screen and finishes.
 */
package com.veldavia.yianshi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class YasUserResetPWDActivity extends BaseActivity {
    private EditText userNameEditText;
    private EditText passwordEditText;
    private EditText confirmPwdEditText;
    private EditText verificationCodeEditText;
    private Button verificationCodeButton;
    /**
     * Seconds left before another code may be requested. It is set to 60 on a successful send or
     * recomputed in onResume, and startCountDown's tick lowers it by one on the UI thread.
     */
    private int countDown;
    /**
     * Progress dialog for the reset request. Each resetPWD call creates a new one, and it is
     * dismissed on every validation exit and on every response path.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle("重置密码");

        userNameEditText = (EditText) findViewById(R.id.username);
        // The shared touch listener only clears a field that has a right drawable. That makes the
        // cross added here on focus the only clear target, and the same pairing is repeated for
        // the other three fields.
        userNameEditText.setOnTouchListener(editTextOnTouchListener);
        userNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    userNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                }
                else {
                    userNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        verificationCodeEditText = (EditText) findViewById(R.id.verification_code);
        verificationCodeEditText.setOnTouchListener(editTextOnTouchListener);
        verificationCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    verificationCodeEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                }
                else {
                    verificationCodeEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        passwordEditText = (EditText) findViewById(R.id.password);
        passwordEditText.setOnTouchListener(editTextOnTouchListener);
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                }
                else {
                    passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        confirmPwdEditText = (EditText) findViewById(R.id.confirm_password);
        confirmPwdEditText.setOnTouchListener(editTextOnTouchListener);
        confirmPwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    confirmPwdEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                }
                else {
                    confirmPwdEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        verificationCodeButton = (Button)findViewById(R.id.button_verification_code);
        // The button's handler enables and disables it; onResume and startCountDown also change
        // its state through the countdown.
        verificationCodeButton.setOnClickListener(verificationCodeButtonOnClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like the back key, but the call still falls through to the
        // superclass, and its result is returned either way.
        if(item.getItemId()==android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty username, password, code
     * and confirmation, then a mismatch, then the password rules, then the phone format. Each
     * failure shows a toast, and the field checks also move focus to the field at fault.
     */
    public void resetPWD(View view) {
        final String username, password, verificationCode, confirmPassword;


        pd = new ProgressDialog(this);
        String userNameCannotBeEmptyText = getResources().getString(R.string.User_name_cannot_be_empty);
        String passwordCannotBeEmptyText = getResources().getString(R.string.Password_cannot_be_empty);
        String confirmPasswordCannotBeEmptyText = getResources().getString(R.string.Confirm_password_cannot_be_empty);
        String twoInputPasswordText = getResources().getString(R.string.Two_input_password);

        pd.setMessage("正在重置密码");
        // The dialog is shown before any check runs, which is why every early return below has to
        // dismiss it.
        pd.show();

        username = userNameEditText.getText().toString().trim();
        password = passwordEditText.getText().toString().trim();
        // Unlike the other three fields, the code is not trimmed, so any surrounding spaces are
        // sent as typed.
        verificationCode = verificationCodeEditText.getText().toString();
        confirmPassword = confirmPwdEditText.getText().toString().trim();


        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, userNameCannotBeEmptyText, Toast.LENGTH_SHORT).show();
            userNameEditText.requestFocus();
            pd.dismiss();
            return;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, passwordCannotBeEmptyText, Toast.LENGTH_SHORT).show();
            passwordEditText.requestFocus();
            pd.dismiss();
            return;
        } else if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            verificationCodeEditText.requestFocus();
            pd.dismiss();
            return;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, confirmPasswordCannotBeEmptyText, Toast.LENGTH_SHORT).show();
            confirmPwdEditText.requestFocus();
            pd.dismiss();
            return;
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(this, twoInputPasswordText, Toast.LENGTH_SHORT).show();
            pd.dismiss();
            return;
        }

        // Password rules are applied only after the two entries are known to match, so a mismatch
        // is reported before a rule failure.
        if (!Utils.checkPasswordValid(password)) {
            Toast.makeText(this, R.string.password_invalid, Toast.LENGTH_SHORT).show();
            pd.dismiss();
            return;
        }

        if(!Utils.isPhoneNO(username)) {
            Toast.makeText(this, getResources().getString(R.string.phone_no_incorrect), Toast.LENGTH_SHORT).show();
            userNameEditText.requestFocus();
            pd.dismiss();
            return;
        }


        //创建请求参数,注意这里传递的不是post请求的参数!!!
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PhoneNumber", username);
            jsonObject.put("SmsVerificationCode", verificationCode);
            jsonObject.put("Password", password);
        }
        catch (JSONException e) {
            pd.dismiss();
            e.printStackTrace();
        }

        // The empty string passed as the request body is replaced by the getBody override below,
        // which sends the JSON object instead.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Method.POST,
                YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_RESET_PASSWORD,
                "",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        boolean success = false;
                        try {
                            // A response counts as success only when its boolean success field is
                            // true. If the field is missing, getBoolean throws and the catch
                            // reports failure.
                            success = jsonObject.getBoolean("success");
                            if(success) {
                                // A result object is required. If it is absent, the lookup throws,
                                // and the catch shows the failure toast instead of moving to the
                                // login screen.
                                jsonObject.getJSONObject("result");
                                Toast.makeText(getApplicationContext(), "密码已经重置", Toast.LENGTH_LONG).show();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        pd.dismiss();
                                        // The order is popAll on the application first, then the
                                        // login screen is started, then this activity finishes.
                                        YASApplication.getInstance().popAll();
                                        startActivity(new Intent(YasUserResetPWDActivity.this, LoginActivity.class));
                                        finish();
                                    }
                                });
                            }
                            else {
                                // The server's error message is only logged, and the user sees a
                                // fixed text. A missing error object throws into the catch, which
                                // shows the same toast.
                                String errMsg = jsonObject.getJSONObject("error").getString("message");
                                YASLog.e("errMsg", errMsg);
                                Toast.makeText(getApplicationContext(), "密码重置失败", Toast.LENGTH_LONG).show();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        pd.dismiss();
                                    }
                                });
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "密码重置失败", Toast.LENGTH_LONG).show();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    pd.dismiss();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network and HTTP errors end here. Dismissing the dialog makes the form
                        // usable again for another try.
                        YASLog.e("onErrorResponse", volleyError.toString());
                        Toast.makeText(getApplicationContext(), "密码重置失败, 请检查您的网络!", Toast.LENGTH_LONG).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pd.dismiss();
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
                    // The JSON text is sent as the raw UTF-8 request body, holding the
                    // PhoneNumber, SmsVerificationCode and Password keys.
                    return jsonObject.toString().getBytes("UTF-8");
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected Map<String, String> getParams() {
                // Returning null means no form parameters are added. This override only logs the
                // JSON that getBody sends.
                YASLog.e("getParams", jsonObject.toString());
                return null;
            }
        };
        VolleyHelper.sharedRequestQueue().addToRequestQueue(jsonObjectRequest, "resetPWD");
    }


    /**
     * Asks the server to text a code to the entered phone number. The button is disabled first so
     * repeated taps cannot send duplicate requests. Each validation exit and each failure path
     * enables it again, while a successful send leaves it disabled until the countdown ends.
     */
    private View.OnClickListener verificationCodeButtonOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            verificationCodeButton.setEnabled(false);

            String userNameCannotBeEmptyText = getResources().getString(R.string.User_name_cannot_be_empty);
            final String username = userNameEditText.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                Toast.makeText(YasUserResetPWDActivity.this, userNameCannotBeEmptyText, Toast.LENGTH_SHORT).show();
                userNameEditText.requestFocus();
                verificationCodeButton.setEnabled(true);
                return;
            }

            // Only the phone number is checked here; the password fields are not needed to request
            // a code.
            if(!Utils.isPhoneNO(username)) {
                String phoneIncorrect = getResources().getString(R.string.phone_no_incorrect);
                Toast.makeText(YasUserResetPWDActivity.this, phoneIncorrect, Toast.LENGTH_SHORT).show();
                userNameEditText.requestFocus();
                verificationCodeButton.setEnabled(true);
                return;
            }

            //创建请求参数,注意这里传递的不是post请求的参数!!!
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("PhoneNumber", username);
                jsonObject.put("SendType", 2);
            }
            catch (JSONException e) {
                verificationCodeButton.setEnabled(true);
                e.printStackTrace();
                return;
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Method.POST,
                    YASApplication.getInstance().getBaseUrl() + RequestConstant.SEND_VERIFICATION_CODE,
                    "",
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            YASLog.e("jsonObject", jsonObject.toString());
                            boolean success = false;
                            try {
                                success = jsonObject.getBoolean("success");
                                YASLog.e("success", String.valueOf(success));
                                if(success) {
                                    Toast.makeText(getApplicationContext(), "验证码已经发送到您的手机", Toast.LENGTH_LONG).show();
                                    Date date = new Date();
                                    // The send time is kept in the field and also in shared
                                    // preferences under GetVerificationTime, so onResume can work
                                    // out how much of the 60 seconds is left even after the
                                    // activity is recreated.
                                    getVerificationTime = date.getTime();
                                    //开始倒计时
                                    countDown = 60;
                                    startCountDown();
                                    SharedPreferences.Editor editor = YASApplication.getInstance().getSharedPerferences().edit();
                                    editor.putLong("GetVerificationTime", getVerificationTime);
                                    // commit writes synchronously, so the time is stored before
                                    // this callback returns.
                                    editor.commit();
                                }
                                else {
                                    String errMsg = jsonObject.getJSONObject("error").getString("message");
                                    YASLog.e("errMsg", errMsg);
                                    // Unlike the reset flow, this toast shows the server's message
                                    // to the user inside the brackets.
                                    Toast.makeText(getApplicationContext(), "无法发送验证码到您的手机(" + errMsg + ")", Toast.LENGTH_LONG).show();
                                    verificationCodeButton.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "无法发送验证码到您的手机", Toast.LENGTH_LONG).show();
                                verificationCodeButton.setEnabled(true);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            YASLog.e("onErrorResponse", volleyError.toString());
                            Toast.makeText(getApplicationContext(), "无法发送验证码到您的手机, 请检查您的网络!", Toast.LENGTH_LONG).show();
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
                    }
                    catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected Map<String, String> getParams() {
                    YASLog.e("getParams", jsonObject.toString());
                    return null;
                }
            };
            VolleyHelper.sharedRequestQueue().addToRequestQueue(jsonObjectRequest, "register");
        }
    };

    /**
     * Time of the last successful code send, in epoch milliseconds, taken from Date.getTime and
     * loaded back from shared preferences in onResume.
     */
    private long getVerificationTime;
    /**
     * Single-thread scheduler for the countdown. startCountDown replaces it, and it is shut down
     * by the final tick or in onDestroy; the final tick also sets it to null.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Clears an EditText when a touch is released over its right compound drawable. It always
     * returns false, so the EditText still handles the touch itself, including focus and cursor
     * placement.
     */
    private View.OnTouchListener editTextOnTouchListener = new View.OnTouchListener() {
        final int DRAWABLE_LEFT = 0;
        final int DRAWABLE_TOP = 1;
        final int DRAWABLE_RIGHT = 2;
        final int DRAWABLE_BOTTOM = 3;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (EditText.class.isInstance(v)) {
                int delta = 0;

                final EditText editText = (EditText) v;

                if (editText.getCompoundDrawables() == null) {
                    // otherwise can not get image form drawable
                    return false;
                }
                // A field without a right drawable is ignored. With the focus listeners above,
                // that covers every field that is not focused.
                if (editText.getCompoundDrawables()[DRAWABLE_RIGHT] == null) {
                    // user didn't set drawableRight
                    return false;
                }
                // Only the verification code field subtracts its right padding, which moves its
                // hit edge left by that many pixels.
                if (editText == verificationCodeEditText) {
                    delta = verificationCodeEditText.getPaddingRight();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: a width of 600 px and a cross 48 px wide with delta 0 give an edge
                    // of 552, so releases at x >= 552 clear the field. With 20 px of right padding
                    // on the code field the edge becomes 532.
                    int leftEdgeOfRightDrawable = editText.getWidth()
                            - editText.getCompoundDrawables()[DRAWABLE_RIGHT]
                            .getBounds().width() - delta;
                    YASLog.e("delta", String.valueOf(delta));
                    // when EditBox has padding, touch area should not include
                    // padding
                    // so we should ignore the padding when calculate the edge
                    if (event.getX() >= leftEdgeOfRightDrawable) {
                        // The text is cleared only on ACTION_UP, so a press that starts on the
                        // cross does nothing until the finger lifts.
                        editText.setText("");
                        return false;
                    }
                }
            }
            return false;
        }

    };

    @Override
    protected void onResume() {
        super.onResume();

        // 记住上次获取短信验证码的时间,如果距离当前时间不到60秒,则继续倒计时
        SharedPreferences sp = YASApplication.getInstance().getSharedPerferences();
        // Defaults to 0 when no code has been stored.
        getVerificationTime = sp.getLong("GetVerificationTime", 0);
        Date nowDate = new Date();
        long nowTime = nowDate.getTime();
        //如果距离上次获取验证码不到60秒,则继续倒计时
        countDown = 60 - (int)((nowTime - getVerificationTime)/1000);
        if (countDown>0) {
            verificationCodeButton.setEnabled(false);
            startCountDown();
        }
    }

    @Override
    protected void onDestroy() {
        if (scheduler != null) {
            // Stops further ticks so that no runnable changes the button after the activity is
            // destroyed.
            scheduler.shutdownNow();
        }
        super.onDestroy();
    }



    /**
     * Updates the code button once per second, starting at once, and uses the current countDown as
     * the starting value, so callers must set countDown before calling this.
     */
    private void startCountDown() {
        if (scheduler!=null&&!scheduler.isShutdown()) {
            //关闭上次的timer,开始新的获取验证码
            scheduler.shutdownNow();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        final Runnable countdownTick = new Runnable() {
            public void run() {
                // Each tick moves to the UI thread, so countDown and the button are only changed
                // there.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Example starting from 60: the first tick shows 60 and the sixtieth shows
                        // 1. The next one finds zero, so it restores the label, enables the button
                        // and shuts this scheduler down, and countDown ends at -1.
                        if (countDown > 0) {
                            verificationCodeButton.setText("重新发送验证码 ("+String.valueOf(countDown)+")");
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
        final ScheduledFuture<?> countdownHandle = scheduler.scheduleAtFixedRate(countdownTick, 0, 1, TimeUnit.SECONDS);
        // A one-shot task on the same scheduler cancels the periodic tick after countDown seconds,
        // using the value read when this line runs.
        scheduler.schedule(new Runnable() {
            public void run() {
                countdownHandle.cancel(true);
                runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
            }
        }, countDown, TimeUnit.SECONDS);
    }

    @Override
    public void back(View view) {
        finish();
    }
}
