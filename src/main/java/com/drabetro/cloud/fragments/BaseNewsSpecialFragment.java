/*
 * Reuses the live list's showing and failure handling but swaps the source: loadNewsItems asks the
 * news-special service with the special's content and site ids and passes the answer straight on.
 * Unlike the base, the first view always starts with progress and a load.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A special's article list: given "entity" (a NewItem with the special's content id and site id),
 * it loads the special's articles from the server and lists them as the live article list does.
 * Pausing stops a load that is running; resuming starts it again.
 */
public abstract class BaseNewsSpecialFragment extends LiveNewsItemFragment {

    private NewItem special;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Expects arguments holding the special as entity; liveId and shareSiteId are never read
        // here.
        special = (NewItem) getArguments().getSerializable("entity");
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        loadNewsItems();
    }

    @Override
    protected void loadNewsItems() {
        cancelApiRequest(request);
        request = CTMediaCloudRequest.getInstance().requestNewsSpecial(special.getContentid(), special.getSiteid(),
                NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(currentActivity) {
                    @Override
                    public void onSuccess(NewsItemEntity entity) {
                        showNewsItems(entity);
                    }

                    @Override
                    public void onFailure(String message) {
                        showFailure(message);
                    }
                });
    }

    public void pauseContent() {
        cancelApiRequest(request);
    }

    public void resumeContent() {
        // A load stopped by pause keeps its request in the field, since only an answer clears it;
        // resume reloads only when that kept request reports it was cancelled, so a load that
        // already answered is not run again.
        if (request != null && request.isCancelled()) {
            loadNewsItems();
        }
    }

    @Override
    public void onFragmentPause() {
        pauseContent();
    }

    @Override
    public void onFragmentResume() {
        resumeContent();
    }
}
