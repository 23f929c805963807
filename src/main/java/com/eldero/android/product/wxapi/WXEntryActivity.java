/*
 * Every intent that reaches the screen, first from onCreate and later from onNewIntent, goes
 * through handle, which passes it to the WeChat API object with this activity as the event
 * handler. The API then calls onReq or onResp, and every path through them ends in finish. The API
 * object is made once in onCreate and reused for later intents, so onNewIntent relies on onCreate
 * having run first.
 */
package com.eldero.android.product.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.eldero.android.product.component.custom.ZUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen (WeChat starts {@code <package>.wxapi.WXEntryActivity} with its
 * answer): a granted login becomes the local broadcast "wechat_login" with the auth code in
 * "WXLaunchLogin", and the face-scan mini program's answer ("token&userId") the broadcast
 * "face_login" with "face_login_token". Nothing is shown; it closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ZUtils.WX_APPID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that first
        // started the screen.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            // A false result or any exception finishes the screen here, since otherwise only onReq
            // and onResp close it.
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Any other errCode sends no broadcast, so listeners hear nothing, and the screen
            // still closes below.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent intent = new Intent("wechat_login");
                intent.putExtra("WXLaunchLogin", ((SendAuth.Resp) resp).code);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            // A null or empty extMsg sends nothing; otherwise the whole text goes out unsplit, and
            // listeners do any parsing.
            if (extMsg != null && !extMsg.isEmpty()) {
                Intent intent = new Intent("face_login");
                intent.putExtra("face_login_token", extMsg);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
        finish();
    }
}
