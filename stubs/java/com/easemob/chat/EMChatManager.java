/*
 * Stand-in for the easemob chat SDK (com.easemob.chat.EMChatManager), which can't be had here.
 * A plain in-process stand-in, not a chat server: accounts, the logged-in account and every
 * account's conversations live in this process's memory. Callbacks run at once on the calling
 * thread. Names are kept in lower case, as the chat service does.
 * An account the stand-in has not seen is created at its first login (the app's backend makes
 * chat accounts for the users it knows); a known account needs its password.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    /** lower-case user name -> password */
    private final Map<String, String> accounts = new HashMap<String, String>();
    /** account -> (user name or group id -> conversation) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    private final Map<String, String> nicks = new HashMap<String, String>();
    private volatile String currentUser;
    private EMChatOptions chatOptions = new EMChatOptions();

    public static EMChatManager getInstance() {
        return instance;
    }

    static String key(String name) {
        return name == null ? null : name.toLowerCase(Locale.US);
    }

    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new EaseMobException(-1, "invalid user name or password");
        }
        if (accounts.containsKey(key(username))) {
            throw new EaseMobException(-1015, "user already exists");
        }
        accounts.put(key(username), password);
    }

    public void login(String username, String password, EMCallBack callback) {
        String error = null;
        synchronized (this) {
            if (username == null || username.trim().isEmpty() || password == null) {
                error = "invalid user name or password";
            } else {
                String known = accounts.get(key(username));
                if (known == null) {
                    accounts.put(key(username), password);
                } else if (!known.equals(password)) {
                    error = "invalid user name or password";
                }
            }
            if (error == null) {
                currentUser = key(username);
            }
        }
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(-1005, error);
        }
    }

    public void logout(EMCallBack callback) {
        logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized void logout() {
        currentUser = null;
    }

    /** The logged-in account, "" when nobody is logged in. */
    public String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    public void loadAllConversations() {
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        nicks.put(currentUser, nick);
        return true;
    }

    public synchronized EMConversation getConversation(String username) {
        return conversationOf(getCurrentUser(), username);
    }

    private EMConversation conversationOf(String account, String username) {
        Map<String, EMConversation> map = conversations.get(account);
        if (map == null) {
            map = new HashMap<String, EMConversation>();
            conversations.put(account, map);
        }
        EMConversation conversation = map.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            map.put(username, conversation);
        }
        return conversation;
    }

    public synchronized boolean clearConversation(String username) {
        getConversation(username).clear();
        return true;
    }

    /**
     * Hands the message to every receiver's conversation as unread: the other members of the group
     * who have not blocked it for a group message, else the user it is sent to. The sender keeps it
     * through addMessage.
     */
    public void sendMessage(EMMessage msg, EMCallBack callback) {
        String error = null;
        synchronized (this) {
            if (currentUser == null) {
                error = "not logged in";
            } else {
                msg.from = currentUser;
                List<String> receivers;
                String conversationId;
                EMGroup group = null;
                if (msg.getChatType() == EMMessage.ChatType.GroupChat) {
                    group = EMGroupManager.getInstance().findGroup(msg.getTo());
                    receivers = group == null ? null : group.getMembers();
                    conversationId = msg.getTo();
                } else {
                    receivers = Collections.singletonList(key(msg.getTo()));
                    conversationId = currentUser;
                }
                if (receivers == null) {
                    error = "group not found: " + msg.getTo();
                } else {
                    for (String receiver : receivers) {
                        if (receiver != null && !receiver.equals(currentUser) && (group == null || !group.isBlockedBy(receiver))) {
                            conversationOf(receiver, conversationId).receive(msg);
                        }
                    }
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(-1, error);
        }
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }
}
