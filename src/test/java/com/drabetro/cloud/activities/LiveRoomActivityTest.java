/*
 * Robolectric tests for LiveRoomActivity's chat list against the CMS server's live API. open
 * starts a room, keeps the ListView inside the reversed pull list and the load footer, and runs 50
 * ms of main-looper time. Rows run newest first, so row 0 is the latest message. awaitCount also
 * waits for the footer to hide, so any load of older messages that the new count starts has ended
 * before assertions.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.ReversePullToRefreshListView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.iybtvcn.R;
import com.drabetro.testing.CmsServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();

    private LiveRoomActivity room;
    private ListView list;
    private View footer;

    private void open(int liveId) {
        Intent intent = new Intent().putExtra("liveId", liveId).putExtra("shareSiteId", "site");
        room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        list = ((ReversePullToRefreshListView) room.findViewById(R.id.live_pull_listview)).getRefreshableView();
        footer = room.findViewById(R.id.pull_to_load_footer_content);
        // Runs main-looper work posted during setup, up to 50 ms of scheduled time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the count, and for the load of older messages that showing it may start. */
    private void awaitCount(int count) {
        CmsServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count
                && footer.getVisibility() == View.GONE);
    }

    private String row(int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void listsTheChatAndShowsPolledMessagesWithATip() {
        for (int i = 1; i <= 3; i++) {
            cms.server.live.addMessage(501, "viewer", "m" + i);
        }
        open(501);
        awaitCount(3);
        // Three messages, so row 0 shows "m3", the newest, as sender, a colon, then the text.
        assertEquals("viewer：m3", row(0));
        TextView chatTab = room.findViewById(R.id.live_tab_chat);
        chatTab.performClick();
        // While the chat tab is chosen it shows no right-hand drawable. The test then switches to
        // the related tab, so a new polled message should add a tip drawable at index 2.
        assertNull(chatTab.getCompoundDrawables()[2]);
        room.findViewById(R.id.live_tab_related).performClick();

        cms.server.live.addMessage(501, "viewer", "m4");
        // Advances main-looper time by 10 s so the message poll runs and fetches "m4".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        awaitCount(4);
        // Idles again so the tip drawable set after the list update is applied before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("viewer：m4", row(0));
        assertNotNull(chatTab.getCompoundDrawables()[2]);
    }

    @Test
    public void scrollingToTheEndLoadsOlderPagesUntilAShortOne() {
        for (int i = 1; i <= 24; i++) {
            cms.server.live.addMessage(502, "viewer", "m" + i);
        }
        open(502);
        awaitCount(10);
        CmsServer.Api content = cms.server.api("/api/live/content");
        // The replacement route puts the original handler back, then throws. So the first
        // older-messages load fails and every later one succeeds.
        cms.server.route("/api/live/content", request -> { // the first load of older messages fails
            cms.server.route("/api/live/content", content);
            throw new CmsServer.ApiException("busy");
        });
        boolean[] loadedAfterShortPage = {false};
        // Each poll selects the last row to trigger the next older load. Pages of 10, 10 and 4
        // bring the count to 24. A footer seen visible at 24 would mean a load started after the
        // short page, so that is recorded as a failure.
        CmsServerRule.await(() -> {
            list.setSelection(list.getCount() - 1);
            loadedAfterShortPage[0] |= list.getCount() == 24 && footer.getVisibility() == View.VISIBLE;
            return list.getCount() == 24 && footer.getVisibility() == View.GONE;
        });
        list.setSelection(23);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting the last row once more and idling must start no load, and the bottom row is
        // "m1", the oldest.
        assertFalse(loadedAfterShortPage[0] || footer.getVisibility() == View.VISIBLE);
        assertEquals("viewer：m1", row(list.getChildCount() - 1));
    }

    @Test
    public void emptyRoomShowsNoDataAndAFailedLoadRetries() {
        // Room 503 exists with no messages, so the load gives load_no_data. Room 504 is unknown,
        // so its load fails with load_failed_retry until a message is added and the loading view
        // is clicked.
        cms.server.live.addRoom(503);
        open(503);
        awaitMessage(R.string.load_no_data);

        open(504);
        awaitMessage(R.string.load_failed_retry);
        cms.server.live.addMessage(504, "viewer", "hello");
        chatLoading().performClick();
        awaitCount(1);
        assertEquals(View.GONE, chatLoading().getVisibility());
    }

    /** The chat page's loading view (the related content page has one too). */
    private LoadingView chatLoading() {
        // Searches from two parents above the list so it finds the chat page's loading view, not
        // the related page's.
        return ((View) list.getParent().getParent()).findViewById(R.id.loading_view);
    }

    private void awaitMessage(int text) {
        LoadingView loading = chatLoading();
        // The message text is the loading view's child 1.
        CmsServerRule.await(() -> loading.getVisibility() == View.VISIBLE
                && room.getString(text).equals(((TextView) loading.getChildAt(1)).getText().toString()));
    }
}
