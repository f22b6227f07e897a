/*
 * Lets the user crop a picture into a square avatar and uploads it. onCreate decodes the image at
 * the path given in the IMAGE_URI extra, downsizing it, and shows it in a square crop view. The
 * commit menu item shows a progress dialog and runs an AsyncTask that crops, saves the result to a
 * file, returns its URI as the activity result, and then calls saveAvatar. saveAvatar posts the
 * Base64 PNG as JSON through Volley and, on success, stores the server's avatar path in the local
 * user record and finishes. The croppedImage bitmap is shared by the background task, the request
 * callbacks and onDestroy, and each of them recycles it.
 */
package com.veldavia.yianshi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.easemob.activity.BaseActivity;
import com.edmodo.cropper.CropImageView;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.ImageUtil;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CropperActivity extends BaseActivity{


    /**
     * With this value the ratio fields start at 10 and 50, since Y is set to five times it.
     */
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int ON_TOUCH = 1;
    private static final int ROTATE_NINETY_DEGREES = 90;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = 5 * DEFAULT_ASPECT_RATIO_VALUES;
    private CropImageView cropImageView;
    /**
     * Decoded source picture shown in the crop view; recycled in onDestroy.
     */
    Bitmap imageFromFile;
    /**
     * Written by the background task, replaced by its scaled copy in saveAvatar, and recycled on
     * each failure path, after a response, and in onDestroy.
     */
    Bitmap croppedImage;
    /**
     * A new dialog is created on each commit and dismissed by every request outcome.
     */
    private ProgressDialog pd;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the ratio fields under the same keys that onRestoreInstanceState reads back.
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropper);
        // The extra holds a file system path, not a URI string; Uri.fromFile wraps it below.
        String path = getIntent().getStringExtra("IMAGE_URI");



        try {
            // First attempt; a null result falls through to the manual two-pass decode below.
            imageFromFile = ImageUtil.getThumbnail(this,Uri.fromFile(new File(path)),1024);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this,"Can not load image",Toast.LENGTH_LONG).show();
            this.finish();
        }

        if (imageFromFile == null)
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass fills outWidth and outHeight without allocating the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);


            final int originalWidth = options.outWidth;
            final int originalHeight = options.outHeight;

            int inSampleSize = 1;
            int newSize = 1024;
            // Integer division by 1024 on the smaller ratio: a 4000x3000 image gives min(3,2)=2
            // and decodes at 2000x1500. Images under 1024 on a side give 0, which BitmapFactory
            // treats as 1, so they load at full size.
            inSampleSize = Math.min(originalWidth / newSize, originalHeight / newSize);

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            options.inPurgeable = true;
            imageFromFile = BitmapFactory.decodeFile(path, options);
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        setCenterTitle("编辑头像");

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);

        // Together with setAspectRatio(50,50) below, this keeps the crop box square.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setImageBitmap(imageFromFile);
        cropImageView.setGuidelines(1);
        cropImageView.rotateImage(0);
        cropImageView.setAspectRatio(50,50);
    }


    @Override
    protected void onDestroy() {
        if (imageFromFile!=null)
        {
            imageFromFile.recycle();
            imageFromFile = null;
        }

        // Locks the same monitor saveAvatar uses, so the cropped bitmap isn't recycled while it is
        // being scaled and compressed.
        synchronized (this) {
            if (croppedImage!=null)
            {
                croppedImage.recycle();
                croppedImage = null;
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cropper_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        else if(id == R.id.commit_avatar)
        {
            // Taps outside don't close the dialog; Back can still cancel it, but the cancel
            // listener is empty, so the task and upload keep running.
            pd = new ProgressDialog(CropperActivity.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            pd.setMessage("正在更新头像");
            pd.show();

            // Cropping, file saving and queuing the upload all run off the UI thread; messages
            // reach the screen through showMessage.
            new AsyncTask<Void,Void,Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    croppedImage = cropImageView.getCroppedImage();
                    try {

                        YASUserInfoWithHXUser yasUser = YASDBHelper.getYasUserByHXUserName(CropperActivity.this, YASApplication.getInstance().getUserName() + "=");

                        // Writes the crop to a file named after the current user; its URI becomes
                        // the activity result.
                        Uri savedImageUri =  ImageUtil.saveMyBitmap(Utils.formatUserAvatarFileName(yasUser), croppedImage, 60);



                        Intent intent = new Intent();
                        intent.putExtra("AVATAR_URI", savedImageUri.toString());
                        // Result code 1 with AVATAR_URI is set before the upload starts, so the
                        // caller receives it even if the upload later fails.
                        setResult(1, intent);

                        saveAvatar();

                    } catch (IOException e) {
                        pd.dismiss();
                        showMessage("保存头像失败");
                        e.printStackTrace();

                        if (croppedImage!=null)
                        {
                            croppedImage.recycle();
                            croppedImage = null;
                        }
                    }


                    return null;
                }
            }.execute();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Encodes the cropped bitmap and posts it with the user id and file name. The response
     * handlers then update the local record and close the dialog.
     */
    public void saveAvatar() {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        synchronized (CropperActivity.this) {
            // A null bitmap, for example one already recycled by onDestroy, means there is nothing
            // to upload.
            if (croppedImage == null) {
                return;
            }
            croppedImage = ImageUtil.scaleAvatarForUpload(croppedImage);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            croppedImage.compress(Bitmap.CompressFormat.PNG, 100,baos);
        }
        byte[] imageBytes = baos.toByteArray();
        // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
        String imageBytesBase64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP);

        YASUserInfoWithHXUser yasUser = YASDBHelper.getYasUserByHXUserName(CropperActivity.this, YASApplication.getInstance().getUserName() + "=");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserId", yasUser.getYasUserId());
            jsonObj.put("ImageBytes", imageBytesBase64);
            jsonObj.put("Name", Utils.formatUserAvatarFileName(yasUser));
            jsonObj.put("Description", "bbb");

            YASLog.e("String",imageBytesBase64);

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                baos.close();
                // Nulling baos makes the close step below skip a second close.
                baos = null;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            showMessage("无法更新信息");
            if (croppedImage!=null)
            {
                croppedImage.recycle();
                croppedImage = null;
            }

        }

        if (baos != null) {
            try {
                baos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                if (croppedImage!=null)
                {
                    croppedImage.recycle();
                    croppedImage = null;
                }
            }
        }

        // POSTs the JSON body to the base URL plus the avatar endpoint; both listeners end by
        // recycling the cropped bitmap.
        JsonRequest jsonRequestCreateAvatar = VolleyHelper.sharedRequestQueue().createRequest(
                Request.Method.POST,
                YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_UPDATE_USER_AVATAR,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YASLog.e("response", response.toString());
                        try {
                            // Both branches dismiss the dialog, but only a true "success" flag
                            // saves the returned path and finishes the activity.
                            if (response.getBoolean("success"))
                            {
                                // 服务器给的头像路径记到本地用户
                                yasUser.setAvatarFilePath(response.getString("result"));
                                YASDBHelper.updateYASUSer(CropperActivity.this, yasUser);


                                pd.dismiss();
                                showMessage("您的头像已更新");
                                finish();
                            }
                            else
                            {

                                showMessage("无法更新您的头像");
                                pd.dismiss();
                            }
                        } catch (JSONException e) {
                            showMessage("无法更新您的头像 "+e.toString());
                            e.printStackTrace();
                            pd.dismiss();
                        }

                        if (croppedImage!=null)
                        {
                            croppedImage.recycle();
                            croppedImage = null;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or server error leaves the activity open, so the user can try again.
                pd.dismiss();
                showMessage("无法更新您的头像, 请检查您的网络! ");
                if (croppedImage!=null)
                {
                    croppedImage.recycle();
                    croppedImage = null;
                }

            }
        },
                jsonObj.toString(),
                null
        );


        // Queued under the "updateUserAvatar" tag from the background thread that called
        // saveAvatar.
        VolleyHelper.sharedRequestQueue().addToRequestQueue(jsonRequestCreateAvatar, "updateUserAvatar");

    }

    /**
     * Posts the Toast to the UI thread, because callers include the AsyncTask's background thread.
     */
    private void showMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CropperActivity.this, msg,Toast.LENGTH_LONG).show();
            }
        });

    }
}
