/*
 * Robolectric tests for the short video channel and the short video detail screen, run against the
 * in-process CMS server held by CmsServerRule. Each test puts posts, likes and collects into the
 * server's video API, launches ClientMainActivity or ShortVideoDetailActivity, then polls with
 * CmsServerRule.await until the pager, the player and the server's recorded requests reach the
 * expected state. launch builds the navigation with the short video channel last, so openChannel's
 * item 0 is that channel when no other channel is passed. Tests that log a member in through the
 * CloudBlobRequest instance set its token back to null at their end.
 */
package com.drabetro.client.ui.shotvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.ui.contribute.ContributeMainAdapter;
import com.drabetro.client.ui.main.ClientMainActivity;
import com.drabetro.client.tiktok.cache.PreloadManager;
import com.drabetro.client.ui.shotvideo.adapter.TikTokShortVideoAdapter;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.CommonNavigator;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.testing.CmsServerRule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cmsserver.VideoApi;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoFragmentTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();
    private VideoApi videos;
    private JSONObject author;

    @Before
    public void setUp() {
        // Posts are cleared here so each test sees only the posts it adds; author is the member
        // every post is added under.
        videos = cms.server.videos;
        videos.posts.clear();
        author = cms.server.members.add("13900000000", "pw", "Author");
    }

    /** The client launcher with one short video channel, whose page is then shown. */
    private ShortVideoFragment openChannel() {
        // No extra channels are passed, so the short video channel is the adapter's only item and
        // its page sits in the channel's child fragments under R.id.container.
        Fragment channel = ((ContributeMainAdapter) launch().getAdapter()).getItem(0);
        return (ShortVideoFragment) channel.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** The client launcher with the given channels, then a short video channel; answers its pager. */
    private ViewPager launch(String... channels) {
        // Navigation items are cleared so only this item and its channels exist, in this order:
        // the passed channels first, then channel "12" with type immersive_video. In
        // theShortVideoTabPlaysNothingUntilItIsChosen, "推荐" is therefore item 0 and the short
        // video channel is item 1.
        cms.server.navigation.items.clear();
        JSONObject item = cms.server.navigation.addItem("1", "投稿");
        for (String channel : channels) {
            cms.server.navigation.addChannel(item, channel, channel, null, null, null);
        }
        cms.server.navigation.addChannel(item, "12", "短视频", "immersive_video", null, null);
        ClientMainActivity activity = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
        // newsContainer is filled only after the navigation answer arrives, so the test polls for
        // it before taking its first child as the channel pager.
        CmsServerRule.await(() -> activity.findViewById(R.id.newsContainer) != null);
        return (ViewPager) ((ViewGroup) activity.findViewById(R.id.newsContainer)).getChildAt(0);
    }

    private TikTokShortVideoAdapter.TikTokHolder holder(ShortVideoFragment page, int position) {
        // The holder is read from the tag of mViewPagerImpl's child, so position is a child index,
        // not an adapter position.
        return (TikTokShortVideoAdapter.TikTokHolder) page.mViewPagerImpl.getChildAt(position).getTag();
    }

    @Test
    public void channelPlaysTheServersVideosWithTheMembersStateAndReportsEachOneLeft() {
        // older is added first, and the assertion below expects "Newest" at item 0, so the server
        // lists the most recently added post first. The track_id put on older is what the view
        // record is matched by further down.
        JSONObject older = videos.addPost(author, "Older", "/video/older.mp4").fluentPut("track_id", "t-older");
        JSONObject newest = videos.addPost(author, "Newest", "/video/newest.mp4");
        JSONObject member = cms.server.members.add("13911111111", "pw", "Viewer");
        CloudBlobRequest.getInstance().setToken(cms.server.members.login(member));
        // The like set holds the viewer and the author, so the count shows "2" and isLiked is true
        // because the logged-in viewer is in it. The collect set holds only the author, so the
        // count is "1" but isCollect stays false.
        videos.likes.put(newest.getString("post_id"), new HashSet<>(Set.of(member.getString("id"), author.getString("id"))));
        videos.collects.put(newest.getString("post_id"), new HashSet<>(Set.of(author.getString("id"))));

        ShortVideoFragment page = openChannel();
        // Waiting for both conditions also makes sure the player was attached to the first holder
        // before the parent check.
        CmsServerRule.await(() -> page.mAdapter.getItemCount() == 2 && page.mVideoView.isPlaying());
        assertEquals("Newest", page.mAdapter.getItem(0).title);
        assertTrue(page.mVideoView.getParent() == holder(page, 0).video_container);
        CmsServerRule.await(() -> "2".equals(((TextView) page.mAdapter.getViewByPosition(0, R.id.tvLike)).getText().toString())
                && page.mAdapter.getItem(0).isLiked && !page.mAdapter.getItem(0).isCollect);
        assertEquals(R.mipmap.iv_like_red, shadowOf(holder(page, 0).ivLike.getDrawable()).getCreatedFromResId());
        assertEquals("1", holder(page, 0).tvCollect.getText().toString());

        ((ViewPager2) page.mViewPagerImpl.getParent()).setCurrentItem(1, false);
        CmsServerRule.await(() -> page.currentPos == 1 && page.mVideoView.getParent() == holder(page, 1).video_container);
        CmsServerRule.await(() -> videos.records.stream().anyMatch(r -> r.getString("path").endsWith("/statistics/duration")
                && newest.getString("post_id").equals(r.getString("uid"))));
        CmsServerRule.await(() -> videos.records.stream().anyMatch(r -> "view".equals(r.getString("action")) && "t-older".equals(r.getString("track_id"))));
        // last_post_id is saved from the post's "order" value, not from its post_id.
        assertEquals(older.getString("order"), SharedPreferencesHelper.getInstance(page.requireActivity()).getKeyStringValue("last_post_id", ""));
        CloudBlobRequest.getInstance().setToken(null);
    }

    @Test
    public void theShortVideoTabPlaysNothingUntilItIsChosen() {
        JSONObject post = videos.addPost(author, "Only", "/video/only.mp4");
        ViewPager pager = launch("推荐");
        Fragment channel = ((ContributeMainAdapter) pager.getAdapter()).getItem(1);
        // The test waits 300 ms of wall time so any load the unselected channel might start has
        // time to reach the server. It then checks that the channel created no child fragment and
        // the server recorded no request.
        long settled = System.currentTimeMillis() + 300;
        CmsServerRule.await(() -> System.currentTimeMillis() > settled);
        assertTrue(channel.getChildFragmentManager().getFragments().isEmpty());
        assertTrue(videos.records.isEmpty());

        ((View) ((CommonNavigator) ((ViewGroup) pager.getRootView().findViewById(R.id.magicIndicator)).getChildAt(0)).getPagerTitleView(1)).performClick();
        CmsServerRule.await(() -> channel.getChildFragmentManager().findFragmentById(R.id.container) != null
                && ((ShortVideoFragment) channel.getChildFragmentManager().findFragmentById(R.id.container)).mVideoView.isPlaying());
        CmsServerRule.await(() -> videos.records.stream().anyMatch(r -> r.getString("path").endsWith("/video/play")
                && post.getString("post_id").equals(r.getString("uid"))));
    }

    @Test
    public void theNextButtonWalksTwelvePostsEachShowingItsOwnLikeAndCollectState() {
        JSONObject viewer = cms.server.members.add("13911111111", "pw", "Viewer");
        CloudBlobRequest.getInstance().setToken(cms.server.members.login(viewer));
        for (int i = 1; i <= 12; i++) { // post i at position 12 - i: liked at 0, 3, 6, 9 and collected at 0, 4, 8
            String id = videos.addPost(author, "Video " + i, "/video/" + i + ".mp4").getString("post_id");
            videos.likes.put(id, i % 3 == 0 ? new HashSet<>(Set.of(viewer.getString("id"))) : new HashSet<>());
            videos.collects.put(id, i % 4 == 0 ? new HashSet<>(Set.of(viewer.getString("id"))) : new HashSet<>());
        }
        ShortVideoFragment page = openChannel();
        // The first page holds 10 posts, so autoLoadMore on the SmartRefreshLayout, two parents
        // above mViewPagerImpl, is needed to bring in the last 2 before walking all 12.
        CmsServerRule.await(() -> page.mAdapter.getItemCount() == 10 && page.mVideoView.isPlaying());
        ((SmartRefreshLayout) page.mViewPagerImpl.getParent().getParent()).autoLoadMore();
        CmsServerRule.await(() -> page.mAdapter.getItemCount() == 12);
        for (int position = 0; position < 12; position++) {
            int shown = position;
            if (shown > 0) {
                page.requireView().findViewById(R.id.ivNexts).performClick();
            }
            // Worked case: at position 4 the post is i = 8. (12 - 4) % 3 is 2, so the like icon is
            // white. (12 - 4) % 4 is 0, so the collect icon is yellow.
            CmsServerRule.await(() -> page.currentPos == shown
                    && icon(page, shown, R.id.ivLike) == ((12 - shown) % 3 == 0 ? R.mipmap.iv_like_red : R.mipmap.iv_like_white_solid)
                    && icon(page, shown, R.id.ivCollect) == ((12 - shown) % 4 == 0 ? R.mipmap.iv_collect_yellow : R.mipmap.iv_collect_white_solid));
        }
        // Past the last post the next button does not move. It shows the have_bottom toast
        // instead.
        page.requireView().findViewById(R.id.ivNexts).performClick();
        assertEquals(page.getString(R.string.have_bottom), ShadowToast.getTextOfLatestToast());
        CloudBlobRequest.getInstance().setToken(null);
    }

    /**
     * Compares icons by the resource id Robolectric's shadow says the ImageView's drawable was
     * created from.
     */
    private static int icon(ShortVideoFragment page, int position, int id) {
        return shadowOf(((ImageView) page.mAdapter.getViewByPosition(position, id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void refreshStartsAtPageOneAndLoadMoreAppendsUntilTheTotalOrAnEmptyAnswer() {
        for (int i = 1; i <= 11; i++) {
            videos.addPost(author, "Video " + i, "/video/" + i + ".mp4");
        }
        ShortVideoFragment page = openChannel();
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.mViewPagerImpl.getParent().getParent();
        // 11 posts against a page size of 10, so the footer's no-more-data flag must still be
        // false.
        CmsServerRule.await(() -> page.mAdapter.getItemCount() == 10 && page.mVideoView.isPlaying());
        assertFalse(noMoreData(refresh));

        videos.addPost(author, "Video 12", "/video/12.mp4");
        refresh.autoLoadMore();
        // A twelfth post is added before loading more, so page two brings 2 posts. Item 11 is
        // "Video 1", the oldest. The count now equals the total, so no-more-data is set.
        CmsServerRule.await(() -> page.mAdapter.getItemCount() == 12);
        assertEquals("Video 1", page.mAdapter.getItem(11).title);
        assertTrue(noMoreData(refresh));

        videos.addPost(author, "Video 13", "/video/13.mp4");
        refresh.autoRefresh();
        // Refresh reloads page one and replaces the list, so "Video 13" comes first and the count
        // drops back to 10.
        CmsServerRule.await(() -> "Video 13".equals(page.mAdapter.getItem(0).title));
        assertEquals(10, page.mAdapter.getItemCount());

        refresh.resetNoMoreData();
        // Removing server entries 10 to 12 leaves exactly one page, so the next load-more gets an
        // empty answer. That must set no-more-data, finish loading and keep the 10 items.
        videos.posts.subList(10, 13).clear();
        refresh.autoLoadMore();
        CmsServerRule.await(() -> noMoreData(refresh) && !refresh.isLoading());
        assertEquals(10, page.mAdapter.getItemCount());
    }

    private static boolean noMoreData(SmartRefreshLayout refresh) {
        // Reads SmartRefreshLayout's private mFooterNoMoreData field through Robolectric
        // reflection.
        return ReflectionHelpers.getField(refresh, "mFooterNoMoreData");
    }

    @Test
    public void detailScreenPlaysOnePostByIdAndItsNextButtonOpensTheNextUntilTheLast() {
        JSONObject last = videos.addPost(author, "Last", "/video/last.mp4");
        JSONObject first = videos.addPost(author, "First", "/video/first.mp4");
        // The detail screen gets only first's post_id and shows just that post. Its next button
        // must start a detail screen for the next post, last, and finish the current one.
        ShortVideoDetailActivity screen = openDetail(first);
        // The detail screen puts its ShortVideoFragment directly into android.R.id.content.
        ShortVideoFragment page = (ShortVideoFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        CmsServerRule.await(() -> page.mAdapter.getItemCount() == 1 && page.mVideoView.isPlaying());
        page.requireView().findViewById(R.id.ivNexts).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(last.getString("post_id"), ((DetailParams) next.getSerializableExtra("params")).postId);
        assertTrue(screen.isFinishing());

        ShortVideoDetailActivity lastScreen = Robolectric.buildActivity(ShortVideoDetailActivity.class, next).setup().get();
        ShortVideoFragment lastPage = (ShortVideoFragment) lastScreen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        CmsServerRule.await(() -> lastPage.mAdapter.getItemCount() == 1);
        lastPage.requireView().findViewById(R.id.ivNexts).performClick();
        // On the last post the next button shows the have_bottom toast and the screen stays open.
        assertEquals(lastScreen.getString(R.string.have_bottom), ShadowToast.getTextOfLatestToast());
        assertFalse(lastScreen.isFinishing());
    }

    @Test
    public void detailScreenOfADeletedPostShowsTheDeletedView() {
        JSONObject post = videos.addPost(author, "Gone", "/video/gone.mp4");
        // The post's deleted flag is set on the server, so the detail load must end in the
        // loadingView showing content_deleted in its first child.
        post.put("deleted", true);
        ShortVideoDetailActivity screen = openDetail(post);
        TextView loading = (TextView) ((ViewGroup) screen.findViewById(R.id.loadingView)).getChildAt(0);
        CmsServerRule.await(() -> screen.getString(R.string.content_deleted).equals(loading.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loadingView).getVisibility());
    }

    /**
     * ShortVideoDetailActivity reads the post id from a serializable DetailParams under the
     * "params" extra.
     */
    private ShortVideoDetailActivity openDetail(JSONObject post) {
        DetailParams params = new DetailParams();
        params.postId = post.getString("post_id");
        Intent intent = new Intent().putExtra("params", params);
        return Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void preloadedVideosPlayFromTheirCachedFileOnceComplete() {
        cms.server.route("/video/clip.mp4", request -> "clip");
        String url = cms.server.baseUrl() + "/video/clip.mp4";
        PreloadManager preload = PreloadManager.getInstance(RuntimeEnvironment.getApplication());
        // Before any preload, getPlayUrl gives back the network URL unchanged. Once the task for
        // position 1 has fetched the routed body, it must give a file: URL instead.
        assertEquals(url, preload.getPlayUrl(url));
        preload.addPreloadTask(url, 1);
        CmsServerRule.await(() -> preload.getPlayUrl(url).startsWith("file:"));
    }
}
