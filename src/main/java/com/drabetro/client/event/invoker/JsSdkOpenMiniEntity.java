/*
 * Builds a WeChat launch request from the JSON params and sends it through a WeChat API object
 * created for this call.
 */
package com.drabetro.client.event.invoker;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Launches a WeChat mini program: params userName (its original id), path and miniprogramType. */
public class JsSdkOpenMiniEntity {

    public void openMiniApp(Context context, String paramsJson) {
        JSONObject params = JSON.parseObject(paramsJson);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = params.getString("userName");
        req.path = params.getString("path");
        // getIntValue gives 0 when miniprogramType is missing, so a request with no type uses type
        // 0.
        req.miniprogramType = params.getIntValue("miniprogramType");
        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID").sendReq(req);
    }
}
