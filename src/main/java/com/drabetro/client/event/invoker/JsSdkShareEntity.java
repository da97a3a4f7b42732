/*
 * Parses the JSON params straight into ShareParams and hands them to the share helper's dialog;
 * context must be an Activity, because it is cast to one.
 */
package com.drabetro.client.event.invoker;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.ui.share.ShareParams;
import com.drabetro.client.utils.ShareHelper;

/** Shows the share dialog for params (ShareParams' fields: title, shareUrl, thumb, ...). */
public class JsSdkShareEntity {

    public void share(Context context, String paramsJson) {
        ShareHelper.getInstance(context).showShareDialog((Activity) context, JSON.parseObject(paramsJson, ShareParams.class));
    }
}
