/*
 * Runs the login screen. On creation it fills in the last user name from the local database and
 * shows the selected city, or fetches the city list and asks the user to pick one; picking a city
 * sets the base and store URLs that later requests are built from. login() checks the input and
 * posts the credentials. On success it saves the user locally, records the chat user name and
 * password, starts a sync, and calls initYASUserInfos, which fetches the user's profile, saves it
 * and opens MainActivity. One progress dialog, pd, stays open across both requests and is
 * dismissed wherever the chain ends.
 */
package com.veldavia.yianshi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.easemob.activity.BaseActivity;
import com.easemob.activity.RegisterActivity;
import com.easemob.utils.CommonUtils;
import com.veldavia.yianshi.AsyncHttpRequest.FormatHttpParamsHelper;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfo;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.hxintegration.SyncUserInfoTask;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.Multicity.MulticityHelper;
import com.veldavia.yianshi.yasbiz.proxy.dao.Multicity.MulticityDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.Multicity.MulticityOutput;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页面
 * 
 */
public class LoginActivity extends BaseActivity {	
	/**
	 * Set to true whenever a progress dialog is shown, and back to false when the user cancels it
	 * with the back key.
	 */
	private boolean progressShow;
	private boolean autoLogin = false;

	/**
	 * Captured in login() so the response callback stores exactly the values that were submitted,
	 * even if the fields are edited while the request is in flight.
	 */
	private String currentUsername;
	private String currentPassword;
	private EditText usernameEditText;
	private EditText passwordEditText;
	/**
	 * Replaced by each call to showProgress or login; every branch of the login chain dismisses
	 * whichever dialog is current.
	 */
	private ProgressDialog pd;
	private TextView leftMenu;

	private MulticityHelper multicityHelper;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setCenterTitle(getString(R.string.user_login));

        usernameEditText = (EditText) findViewById(R.id.username);
        passwordEditText = (EditText) findViewById(R.id.password);
        // The cross icon appears only while a field has focus; the shared touch listener clears a
        // field only when that right-hand icon is present.
        usernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
				
					usernameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
					
				}else{			
					usernameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				
			}
		});
    	usernameEditText.setOnTouchListener(editTextOnTouchListener);
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
				
					passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
					
				}else{			
					passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				
			}
		});
        passwordEditText.setOnTouchListener(editTextOnTouchListener);
        // 如果用户名改变，清空密码
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the setText that pre-fills the user name
                // further down, so a remembered name never arrives with a password beside it.
                passwordEditText.setText(null);
            }

			@Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

			@Override
            public void afterTextChanged(Editable s) {

            }
        });
        
        TextView resetPWDTextView = (TextView)findViewById(R.id.reset_pwd_textView);
        resetPWDTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,YasUserResetPWDActivity.class);
				startActivity(intent);
			}
		});
        
		// 设置用户名
		if (YASApplication.getInstance().getUserName() != null) {
			// The stored chat user name lacks the trailing "=", which login strips from the server
			// value before calling setUserName. Adding "=" back rebuilds the database key, so
			// "abc" is looked up as "abc=".
			YASUserInfoWithHXUser yasUserInfoWithHXUser = YASDBHelper.getYasUserByHXUserName(this, YASApplication.getInstance().getUserName() + "=");
			usernameEditText.setText(yasUserInfoWithHXUser.getYasUserName());
		}
		
		leftMenu = (TextView) toolbar.findViewById(R.id.left_menu);

		multicityHelper = new MulticityHelper();
		// A null result means no city has been chosen yet; the branch below then fetches the list.
		MulticityDto currentDto = multicityHelper.getCurrentCity();
		
		multicityHelper.setCallback(new MulticityHelper.MulticityHelperCallback() {

			@Override
			public void updateServiceAddressFailed(String error) {
				hiddenProgress();
			}

			@Override
			public void updateServiceAddressSuccess(MulticityOutput result) {
				// Once the city list has arrived, the dialog is opened so the user can choose
				// right away.
				hiddenProgress();
				multicityHelper.showCitySelectionDialog(getSupportFragmentManager());
			}

			@Override
			public void citySelected(MulticityDto selectedCity) {
				leftMenu.setText(selectedCity.getCityName());
				// Both URLs change at selection time, so a later login posts to the newly chosen
				// city's server.
				YASApplication.getInstance().setBaseUrl(selectedCity.getServerAddress());
				YASApplication.getInstance().setStoreUrl(selectedCity.geteStoreAddress());
                Log.e("RaymondTag", selectedCity.getCityName());
			}
		});

		if (currentDto != null) {
			leftMenu.setText(currentDto.getCityName());
		} else {
			leftMenu.setText("未选择");
			// The dialog opened here is closed by hiddenProgress in whichever callback the helper
			// fires, success or failure.
			showProgress("正在获取城市列表");
			multicityHelper.updateServiceAddressFromCommService();
		}
		
		leftMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				multicityHelper.showCitySelectionDialog(getSupportFragmentManager());
			}
		});
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu_login_activity, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();
	    // Falls through to the superclass for every item, including this one.
	    if (id == R.id.action_register) {
            register();
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds a new dialog on each call and marks it shown; cancelling clears progressShow.
	 */
	private void showProgress(String message){
		progressShow = true;
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(message);
		pd.show();
	}
	
	private void hiddenProgress() {
		// pd exists only after showProgress or login has run.
		if (pd != null) {
			pd.dismiss();
		}
	}

	/**
	 * Takes a View so it can serve as a click handler. The dialog is shown first, and every early
	 * return below dismisses it again.
	 */
	public void login(View view) {
		progressShow = true;
		pd = new ProgressDialog(this);
		
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();

		// The network is checked before any input is read; with no connection nothing is validated
		// or sent.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			pd.dismiss();
			return;
		}
		
		// Both values are trimmed. Only the password is validated here; the user name goes to the
		// server as entered.
		currentUsername = usernameEditText.getText().toString().trim();      
		currentPassword = passwordEditText.getText().toString().trim();	
		
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			pd.dismiss();
			return;			
		} else if (!Utils.checkPasswordValid(currentPassword)) {
			Toast.makeText(this, R.string.password_invalid, Toast.LENGTH_SHORT).show();
			pd.dismiss();
			return;
		}
		
		JSONObject httpJsonObject = null;
		try {
			httpJsonObject = FormatHttpParamsHelper.formatLoginParams(currentUsername, currentPassword);
		} catch (JSONException e3) {
			e3.printStackTrace();
			pd.dismiss();
		}
		
		// A POST to the current base URL plus the login path, with the JSON params as the body.
		// The two listeners handle the parsed reply and any transport failure.
		JsonRequest jsObjRequest = VolleyHelper.sharedRequestQueue().createLoginRequest(Request.Method.POST, YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_LOGIN, new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject jsonObject) {
				
				try {
					// The server reports its outcome in a "success" flag; a missing field throws
					// and lands in the catch below.
					boolean success = jsonObject.getBoolean("success");
					YASLog.e("success", String.valueOf(success));
					if (success) {
						JSONObject result = jsonObject.getJSONObject("result");
						String rawHxUserName = result.getString("hxUserName");
						// Drops the last character, so "abc=" becomes "abc". The "=" is added back
						// whenever this name is used as a database key.
						final String hxUserName = rawHxUserName.substring(0, rawHxUserName.length() - 1); //去掉结尾的"="
						final String hxPwd = result.getString("hxPassword");
						YASLog.e("hxUserName", hxUserName);
						YASUserInfo yasUserInfo = new YASUserInfo();
						yasUserInfo.setUserId(currentUsername);
						yasUserInfo.setPwd(currentPassword);
						// Optional fields fall back to "" and 0 when they are absent.
						String referrerCode = Utils.getSafeString(result, "referrerCode", "");
						yasUserInfo.setReferrerCode(referrerCode);
						double pointsBalance = Utils.getSafeDouble(result, "pointsBalance", 0d);
						yasUserInfo.setPointsBalance(pointsBalance);
						
						// Credentials and balance are saved locally before the profile request
						// runs.
						YASDBHelper.updateYASUserInfo(LoginActivity.this.getApplicationContext(), yasUserInfo);
						
						// 获取初始联系人信息并保存
						List<String> usernames = new ArrayList<String>();
						usernames.add(hxUserName);
						// Set before initYASUserInfos so the application's current user is known
						// while the profile is fetched and saved.
						YASApplication.getInstance().setUserName(hxUserName);
						initYASUserInfos(usernames);
						YASApplication.getInstance().setPassword(hxPwd);
						
						// The sync is started on the UI thread with the chat credentials just
						// received.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								SyncUserInfoTask.startSync(hxUserName,hxPwd);
							}
						});
						
					} else {
						// On a server-reported failure the message is shown and the chain stops
						// here. On success the dialog stays open for initYASUserInfos.
						JSONObject error = jsonObject.getJSONObject("error");
						String errMsg = error.getString("message");
						YASLog.e("errMsg", errMsg);
						Toast.makeText(LoginActivity.this.getApplicationContext(), "登录失败(" + errMsg + ")", Toast.LENGTH_LONG).show();
						pd.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(LoginActivity.this.getApplicationContext(), "登录失败(" + e.toString() + ")", Toast.LENGTH_LONG).show();
					pd.dismiss();
				}
				
			}
		}, new Response.ErrorListener() {


			@Override
			public void onErrorResponse(VolleyError volleryError) {
				Toast.makeText(LoginActivity.this.getApplicationContext(), "登录失败(请检查您的网络)", Toast.LENGTH_LONG).show();
				pd.dismiss();
			}
			
		}, httpJsonObject.toString(), null);
		
		// Queued under the "register" tag.
		VolleyHelper.sharedRequestQueue().addToRequestQueue(jsObjRequest, "register");		
	}
	
	// 点击右侧图标时清空输入框
	private View.OnTouchListener editTextOnTouchListener = new View.OnTouchListener() {
		
		// Indices into getCompoundDrawables, which returns the drawables in left, top, right,
		// bottom order.
		final int DRAWABLE_LEFT = 0;
		final int DRAWABLE_TOP = 1;
		final int DRAWABLE_RIGHT = 2;
		final int DRAWABLE_BOTTOM = 3;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(!EditText.class.isInstance(v))
				return false;
			
			EditText editText =  (EditText) v;
			if(editText.getCompoundDrawables() == null) {
				return false;
			}
			if(editText.getCompoundDrawables()[DRAWABLE_RIGHT] == null) {
				return false;
			}
			if(event.getAction() == MotionEvent.ACTION_UP) {
				// The hit area is the rightmost icon-wide strip of the view. For example, a
				// 600-px-wide field with a 48-px icon clears on taps at x ≥ 552.
				if(event.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
					editText.setText("");
				}
			}
			return false;
		}
	};	
	
	// 根据用户名获取用户信息
	private void initYASUserInfos(List<String> userNames) {
		JSONObject httpJsonObject = null;
		try {
			httpJsonObject = FormatHttpParamsHelper.formatInitYASUserInfosParams(userNames);
		} catch (JSONException e3) {
			e3.printStackTrace();
		}
		
		YASLog.e("params", httpJsonObject.toString());
		JsonRequest jsObjRequest = VolleyHelper.sharedRequestQueue().createRequest(Request.Method.POST, YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_GET_USERS, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				YASLog.e("onResponse", jsonObject.toString());
				
				try {					
					boolean success = jsonObject.getBoolean("success");
					
					if (success) {						
						JSONObject result = jsonObject.getJSONObject("result");
						JSONArray items = result.getJSONArray("items");
						ArrayList<YASUserInfoWithHXUser> users = new ArrayList<YASUserInfoWithHXUser>();
						
						// Each item becomes one YASUserInfoWithHXUser; all of them are saved
						// together after the loop.
						for (int i = 0; i < items.length(); ++i) {
							JSONObject jsonObj = items.getJSONObject(i);
							
							YASUserInfoWithHXUser user = new YASUserInfoWithHXUser();
							
							String userName = Utils.getSafeString(jsonObj, "userName", "");
	                        String name = Utils.getSafeString(jsonObj, "name", "");
	                        String hxUserName = Utils.getSafeString(jsonObj, "hxUserName", "");
	                        String nickName = Utils.getSafeString(jsonObj, "nickName", "");
	                        String gender = Utils.getSafeString(jsonObj, "gender", "");
	                        String company = Utils.getSafeString(jsonObj, "company", "");
	                        String title = Utils.getSafeString(jsonObj, "title", "");
	                        String phoneNumber = Utils.getSafeString(jsonObj, "phoneNumber", "");
	                        String signature = Utils.getSafeString(jsonObj, "signature", "");
	                        String avatarFilePath = Utils.getSafeString(jsonObj, "avatarFilePath", "");
	                        boolean isSiteService = Utils.getSafeBoolean(jsonObj, "isSiteService", false);
							// Unlike the fields above, "id" is read strictly; a missing id throws
							// and sends the whole reply to the catch, which logs out.
							int id = jsonObj.getInt("id");
							
							if (userName != null) {
								user.setYasUserName(userName);
							}
							if (name != null) {
								user.setYasName(name);
							}
							if (hxUserName != null) {
								user.setHxUserName(hxUserName);
							}
							if (nickName != null) {
								user.setNickName(nickName);
							}
							if (gender != null) {
								user.setGender(gender);
							}
							if (company != null) {
								user.setCompany(company);
							}
							if (title != null) {
								user.setTitle(title);
							}
							if (phoneNumber != null) {
								user.setPhoneNumer(phoneNumber);
							}
							if (signature != null) {
								user.setSignature(signature);
							}
							if (avatarFilePath != null) {
								user.setAvatarFilePath(avatarFilePath);
							}

							user.setYasUserId(id);
							// The server's isSiteService flag is stored as the vendor flag.
							user.setIsVendor(isSiteService);
							
							users.add(user);
						}
						
						// All users are saved in one call before the screen changes.
						YASDBHelper.saveYASUsers(LoginActivity.this.getApplicationContext(), users);
						
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Clears the logged-out flag, then starts MainActivity with an
								// extra marking it as reached from login. The dialog is dismissed
								// and this activity finishes, so Back does not return to the login
								// screen.
								SharedPreferences.Editor edit = YASApplication.getInstance().getSharedPerferences().edit();
								edit.putBoolean("YasLogOut", false);
								edit.commit();
								Intent intent = new Intent(LoginActivity.this, MainActivity.class);
								intent.putExtra("StartFromLogin", true);
								LoginActivity.this.startActivity(intent);
								pd.dismiss();
								LoginActivity.this.finish();
							}
						});
					} else {
						// A server-reported failure here happens after the login has already
						// succeeded, so the application logs out to undo it before the message is
						// shown.
						JSONObject error = jsonObject.getJSONObject("error");
						final String errMsg = error.getString("message");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pd.dismiss();
								YASApplication.getInstance().logout(null);
								Toast.makeText(LoginActivity.this.getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();
							}
						});
						
					}
				} catch (JSONException e) {
					// A malformed reply is handled like a server failure: dismiss, log out, and
					// show the exception text.
					final String error = e.toString();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							pd.dismiss();
							YASApplication.getInstance().logout(null);
							Toast.makeText(LoginActivity.this.getApplicationContext(), error, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport error also logs out, leaving no half-completed login behind.
				LoginActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						YASApplication.getInstance().logout(null);
						Toast.makeText(LoginActivity.this.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
					}
				});
			}
		}, httpJsonObject.toString(), null);
		
		// Queued under the "GetUsers" tag.
		VolleyHelper.sharedRequestQueue().addToRequestQueue(jsObjRequest, "GetUsers");
	}
	
	/**
	 * 注册
	 */
	public void register() {
		// Uses request code 0; this class does not override onActivityResult.
		startActivityForResult(new Intent(this, RegisterActivity.class), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (autoLogin) {
			return;
		}
	}
	
}
