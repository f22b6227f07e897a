/*
 * Wraps Volley to send JSON requests over two queues, a general one and one kept for syncing user
 * information, and exposes an image loader backed by a shared cache. One static instance is built
 * by initRequestQueue and returned by sharedRequestQueue, which throws until that has run. A
 * session cookie lives in a static field and in shared preferences under "YasCookie". setUserToken
 * or a login response's Set-Cookie header writes it, and requests from createRequest and PostJson
 * send it back as a Cookie header. Callers build a request with createLoginRequest or
 * createRequest and enqueue it with an addTo method, while PostJson builds, sends and reports
 * through IHttpHelperListener in one step.
 */
package com.veldavia.yianshi.AsyncHttpRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Ssl.ExtHttpClientStack;
import com.android.volley.Ssl.SslHttpClient;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.veldavia.yianshi.AsyncHttpRequest.ImageCache.ImageCacheManager;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use Volley to implement the json request/response function. Support HTTPS
 */
public class VolleyHelper implements IHttpHelper {
    private com.android.volley.RequestQueue mRequestQueue = null;
    private com.android.volley.RequestQueue mSyncUserInforQueue = null;
    private String mTag ;
    /**
     * Static, so every instance and every anonymous request below shares it. It holds the whole
     * Cookie header value and starts empty.
     */
    private static String cookies = "";
    private static String SET_COOKIE = "Set-Cookie";
    private static String COOKIE = "Cookie";

    /**
     * Timeout in milliseconds for each attempt, used with one retry and a backoff multiplier of
     * 1.0.
     */
    private static int DEFAULT_REQUEST_TIMEOUT = 15000;
    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    /**
     * 10 MiB, that is 10485760 bytes, passed to the image cache set-up together with the MEMORY
     * cache type.
     */
    private static int DISK_IMAGECACHE_SIZE =  1024*1024*10;
    private static int DISK_IMAGECACHE_QUALITY = 100;
    private ImageLoader imageLoader;

    /**
     * single instance
     */
    private static VolleyHelper mVolleyHelp = null;


    /**
     * create the instance .
     * @param context the context
     */
    public VolleyHelper(Context context,String tag) {
        // Each queue gets its own HTTP stack and SSL client, built from a separately opened stream
        // of the same raw resource.
        if (YASApplication.USING_SSL) {
            InputStream raw = context.getResources().openRawResource(R.raw.yianshidev);
            mRequestQueue = Volley.newRequestQueue(context, new ExtHttpClientStack(new SslHttpClient(raw, "KEYSTORE_PASSWORD", 6013)));
            /**
             * 同步用户信息使用单独的mSyncUserInforQueue，与mRequestQueue进行区分
             */
            mSyncUserInforQueue = Volley.newRequestQueue(context, new ExtHttpClientStack(new SslHttpClient(context.getResources().openRawResource(R.raw.yianshidev), "KEYSTORE_PASSWORD", 6013)));
        }else {
            mRequestQueue = Volley.newRequestQueue(context);//this is without HTTPS
            /**
             * 同步用户信息使用单独的mSyncUserInforQueue，与mRequestQueue进行区分
             */
            mSyncUserInforQueue = Volley.newRequestQueue(context);
        }

        // The cache manager must be initialised before its image loader is read on the next line.
        createImageCache(context);
        imageLoader = ImageCacheManager.getInstance().getImageLoader();

        // Default tag applied to requests enqueued without a non-empty tag.
        mTag = tag ;
    }

    private void createImageCache(Context context){
        ImageCacheManager.getInstance().init(context,
                context.getPackageCodePath()
                , DISK_IMAGECACHE_SIZE
                , DISK_IMAGECACHE_COMPRESS_FORMAT
                , DISK_IMAGECACHE_QUALITY
                , ImageCacheManager.CacheType.MEMORY);
    }

    public ImageLoader getImageLoader(){
        return imageLoader;
    }

    /**
     * Also throws if either queue is null, for example after setmRequestQueue(null).
     */
    public static VolleyHelper sharedRequestQueue() throws NullPointerException {
        if (mVolleyHelp == null || mVolleyHelp.getmRequestQueue()==null|| mVolleyHelp.getmSyncUserInforQueue()==null) {
            throw new NullPointerException("Please init RequestQueue object first!");
        }
        return mVolleyHelp;
    }

    /**
     *
     * @param context the context reference
     */
    public static void initRequestQueue(Context context, String tag) {
        // Only the first call builds the instance. Later calls, even with a different context or
        // tag, leave it unchanged.
        if (mVolleyHelp == null ) {
            mVolleyHelp = new VolleyHelper(context,tag);
        }
    }

    /**
     * Updates both the static cookie and the persisted copy. commit() writes synchronously, so the
     * value is stored before this method returns.
     */
    public static void setUserToken(String token){
        /**
         * 根据token值设置cookie值存入本地
         */
        cookies = ".AspNet.ApplicationCookie=" + token;
        SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
        SharedPreferences.Editor sharedEditor = sharedPreferences.edit();
        sharedEditor.putString("YasCookie", cookies);
        sharedEditor.commit();
    }
    /**
     * Changes only the in-memory value. createRequest reloads the cookie from preferences in
     * getHeaders, so a value set here is replaced there, while PostJson sends it only if it is
     * non-blank.
     */
    public  void setCookies(String cookies){
         VolleyHelper.cookies = cookies;
    }
    public static String getUserToken(){
        return cookies;
    }
    //  Interfaces
    // -----------------------------------------------------------------------------
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? mTag : tag);
        // Because an empty or null tag falls back to mTag, cancelPendingRequests(mTag) also
        // reaches these requests.
        mRequestQueue.add(req);
    }

    public <T> void addToSyncUserInfoQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? mTag : tag);
        // cancelPendingRequests only cancels on mRequestQueue, so requests added here are never
        // cancelled through it.
        mSyncUserInforQueue.add(req);
    }

    /**
     * Always replaces any tag already set on req with mTag.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(mTag);
        mRequestQueue.add(req);
    }

    /**
     * Volley's cancelAll(Object) cancels queued requests whose tag equals the given tag. The sync
     * queue is left untouched.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }


    public com.android.volley.RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }

    public void setmRequestQueue(com.android.volley.RequestQueue mRequestQueue) {
        this.mRequestQueue = mRequestQueue;
    }

    public com.android.volley.RequestQueue getmSyncUserInforQueue() {
        return mSyncUserInforQueue;
    }

    /**
     * Create the JSON request object for the login interface(the main difference with the following createRequest here is that this method get cookie from the response header.)
     * @param method : the request method type: get /post/put/delete
     * @param url :the request url
     * @param listener : the call back listener when the request return successfully
     * @param errorListener : the call back listener when the request return with error
     * @param requestBody : the request param
     * @return the JsonObjectRequest Request object
     */
    public JsonRequest createLoginRequest( int method, String url , Response.Listener<JSONObject> listener,  Response.ErrorListener errorListener , String requestBody,  final  Map<String, String> otherHeaders){

        // No Cookie header is added here. The request instead captures the cookie from the
        // response while Volley parses it on its network thread.
        JsonRequest r= new JsonObjectRequest( method, url,requestBody,listener,errorListener){
            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }
            @Override
            protected void deliverResponse(JSONObject response) {
                super.deliverResponse(response);
            }
            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }
            /**
             * 取出response中的header
             */
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                //获取response的headers
                Map<String, String> headers = response.headers;
                // An exact-key lookup that takes the single value the headers map holds for
                // "Set-Cookie". A missing or empty value leaves the current cookie alone.
                String cookie = headers.get(SET_COOKIE);
                if(null != cookie && !cookie.equalsIgnoreCase("")){
                    // The raw header is stored whole, attributes included, so a value like "a=b;
                    // path=/" is later sent unchanged as the Cookie header.
                    cookies = cookie;
                    //把cookies存入本地
                    SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
                    SharedPreferences.Editor sharedEditor = sharedPreferences.edit();
                    sharedEditor.putString("YasCookie",cookies);
                    sharedEditor.commit();
                }
                return super.parseNetworkResponse(response);
            }
        };


        // The first attempt waits 15000 ms. With a multiplier of 1.0, Volley's backoff makes the
        // single retry wait 15000 + 15000 × 1.0 = 30000 ms.
        r.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT,  //set the request timeout: 15 seconds
                1 , // even no internet ,just retry once
                1.0F) );
        return r;
    }

    /**
     * Create the JSON request object for the specific interface (all the interfaces use this method to create the http request object)
     * @param method : the request method type: get /post/put/delete
     * @param url :the request url
     * @param listener : the call back listener when the request return successfully
     * @param errorListener : the call back listener when the request return with error
     * @param requestBody : the request param
     * @return the JsonObjectRequest Request object
     */
    public JsonRequest createRequest( int method, String url , Response.Listener<JSONObject> listener,  Response.ErrorListener errorListener , String requestBody,  final  Map<String, String> otherHeaders){

         JsonRequest r= new JsonObjectRequest( method, url,requestBody,listener,errorListener){
            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }
            @Override
            protected void deliverResponse(JSONObject response) {
                super.deliverResponse(response);
            }
            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }

             @Override
             public Map<String, String> getHeaders() throws AuthFailureError {

                 // The parent's headers are copied into a new HashMap so that entries can be added
                 // to it.
                 Map<String,String> headers = new HashMap<String, String>();
                 headers.putAll(super.getHeaders());
                 SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
                 // Preferences are re-read on every call and overwrite the static cookie, so the
                 // persisted value decides what is sent.
                 cookies = sharedPreferences.getString("YasCookie","");
                 // A blank stored cookie means no Cookie header at all.
                 if (cookies != null && !cookies.trim().equalsIgnoreCase("")) {
                     headers.put(COOKIE, cookies);
                 }

                 // Caller headers are applied last, so a caller-supplied "Cookie" entry replaces
                 // the stored one.
                 if (otherHeaders != null)
                     headers.putAll(otherHeaders);
                 // Logs header names only, not their values.
                 YASLog.e("headers", headers.keySet().toString());
                 return headers;
             }
         };

        r.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT,  //set the request timeout: 15 seconds
                1 , // even no internet ,just retry once
                1.0F) );
        return r;
    }

    @Override
    public void PostJson(String jsonUrl, String requestJsonString, final IHttpHelperListener listener) {
        JSONObject jsonObject;
        // An empty string sends "{}". Invalid JSON reports code -1 and sends nothing. A null
        // string throws a NullPointerException here.
        if (!requestJsonString.isEmpty()) {
            try {
                jsonObject = new JSONObject(requestJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError(-1, e.getMessage());
                return;
            }
        } else {
            jsonObject = new JSONObject();
        }
        YASLog.e("TAG", "jsonObject------------------");
        YASLog.e("TAG",jsonObject.toString());

        // With no method argument, Volley's JsonObjectRequest uses POST when the body object is
        // non-null, which holds on every path that reaches here.
        JsonObjectRequest postReq = new JsonObjectRequest(
                jsonUrl,
                jsonObject,
                new Response.Listener(){
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject)response;
                        YASLog.e("TAG", "onResponse------------------");
                        YASLog.e("TAG",jsonObject.toString());

                        String result = jsonObject.toString();
                        // The listener receives the whole response as JSON text, with null as the
                        // second argument.
                        listener.onSuccess(result, null);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (error.networkResponse != null) {
                        // An HTTP error with a response reports its status code, for example 401.
                        int errorCode = error.networkResponse.statusCode;
                        JSONObject jsonObject;

                        YASLog.e("TAG", "onErrorResponse------------------");
                        YASLog.e("TAG",error.getMessage(), error);

                        String message = "";
                        // The body is expected to look like {"error":{"message":"..."}}; for
                        // example {"error":{"message":"Bad token"}} yields "Bad token". If that
                        // parse fails, message keeps the raw decoded body, because it was assigned
                        // before parsing. If decoding fails, message stays "".
                        if (error.networkResponse.data != null) {
                            try {
                                message = new String(error.networkResponse.data, "UTF-8");
                                jsonObject = new JSONObject(message);

                                jsonObject = jsonObject.getJSONObject("error");
                                message = jsonObject.getString("message");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            message = error.getMessage();
                        }
                        listener.onError(errorCode, message);

                    } else {
                        // With no network response, such as after a timeout, the code is 0 and the
                        // text is Volley's message, which may be null.
                        listener.onError(0, error.getMessage());
                    }
                } else {
                    listener.onError(0, "Network error");
                }
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<String, String>();
                headers.putAll(super.getHeaders());

                // A non-blank in-memory cookie is sent as is. Otherwise the cookie is loaded from
                // preferences and the Cookie header is always added, even when the stored value is
                // empty, unlike createRequest.
                if (cookies != null && !cookies.trim().equalsIgnoreCase("")) {
                    headers.put(COOKIE, cookies);
                }else{
                    SharedPreferences sharedPreferences = YASApplication.getInstance().getSharedPerferences();
                    cookies = sharedPreferences.getString("YasCookie","");
                    headers.put(COOKIE, cookies);
                    YASLog.d("VolleyHelper","VolleyHelper---------cookie loaded from preferences");
                }
                YASLog.e("headers", headers.keySet().toString());
                return headers;
            }
        };

        // No tag is set on this request, so cancelPendingRequests(mTag) does not match it.
        mRequestQueue.add(postReq);
    }
}
