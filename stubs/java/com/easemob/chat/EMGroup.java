/*
 * Stand-in for the easemob chat SDK (com.easemob.chat.EMGroup): one shared object per group, so a
 * change made through EMGroupManager shows in every holder.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final String groupId;
    private String groupName;
    private final String owner;
    private final List<String> members = new ArrayList<String>();
    private final Set<String> blockedBy = new HashSet<String>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** A copy of the member names, owner first. */
    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    synchronized boolean hasMember(String user) {
        return members.contains(user);
    }

    synchronized void addMember(String user) {
        if (!members.contains(user)) {
            members.add(user);
        }
    }

    synchronized void removeMember(String user) {
        members.remove(user);
    }

    public boolean isAllowInvites() {
        // Always true in this stub, unlike the SDK, where it gives the group's own setting on
        // whether members may invite others.
        return true;
    }

    /** Whether the logged-in account blocked this group's messages. */
    public boolean isMsgBlocked() {
        return isBlockedBy(EMChatManager.getInstance().getCurrentUser());
    }

    synchronized boolean isBlockedBy(String user) {
        return blockedBy.contains(user);
    }

    public boolean getMsgBlocked() {
        return isMsgBlocked();
    }

    synchronized void setMsgBlocked(String user, boolean blocked) {
        if (blocked) {
            blockedBy.add(user);
        } else {
            blockedBy.remove(user);
        }
    }
}
