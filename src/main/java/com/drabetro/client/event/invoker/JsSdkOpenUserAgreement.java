/*
 * Fetches the site's agreement record from the server, then opens the common screen with either
 * its agreement text or its privacy text. The privacy entry point reuses openSitePage with true.
 */
package com.drabetro.client.event.invoker;

import android.content.Context;
import android.content.Intent;

import com.drabetro.client.R;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.ui.common.CommonActivity;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.cloud.entities.AgreementEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

/** Opens the site's user agreement page. */
public class JsSdkOpenUserAgreement {

    public void openUserAgreement(Context context) {
        openSitePage(context, false);
    }

    /** Opens a page with the site's user agreement, or its privacy policy. */
    static void openSitePage(Context context, boolean privacy) {
        // Every open asks the server again, since nothing is cached, and the screen starts only
        // after the answer arrives.
        CTMediaCloudRequest.getInstance().getIsAgreePrivacy(AgreementEntity.class, new CmsSubscriber<AgreementEntity>(context) {
            @Override
            public void onSuccess(AgreementEntity entity) {
                context.startActivity(new Intent(context, CommonActivity.class)
                        .putExtra("title", context.getString(privacy ? R.string.privacy_policy : R.string.title_agreement))
                        .putExtra("content", privacy ? entity.getPrivacy() : entity.getAgreement()));
            }

            @Override
            public void onFailure(String message) {
                // On failure no screen opens, and the server's message is shown as a toast
                // instead.
                CustomToastUtils.show(context, message);
            }
        });
    }
}
