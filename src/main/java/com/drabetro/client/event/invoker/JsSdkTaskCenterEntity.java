/*
 * Starts the common screen titled with the task center string; it takes no params and passes
 * nothing else.
 */
package com.drabetro.client.event.invoker;

import android.content.Context;
import android.content.Intent;

import com.drabetro.client.R;
import com.drabetro.client.ui.common.CommonActivity;

/** Opens the task center. */
public class JsSdkTaskCenterEntity {

    public void openTaskCenter(Context context) {
        context.startActivity(new Intent(context, CommonActivity.class).putExtra("title", context.getString(R.string.task_center)));
    }
}
