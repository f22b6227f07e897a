/*
 * Result payload of the system profiles call; Gson fills sysProfiles when parsing the result
 * object, and leaves it null if absent.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.GetSysProfilesKv;

import java.util.ArrayList;

public class GetSysProfileOutput {

    ArrayList<SystemProfile> sysProfiles;

    public ArrayList<SystemProfile> getSysProfiles() {
        return sysProfiles;
    }

    public void setSysProfiles(ArrayList<SystemProfile> sysProfiles) {
        this.sysProfiles = sysProfiles;
    }
}
