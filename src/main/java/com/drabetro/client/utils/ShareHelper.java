/*
 * Builds a dialog at the bottom of the screen with the content's title and link and one button per
 * ShareSDK platform. Each button shares the title, link and thumbnail on its platform. Only those
 * three ShareParams fields are used here.
 */
package com.drabetro.client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.client.R;
import com.drabetro.client.ui.share.ShareParams;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Shares a content through ShareSDK's platforms. */
public class ShareHelper {

    /**
     * The order here is the button order, and each name is both the button label and the key for
     * ShareSDK.getPlatform.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    private static ShareHelper instance;

    /**
     * Made lazily, once, and it holds no state of its own.
     */
    public static synchronized ShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /** A dialog with the content's title and link over the platforms; tapping one shares the content there. */
    public void showShareDialog(Activity activity, ShareParams params) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);
        // Anchors the dialog to the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) dialog.findViewById(R.id.tvShareTitle)).setText(params.title);
        ((TextView) dialog.findViewById(R.id.tvShareUrl)).setText(params.shareUrl);
        LinearLayout platforms = dialog.findViewById(R.id.llSharePlatforms);
        for (String name : PLATFORMS) {
            TextView button = new TextView(activity);
            button.setText(name);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                // Closed before sharing, so the dialog is gone when the platform takes over.
                dialog.dismiss();
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle(params.title);
                shareParams.setUrl(params.shareUrl);
                shareParams.setImageUrl(params.thumb);
                ShareSDK.getPlatform(name).share(shareParams);
            });
            // Width 0 and weight 1 give the five buttons equal widths.
            platforms.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.show();
    }
}
