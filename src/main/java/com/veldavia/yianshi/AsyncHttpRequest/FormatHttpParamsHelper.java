/*
 * Builds the JSON request bodies for the app's HTTP API calls, with one static method per request,
 * each returning a new JSONObject that the caller sends. The class holds no state, so calls can
 * come in any order. Three methods read the current user or package data from the YASApplication
 * singleton: formatGetYasUserByHXGroupUserNameParams, formatInitYASUserInfosParams and
 * formatLoginParams. Those calls need the application instance in place. Methods that take no
 * input return an empty object. Any JSONException thrown by put is passed on to the caller.
 */
package com.veldavia.yianshi.AsyncHttpRequest;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.veldavia.yianshi.DB.Model.YASServiceOrder;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.payment.PaymentParams;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormatHttpParamsHelper {
    /**
     * The request needs no parameters, so an empty object is sent.
     */
    public static JSONObject formatGetHomeContantsParams() {
        JSONObject result = new JSONObject();
        return result;
    }

    public static JSONObject formatCreateServiceOrderParams(YASUserInfoWithHXUser userInfo) throws JSONException {
        JSONObject result = new JSONObject();
        // Logs the user id at error level before it goes into the body.
        YASLog.e("userInfo.getYasUserId()", String.valueOf(userInfo.getYasUserId()));
        result.put("customerId", userInfo.getYasUserId());
        result.put("serviceType", BizConsts.SERVICE_TYPE_CREATE_ORDER);
        // categoryId and productId are sent as empty strings rather than left out, so both keys
        // are always present in the body.
        result.put("categoryId", "");
        result.put("productId", "");

        return result;
    }
    public static JSONObject formatCommentOrderParams(int orderId, int rating, String reviewContent) throws JSONException{
        JSONObject result = new JSONObject();
        // Key casing differs from key to key, for example "OrderId" next to "reviewContent". Each
        // key must match the server's spelling exactly, so keep every key as written.
        result.put("OrderId", orderId);
        result.put("Rating", rating);
        result.put("reviewContent", reviewContent);
        return result;
    }
    public static JSONObject formatUpdateBdPushInfoParams(String channelId,String appId) throws JSONException{
        JSONObject result = new JSONObject();
        result.put("ChannelId", channelId);
        result.put("appId", appId);
        return result;
    }

    public static JSONObject formatCancelServiceOrder(YASUserInfoWithHXUser userInfo, YASServiceOrder order) throws JSONException {
        JSONObject result = new JSONObject();
        // A service order is cancelled by sending both the customer id and the service order id.
        result.put("customerId", userInfo.getYasUserId());
        result.put("serviceOrderId", order.getServiceOrderId());
        return result;
    }

    public static JSONObject formatGetUncompletedServiceOrder() {
        JSONObject result = new JSONObject();
        return result;
    }

    public static  JSONObject formatSearchYasUserByPhoneNumberOrNicknameParams(String phoneNumberOrNickname) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("PhoneNumberOrNickName", phoneNumberOrNickname);
        return result;
    }

    /**
     * Builds the name list with the current user's name first, followed by each given name in
     * order, and appends "=" to every entry. For example, current user "a" and list ["b","c"] give
     * ["a=","b=","c="]. Duplicates are not removed. An empty list gives just ["a="], and a null
     * list throws NullPointerException at size().
     */
    public static JSONObject formatGetYasUserByHXGroupUserNameParams(List<String> userNames) throws JSONException{
        JSONArray jsonArray = new JSONArray();
        String hxUserName = YASApplication.getInstance().getUserName() + "=";
        jsonArray.put(hxUserName);
        for (int i = 0; i < userNames.size(); i++) {
            String groupUserName = userNames.get(i) + "=";
            jsonArray.put(groupUserName);
        }

        JSONObject result = new JSONObject();
        result.put("hxUserNameList", jsonArray);
        return result;
    }

    /**
     * Produces the same array shape and key as formatGetYasUserByHXGroupUserNameParams: the
     * current user first, then each given name, each with "=" appended.
     */
    public static JSONObject formatInitYASUserInfosParams(List<String> hxUserNames) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        String hxUserName = YASApplication.getInstance().getUserName() + "=";
        jsonArray.put(hxUserName);
        for (int i = 0; i < hxUserNames.size(); i++) {
            String groupUserName = hxUserNames.get(i) + "=";
            jsonArray.put(groupUserName);
        }

        JSONObject result = new JSONObject();
        result.put("hxUserNameList", jsonArray);
        return result;
    }

    /**
     * Sends the credentials together with device details: the app's versionName, the Android
     * release string and the fixed OS label "Android".
     */
    public static JSONObject formatLoginParams(String usernameOrEmailAddress, String password) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("usernameOrEmailAddress", usernameOrEmailAddress);
        result.put("password", password);
        PackageInfo packageInfo = null;
        // Looks up this app's own package with flags 0, only to read its versionName.
        try {
            packageInfo = YASApplication.getInstance().getPackageManager()
                    .getPackageInfo(YASApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        result.put("MobileAppVersion", packageInfo.versionName);
        result.put("MobileOSVersion", Build.VERSION.RELEASE);
        result.put("MobileOS", "Android");
        return result;
    }
    /**
     * Uses the same key and "=" suffix as the other name-list methods. Here the array holds only
     * the given name and does not add the current user.
     */
    public static JSONObject formatLoadInviteUserParams(String userName) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        String hxUserName = userName + "=";
        jsonArray.put(hxUserName);

        JSONObject result = new JSONObject();
        result.put("hxUserNameList", jsonArray);
        return result;
    }
    /**
     * org.json's put removes a key when the value is null, so any profile field whose getter
     * returns null is left out of the body instead of being sent as null.
     */
    public static JSONObject formatUpdateYasUserInfoParams(YASUserInfoWithHXUser userInfo) throws JSONException{
        JSONObject result = new JSONObject();
        result.put("NickName", userInfo.getNickName());
        result.put("Gender", userInfo.getGender());
        result.put("Company", userInfo.getCompany());
        result.put("Title", userInfo.getTitle());
        result.put("PhoneNumber", userInfo.getPhoneNumer());
        result.put("PhoneNumber", userInfo.getPhoneNumer());
        result.put("signature", userInfo.getSignature());
        result.put("Name", userInfo.getYasName());
        return result;
    }

    public static JSONObject formatGetOrdersParams(YASUserInfoWithHXUser userInfo, int offset, int maxCount) throws JSONException{
        JSONObject result = new JSONObject();
        result.put("MaxResultCount", maxCount);
        // offset is a page index, not a record count, so the number skipped is the page index
        // times the page size. For example, offset 2 with maxCount 10 gives SkipCount 20 and
        // MaxResultCount 10. The first page is offset 0.
        result.put("SkipCount", offset * maxCount);
        return result;
    }

    /**
     * This method and the cancel, confirm and finish methods below build the same {"OrderId": n}
     * body. Only the endpoint the caller sends it to tells them apart.
     */
    public static JSONObject formatGetOrdersByOrderIdParams(int orderId) throws JSONException{
        JSONObject result = new JSONObject();
        result.put("OrderId", orderId);
        return result;
    }
    public static JSONObject formatUpdateOrderPaymentTypeParams(int orderId, int paymentType) throws JSONException{
        JSONObject result = new JSONObject();
        result.put("OrderId", orderId);
        result.put("PaymentType", paymentType);
        return result;
    }
    public static JSONObject formatCancelOrderParams(int orderId) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("OrderId", orderId);
        return result;
    }
    public static JSONObject formatConfirmOrderParams(int orderId) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("OrderId", orderId);
        return result;
    }
    public static JSONObject formatFinishOrderParams(int orderId) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("OrderId", orderId);
        return result;
    }

    public static JSONObject formatGetProductsParams(Integer categoryId) throws JSONException {
        // These overloads pass null for productIds and true for includeAttributes. Because put
        // with a null value removes the key, a null categoryId or productIds leaves that key out
        // of the body.
        return formatGetProductsParams(categoryId,null,true);
    }
    public static JSONObject formatGetProductsParams(Integer categoryId,Integer productIds) throws JSONException{
        return formatGetProductsParams(categoryId,productIds,true);
    }
    public static JSONObject formatGetProductsParams(Integer categoryId,Integer productIds,boolean includeAttributes) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("categoryId", categoryId);
        result.put("productIds", productIds);
        result.put("includeAttributes", includeAttributes);
        return result;
    }
    public static JSONObject formatInitializeOrderPaymentParams() {
        JSONObject result = new JSONObject();
        return result;
    }

    public static JSONObject formatPayForOrderParams(int orderId, ArrayList<PaymentParams> paymentParamses) throws JSONException {
        JSONObject result = new JSONObject();

        JSONArray orderPaymentArray = new JSONArray();
        // Builds one payment entry for each PaymentParams whose amount is above zero. Zero or
        // negative amounts are skipped, so the array can be empty, for example amounts [50, 0]
        // give one entry. Each entry repeats the same orderId.
        for (int i = 0; i < paymentParamses.size(); i ++) {
            PaymentParams paymentParams = paymentParamses.get(i);
            if (paymentParams.getAmount() > 0) {
                JSONObject orderPayment = new JSONObject();
                orderPayment.put("OrderId", orderId);
                orderPayment.put("PaymentTypeId", paymentParams.getPaymentTypeId());
                orderPayment.put("Amount", paymentParams.getAmount());
                // Entries that need a record are marked as waiting for the customer to pay. All
                // other entries are marked finished.
                if (paymentParams.isNeedCreateRecord()) {
                    orderPayment.put("Status", BizConsts.PAYMENTITEM_STATUS_WAITCUSTOMERPAY);
                } else {
                    orderPayment.put("Status", BizConsts.PAYMENTITEM_STATUS_FINISHED);
                }
                orderPaymentArray.put(orderPayment);
            }
        }
        result.put("OrderPayments", orderPaymentArray);

        return result;
    }

    public static JSONObject formatPayByPointParams(int orderId, int pointIdOfUser, int pointIdForOrderPayment) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("OrderId", orderId);
        // pointIdOfUser is sent as TotalPoint and pointIdForOrderPayment as UsedPoint.
        result.put("TotalPoint", pointIdOfUser);
        result.put("UsedPoint", pointIdForOrderPayment);
        return result;
    }

    public static JSONObject formatGetPointsParams() {
        JSONObject result = new JSONObject();
        return result;
    }

    public static JSONObject formatDisplayOrderPaymentParams(int orderId)throws JSONException {
        JSONObject result = new JSONObject();
        result.put("OrderId", orderId);
        return result;
    }
    public static JSONObject formatCheckUpdateParams(String version) throws JSONException {
        JSONObject params = new JSONObject();
        // These keys start in lower case ("mobileOs", "appVersion"), unlike the "MobileOS" key in
        // the login body. Keep each spelling as it is.
        params.put("mobileOs", "Android");
        params.put("appVersion", version);
        return params;
    }
}
