/*
 * Logs the current user into the chat server in the background, then rebuilds the chat contact
 * data that the rest of the app reads through YASApplication. After login it loads local groups
 * and conversations and stores the contacts, plus a group-chat entry, in memory and in the
 * database. It then fetches the app's own profiles for contacts and group members in batches of
 * 20, giving each matching contact a display name and an index header. A failed login asks the
 * backend to repair the chat account and retries, at most five times per process. One static task
 * is kept, so starting a sync cancels the previous one.
 */
package com.veldavia.yianshi.hxintegration;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.db.UserDao;
import com.easemob.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.veldavia.yianshi.AsyncHttpRequest.FormatHttpParamsHelper;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.RepairHxUserInfo.RepairHxUserInfoInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.RepairHxUserInfo.RepairHxUserInfoProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.RepairHxUserInfo.RepairHxUserOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncUserInfoTask extends AsyncTask<Object, Object, Object> {
    /**
     * Retry budget shared by every task in the process. It is decremented only in onError and
     * never reset here. The test uses a post-decrement, so the values 5, 4, 3, 2 and 1 pass and 0
     * fails, which allows at most five repair-and-retry rounds.
     */
    private static int tryToLogin = 5;
    /**
     * Most recently started task; stopSync acts only on this one.
     */
    private static SyncUserInfoTask task;
    /**
     * Written by the background step and by the request callbacks. It is read once, in
     * onPostExecute, and shown only if it is non-blank at that moment.
     */
    private String errorMessage = null;
    private String currentUsername;
    private String currentPassword;

    /**
     * Cancels the previous task first, then stores the credentials on the new task before it runs,
     * because doInBackground reads them from fields and not from params.
     */
    public static void startSync(String username, String password) {
        SyncUserInfoTask.stopSync();

        task = new SyncUserInfoTask();
        task.currentUsername = username;
        task.currentPassword = password;

        Utils.execute(task);
    }

    /**
     * A task that has already been cancelled is left as it is, and cancel(true) may also interrupt
     * the worker thread.
     */
    public static void stopSync() {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    @Override
    protected Void doInBackground(Object... params) {
        try {
            // Only exceptions thrown while starting the login reach this catch; failures reported
            // through the callback's onError do not.
            loginHX(currentUsername, currentPassword);
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "IM模块加载失败, 请重新登录!";
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // A message that is only whitespace counts as no message.
        if (errorMessage != null
                && !errorMessage.trim().equalsIgnoreCase("")) {
            Toast.makeText(
                    YASApplication.getInstance().getApplicationContext(),
                    errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    private void loginHX(final String currentUsername,
            final String currentPassword) {
        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(currentUsername, currentPassword,
                new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // The credentials are stored in the helper only after the server has
                        // accepted them.
                        YASApplication.getInstance().setUserName(
                                currentUsername);
                        YASApplication.getInstance().setPassword(
                                currentPassword);

                        // The order matters. processYASContacts reads the groups loaded here, and
                        // its response handler reads the contact map that processContactsAndGroups
                        // stores in YASApplication. An exception in any step is printed, and the
                        // steps after it are skipped.
                        try {
                            // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                            // ** manually load all local groups and
                            // conversations in case we are auto login
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();

                            // 处理好友和群组
                            processContactsAndGroups();
                            processYASContacts();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String message) {
                        // Each failure spends one retry. Once the budget reaches zero, the error
                        // is dropped without setting any message.
                        if (tryToLogin-- > 0) {
                            repairHxUserInfo(currentUsername, currentPassword);
                        }
                    }
                });
    }

    /**
     * The repair output and its messages are ignored. On success it simply starts a new login with
     * the same credentials, which can lead back to onError and another repair. A failed repair
     * ends the chain.
     */
    private void repairHxUserInfo(final String userName, final String password) {
        RepairHxUserInfoInput input = new RepairHxUserInfoInput();
        input.setUserName(userName);
        input.setPassword(password);

        RepairHxUserInfoProxy repairHxUserInfoProxy = new RepairHxUserInfoProxy();
        repairHxUserInfoProxy.doRequest(VolleyHelper.sharedRequestQueue(),
                input, new IOnProxyDoneListener<RepairHxUserOutput>() {

                    @Override
                    public void success(RepairHxUserOutput result,
                            ArrayList<String> errorMessage) {
                        loginHX(userName, password);
                    }

                    @Override
                    public void error(int errCode, String error, int errorType) {
                    }

                    @Override
                    public void done() {
                    }
                });
    }

    /**
     * Each contact gets a header taken from its username, because a new User has no nick yet.
     * Duplicate names from the server collapse into one map entry. An EaseMobException from any
     * server call stops the rest, so the blacklist and the group refresh run only after the
     * contacts have been saved.
     */
    private void processContactsAndGroups() throws EaseMobException {
        // 调用sdk的获取好友方法,
        List<String> usernames = EMContactManager.getInstance()
                .getContactUserNames();
        EMLog.d("roster", "contacts size: " + usernames.size());
        final Map<String, User> userlist = new HashMap<String, User>();
        for (String username : usernames) {
            User user = new User();
            user.setUsername(username);
            setUserHearder(username, user);
            userlist.put(username, user);
        }

        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getApplicationContext().getString(
                R.string.group_chat);
        // Pseudo-contact under a fixed key, labelled with the localized group-chat text. It gets
        // an empty header instead of one computed by setUserHearder.
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 存入内存
        YASApplication.getInstance().setContactList(userlist);
        System.out.println("----------------" + userlist.values().toString());
        // 存入db
        UserDao dao = new UserDao(getApplicationContext());
        // Saved to the database after the in-memory copy, with every value, including the
        // group-chat entry.
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);

        List<String> blackList = EMContactManager.getInstance()
                .getBlackListUsernamesFromServer();
        EMContactManager.getInstance().saveBlackList(blackList);

        // Runs last, after the blacklist has been fetched and saved.
        EMGroupManager.getInstance().getGroupsFromServer();
        YASLog.e("getGroupsFromServer", "getGroupsFromServer");
    }

    /**
     * Builds the list of names to query: the chat contacts plus the members of each known group.
     */
    private void processYASContacts() throws EaseMobException {
        List<String> usernames = EMContactManager.getInstance()
                .getContactUserNames();

        final List<EMGroup> groups = EMGroupManager.getInstance()
                .getAllGroups();

        final List<String> yasMembers = new ArrayList<String>();

        for (int i = 0; i < groups.size(); i++) {
            // One server request per group. A failing request throws and ends the method before
            // any profiles are requested.
            EMGroup group = EMGroupManager.getInstance().getGroupFromServer(
                    groups.get(i).getGroupId());
            List<String> members = group.getMembers();

            usernames.addAll(members);
        }

        // 去除重复的用户名（忽略大小写）
        Set<String> uniques = new TreeSet<String>(new Comparator<Object>() {
            @Override
            public int compare(Object object1, Object object2) {
                return ((String) object1).compareToIgnoreCase((String) object2);
            }
        });
        // The set compares without case: "Alice" and "alice" count as one name, the first one
        // added is kept, and the names come out sorted ignoring case.
        uniques.addAll(usernames);

        // The same list is refilled in place with the deduplicated names.
        usernames.clear();
        usernames.addAll(uniques);

        // 每次最多请求20个用户的信息
        List<String> tempUserNames = new ArrayList<String>();
        // A batch is sent when it already holds 20 names and a 21st is about to be added. For
        // example, 45 names give requests of 20, 20 and 5, and an empty list sends nothing.
        for (int i = 0; i < usernames.size(); i++) {
            if (tempUserNames.size() >= 20) {
                initYASUserInfos(tempUserNames);
                tempUserNames.clear();
            }
            tempUserNames.add(usernames.get(i));
        }
        if (!tempUserNames.isEmpty()) {
            initYASUserInfos(tempUserNames);
        }
    }

    /**
     * 设置hearder属性，方便zoom索引
     * 
     * @param username
     * @param user
     */
    protected void setUserHearder(String username, User user) {
        // The nick takes precedence over the username. The chosen name must not be empty, because
        // charAt(0) is read below.
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // The special key is checked on the username argument, not on the chosen name.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // Takes the pinyin of the first character and keeps its first letter in upper case. If
            // that letter is not A to Z, the header falls back to "#". A name like "9lives" is
            // caught by the digit check above and also gets "#".
            user.setHeader(HanziToPinyin.getInstance()
                    .get(headerName.substring(0, 1)).get(0).target
                    .substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /**
     * 设置yasUserInfo的hearder属性，方便zoom索引
     * 
     * @param headerName
     * @param user
     */
    protected void setUserHearderToYas(String headerName, User user) {
        // Follows the same rules as setUserHearder, but the given display name drives both the
        // special-key check and the header. An empty name would fail at charAt(0).
        if (headerName.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance()
                    .get(headerName.substring(0, 1)).get(0).target
                    .substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /**
     * Posts one batch of names to the app server. Volley delivers the response or error through
     * the listeners below, after this method has returned.
     */
    private void initYASUserInfos(final List<String> contacts) {
        JSONObject params = null;
        try {
            params = FormatHttpParamsHelper
                    .formatInitYASUserInfosParams(contacts);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        YASLog.e("params", params.toString());
        JsonRequest jor = VolleyHelper.sharedRequestQueue().createRequest(
                Request.Method.POST,
                YASApplication.getInstance().getBaseUrl()
                        + RequestConstant.YAS_GET_USERS,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YASLog.e("onResponse", response.toString());
                        try {
                            boolean retn = false;
                            // items is read before success is checked. A response without
                            // result.items therefore lands in the JSONException branch even when
                            // success is false, and the exception text becomes the error message.
                            retn = response.getBoolean("success");
                            JSONArray items = response.getJSONObject("result")
                                    .getJSONArray("items");

                            if (retn) {
                                ArrayList<YASUserInfoWithHXUser> yasUserInfos = new ArrayList<YASUserInfoWithHXUser>();
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    YASUserInfoWithHXUser userInfo = new YASUserInfoWithHXUser();
                                    String userName = Utils.getSafeString(item,
                                            "userName", "");
                                    String name = Utils.getSafeString(item,
                                            "name", "");
                                    String hxUserName = Utils.getSafeString(
                                            item, "hxUserName", "");
                                    String nickName = Utils.getSafeString(item,
                                            "nickName", "");
                                    String gender = Utils.getSafeString(item,
                                            "gender", "");
                                    String company = Utils.getSafeString(item,
                                            "company", "");
                                    String title = Utils.getSafeString(item,
                                            "title", "");
                                    String phoneNumber = Utils.getSafeString(
                                            item, "phoneNumber", "");
                                    String signature = Utils.getSafeString(
                                            item, "signature", "");
                                    String avatarFilePath = Utils
                                            .getSafeString(item,
                                                    "avatarFilePath", "");
                                    boolean isSiteService = Utils
                                            .getSafeBoolean(item,
                                                    "isSiteService", false);

                                    // id is read strictly: an item without an integer id throws,
                                    // and nothing from this batch is saved.
                                    int yasUserId = item.getInt("id");

                                    if (userName != null) {
                                        userInfo.setYasUserName(userName);
                                    }
                                    if (name != null) {
                                        userInfo.setYasName(name);
                                    }
                                    if (hxUserName != null) {
                                        userInfo.setHxUserName(hxUserName);
                                    }
                                    if (nickName != null) {
                                        userInfo.setNickName(nickName);
                                    }

                                    if (gender != null) {
                                        userInfo.setGender(gender);
                                    }
                                    if (company != null) {
                                        userInfo.setCompany(company);
                                    }
                                    if (title != null) {
                                        userInfo.setTitle(title);
                                    }
                                    if (phoneNumber != null) {
                                        userInfo.setPhoneNumer(phoneNumber);
                                    }
                                    if (signature != null) {
                                        userInfo.setSignature(signature);
                                    }
                                    if (avatarFilePath != null) {
                                        userInfo.setAvatarFilePath(avatarFilePath);
                                    }
                                    userInfo.setYasUserId(yasUserId);
                                    userInfo.setIsVendor(isSiteService);
                                    yasUserInfos.add(userInfo);
                                }

                                // The whole batch is saved before any contacts are matched against
                                // it.
                                YASDBHelper.saveYASUsers(getApplicationContext(),
                                        yasUserInfos);

                                Map<String, User> contacts = YASApplication
                                        .getInstance().getContactList();
                                Set<String> contactsKeyString = contacts
                                        .keySet();

                                if (contactsKeyString != null) {
                                    // Each contact key is compared with each profile in the batch
                                    // (at most 20), so the cost is the number of contacts times
                                    // the batch size.
                                    for (String keyString : contactsKeyString) {
                                        for (int i = 0; i < yasUserInfos.size(); i++) {
                                            YASUserInfoWithHXUser yasUserInfo = yasUserInfos
                                                    .get(i);
                                            if (TextUtils.isEmpty(yasUserInfo.getHxUserName())) {
                                                continue;
                                            }
                                            // The last character of the chat user name is dropped
                                            // before the comparison, which ignores case. For
                                            // example, "alice7" becomes "alice" and matches the
                                            // contact key "Alice".
                                            String tempHXUserName = yasUserInfo
                                                    .getHxUserName().substring(
                                                            0,
                                                            yasUserInfo
                                                                    .getHxUserName()
                                                                    .length() - 1);

                                            if (keyString
                                                    .toLowerCase()
                                                    .equalsIgnoreCase(
                                                            tempHXUserName
                                                                    .toLowerCase())) {
                                                // The nickname is used when it is not blank,
                                                // otherwise the app user name. That name sets both
                                                // the index header and yasName.
                                                String yasName;
                                                if (yasUserInfo.getNickName() == null
                                                        || yasUserInfo
                                                                .getNickName()
                                                                .trim()
                                                                .equalsIgnoreCase("")) {
                                                    yasName = yasUserInfo
                                                            .getYasUserName();
                                                } else {
                                                    yasName = yasUserInfo
                                                            .getNickName();
                                                }

                                                User tempUser = contacts
                                                        .get(keyString);
                                                setUserHearderToYas(yasName,
                                                        tempUser);
                                                tempUser.setYasName(yasName);
                                            }
                                        }
                                    }
                                }

                                // Runs once per successful batch, with the trimmed nick held in
                                // YASApplication.
                                EMChatManager.getInstance()
                                        .updateCurrentUserNick(
                                                YASApplication.currentUserNick
                                                        .trim());
                            } else {
                                JSONObject error = response
                                        .getJSONObject("error");
                                String message = error.getString("message");
                                errorMessage = message;
                            }

                        } catch (JSONException e) {
                            String message = e.toString();
                            errorMessage = message;
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure maps to this one fixed message.
                        errorMessage = "获取用户信息失败, 请重新登录!";
                    }
                }, params.toString(), null);

        // The request goes to the sync queue of the shared VolleyHelper, tagged "GetUsersInfo".
        VolleyHelper.sharedRequestQueue().addToSyncUserInfoQueue(jor,
                "GetUsersInfo");
    }

    /**
     * AsyncTask has no context of its own, so this reads it from the application singleton, which
     * must already exist.
     */
    private Context getApplicationContext() {
        return YASApplication.getInstance().getApplicationContext();
    }

}
