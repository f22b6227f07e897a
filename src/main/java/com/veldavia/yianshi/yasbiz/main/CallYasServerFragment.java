/*
 * Drives a hold-to-call button: holding it for 1500 ms sweeps an indicator 220 degrees and lights
 * six dots in turn, and only if that sweep finishes uninterrupted is a create-order request posted
 * to the server. A successful create stores the returned order and runs a 60000 ms reverse sweep,
 * during which the next press sends a cancel request instead. The fields serviceOrder,
 * createServerOrderTime, isAnimationcancel, isResume and backAnimation link the touch handler, the
 * animation listeners and the network callbacks. onPause saves the order and its creation time to
 * shared preferences, and onResume restores them and resumes the reverse sweep from the share of
 * the minute still left.
 */
package com.veldavia.yianshi.yasbiz.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.umeng.analytics.MobclickAgent;
import com.veldavia.yianshi.AsyncHttpRequest.FormatHttpParamsHelper;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASServiceOrder;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view fields are bound in onCreateView, which the fragment lifecycle runs before onResume
 * touches callButton and the dots.
 */
public class CallYasServerFragment extends Fragment {

    /**
     * The six progress dots in layout order; the forward chain walks indexes 0 to 5 and the
     * reverse chain 5 down to 0, so the list must keep exactly six entries.
     */
    private List<View> pointViewLIst;

    /**
     * Status codes accepted by statusChanged; any other value leaves both texts unchanged.
     */
    public static int CALL_VENDOR_STATUS_ERROR = 1;
    public static int CALL_VENDOR_STATUS_SUCCESSED = 2;
    public static int CALL_VENDOR_STATUS_NORMAL = 0;

    private ImageView indicatorImageView;

    private ImageButton callButton;

    /**
     * Epoch millis of the current press, or 0 when no press is being tracked; release events seen
     * while it is 0 are ignored.
     */
    private long touchStartTime;

    /**
     * Set true when a reverse sweep starts so the forward dot chain stops advancing, and false
     * again when a forward sweep starts.
     */
    private boolean backAnimation = false;

    private int clickCount;

    private TextView callVendorMessageTextView;

    private TextView callVendorTitleTextView;

    /**
     * Epoch millis when the server accepted the current order; remaining time and rotation are
     * measured from it over 60000 ms, and it is reset to 0 after a successful cancel.
     */
    private long createServerOrderTime;

    /**
     * True when the forward sweep must not create an order at its end; while true, a starting
     * reverse sweep also disables the button until that sweep ends.
     */
    private boolean isAnimationcancel;

    /**
     * True only while a reverse sweep restored by onResume is running, so its end handler keeps
     * serviceOrder instead of dropping it.
     */
    private boolean isResume = false;

    /**
     * Non-null means a call is active: the next press cancels it rather than starting a new sweep.
     */
    private YASServiceOrder serviceOrder = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View coreView = inflater.inflate(R.layout.fragment_call_yas_server, null);

        this.indicatorImageView = (ImageView) coreView.findViewById(R.id.indicator_imageView);

        this.pointViewLIst = new ArrayList<View>();

        View pointView_1 = coreView.findViewById(R.id.point_view_1);
        this.pointViewLIst.add(pointView_1);

        View pointView_2 = coreView.findViewById(R.id.point_view_2);
        this.pointViewLIst.add(pointView_2);

        View pointView_3 = coreView.findViewById(R.id.point_view_3);
        this.pointViewLIst.add(pointView_3);

        View pointView_4 = coreView.findViewById(R.id.point_view_4);
        this.pointViewLIst.add(pointView_4);

        View pointView_5 = coreView.findViewById(R.id.point_view_5);
        this.pointViewLIst.add(pointView_5);

        View pointView_6 = coreView.findViewById(R.id.point_view_6);
        this.pointViewLIst.add(pointView_6);

        this.callButton = (ImageButton) coreView.findViewById(R.id.call_button);

        // The listener always returns false, so the ImageButton's own touch handling still runs;
        // Android calls it only while the button is enabled, so disabling the button blocks
        // presses.
        this.callButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Date createDate = new Date();

                    YASLog.e("ACTION_DOWN", "ACTION_DOWN");

                    // With an active order a press is a cancel; touchStartTime is cleared so the
                    // following release does not start a reverse sweep.
                    if (serviceOrder != null) {
                        cancelServiceOrder();
                        touchStartTime = 0;
                        return false;
                    }
                    touchStartTime = createDate.getTime();
                    startCallServerAnimation(1500, 220);
                    // Cleared after startCallServerAnimation has cleared the old animations, so
                    // this new sweep is the one allowed to create the order.
                    isAnimationcancel = false;
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (touchStartTime == 0) {
                        return false;
                    }
                    Date createDate = new Date();
                    // Released before the 1500 ms sweep finished, so it rewinds over the time it
                    // ran. Example: release after 600 ms gives a 600 ms rewind from 220 * 600 /
                    // 1500 = 88 degrees. A release after 1500 ms does nothing here, because the
                    // forward sweep has already ended and requested the order.
                    if (createDate.getTime() - touchStartTime < 1500) {
                        long interval = createDate.getTime() - touchStartTime;
                        // Set before startbackAnimation clears the forward sweep, so the forward
                        // end listener, whenever it fires, skips createServiceOrder.
                        isAnimationcancel = true;
                        isResume = false;
                        startbackAnimation(interval, cacuRotation(touchStartTime, createDate.getTime(), 1500));
                    }
                    touchStartTime = 0;
                }
                return false;
            }
        });

        callVendorMessageTextView = (TextView) coreView.findViewById(R.id.call_vendor_message_textView);
        callVendorTitleTextView = (TextView) coreView.findViewById(R.id.call_vendor_title_textView);
        return coreView;
    }

    /**
     * SUCCESSED says the call was received and a tap cancels it, ERROR asks the user to hold the
     * button, and NORMAL invites a long press; the app name comes from SystemProfileHelper.
     */
    public void statusChanged(int status) {
        if (status == CALL_VENDOR_STATUS_SUCCESSED) {
            callVendorMessageTextView.setText(SystemProfileHelper.valueForKey(SystemProfileHelper.AppName) + "已收到您的呼叫, 在线客服正在拨通您的电话,请稍候...");
            callVendorTitleTextView.setText("轻触按键取消呼叫");
        }
        else if (status == CALL_VENDOR_STATUS_ERROR) {
            callVendorMessageTextView.setText("亲,要按住两秒!");
            callVendorTitleTextView.setText("一键呼叫,帮您下单");
        }
        else if (status == CALL_VENDOR_STATUS_NORMAL) {
            callVendorMessageTextView.setText("长按两秒,呼叫" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
            callVendorTitleTextView.setText("一键呼叫,帮您下单");
        }
    }

    /**
     * Angle swept so far by a forward sweep of interval ms toward 220 degrees, capped at 220 once
     * interval is reached. Example: 750 of 1500 ms gives 110.
     */
    private float cacuRotation(long startTime, long endTime, long interval) {
        long time = endTime - startTime;
        if (time < interval) {
            YASLog.e("endTime-startTime", String.valueOf(endTime - startTime));
            return (float) 220 * ((float) (time) / (float) interval);
        }
        else {
            return 220;
        }
    }

    /**
     * Angle still left to rewind, 220 times the unexpired fraction of interval; at or beyond
     * interval it returns 220. Example: 15000 ms into 60000 gives 220 * 45000 / 60000 = 165.
     */
    private float cacuSurplusRotation(long startTime, long endTime, long interval) {
        long time = endTime - startTime;
        if (time < interval) {
            YASLog.e("endTime-startTime", String.valueOf(endTime - startTime));
            return (float) 220 * ((float) ((interval - time)) / (float) interval);
        }
        else {
            return 220;
        }
    }

    /**
     * Stops the indicator and every dot animation before a new sweep in either direction starts.
     */
    private void cleanAnimations() {
        this.indicatorImageView.clearAnimation();
        for (View pointView : pointViewLIst) {
            pointView.clearAnimation();
        }
    }

    /**
     * Forward sweep: rotates the indicator from 0 to rotation over interval ms, keeping the final
     * angle, and starts the dot chain over the same total time.
     */
    private void startCallServerAnimation(final long interval, final float rotation) {
        cleanAnimations();
        this.callButton.setImageResource(R.drawable.call_server_call);
        RotateAnimation animationSet = new RotateAnimation(0, rotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setDuration(interval);
        animationSet.setFillAfter(true);
        this.indicatorImageView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An uninterrupted forward sweep is the only path to createServiceOrder.
                if (!isAnimationcancel) {
                    createServiceOrder();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Cleared before the dot chain starts; a flag left set by an earlier reverse sweep would
        // otherwise stop the chain at the first dot.
        backAnimation = false;
        startPointAnimation(0, interval);
    }

    /**
     * Turns one dot orange with an interval/6 ms sweep and chains to the next from its end
     * listener, so six dots span the whole interval (1500 / 6 = 250 ms each). The chain stops
     * after index 5 or once a reverse sweep has set backAnimation.
     */
    private void startPointAnimation(final int currentPointIndex, final long interval) {
        if (currentPointIndex > 5) {
            return;
        }
        if (backAnimation == true) {
            return;
        }
        RotateAnimation animationSet = new RotateAnimation(0, 220, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setDuration(interval / 6);
        animationSet.setFillAfter(true);
        this.pointViewLIst.get(currentPointIndex).startAnimation(animationSet);
        this.pointViewLIst.get(currentPointIndex).setBackgroundResource(R.drawable.orige_cricle_shape);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!backAnimation) {
                    startPointAnimation(currentPointIndex + 1, interval);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reverse sweep: rotates the indicator from currentRotation back to 0 over interval ms and
     * greys the dots from 5 down to 0. It serves early releases, failed creates, the 60000 ms wait
     * after a successful create, cancels and onResume restores.
     */
    private void startbackAnimation(final long interval, final float currentRotation) {
        cleanAnimations();
        if (isAnimationcancel) {
            callButton.setEnabled(false);
        }

        // With no order this is a failed or aborted call, so the hold-longer prompt is shown.
        if (serviceOrder == null) {
            statusChanged(CALL_VENDOR_STATUS_ERROR);
        }

        RotateAnimation animationSet = new RotateAnimation(currentRotation, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setDuration(interval);
        animationSet.setFillAfter(true);
        this.indicatorImageView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Date createDate = new Date();

                callButton.setEnabled(true);
                // Remaining time is at most 1 ms once 60000 ms have passed since
                // createServerOrderTime, and it is far below zero when that time is 0 after a
                // cancel; in both cases the button returns to its idle state. Example: an order
                // created 60000 ms ago gives (60000 - 60000) / 60000 * 60000 = 0.
                if (cacuSurplusTime(createServerOrderTime, createDate.getTime(), 60000, 60000) <= 1) {
                    statusChanged(CALL_VENDOR_STATUS_NORMAL);
                    callButton.setImageResource(R.drawable.call_server_hold);
                    serviceOrder = null;
                }
                // A reverse sweep that did not come from onResume also drops the order here.
                if (serviceOrder != null && !isResume) {
                    serviceOrder = null;
                    isResume = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Set after the indicator starts, so any forward dot still pending stops chaining.
        backAnimation = true;
        startPointBackAnimation(5, interval);
    }

    /**
     * Greys one dot with an interval/6 ms sweep and chains to the previous dot; during the 60000
     * ms wait each dot takes 10000 ms. Unlike the forward chain, backAnimation does not stop it.
     */
    private void startPointBackAnimation(final int currentPointIndex, final long interval) {
        if (currentPointIndex < 0) {
            return;
        }

        RotateAnimation animationSet = new RotateAnimation(0, 220, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setDuration(interval / 6);
        animationSet.setFillAfter(true);
        this.pointViewLIst.get(currentPointIndex).startAnimation(animationSet);
        this.pointViewLIst.get(currentPointIndex).setBackgroundResource(R.drawable.grey_cricle_shape);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startPointBackAnimation(currentPointIndex - 1, interval);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to the Umeng analytics agent.
        MobclickAgent.onPageStart("StoreMain");

        SharedPreferences sp = YASApplication.getInstance().getSharedPerferences();
        // Saved by onPause; a missing key reads as 0, which lies far in the past and leads to the
        // NORMAL branch.
        createServerOrderTime = sp.getLong("CancelServiceOrderTime", 0);

        Date createDate = new Date();
        // Only a call created less than 58000 ms ago is resumed.
        if ((createDate.getTime() - createServerOrderTime) < 58000) {
            // Rebuilds the order from the saved ids when this fragment instance has none; each id
            // reads as 0 if its key is missing.
            if (serviceOrder == null) {
                YASLog.e("serviceOrder is null", "serviceOrder is null");
                serviceOrder = new YASServiceOrder();

                serviceOrder.setCustomerId(sp.getInt("ServiceOrderCustommerID", 0));
                serviceOrder.setServiceOrderId(sp.getInt("ServiceOrderID", 0));
            }

            this.callButton.setImageResource(R.drawable.call_server_stop);
            this.callButton.setEnabled(true);
            // Set before startbackAnimation so the end handler of the restored sweep keeps
            // serviceOrder.
            isResume = true;
            // Resumes the rewind at the point a 60000 ms sweep would have reached. Example: 20000
            // ms after creation gives 40000 ms left from 220 * 40000 / 60000 ≈ 146.7 degrees.
            startbackAnimation(cacuSurplusTime(createServerOrderTime, createDate.getTime(), 60000, 60000),
                    cacuSurplusRotation(createServerOrderTime, createDate.getTime(), 60000));
            statusChanged(CALL_VENDOR_STATUS_SUCCESSED);
        }
        else {
            statusChanged(CALL_VENDOR_STATUS_NORMAL);
        }
    }

    @Override
    public void onPause() {
        // Only an active call is saved; the stored time is what onResume checks against its 58000
        // ms window.
        if (serviceOrder != null) {
            SharedPreferences sp = YASApplication.getInstance().getSharedPerferences();
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("CancelServiceOrderTime", createServerOrderTime);
            editor.putInt("ServiceOrderCustommerID", serviceOrder.getCustomerId());
            editor.putInt("ServiceOrderID", serviceOrder.getServiceOrderId());
            // commit writes synchronously, so the values are stored before the fragment finishes
            // pausing.
            editor.commit();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Posts a request for the user's uncompleted orders and scans them for a create-order entry;
     * on the first one created within the last 60 seconds it returns without further action.
     */
    private void getUncompletedServiceOrder() {
        JSONObject parmaeters = FormatHttpParamsHelper.formatGetUncompletedServiceOrder();

        JsonRequest request = VolleyHelper.sharedRequestQueue().createRequest(
                Request.Method.POST,
                YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_GET_UNCOMPLETED_SERVICE_ORDER,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YASLog.e("response", response.toString());

                        try {
                            boolean success = response.getBoolean("success");
                            if (success) {
                                JSONObject result = response.getJSONObject("result");
                                JSONArray orders = result.getJSONArray("serviceOrders");

                                for (int i = 0; i < orders.length(); i++) {
                                    JSONObject order = orders.getJSONObject(i);
                                    int serviceType = Utils.getSafeInt(order, "serviceType", 0);
                                    if (serviceType == BizConsts.SERVICE_TYPE_CREATE_ORDER) {
                                        String creationTimeStr = Utils.getSafeString(order, "creationTime", "");
                                        if (creationTimeStr != null) {
                                            try {
                                                Calendar currentTime = Utils.convertCShapeStringToCalendar(creationTimeStr);

                                                Calendar nowTime = Calendar.getInstance();

                                                long currentTimeInmillis = currentTime.getTimeInMillis();
                                                long nowTimeInmillis = nowTime.getTimeInMillis();

                                                // The creation time must lie in the past and be less
                                                // than 1000 * 60 ms old.
                                                if (nowTimeInmillis > currentTimeInmillis && (nowTimeInmillis - 1000 * 60 <  currentTimeInmillis)) {
                                                    YASLog.e("Start", "Start");
                                                    return;
                                                }
                                            } catch (ParseException e) {
                                                showMessage("无法获取工单状态!" + e.toString());
                                            }
                                        }
                                        else {
                                            showMessage("无法获取工单状态!");
                                        }
                                    }
                                }
                            }
                            else {
                                showMessage("无法获取工单状态!");
                            }
                        } catch (JSONException e) {
                            showMessage(" " + e.toString());
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showMessage("无法获取工单状态, 请检查您的网络!");
                    }
                },
                parmaeters.toString(),
                null);
        VolleyHelper.sharedRequestQueue().addToRequestQueue(request, "getUncompletedServiceOrder");
    }

    /**
     * Sends a cancel for serviceOrder, or only shows a message when there is none. The order stays
     * set until the server confirms, so after a failed request the next press sends the cancel
     * again.
     */
    private void cancelServiceOrder() {
        if (serviceOrder == null) {
            showMessage("没有有效工单");
            return;
        }
        YASUserInfoWithHXUser yasUserInfoWithHXUser = YASDBHelper.getYasUserByHXUserName(getActivity(), YASApplication.getInstance().getUserName() + "=");

        JSONObject parmaeters = null;
        try {
            parmaeters = FormatHttpParamsHelper.formatCancelServiceOrder(yasUserInfoWithHXUser, serviceOrder);
        } catch (JSONException e) {
            Toast.makeText(getActivity(), "无法取消， 请稍后重试!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }

        JsonRequest request = VolleyHelper.sharedRequestQueue().createRequest(
                Request.Method.POST,
                YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_CANCEL_SERVICE_ORDER,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YASLog.e("response", response.toString());

                        try {
                            boolean success = response.getBoolean("success");
                            // The order is dropped only when the cancel succeeds.
                            if (success) {
                                serviceOrder = null;
                                Date createDate = new Date();
                                // Makes the rewind disable the button until it finishes.
                                isAnimationcancel = true;
                                callButton.setImageResource(R.drawable.call_server_call);
                                isResume = false;
                                // Rewinds over the unexpired share of a 1500 ms sweep instead of
                                // the full minute. Example: a cancel 15000 ms after creation gives
                                // 0.75 * 1500 = 1125 ms from 165 degrees; after 60000 ms the
                                // result is negative and only the idle icon is set.
                                if (cacuSurplusTime(createServerOrderTime, createDate.getTime(), 60000, 1500) < 0) {
                                    callButton.setImageResource(R.drawable.call_server_hold);
                                }
                                else {
                                    startbackAnimation(cacuSurplusTime(createServerOrderTime, createDate.getTime(), 60000, 1500),
                                            cacuSurplusRotation(createServerOrderTime, createDate.getTime(), 60000));
                                }
                                // With the time zeroed and saved, onResume and the rewind's end
                                // handler treat the call as expired.
                                createServerOrderTime = 0;
                                SharedPreferences sp = YASApplication.getInstance().getSharedPerferences();
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putLong("CancelServiceOrderTime", createServerOrderTime);
                                editor.commit();
                                showMessage("您的请求已经取消");
                            } else {
                                showMessage("无法取消请求，请稍后重试!");
                            }
                        } catch (JSONException e) {
                            showMessage("无法取消请求，请稍后重试! " + e.toString());
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showMessage("无法取消请求, 请检查您的网络!");
                    }
                },
                parmaeters.toString(),
                null);
        VolleyHelper.sharedRequestQueue().addToRequestQueue(request, "CancelServiceOrder");
    }

    /**
     * Posts a create request for the current user; each failure path, including a malformed
     * response, rewinds the full 220 degrees in 1500 ms so the button can be used again.
     */
    private void createServiceOrder() {
        YASUserInfoWithHXUser yasUserInfoWithHXUser = YASDBHelper.getYasUserByHXUserName(getActivity(), YASApplication.getInstance().getUserName() + "=");

        JSONObject parmaeters = null;
        try {
            parmaeters = FormatHttpParamsHelper.formatCreateServiceOrderParams(yasUserInfoWithHXUser);
        } catch (JSONException e) {
            isResume = false;
            startbackAnimation(1500, 220);
            Toast.makeText(getActivity(), "无法创建工单， 请稍后重试!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }

        JsonRequest request = VolleyHelper.sharedRequestQueue().createRequest(
                Request.Method.POST,
                YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_CREATE_SERVICE_ORDER,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YASLog.e("response", response.toString());

                        try {
                            boolean success = response.getBoolean("success");
                            if (success) {
                                // A 200 ms vibration confirms the call when the device has a
                                // vibrator.
                                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                if (vibrator.hasVibrator()) {
                                    vibrator.vibrate(200);
                                }

                                JSONObject result = response.getJSONObject("result");
                                // A missing key in result throws JSONException and leads to the
                                // failure rewind below.
                                serviceOrder = new YASServiceOrder();
                                serviceOrder.setServiceOrderId(result.getInt("serviceOrderId"));
                                serviceOrder.setCustomerId(result.getInt("customerId"));
                                serviceOrder.setServiceType(result.getInt("serviceType"));
                                serviceOrder.setStatus(result.getInt("status"));

                                callButton.setImageResource(R.drawable.call_server_stop);
                                // Every dot turns orange so the 60000 ms rewind greys them one by
                                // one as the wait runs out.
                                for (View pointView : pointViewLIst) {
                                    pointView.setBackgroundResource(R.drawable.orige_cricle_shape);
                                }

                                Date createDate = new Date();
                                // Stamped once the order is stored; onPause saves it and every
                                // remaining-time calculation starts from it.
                                createServerOrderTime = createDate.getTime();
                                isResume = false;
                                startbackAnimation(60000, 220);
                                statusChanged(CALL_VENDOR_STATUS_SUCCESSED);
                            } else {
                                isResume = false;
                                startbackAnimation(1500, 220);
                                showMessage("无法发送您的请求到" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName) + "，请稍后重试!");
                            }
                        } catch (JSONException e) {
                            isResume = false;
                            startbackAnimation(1500, 220);
                            showMessage("无法发送您的请求到" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName) + "，请稍后重试! " + e.toString());
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        isResume = false;
                        startbackAnimation(1500, 220);
                        showMessage("无法发送您的请求到" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName) + ", 请检查您的网络!");
                    }
                },
                parmaeters.toString(),
                null);
        VolleyHelper.sharedRequestQueue().addToRequestQueue(request, "CreateServiceOrder");
    }

    /**
     * Shows a long toast on the UI thread; a network callback may arrive after the fragment has
     * detached, when getActivity returns null and nothing is shown.
     */
    private void showMessage(final String message) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    // Scales the part of totalTime still remaining after (endTime - startTime) onto maxTotalTime.
    private long cacuSurplusTime(long startTime, long endTime, long totalTime, long maxTotalTime) {
        // Example: 15000 ms elapsed of 60000 with maxTotalTime 1500 gives 0.75 * 1500 = 1125; once
        // the elapsed time passes totalTime the result turns negative.
        return (long) (((float)(totalTime - (endTime - startTime)) / (float) totalTime) * maxTotalTime);
    }

}
