/*
 * Robolectric tests for DetailNNFNewsItemFiveActivity that need no server. open starts the
 * activity with a NewItem wrapping an NNFNewsInfo that has a title, two images and one related
 * item. Tests then drive the page through the WebView client and the image and related callbacks
 * captured on NNFNewsDetailsWebView.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.iybtvcn.R;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.details.view.NNFNewsDetailsWebView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailNNFNewsItemFiveActivityTest {

    private DetailNNFNewsItemFiveActivity activity;
    private NNFNewsDetailsWebView web;
    private LoadingView loading;

    @Before
    public void open() {
        NNFNewsInfo info = new NNFNewsInfo();
        info.title = "Rain ends";
        // Two images, so index 1 can be checked in the preview intent along with the full URL
        // list.
        info.imgInfos = new NNFImageInfo[]{new NNFImageInfo("http://i/a"), new NNFImageInfo("http://i/b")};
        info.relatedNews = new NNFNewsInfo[]{new NNFNewsInfo()};
        info.relatedNews[0].title = "Snow";
        NewItem item = new NewItem();
        item.setNnfNewsInfo(info);
        item.setTitle("Rain ends");
        item.setUrl("http://news/1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailNNFNewsItemFiveActivity.class).putExtra("newItem", item);
        activity = Robolectric.buildActivity(DetailNNFNewsItemFiveActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.nnf_webview);
        loading = activity.findViewById(R.id.nnf_loading_view);
    }

    private void pageFinished() {
        // Calls the client that Robolectric's ShadowWebView recorded, then idles the main looper
        // so UI updates posted by the callback apply before the next assertion.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsArticleAndClearsLoadingOnPageFinish() {
        // The article goes in as HTML through loadDataWithBaseURL and must contain the title. The
        // loading view stays visible until the page finishes.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Rain ends"));
        assertEquals(View.VISIBLE, loading.getVisibility());
        pageFinished();
        assertEquals(View.GONE, loading.getVisibility());
        ViewGroup bottom = activity.findViewById(R.id.five_detail_news_bottom_view);
        // Bottom bar child 1 shares. The toast text is the title, a newline and the item URL.
        // Child 0 closes the screen.
        bottom.getChildAt(1).performClick();
        assertEquals("Rain ends\nhttp://news/1", ShadowToast.getTextOfLatestToast());
        bottom.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureShowsRetryAndRetryLoadsAgain() {
        // Error -2 leaves the loading view visible but not loading, which is its retry state.
        // Clicking it must start loading again, and a later page finish hides it.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertFalse(loading.isLoading());
        loading.performClick();
        assertTrue(loading.isLoading());
        pageFinished();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void withoutNewItemItFinishes() {
        // Started with no newItem extra, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(DetailNNFNewsItemFiveActivity.class).setup().get().isFinishing());
    }

    @Test
    public void imageClickOpensPreviewAndRelatedClickReplacesScreen() {
        // Image click 1 opens DetailPicPreviewActivity with every image URL in order and index 1.
        web.onImageClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPicPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("http://i/a", "http://i/b"), next.getStringArrayListExtra("photoList"));
        assertEquals(1, next.getIntExtra("index", 0));

        // A related click opens another detail screen with that related item's info wrapped in a
        // NewItem, and finishes this one.
        web.onRelatedClick(0);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailNNFNewsItemFiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Snow", ((NewItem) next.getSerializableExtra("newItem")).getNnfNewsInfo().title);
        assertTrue(activity.isFinishing());
    }
}
