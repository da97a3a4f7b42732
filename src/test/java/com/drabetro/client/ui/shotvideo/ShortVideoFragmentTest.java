package com.drabetro.client.ui.shotvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.ui.shotvideo.adapter.TikTokShortVideoAdapter;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.testing.CmsServerRule;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import cmsserver.VideoApi;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoFragmentTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();
    private VideoApi videos;
    private JSONObject author;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        videos = cms.server.videos;
        videos.posts.clear();
        author = cms.server.members.add("13900000000", "pw", "Author");
    }

    private ShortVideoFragment openChannel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShortVideoChannelFragment channel = new ShortVideoChannelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        return (ShortVideoFragment) channel.getChildFragmentManager().findFragmentById(R.id.container);
    }

    private TikTokShortVideoAdapter.TikTokHolder holder(ShortVideoFragment page, int position) {
        return (TikTokShortVideoAdapter.TikTokHolder) page.mViewPagerImpl.getChildAt(position).getTag();
    }

    @Test
    public void channelPlaysTheServersVideosWithTheMembersStateAndReportsEachOneLeft() {
        JSONObject older = videos.addPost(author, "Older", "/video/older.mp4");
        JSONObject newest = videos.addPost(author, "Newest", "/video/newest.mp4");
        JSONObject member = cms.server.members.add("13911111111", "pw", "Viewer");
        CloudBlobRequest.getInstance().setToken(cms.server.members.login(member));
        videos.likes.put(newest.getString("post_id"), new HashSet<>(Set.of(member.getString("id"), author.getString("id"))));
        videos.collects.put(newest.getString("post_id"), new HashSet<>(Set.of(author.getString("id"))));

        ShortVideoFragment page = openChannel();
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
        assertEquals(older.getString("order"), SharedPreferencesHelper.getInstance(page.requireActivity()).getKeyStringValue("last_post_id", ""));
        CloudBlobRequest.getInstance().setToken(null);
    }
}
