/*
 * Stand-in for the easemob chat SDK (com.easemob.chat.EMGroupManager), in-process (see
 * EMChatManager). The app's backend hands out group ids; a group id the stand-in has not seen is
 * created at its first fetch, named by its id and owned by the account that fetched it. The
 * logged-in account's groups are those it is a member of.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    private static String currentUser() {
        return EMChatManager.getInstance().getCurrentUser();
    }

    synchronized EMGroup findGroup(String groupId) {
        return groups.get(groupId);
    }

    private EMGroup existing(String groupId) throws EaseMobException {
        if (currentUser().isEmpty()) {
            throw new EaseMobException(-1, "not logged in");
        }
        EMGroup group = findGroup(groupId);
        if (group == null) {
            throw new EaseMobException(-1, "group not found: " + groupId);
        }
        return group;
    }

    /**
     * Does nothing here, unlike the SDK, which loads the account's groups from local storage.
     */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.hasMember(currentUser())) {
                list.add(group);
            }
        }
        return list;
    }

    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        if (currentUser().isEmpty()) {
            throw new EaseMobException(-1, "not logged in");
        }
        return getAllGroups();
    }

    /** The group if the logged-in account is a member, else null. */
    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        return group != null && group.hasMember(currentUser()) ? group : null;
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        if (currentUser().isEmpty()) {
            throw new EaseMobException(-1, "not logged in");
        }
        if (groupId == null || groupId.isEmpty()) {
            throw new EaseMobException(-1, "no group id");
        }
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId, groupId, currentUser());
            groups.put(groupId, group);
        }
        return group;
    }

    /**
     * An id already held is not updated, unlike the SDK, which replaces the stored group with the
     * one passed in.
     */
    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        if (!groups.containsKey(group.getGroupId())) {
            groups.put(group.getGroupId(), group);
        }
    }

    public void joinGroup(String groupId) throws EaseMobException {
        existing(groupId).addMember(currentUser());
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        existing(groupId).removeMember(currentUser());
    }

    /**
     * No owner check here, unlike the SDK, where only the group's owner may dissolve it.
     */
    public synchronized void exitAndDeleteGroup(String groupId) throws EaseMobException {
        existing(groupId);
        groups.remove(groupId);
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
        EMGroup group = existing(groupId);
        for (String member : newMembers) {
            group.addMember(EMChatManager.key(member));
        }
    }

    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws EaseMobException {
        addUsersToGroup(groupId, beInvitedUsernames);
    }

    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        existing(groupId).removeMember(EMChatManager.key(username));
    }

    /**
     * Only removes the member, unlike the SDK, which also puts the user on the group's blacklist
     * so they cannot rejoin.
     */
    public void blockUser(String groupId, String username) throws EaseMobException {
        removeUserFromGroup(groupId, username);
    }

    public void blockGroupMessage(String groupId) throws EaseMobException {
        existing(groupId).setMsgBlocked(currentUser(), true);
    }

    public void unblockGroupMessage(String groupId) throws EaseMobException {
        existing(groupId).setMsgBlocked(currentUser(), false);
    }

    public void changeGroupName(String groupId, String groupName) throws EaseMobException {
        existing(groupId).setGroupName(groupName);
    }
}
