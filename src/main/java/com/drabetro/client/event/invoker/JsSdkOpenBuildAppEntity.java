/*
 * Parses the JSON params, reads title, and starts the common screen with it, falling back to the
 * built-in app string when title is absent.
 */
package com.drabetro.client.event.invoker;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.R;
import com.drabetro.client.ui.common.CommonActivity;

/** Opens the built-in app named in params ("title"). */
public class JsSdkOpenBuildAppEntity {

    public void openBuildInApp(Context context, String paramsJson) {
        String title = JSON.parseObject(paramsJson).getString("title");
        context.startActivity(new Intent(context, CommonActivity.class)
                .putExtra("title", title != null ? title : context.getString(R.string.build_in_app)));
    }
}
