/*
 * Stand-in for the easemob chat SDK (com.easemob.EMCallBack), which can't be had here.
 * Only the members the app calls.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
