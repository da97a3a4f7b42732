/*
 * Robolectric tests for LinkActivity and its LinkFragment against the CMS server. They cover the
 * prize draw page opened from CloudStartActivity's row, with its share, retry, page-view and read
 * reports, a page built from an html extra, and a counted read that adds credits to the saved
 * member. start sets the component on any intent, so both started and hand-built intents open
 * LinkActivity.
 */
package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.CloudStartActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.iybtvcn.R;
import com.drabetro.testing.CmsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LinkFragmentTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private ActivityController<LinkActivity> start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), LinkActivity.class);
        return Robolectric.buildActivity(LinkActivity.class, intent).setup();
    }

    @Test
    public void prizeDrawPageLoadsSharesRetriesAndReportsTheRead() {
        ActivityController<CloudStartActivity> start = Robolectric.buildActivity(CloudStartActivity.class).setup();
        // Polls until the row exists and is visible. performClick is true only if a click listener
        // ran, so the loop also waits until the row is clickable.
        CmsServerRule.await(() -> {
            View row = start.get().findViewById(R.id.my_prize_draw_layout);
            return row != null && row.getVisibility() == View.VISIBLE && row.performClick();
        });
        ActivityController<LinkActivity> controller = start(shadowOf(start.get()).getNextStartedActivity());
        String url = cms.server.baseUrl() + "/wap/app/lottery/index?siteid=10006";
        LinkActivity activity = controller.get();
        CmsWebView webView = activity.findViewById(R.id.link_webview);
        ShadowWebView web = shadowOf(webView);
        assertEquals(url, web.getLastLoadedUrl());
        // The prize draw URL carries the site id and is loaded with itself as the Referer header.
        assertEquals(url, web.getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals(activity.getString(R.string.prize_draw_title), ((TextView) activity.findViewById(R.id.link_title)).getText().toString());

        // A page finish loads a javascript: URL that calls MediaClient.getShareInfo and also sends
        // one page view with the page URL.
        web.getWebViewClient().onPageFinished(webView, url);
        assertTrue(web.getLastLoadedUrl().contains("MediaClient.getShareInfo(getShareInfo())"));
        CmsServerRule.await(() -> cms.server.stat.pageViews.size() == 1);
        assertEquals(url, cms.server.stat.pageViews.get(0).getString("url"));

        // The fragment is itself the object registered as the MediaClient JavaScript interface, so
        // the test calls its callback directly.
        LinkFragment fragment = (LinkFragment) web.getJavascriptInterface("MediaClient");
        fragment.getShareInfo("{\"title\":\"Lottery\",\"url\":\"http://wap/share\",\"content\":\"Win\"}"); // no image: the page's
        ViewGroup bar = activity.findViewById(R.id.newsdetail_bottom_layout);
        // Bottom bar child 2 shares with the info from getShareInfo: toast text is the title, a
        // newline and the share URL. The separate link_share view stays hidden.
        bar.getChildAt(2).performClick();
        assertEquals("Lottery\nhttp://wap/share", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.link_share).getVisibility());

        LoadingView loading = activity.findViewById(R.id.loading_view);
        // After loadFailed, clicking the loading view reloads the same URL.
        loading.loadFailed();
        loading.performClick();
        assertEquals(url, web.getLastLoadedUrl());

        // Destroying the activity sends one read with appid "-3", the page URL and a non-negative
        // duration.
        controller.pause().stop().destroy();
        CmsServerRule.await(() -> cms.server.stat.reads.size() == 1);
        JSONObject read = cms.server.stat.reads.get(0);
        assertEquals("-3", read.getString("appid"));
        assertEquals(url, read.getString("url"));
        assertTrue(read.getLongValue("duration") >= 0);
    }

    @Test
    public void htmlLoadsWithoutBaseUrl() {
        CmsWebView webView = start(new Intent().putExtra("html", "<p>Hi</p>")).get().findViewById(R.id.link_webview);
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(webView).getLastLoadDataWithBaseURL();
        // HTML content loads with no base URL, as given, with about:blank as the history URL.
        assertNull(load.baseUrl);
        assertEquals("<p>Hi</p>", load.data);
        assertEquals("about:blank", load.historyUrl);
    }

    @Test
    public void countedReadGivesTheMemberReadingPoints() {
        JSONObject member = cms.server.members.add("reader", "pw", "Reader");
        // Saving account JSON with this memberid under ACCOUNT_KEY makes the member current, so
        // reading /news/1 is counted and the server raises the member's credits to 2.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey(AccountUtils.ACCOUNT_KEY,
                "{\"memberid\":\"" + member.getString("id") + "\"}");
        start(new Intent().putExtra("url", cms.server.baseUrl() + "/news/1"));
        CmsServerRule.await(() -> member.getIntValue("credits") == 2);
    }
}
