// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing service that can't be had here.
// Only the members this app calls. See openapi/WXAPIFactory for how a pay request ends.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
