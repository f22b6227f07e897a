/*
 * Builds the home tab: it fills the quick-order entries from SystemProfileHelper values, loads
 * advert images, and asks the server for an open service order to choose between the main layout
 * and a countdown panel. An order can be created three ways: a one-tap call with an empty input,
 * camera or gallery photos sent as Base64 JPEG strings, or a self-service web page opened with a
 * token from account authentication. After each successful creation the current time in
 * milliseconds is saved under "OrderServiceVerificationTime", and initAsCountdown reads it back to
 * work out how much of a 60-second window is left. One progressDialog field is reused by every
 * flow that shows a progress indicator.
 */
package com.veldavia.yianshi.yasbiz.main;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfo;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.ImageUtil;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.dialogs.SelectPicDialog;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.AccountAuthenticate.AccountAuthenticateInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.AccountAuthenticate.AccountAuthenticateProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeProductAdviseContents.GetHomeProductAdviseContentsApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeProductAdviseContents.GetHomeProductAdviseContentsImageDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeProductAdviseContents.GetHomeProductAdviseContentsOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CancelServiceOrder.CancelServiceOrderApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CancelServiceOrder.CancelServiceOrderInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CancelServiceOrder.CancelServiceOrderOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CreateServiceOrder.CreateServiceOrderApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CreateServiceOrder.CreateServiceOrderInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CreateServiceOrder.CreateServiceOrderOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.GetUncompletedServiceOrders.GetUncompletedServiceOrdersApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.GetUncompletedServiceOrders.GetUncompletedServiceOrdersOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.GetUncompletedServiceOrders.ServiceOrderDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * Handles clicks for the three order buttons itself; the advert images get their own listeners in
 * updateWithDataSource.
 */
public class MainTabFragment extends Fragment implements View.OnClickListener{

    /**
     * Request codes for the camera and gallery results; onActivityResult tells the two flows apart
     * by these values.
     */
    public final static int ACTIVITY_TAG_CAM = 1011;
    public final static int ACTIVITY_TAG_GALLERY = 1012;

    private LinearLayout lyAdImages;
    private LinearLayout selfServiceOrderButton;
    private LinearLayout callServiceOrderButton;
    private LinearLayout picOrderButton;
    private TextView tv_self_service_store_title;
    private NetworkImageView tv_self_service_store_image;

    private LinearLayout lyMain;
    private LinearLayout lyLoading;
    private LinearLayout lyServiceOrder;

    /**
     * Created lazily and then reused, so each flow sets its own message and cancelable flag before
     * adding it again under the tag "CreateServiceOrderDialog".
     */
    YASProgressDialog progressDialog;

    /**
     * The same request code is used when asking for storage access alone (gallery) and for storage
     * plus camera (camera).
     */
    public static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 1189;
    /**
     * Replaced by updateWithDataSource; the click listeners read entries by the index stored in
     * each image view's tag.
     */
    private ArrayList<ADImageDataSource> dataSources = new ArrayList<ADImageDataSource>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tab, null);
    }

    /**
     * Finds the views, wires the order buttons, then starts two network requests: the advert list
     * and the open-order check, whose callback picks the visible layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_self_service_store_title = (TextView) view.findViewById(R.id.tv_self_service_store_title);
        tv_self_service_store_image = (NetworkImageView) view.findViewById(R.id.tv_self_service_store_image);

        selfServiceOrderButton = (LinearLayout) view.findViewById(R.id.self_service_order_button);
        selfServiceOrderButton.setOnClickListener(this);
        callServiceOrderButton = (LinearLayout) view.findViewById(R.id.call_service_order_button);
        callServiceOrderButton.setOnClickListener(this);
        picOrderButton = (LinearLayout) view.findViewById(R.id.pic_order_button);
        picOrderButton.setOnClickListener(this);
        lyAdImages = (LinearLayout) view.findViewById(R.id.ly_ad_images);
        lyMain = (LinearLayout) view.findViewById(R.id.main_layout);
        lyLoading = (LinearLayout) view.findViewById(R.id.loading_layout);
        lyServiceOrder = (LinearLayout) view.findViewById(R.id.service_order_layout);

        InitHomeProductAdviseContents();

        // A trailing CRLF is appended to the title text, which adds an empty line under it.
        tv_self_service_store_title.setText(SystemProfileHelper.valueForKey(SystemProfileHelper.GoShoppingDisplayName) + "\r\n");
        tv_self_service_store_image.setImageUrl(SystemProfileHelper.valueForKey(SystemProfileHelper.GoShoppingDisplayPic),
                VolleyHelper.sharedRequestQueue().getImageLoader());
        NetworkImageView img_camare = (NetworkImageView) view.findViewById(R.id.img_camare);
        img_camare.setImageUrl(SystemProfileHelper.valueForKey(SystemProfileHelper.PicOrderPic),
                VolleyHelper.sharedRequestQueue().getImageLoader());
        TextView tv_camare = (TextView) view.findViewById(R.id.tv_camare);
        tv_camare.setText(SystemProfileHelper.valueForKey(SystemProfileHelper.PicOrderTitle));

        NetworkImageView img_one_step = (NetworkImageView) view.findViewById(R.id.img_one_step);
        img_one_step.setImageUrl(SystemProfileHelper.valueForKey(SystemProfileHelper.OneStepOrderPic),
                VolleyHelper.sharedRequestQueue().getImageLoader());
        TextView tv_one_step = (TextView) view.findViewById(R.id.tv_one_step);
        tv_one_step.setText(SystemProfileHelper.valueForKey(SystemProfileHelper.OneStepOrderTitle));
        // Runs last because its callbacks change the visibility of lyMain, lyLoading and
        // lyServiceOrder, which must already be assigned.
        checkUncompletedServiceOrder();
    }
    /**
     * Adds one full-width, center-cropped NetworkImageView per entry, loading the URL built from
     * the application image base URL, a slash and the entry's image path. Views are appended to
     * lyAdImages and existing children are kept, so each call adds another set.
     */
    public void updateWithDataSource( final ArrayList<ADImageDataSource> dataSources) {
        this.dataSources = dataSources;
        for (int i = 0 ; i < dataSources.size(); i++) {

            NetworkImageView vImageView = new NetworkImageView(this.getActivity());
            vImageView.setImageUrl(YASApplication.getInstance().getImageURL() + "/" + dataSources.get(i).getImagePath(),
                    VolleyHelper.sharedRequestQueue().getImageLoader());
            vImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 4 dp to pixels for the top gap; at a density of 2.0 that is 8 px.
            lp.topMargin = dpToPx(4);
            // The loop index is stored as the tag so the shared listener can look the entry up;
            // for example, the third image carries 2 and opens dataSources.get(2).
            vImageView.setTag(new Integer(i));
            lyAdImages.addView(vImageView, lp);
            vImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();
                    ADImageDataSource s = dataSources.get(tag);
                    // Only entries with a non-blank link open the web page; a null entry, a null
                    // link or a whitespace-only link makes the click do nothing.
                    if (s != null && s.getLinkUrl() != null && !s.getLinkUrl().trim().equalsIgnoreCase("")) {
                        Intent intent=new Intent(MainTabFragment.this.getActivity(), YASWebPageActivity.class);
                        intent.putExtra("title", s.getTitle());
                        intent.putExtra("URL", s.getLinkUrl());
                        startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * Each button starts a different order flow: photos through SelectPicDialog, a confirmed
     * one-tap call through createServiceOrder, or self-service through authentication followed by
     * a web page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_order_button:
                final SelectPicDialog selectPicDialog = new SelectPicDialog();
                selectPicDialog.setCallback(new SelectPicDialog.SelectPicDialogCallback() {
                    @Override
                    public void getPicFromGallery() {
                        // Without storage permission the system request is shown and the dialog
                        // stays open; the user has to tap the gallery option again after granting
                        // it.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);

                        } else {
                            // On API 23 and later the app-op for external storage is also checked,
                            // because it can be ignored even when the runtime permission is
                            // granted; in that case a toast asks the user to enable it in
                            // settings.
                            if (Build.VERSION.SDK_INT >= 23) {
                                AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
                                int mode = appOpsManager.checkOp( "android:write_external_storage", android.os.Process.myUid(), getActivity().getPackageName());
                                if (mode == AppOpsManager.MODE_IGNORED) {
                                    showMessage("请在设置中打开外部存储器读写权限");
                                    return;
                                }
                            }

                            // Lets the picker choose up to 4 photos, with a camera tile and GIFs
                            // enabled; the paths come back in the "SELECTED_PHOTOS" extra under
                            // ACTIVITY_TAG_GALLERY.
                            PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                            intent.setPhotoCount(4);
                            intent.setShowCamera(true);
                            intent.setShowGif(true);
                            // Started from the activity, not the fragment, so the result goes to
                            // the activity's onActivityResult first.
                            getActivity().startActivityForResult(intent, ACTIVITY_TAG_GALLERY);
                            selectPicDialog.dismiss();
                        }
                    }
                    @Override
                    public void getPicFromCam() {
                        // The dialog is dismissed before the camera flow starts, so it also closes
                        // when that flow stops at a permission check.
                        selectPicDialog.dismiss();
                        MainTabFragment.this.getPicFromCam();
                    }

                    @Override
                    public void cancel() {
                        selectPicDialog.dismiss();
                    }
                });
                selectPicDialog.show(getChildFragmentManager(), "SelectPicDialog");
                break;
            case R.id.call_service_order_button:
                final OrderOperationDialog dialog = new OrderOperationDialog();
                dialog.setTitle("一键呼叫");
                dialog.setMessage("您即将一键呼叫" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName) +
                        "(免费), 在线客服会立即给您电话回复, 协助您下单.");
                // Not cancelable, so it closes only through onOk or onCancel.
                dialog.setCancelable(false);
                dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                    @Override
                    public void onOk() {
                        dialog.dismiss();
                        createServiceOrder();
                    }
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getChildFragmentManager(), "ConfirmCallServiceOrderDialog");
                break;
            case R.id.self_service_order_button:
                // The progress dialog is shown before authentication and dismissed in success and
                // done; it keeps any message left over from an earlier flow.
                if (progressDialog == null) progressDialog = new YASProgressDialog();
                progressDialog.setCancelable(false);

                getChildFragmentManager().beginTransaction().add(progressDialog, "CreateServiceOrderDialog")
                        .commitAllowingStateLoss();

                // Sends the user id and password stored in the local database as the login
                // credentials for the authentication request.
                YASUserInfo userInfo = YASDBHelper.getYASUserInfo(getActivity());
                String userId = userInfo.getUserId();
                String pwd = userInfo.getPwd();
                AccountAuthenticateInput accountAuthenticateInput = new AccountAuthenticateInput();
                accountAuthenticateInput.usernameOrEmailAddress = userId;
                accountAuthenticateInput.password = pwd;

                AccountAuthenticateProxy proxy = new AccountAuthenticateProxy();
                proxy.doRequest(VolleyHelper.sharedRequestQueue(), accountAuthenticateInput, new IOnProxyDoneListener<String>() {
                    @Override
                    public void success(String result, ArrayList<String> warnings) {
                        // The string returned on success is appended to the page address as the
                        // token query parameter; isOnlineStore is passed to the web page activity
                        // together with the title and URL.
                        Intent intent=new Intent(getActivity(),YASWebPageActivity.class);
                        intent.putExtra("title", SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
                        String url = "http://review.example:6012/home/mobilityindex#/serviceorder-create?token="+result;
                        if(url!=null) {
                            intent.putExtra("URL", url);
                            intent.putExtra("isOnlineStore", true);
                            startActivity(intent);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void error(int errorCode, String message, int errorType) {
                        showMessage("code" + String.valueOf(errorCode) + " message" + message);
                    }

                    @Override
                    public void done() {
                        progressDialog.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * Handles only RESULT_OK; other result codes fall through to the superclass call at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        YASLog.e("onActivityResult",String.valueOf(requestCode));
        if(resultCode == getActivity().RESULT_OK){

            if (requestCode == ACTIVITY_TAG_CAM) {
                // Shows the progress dialog in onPreExecute on the UI thread, then decodes,
                // compresses and uploads the photo in doInBackground.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        if (progressDialog == null) progressDialog = new YASProgressDialog();
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("正在创建工单...");
                        getChildFragmentManager().beginTransaction().add(progressDialog, "CreateServiceOrderDialog")
                                .commitAllowingStateLoss();
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        // The first decode only reads the image size; the second decode uses those
                        // sizes to subsample the image.
                        option.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(outputFileUri, option);
                        int w = option.outWidth;
                        int h = option.outHeight;
                        option.inJustDecodeBounds = false;
                        // Uses integer division, so a 4032x3024 photo gives min(3, 2) = 2 and
                        // decodes at 2016x1512. A side under 1024 gives 0, which BitmapFactory
                        // treats as 1, so no downscaling happens.
                        int ratio = Math.min(w / 1024, h / 1024);
                        option.inSampleSize = ratio;
                        option.inPurgeable = true;
                        // Reads the path saved in outputFileUri by getPicFromCam when the camera
                        // was launched.
                        Bitmap bmp = BitmapFactory.decodeFile(outputFileUri, option);
                        //Compress the image
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 10 keeps the upload small at the cost of detail; the gallery
                        // path uses 60.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 10, baos);

                        // NO_WRAP makes a single-line string with no line breaks, which is how
                        // each image is sent in the Base64 image list.
                        String result = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                        Log.e("size", String.valueOf(result.length()));

                        final ArrayList<String> images = new ArrayList<>();
                        images.add(result);
                        CreateServiceOrderInput input = new CreateServiceOrderInput();
                        input.setBase64Images(images);
                        final CreateServiceOrderApiProxy coProxy = new CreateServiceOrderApiProxy();
                        // On success, saves the creation time and switches to the countdown for
                        // the returned order id; errors only show a toast, and done dismisses the
                        // dialog.
                        coProxy.doRequest(VolleyHelper.sharedRequestQueue(), input, new IOnProxyDoneListener<CreateServiceOrderOutput>() {

                            @Override
                            public void success(CreateServiceOrderOutput output, ArrayList<String> warnings) {
                                SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putLong("OrderServiceVerificationTime", new Date().getTime());
                                editor.commit();
                                progressDialog.dismiss();
                                initAsCountdown(output.getServiceOrderId());
                            }

                            @Override
                            public void error(int errorCode, String message, int errorType) {
                                showMessage("code" + String.valueOf(errorCode) + " message" + message);
                            }

                            @Override
                            public void done() {
                                progressDialog.dismiss();
                            }
                        });
                        return null;
                    }
                }.execute();

            } else if (requestCode == ACTIVITY_TAG_GALLERY) {
                // Photo paths chosen in the picker; the loop below reads this list for every image
                // it processes.
                final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                // The dialog has to be added on the UI thread; the upload itself runs in the
                // AsyncTask that follows.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog == null) progressDialog = new YASProgressDialog();
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("正在创建工单...");
                        getChildFragmentManager().beginTransaction().add(progressDialog, "CreateServiceOrderDialog")
                                .commitAllowingStateLoss();
                    }
                });
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        final ArrayList<String> images = new ArrayList<>();
                        for (String p :
                                photos) {
                            Log.e("Path", p);
                            Bitmap p1024 = null;
                            try {
                                // Passes 1024 as the size argument to ImageUtil.getThumbnail for
                                // each file path turned into a file URI; a read failure is printed
                                // and leaves the bitmap null.
                                p1024 = ImageUtil.getThumbnail(getActivity(), Uri.fromFile(new File(p)), 1024);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // skip photos that could not be read
                            if (p1024 == null) {
                                continue;
                            }
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            // Each readable photo becomes a JPEG at quality 60 and then one Base64
                            // entry, so the list can be shorter than the selection and may end up
                            // empty.
                            p1024.compress(Bitmap.CompressFormat.JPEG, 60, out);
                            byte[] byteArray = out.toByteArray();
                            YASLog.e("byteArray", String.valueOf(byteArray.length));
                            images.add(Base64.encodeToString(byteArray, Base64.NO_WRAP));
                        }

                        CreateServiceOrderInput input = new CreateServiceOrderInput();
                        input.setBase64Images(images);
                        final CreateServiceOrderApiProxy coProxy = new CreateServiceOrderApiProxy();
                        // Same callbacks as the camera flow: store the time, dismiss, start the
                        // countdown on success, toast on error.
                        coProxy.doRequest(VolleyHelper.sharedRequestQueue(), input, new IOnProxyDoneListener<CreateServiceOrderOutput>() {

                            @Override
                            public void success(CreateServiceOrderOutput output, ArrayList<String> warnings) {
                                SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putLong("OrderServiceVerificationTime", new Date().getTime());
                                editor.commit();
                                progressDialog.dismiss();
                                initAsCountdown(output.getServiceOrderId());
                            }

                            @Override
                            public void error(int errorCode, String message, int errorType) {
                                showMessage("code" + String.valueOf(errorCode) + " message" + message);
                            }

                            @Override
                            public void done() {
                                progressDialog.dismiss();
                            }
                        });
                        return null;
                    }
                }.execute();

            }
        }
        // Always called, whatever the request and result codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //Internals
    private int dpToPx(int dp) {
        // TypedValue.applyDimension multiplies dp by the display density; the cast to int
        // truncates, so 4 dp at 1.5 density gives 6.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * Sends an order with an empty input, which is the one-tap call flow, after showing the
     * progress dialog with the creation message.
     */
    private void createServiceOrder() {
        if (progressDialog == null) progressDialog = new YASProgressDialog();
        progressDialog.setMessage("正在创建工单...");
        progressDialog.setCancelable(false);

        getChildFragmentManager().beginTransaction().add(progressDialog, "CreateServiceOrderDialog")
                .commitAllowingStateLoss();
        CreateServiceOrderInput input = new CreateServiceOrderInput();
        CreateServiceOrderApiProxy coProxy = new CreateServiceOrderApiProxy();
        coProxy.doRequest(coProxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input,
                new IOnProxyDoneListener<CreateServiceOrderOutput>() {

                    @Override
                    public void error(int errorCode, String message, int errorType) {
                        // An error code of -1 is shown as a network problem; any other code shows
                        // the server message in brackets.
                        if (errorCode == -1) {
                            showMessage("创建工单失败, 请检查您的网络.");
                        } else {
                            showMessage("创建工单失败(" + message + ")");
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void done() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void success(CreateServiceOrderOutput results, ArrayList<String> warnings) {
                        // Saving the time right before initAsCountdown makes the remaining count
                        // start at about 60 seconds.
                        SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("OrderServiceVerificationTime", new Date().getTime());
                        editor.commit();
                        progressDialog.dismiss();
                        initAsCountdown(results.getServiceOrderId());
                    }
                });
    }

    /**
     * Called on view creation; it decides whether the main layout or the countdown panel is shown,
     * and an error still falls back to the main layout after the toast.
     */
    private void checkUncompletedServiceOrder() {
        GetUncompletedServiceOrdersApiProxy checkProxy = new GetUncompletedServiceOrdersApiProxy();
        checkProxy.doRequest(checkProxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), new IOnProxyDoneListener<GetUncompletedServiceOrdersOutput>() {
            @Override
            public void success(GetUncompletedServiceOrdersOutput results, ArrayList<String> warnings) {
                // -1 means no open order; the loop keeps the id of the first order whose status is
                // SERVICE_ORDER_STATUS_NEW and ignores other statuses.
                int serviceOrderId = -1;
                if (results != null && results.getServiceOrders() != null && results.getServiceOrders().size() != 0) {
                    for (ServiceOrderDto dto :
                            results.getServiceOrders()) {
                        if (dto.getStatus() == BizConsts.SERVICE_ORDER_STATUS_NEW) {
                            serviceOrderId = dto.getId();
                            break;
                        }
                    }
                }
                if (serviceOrderId != -1) {
                    initAsCountdown(serviceOrderId);
                } else {
                    showAsMain();
                }
            }

            @Override
            public void error(int errorCode, String message, int errorType) {
                if (errorCode == -1) {
                    showMessage("检查工单失败, 请检查您的网络");
                } else {
                    showMessage("检查工单失败(" + message + ")");
                }
                showAsMain();
            }

            @Override
            public void done() {
            }
        });
    }

    /**
     * On success, removes the given countdown fragment, shows the main layout and a toast; on
     * error only a toast is shown and the countdown stays.
     */
    private void cancelServiceOrder(int serviceOrderId, final Fragment countDownfragment) {
        CancelServiceOrderInput input = new CancelServiceOrderInput();
        input.setServiceOrderId(serviceOrderId);
        final CancelServiceOrderApiProxy coProxy = new CancelServiceOrderApiProxy();
        coProxy.doRequest(coProxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input,
                new IOnProxyDoneListener<CancelServiceOrderOutput>() {


                    @Override
                    public void success(CancelServiceOrderOutput result, ArrayList<String> warnings) {
                        showAsMain(countDownfragment);
                        showMessage("您的工单已取消");
                    }

                    @Override
                    public void error(int errorCode, String message, int errorType) {
                        if (-1 == errorCode) {
                            showMessage("无法取消工单, 请检查您的网络");
                        } else {
                            showMessage("无法取消工单(" + message + ")");
                        }
                    }

                    @Override
                    public void done() {
                    }
                });
    }

    /**
     * Reads the saved creation time and subtracts the elapsed whole seconds from 60. For example,
     * 15 seconds ago gives 45 and starts the panel at 45; 61 seconds ago gives -1 and shows the
     * main layout. With no saved time the default 0 makes the elapsed time huge, so the main
     * layout is shown.
     */
    private void initAsCountdown(final int currentServiceOrderId) {
        SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
        long time = sharedPreferences.getLong("OrderServiceVerificationTime", 0);

        final int countDown = 60 - (int) ((new Date().getTime() - time) / 1000);
        // Zero still counts as time left, so a count of exactly 0 still opens the panel.
        if (countDown < 0) {
            showAsMain();
            return;
        }
        // Posted to the UI thread because callers include network callbacks started from
        // background tasks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the main and loading layouts and shows only the service order container
                // that holds the waiting fragment.
                lyMain.setVisibility(View.GONE);
                lyLoading.setVisibility(View.GONE);
                lyServiceOrder.setVisibility(View.VISIBLE);

                final FragmentWaittingForServiceOrderFragment fragment = new FragmentWaittingForServiceOrderFragment();
                fragment.setServiceOrderId(currentServiceOrderId);
                fragment.setCountDown(countDown);
                // When the countdown ends the fragment is removed and the main layout returns; a
                // cancel request goes to cancelServiceOrder with this fragment so it can be
                // removed once the server confirms.
                fragment.setCallback(new FragmentWaittingForServiceOrderFragment.FragmentWaittingForServiceOrderFragmentCallback() {
                    @Override
                    public void countdownOvered() {
                        showAsMain(fragment);
                    }


                    @Override
                    public void cancelServiceOrder(int serviceOrderId) {
                        MainTabFragment.this.cancelServiceOrder(serviceOrderId, fragment);
                    }
                });
                // replace swaps out any waiting fragment already in the container, so repeated
                // calls keep only one.
                getChildFragmentManager().beginTransaction().replace(R.id.service_order_layout, fragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Turns each image DTO into an ADImageDataSource and passes the new list to
     * updateWithDataSource; error and done are empty, so a failed request leaves no advert images.
     */
    private void InitHomeProductAdviseContents() {
        GetHomeProductAdviseContentsApiProxy proxy = new GetHomeProductAdviseContentsApiProxy();
        proxy.doRequest(VolleyHelper.sharedRequestQueue(), new IOnProxyDoneListener<GetHomeProductAdviseContentsOutput>() {

            @Override
            public void success(GetHomeProductAdviseContentsOutput result, ArrayList<String> warnings) {
                ArrayList<ADImageDataSource> dataSources = new ArrayList<ADImageDataSource>();
                dataSources.clear();
                for (GetHomeProductAdviseContentsImageDto dto : result.getImages()) {
                    dataSources.add(new ADImageDataSource(dto));
                }
                updateWithDataSource(dataSources);
            }

            @Override
            public void done() {

            }
            @Override
            public void error(int errorCode, String message, int errorType) {


            }

        });

    }

    //Helper
    private void showAsMain() {
        // Shows only the main layout; used when there is no open order, its window has run out, or
        // the check failed.
        lyMain.setVisibility(View.VISIBLE);
        lyLoading.setVisibility(View.GONE);
        lyServiceOrder.setVisibility(View.GONE);
    }

    private void showAsMain(Fragment fragment) {
        // The fragment is not removed while the activity is changing configurations, but the main
        // layout is shown in both cases.
        if (fragment != null && getActivity().isChangingConfigurations() == false) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        showAsMain();
    }

    private void showMessage(String message) {
        // A null message shows no toast.
        if (message != null)
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Absolute path of the file the camera writes into; set before the camera starts and read when
     * ACTIVITY_TAG_CAM returns.
     */
    private String outputFileUri;

    /**
     * Needs both storage and camera permissions; if either is missing, both are requested and the
     * method returns, so the user has to pick the camera option again.
     */
    private void getPicFromCam() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);

            return;
        }
        // On API 23 and later, the storage and camera app-ops are checked in that order; an
        // ignored or errored mode stops with a toast, and any other mode shows a toast that
        // includes the mode value.
        if (Build.VERSION.SDK_INT >= 23) {
            AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOp("android:write_external_storage", android.os.Process.myUid(), getActivity().getPackageName());
            if (mode == AppOpsManager.MODE_IGNORED || mode == AppOpsManager.MODE_ERRORED) {
                showMessage("请在设置中打开外部存储器读写权限");
                return;
            } else {
                showMessage("文件系统读写权限正常" + String.valueOf(mode));
            }

            mode = appOpsManager.checkOp("android:camera", android.os.Process.myUid(), getActivity().getPackageName());
            if (mode == AppOpsManager.MODE_IGNORED || mode == AppOpsManager.MODE_ERRORED) {
                showMessage("请在设置中打开照相机权限");
                return;
            } else {
                showMessage("相机读写权限正常" + String.valueOf(mode));
            }


        }
        try {
            File output = createImageFile();
            // The path is stored before launching so the background decode can find the same file.
            outputFileUri = output.getAbsolutePath();
            ArrayList<String> photos = new ArrayList<>();

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera gets a content URI from the FileProvider with this authority instead of a
            // raw file path.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getActivity(), "com.veldavia.yianshi.fileProvider", output));
            // Gives the camera app read access to that URI.
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getActivity().startActivityForResult(takePictureIntent, ACTIVITY_TAG_CAM);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File createImageFile() throws IOException {
        // The pattern yyyyMMdd_HHmmss puts the current time in the prefix, and File.createTempFile
        // adds random digits before ".jpg", so two photos in the same second still get different
        // names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Creates the empty file in the app's own Pictures directory on external storage; it
        // throws IOException if that fails, and getPicFromCam catches it and does not launch the
        // camera.
        File image = File.createTempFile(imageFileName, ".jpg", getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        return image;
    }

}
