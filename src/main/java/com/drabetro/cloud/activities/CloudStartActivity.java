/*
 * Sends one splash-start request once the views are ready. Success stores the result and swaps
 * MyFragment into the start container; failure shows the message in the start text. The other
 * lifecycle hooks are empty.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.fragments.MyFragment;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.iybtvcn.R;

/** The cloud app's start: loads the site's start config into AppData, then shows the My page. */
public class CloudStartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_start;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestSplashStart(SplashStartEntity.class, new CmsSubscriber<SplashStartEntity>(this) {
            @Override
            public void onSuccess(SplashStartEntity entity) {
                // Storing first means the config is already in AppData when MyFragment is created.
                AppData.getInstance().setSplashStartEntity(entity);
                // commitAllowingStateLoss does not throw when the response arrives after the
                // activity has saved its state, where commit would.
                getSupportFragmentManager().beginTransaction().replace(R.id.start_content, new MyFragment()).commitAllowingStateLoss();
            }

            @Override
            public void onFailure(String message) {
                ((TextView) findView(R.id.start_message)).setText(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
