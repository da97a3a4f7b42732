/*
 * Registers the app with the WeChat open API, then gives ShareSDK one settings map for each of
 * five sharing platforms. regToWX is the entry point: it creates the IWXAPI, registers the app id,
 * and keeps a broadcast receiver that registers the id again when a refresh intent arrives. It
 * then calls each set*DevInfo method in turn. Each of those builds a fresh HashMap of ordering,
 * credential and flag keys and passes it to ShareSDK.setPlatformDevInfo under that platform's
 * NAME. The setters share no state, so any one of them can also be called on its own.
 */
package com.drabetro.client.utils.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXHelper {

    /**
     * The receiver is registered on the context passed in, so that context must be able to
     * register receivers.
     */
    public static void regToWX(Context context) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");//在微信中注册你的id
        // The anonymous receiver captures the final api instance, so each refresh broadcast
        // registers the same id again on the same client object.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        context.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // ShareSDK is configured only after the WeChat API registration above.
        setWechatDevInfo();
        setWechatMomentsDevInfo();
        setQQDevInfo();
        setQZoneDevInfo();
        setSinaWeiboDevInfo();
    }

    public static void setWechatDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Id and SortId give the platforms' ordering, numbered 1 to 5: Wechat, WechatMoments, QQ,
        // QZone, SinaWeibo.
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
        hashMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
    }

    public static void setWechatMomentsDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", "2");
        hashMap.put("SortId", "2");
        // Moments uses the same app id and secret as the Wechat entry.
        hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
        hashMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);
    }

    public static void setQQDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", "3");
        hashMap.put("SortId", "3");
        // The QQ-family entries carry AppKey rather than AppSecret.
        hashMap.put("AppId", "YOUR_QQ_APP_ID");
        hashMap.put("AppKey", "YOUR_QQ_APP_KEY");
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);
    }

    public static void setQZoneDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", "4");
        hashMap.put("SortId", "4");
        // QZone reuses the QQ id and key.
        hashMap.put("AppId", "YOUR_QQ_APP_ID");
        hashMap.put("AppKey", "YOUR_QQ_APP_KEY");
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap);
    }

    public static void setSinaWeiboDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", "5");
        hashMap.put("SortId", "5");
        // Weibo has no AppId entry; it is identified by AppKey and AppSecret, and it adds a
        // callback URL and shareByAppClient set to true.
        hashMap.put("AppKey", "YOUR_WEIBO_APP_KEY");
        hashMap.put("AppSecret", "YOUR_WEIBO_APP_SECRET");
        hashMap.put("CallbackUrl", "http://www.sharesdk.cn");
        hashMap.put("shareByAppClient", true);
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap);
    }
}
