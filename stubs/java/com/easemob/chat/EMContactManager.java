/*
 * Stand-in for the easemob chat SDK (com.easemob.chat.EMContactManager). Nothing in the app adds
 * roster contacts, so the roster is empty; the blacklist is kept per account in memory.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

    public static EMContactManager getInstance() {
        return instance;
    }

    private static String loggedInUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user.isEmpty()) {
            throw new EaseMobException(-1, "not logged in");
        }
        return user;
    }

    /** A new, modifiable list on every call. */
    public List<String> getContactUserNames() throws EaseMobException {
        loggedInUser();
        return new ArrayList<String>();
    }

    public synchronized List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        List<String> list = blackLists.get(loggedInUser());
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    public synchronized void saveBlackList(List<String> blackList) {
        blackLists.put(EMChatManager.getInstance().getCurrentUser(), new ArrayList<String>(blackList));
    }
}
