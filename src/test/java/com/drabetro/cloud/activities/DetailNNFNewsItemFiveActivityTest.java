package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.iybtvcn.R;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.details.view.NNFNewsDetailsWebView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailNNFNewsItemFiveActivityTest {

    private DetailNNFNewsItemFiveActivity activity;
    private NNFNewsDetailsWebView web;
    private LoadingView loading;

    private void open() {
        NNFNewsInfo info = new NNFNewsInfo();
        info.title = "Rain ends";
        info.source = "Daily";
        info.content = "<p>Sun.</p>";
        info.imgInfos = new NNFImageInfo[]{new NNFImageInfo("http://img/a.jpg"), new NNFImageInfo("http://img/b.jpg")};
        info.relatedNews = new NNFNewsInfo[]{new NNFNewsInfo()};
        info.relatedNews[0].title = "Snow";
        NewItem item = new NewItem();
        item.setNnfNewsInfo(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailNNFNewsItemFiveActivity.class).putExtra("newItem", item);
        activity = Robolectric.buildActivity(DetailNNFNewsItemFiveActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.nnf_webview);
        loading = activity.findViewById(R.id.nnf_loading_view);
    }

    @Test
    public void loadsTheArticleAndClearsLoadingWhenThePageFinishes() {
        open();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Rain ends"));
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void failureShowsRetryAndRetryLoadsAgain() {
        open();
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrameRequest(), new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "offline"; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(!loading.isLoading());
        loading.performClick();
        assertTrue(loading.isLoading());
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void withoutNewItemItFinishes() {
        assertTrue(Robolectric.buildActivity(DetailNNFNewsItemFiveActivity.class).setup().get().isFinishing());
    }

    @Test
    public void imageClickOpensThePreviewAtThatImage() {
        open();
        web.onImageClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPicPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img/a.jpg", "http://img/b.jpg"), next.getStringArrayListExtra("photoList"));
        assertEquals(1, next.getIntExtra("index", 0));
    }

    @Test
    public void relatedNewsClickReplacesTheScreen() {
        open();
        web.onRelatedClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailNNFNewsItemFiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Snow", ((NewItem) next.getSerializableExtra("newItem")).getNnfNewsInfo().title);
        assertTrue(activity.isFinishing());
    }

    private static WebResourceRequest mainFrameRequest() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("about:blank"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
