// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing service that can't be had here.
// A pay request (sendReq with a PayReq) ends unpaid: the app's <package>.wxapi.WXPayEntryActivity is
// started, as the WeChat app would, with a PayResp whose errCode is ERR_USER_CANCEL.
// Only test code may switch it to paid by setting paidNoticeUrl: the request then posts
// {"prepayId":...} to that URL (WeChat's paid notice to the merchant's server) and answers ERR_OK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.veldavia.stubserver.StubServer;

public class WXAPIFactory {
    /** null: every pay request ends unpaid. Set only by test code. */
    public static String paidNoticeUrl = null;

    private static final String KEY_ERR_CODE = "wxStandIn.errCode";
    private static final String KEY_PREPAY_ID = "wxStandIn.prepayId";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext());
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            final String prepayId = ((PayReq) req).prepayId;
            final String noticeUrl = paidNoticeUrl;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final int errCode = noticeUrl != null && StubServer.postJson(noticeUrl, "{\"prepayId\":\"" + prepayId + "\"}")
                            ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(KEY_ERR_CODE, errCode);
                            intent.putExtra(KEY_PREPAY_ID, prepayId);
                            context.startActivity(intent);
                        }
                    });
                }
            }).start();
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.prepayId = intent.getStringExtra(KEY_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
