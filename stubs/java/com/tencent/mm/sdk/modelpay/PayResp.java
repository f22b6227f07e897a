// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing service that can't be had here.
// The answer to a pay request, handed to the app's wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
