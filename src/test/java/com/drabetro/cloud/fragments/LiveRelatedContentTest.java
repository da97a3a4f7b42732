/*
 * Drives LiveRoomActivity under Robolectric against the fake CMS server from CmsServerRule and
 * checks what its LiveRelatedContent page shows for a room's related content. Each test seeds the
 * server's live data and then calls open, which stores the splash templates value and builds the
 * room. It then finds the child fragment that LiveRelatedContent adds under its own class name as
 * tag, and waits for that child's list rows. The templates value lives in the AppData singleton,
 * so resetTemplates clears it after each test and no later test inherits it. The tests check which
 * child class each room and templates pair yields, where row clicks lead, and the empty, failure
 * and pause paths.
 */
package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.drabetro.cloud.activities.DetailNNFNewsItemFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LiveRoomActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.iybtvcn.R;
import com.drabetro.testing.CmsServerRule;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.SpecialApi;

@RunWith(RobolectricTestRunner.class)
public class LiveRelatedContentTest {

    /**
     * The rule gives each test its own fake server, reached through cms.server; tests set its
     * rooms and routes before opening a room so the first load already sees them.
     */
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private LiveRoomActivity room;
    private LiveRelatedContent related;

    /**
     * The SplashStartEntity must be stored before the activity is built, since the room reads it
     * during setup. The loop keeps the last LiveRelatedContent among the room's fragments; if
     * there is none, related keeps its value from an earlier call. Calling open again replaces
     * both room and related, which lets one test try several rooms.
     */
    private void open(int liveId, int templates) {
        SplashStartEntity start = new SplashStartEntity();
        start.templates = templates;
        AppData.getInstance().setSplashStartEntity(start);
        Intent intent = new Intent().putExtra("liveId", liveId).putExtra("shareSiteId", "site");
        room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        for (Fragment page : room.getSupportFragmentManager().getFragments()) {
            if (page instanceof LiveRelatedContent) {
                related = (LiveRelatedContent) page;
            }
        }
    }

    @After
    public void resetTemplates() {
        AppData.getInstance().setSplashStartEntity(null);
    }

    /**
     * Returns null until LiveRelatedContent has added its child, so callers wait for a non-null
     * child before using it.
     */
    private BaseFragment child() {
        return (BaseFragment) related.getChildFragmentManager().findFragmentByTag(LiveRelatedContent.class.getName());
    }

    /**
     * Waits in two steps: first for the child and its view, then for exactly rows list children,
     * because rows arrive only after the server answers. The class check is exact, so a subclass
     * fails it.
     */
    private ListView awaitList(Class<?> type, int rows) {
        CmsServerRule.await(() -> child() != null && child().getView() != null);
        assertEquals(type, child().getClass());
        ListView list = ((PullToRefreshBases<ListView>) child().getView().findViewById(R.id.newsitem_refresh)).getRefreshableView();
        CmsServerRule.await(() -> list.getChildCount() == rows);
        return list;
    }

    private String title(View row) {
        return ((TextView) row.findViewById(R.id.news_item_title)).getText().toString();
    }

    @Test
    public void articleListOpensArticlesAndPullDownAsksTheRoomAgain() {
        // The first item comes from feedArticle and opens DetailNNFNewsItemFiveActivity carrying a
        // NewItem. The second comes from article with a relative path and opens LinkActivity with
        // that path joined to the server's base URL.
        cms.server.live.setRelated(601, "2", Arrays.asList(SpecialApi.feedArticle("Feed", "text"), SpecialApi.article("Page", "/wap/news/9")));
        open(601, 1);
        ListView list = awaitList(LiveNewsItemFragment.class, 2);
        assertEquals("Page", title(list.getChildAt(1)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // second click.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(DetailNNFNewsItemFiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Feed", ((NewItem) next.getSerializableExtra("newItem")).getNnfNewsInfo().title);
        list.performItemClick(list.getChildAt(1), 1, 1);
        next = shadowOf(room).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cms.server.baseUrl() + "/wap/news/9", next.getStringExtra("url"));

        // The server data is replaced before the pull refresh on the list's parent. The wait
        // passes only when the list holds the single new row, which shows that pull-down asks the
        // server again instead of reusing the old rows.
        cms.server.live.setRelated(601, "2", Arrays.asList(SpecialApi.article("New", "/wap/news/10")));
        ((PullToRefreshBases<?>) list.getParent()).doPullRefreshing(false, 0);
        CmsServerRule.await(() -> list.getChildCount() == 1 && "New".equals(title(list.getChildAt(0))));
    }

    @Test
    public void templatesChooseTheFragmentsAndTheGrid() {
        // Rooms 1, 2 and 3 are not set in this test, so they come from the rule's default data.
        // Room 2 with templates 5 gives a LinkFragment loading base URL plus /wap/live/2. Room 3
        // gives FiveNewsSpecialFragment with 5 and NewsSpecialFragment with 1, and room 1 with 5
        // gives FiveLiveNewsItemFragment.
        open(2, 5);
        CmsServerRule.await(() -> child() instanceof LinkFragment && child().getView() != null);
        assertEquals(cms.server.baseUrl() + "/wap/live/2", shadowOf((WebView) child().getView().findViewById(R.id.link_webview)).getLastLoadedUrl());
        open(3, 5);
        assertEquals("专题：老街新貌", title(awaitList(FiveNewsSpecialFragment.class, 2).getChildAt(0)));
        open(3, 1);
        awaitList(NewsSpecialFragment.class, 2);
        open(1, 5);
        awaitList(FiveLiveNewsItemFragment.class, 2);

        // With templates 4, three articles fill only two list rows: A and B in the first, C in the
        // second. Clicking the first cell of the second row therefore opens C at base URL plus /c.
        cms.server.live.setRelated(602, "2", Arrays.asList(SpecialApi.article("A", "/a"), SpecialApi.article("B", "/b"), SpecialApi.article("C", "/c")));
        open(602, 4);
        ListView grid = awaitList(LiveNewsItemFragment.class, 2);
        ((ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(cms.server.baseUrl() + "/c", shadowOf(room).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void noContentShowsNoDataAndAFailureRetries() {
        // Room 603 exists with nothing related, so LiveRelatedContent's own loading view shows no
        // data. Room 605 has an empty related list, so the no-data message appears inside the
        // child's loading view instead. Room 604 has no data yet, so its load fails and shows the
        // retry text until content is set and the view is clicked.
        cms.server.live.addRoom(603);
        open(603, 1);
        LoadingView loading = related.getView().findViewById(R.id.loading_view);
        awaitMessage(loading, R.string.load_no_data);
        cms.server.live.setRelated(605, "2", Collections.emptyList());
        open(605, 1);
        CmsServerRule.await(() -> child() != null && child().getView() != null);
        awaitMessage(child().getView().findViewById(R.id.loading_view), R.string.load_no_data);
        open(604, 1);
        LoadingView failed = related.getView().findViewById(R.id.loading_view);
        awaitMessage(failed, R.string.load_failed_retry);
        cms.server.live.setRelated(604, "3", "/wap/live/604");
        // The same LoadingView instance held from the failure is clicked to retry; the wait then
        // expects a LinkFragment and that view gone.
        failed.performClick();
        CmsServerRule.await(() -> child() instanceof LinkFragment && failed.getVisibility() == View.GONE);
    }

    /**
     * Reads the message from the LoadingView's second child as a TextView, so the check depends on
     * that child order.
     */
    private void awaitMessage(LoadingView loading, int text) {
        CmsServerRule.await(() -> loading.getVisibility() == View.VISIBLE
                && room.getString(text).equals(((TextView) loading.getChildAt(1)).getText().toString()));
    }

    @Test
    public void pausingThePageStopsTheSpecialsLoadAndResumingStartsItAgain() {
        // The route blocks every /api/special/list request on the gate until it is released, so a
        // load can be paused while in flight. Each answer holds one item titled S plus the request
        // count, so the first answer is S1 and the second is S2.
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        cms.server.route("/api/special/list", request -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return JSON.parseObject("{\"lists\":[{\"title\":\"S" + asked.incrementAndGet() + "\"}]}");
        });
        open(3, 1);
        CmsServerRule.await(() -> child() != null && child().getView() != null);
        // Pausing happens before the gate opens. After resuming, the only row shown is S2 and the
        // server was asked twice, so the paused load's answer was not shown and resuming started a
        // new request.
        related.onFragmentPause();
        gate.countDown();
        CmsServerRule.await(() -> asked.get() == 1);
        related.onFragmentResume();
        ListView list = awaitList(NewsSpecialFragment.class, 1);
        assertEquals("S2", title(list.getChildAt(0)));
        assertEquals(2, asked.get());
    }
}
