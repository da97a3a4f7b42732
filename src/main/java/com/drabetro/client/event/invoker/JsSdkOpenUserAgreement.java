package com.drabetro.client.event.invoker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/** Opens the site's user agreement page. */
public class JsSdkOpenUserAgreement {

    public void openUserAgreement(Context context) {
        openSitePage(context, "userAgreementUrl");
    }

    /** Opens the page whose address the site config holds under key. */
    static void openSitePage(Context context, String key) {
        CloudBlobRequest.getInstance().getSiteConfig(new CmsSubscriber<JSONObject>(context) {
            @Override
            public void onSuccess(JSONObject site) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site.getString(key))));
            }

            @Override
            public void onFailure(String message) {
                CustomToastUtils.show(context, message);
            }
        });
    }
}
