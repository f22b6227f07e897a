/*
 * Shows the logged-in user's name, avatar and a personal QR code. The user is read from the local
 * database in onCreate. The avatar bitmap is loaded right away, while the QR bitmap is built off
 * the UI thread by LoadQrCodeTask, and the avatar is displayed only once the QR bitmap exists.
 * onDestroy cancels the task and recycles both bitmaps.
 */
package com.veldavia.yianshi;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.activity.BaseActivity;
import com.google.zxing.WriterException;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.ImageUtil;
import com.veldavia.yianshi.utils.QRCodeUtil;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQRCodeActivity extends BaseActivity {

	/**
	 * Read in onCreate and then used by the background task to build the QR payload.
	 */
	private YASUserInfoWithHXUser yasUser;
	/**
	 * Both bitmaps belong to this activity and are recycled in onDestroy.
	 */
	private Bitmap bmpQRCode;
	private Bitmap bmpAvatar;
	private LoadQrCodeTask loadQrCodeTask;
    private ImageView avatarImageView;
	private ImageView imgQrCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qrcard);
		
		this.getIntent();
		// The "=" suffix rebuilds the stored chat user name's database key, as on the login
		// screen.
		yasUser=YASDBHelper.getYasUserByHXUserName(this,YASApplication.getInstance().getUserName()+"=");
		
		TextView textview_user_name = (TextView) findViewById(R.id.textview_user_name);
		// A blank or whitespace-only nickname falls back to the account user name.
		if(yasUser.getNickName()==null||yasUser.getNickName().trim().equalsIgnoreCase("")){
			textview_user_name.setText(yasUser.getYasUserName());
		}else{
			textview_user_name.setText(yasUser.getNickName());
		}
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setCenterTitle(getString(R.string.my_qr_code));

        avatarImageView = (ImageView) findViewById(R.id.avatar_imageView);
        // Loaded on the UI thread but displayed only in onPostExecute, after the QR code is ready.
        bmpAvatar = ImageUtil.getYasAvatar(this, Utils.formatUserAvatarFileName(yasUser));
		
		imgQrCode = (ImageView) findViewById(R.id.imageView_qr_code);	
		loadQrCodeTask = new LoadQrCodeTask();
		loadQrCodeTask.execute();
	  
	}
	@Override
	protected void onDestroy() {
		// Cancelling before recycling keeps onPostExecute from running and setting a bitmap that
		// is about to be freed.
		if (loadQrCodeTask != null && !loadQrCodeTask.isCancelled()) {
			loadQrCodeTask.cancel(true);
			loadQrCodeTask = null;
		}
		if (bmpQRCode != null) {
			bmpQRCode.recycle();
			bmpQRCode = null;
		}
		if (bmpAvatar != null){
			bmpAvatar.recycle();
			bmpAvatar = null;
		}
		
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow behaves like the back key.
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	
	
	public class LoadQrCodeTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// If building the QR code failed, neither the QR code nor the avatar is set.
			if (bmpQRCode != null) {				
				imgQrCode.setImageBitmap(bmpQRCode);

                if(bmpAvatar!=null){
                    avatarImageView.setImageBitmap(bmpAvatar);
                } else{
                    avatarImageView.setImageResource(R.mipmap.ic_launcher);
                }
            }
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// The QR bitmap is square, 1024 × 1024 pixels.
			int QRCodeSize = 1024;
			try {
				JSONObject jsonObject = new JSONObject();
				try {
					// The payload is a small JSON object, for example
					// {"yasUserName":"abc","YasUserId":42}; a JSON error skips generation, leaving
					// bmpQRCode null.
					jsonObject.put("yasUserName", yasUser.getYasUserName());
					jsonObject.put("YasUserId", yasUser.getYasUserId());
					YASLog.e("jsonObject", jsonObject.toString());
					bmpQRCode = QRCodeUtil.createQrCodeWithString(
							jsonObject.toString(), QRCodeSize, QRCodeSize);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (WriterException e1) {
				e1.printStackTrace();				
			} 
			return null;
		}		
	}
	
	
}
