// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing service that can't be had here.
// A pay request; see openapi/WXAPIFactory for how it ends.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public static final int TYPE = 5;

    public String appId;
    public String prepayId;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return TYPE;
    }
}
