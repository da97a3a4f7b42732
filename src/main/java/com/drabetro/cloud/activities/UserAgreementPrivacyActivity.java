/*
 * initData reads the type, and initView picks the title from agreement_titles and the text from
 * the cached about part. Only type 3 shows and wires the confirm button. A click sends one cancel
 * request with the stored member id. Success posts CancelAccountEntity(true) and finishes; failure
 * shows a toast and posts false.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.TitleActivity;
import com.drabetro.cloud.entities.CancelAccountEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.iybtvcn.R;

import de.greenrobot.event.EventBus;

/**
 * By its "title" extra: the user agreement (1), the privacy policy (2) or the account cancellation
 * notice (3), from the cached about part. Confirming the notice asks the server to cancel the
 * account and reports whether it is gone.
 */
public class UserAgreementPrivacyActivity extends TitleActivity {

    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_text;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The default of 1 shows the agreement when the extra is missing. The title array is
        // indexed by type - 1, so the type must be 1 to 3.
        type = getIntent().getIntExtra("title", 1);
    }

    @Override
    protected void initView() {
        SplashStartEntity.About about = AppData.getInstance().getSplashStartEntity(this).getAbout();
        ((TextView) findView(R.id.title_text)).setText(getResources().getStringArray(R.array.agreement_titles)[type - 1]);
        ((TextView) findView(R.id.text_content)).setText(type == 1 ? about.agreement : type == 2 ? about.privacy_policy : about.destroy_notice);
        // Any type other than 1 or 2 shows the cancellation notice text, but only type 3 shows the
        // confirm button.
        if (type == 3) {
            findView(R.id.text_confirm).setVisibility(View.VISIBLE);
            findView(R.id.text_confirm).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this listener, so every click here sends a cancel request.
        CTMediaCloudRequest.getInstance().cancelAccount(AccountUtils.getMemberId(this), String.class, new CmsSubscriber<String>(this) {
            @Override
            public void onSuccess(String entity) {
                EventBus.getDefault().post(new CancelAccountEntity(true));
                finishActi(UserAgreementPrivacyActivity.this, 1);
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // A failure keeps the screen open but still posts an event, so subscribers hear of
                // both outcomes.
                EventBus.getDefault().post(new CancelAccountEntity(false));
            }
        });
    }
}
