package com.app.gamebox.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.download.Logger;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen (it must be <applicationId>.wxapi.WXEntryActivity): hands the intent to
 * the WeChat SDK and logs the code of a login answer.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** The WeChat app id; the same placeholder MyApplication gives PlatformConfig.setWeixin. */
    public static String appId = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, appId, false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            Logger.logErrorWithTag("WXEntryActivity", "code: " + ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
