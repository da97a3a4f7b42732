/*
 * Runs the short-video feed inside a bare FragmentActivity against the test CMS server and checks
 * each action on a video page: like, collect, follow, comment, share, avatar, delete, description
 * expansion and review bars. setUp seeds an author, a viewer and one post by the author, and
 * registers the test on EventBus. Tests may change that post's JSON before open, so the server
 * serves the change. login swaps the stored user and request token, open builds the channel and
 * waits for the first item to play, and item reads views of position 0. Server-bound actions are
 * awaited before their results are checked.
 */
package com.drabetro.client.ui.shotvideo;

import static com.drabetro.testing.CmsServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.databinding.FragmentShortVideoBinding;
import com.drabetro.client.ui.blog.main.PersonalHomePageActivity;
import com.drabetro.client.ui.comment.ReplyCommentActivity;
import com.drabetro.client.ui.login.PhoneLoginActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.testing.CmsServerRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cmsserver.CmsServer;
import cmsserver.InteractApi;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoActionsTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();
    private JSONObject author;
    private JSONObject viewer;
    private JSONObject post;
    private String postId;
    private FragmentActivity host;
    private ShortVideoFragment page;
    private FragmentShortVideoBinding binding;
    /**
     * Collects every BlogWorksEntity posted on EventBus while the test is registered, in posting
     * order.
     */
    private final List<BlogWorksEntity> posted = new ArrayList<>();

    @Before
    public void setUp() {
        // The video list is cleared so the positions depend only on the posts this test adds.
        cms.server.videos.posts.clear();
        author = cms.server.members.add("13900000000", "pw", "Author");
        viewer = cms.server.members.add("13911111111", "pw", "Viewer");
        post = cms.server.videos.addPost(author, "Title", "/video/a.mp4");
        postId = post.getString("post_id");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Logging in with null clears the stored user and token, so the next test starts logged
        // out.
        login(null);
    }

    @Subscribe
    public void onItemChanged(BlogWorksEntity item) {
        posted.add(item);
    }

    private void login(JSONObject member) {
        // A null member gives a UserInfo with a null id and token, which is how tests log out.
        UserInfo user = new UserInfo();
        user.userId = member == null ? null : member.getString("id");
        user.token = member == null ? null : cms.server.members.login(member);
        // The token goes both to the request singleton used for server calls and to the stored
        // user info that the screens read.
        CloudBlobRequest.getInstance().setToken(user.token);
        AccountUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    private void open() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShortVideoChannelFragment channel = new ShortVideoChannelFragment();
        // commitNow attaches the channel synchronously, so its child ShortVideoFragment can be
        // looked up right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        page = (ShortVideoFragment) channel.getChildFragmentManager().findFragmentById(R.id.container);
        // Items and playback depend on server answers, so both are awaited before any page view is
        // touched.
        await(() -> page.mAdapter.getItemCount() > 0 && page.mVideoView.isPlaying());
        long settled = System.currentTimeMillis() + 300; // the item's like state and counts arrive
        await(() -> System.currentTimeMillis() > settled);
        // The binding is a private field of BaseFragment. It is read by reflection to reach views
        // outside the item pages, such as the comment bar and the more button.
        Field field = BaseFragment.class.getDeclaredField("viewBinding");
        field.setAccessible(true);
        binding = (FragmentShortVideoBinding) field.get(page);
    }

    private View item(int id) {
        // Always reads position 0, the page shown after open.
        return page.mAdapter.getViewByPosition(0, id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private Intent started() {
        // Each call takes the next started activity off the queue, so a later call sees only later
        // starts.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void likeAndCollectToggleFromTheServersAnswerAndPostTheItem() throws Exception {
        login(viewer);
        open();
        item(R.id.llLike).performClick();
        // The like count text becomes "1" once the like has been applied.
        await(() -> "1".equals(text(item(R.id.tvLike))));
        assertEquals(R.mipmap.iv_like_red, shadowOf(((ImageView) item(R.id.ivLike)).getDrawable()).getCreatedFromResId());
        assertTrue(cms.server.videos.likes.get(postId).contains(viewer.getString("id")));
        // The posted item is the adapter's own instance.
        assertSame(page.mAdapter.getItem(0), posted.get(0));
        item(R.id.llLike).performClick();
        // With zero likes the label shows the like string instead of a count.
        await(() -> host.getString(R.string.like).equals(text(item(R.id.tvLike))));
        assertTrue(cms.server.videos.likes.get(postId).isEmpty());
        item(R.id.llCollect).performClick();
        await(() -> "1".equals(text(item(R.id.tvCollect))));
        assertTrue(cms.server.videos.collects.get(postId).contains(viewer.getString("id")));
    }

    @Test
    public void followAndUnfollowChangeEveryItemOfTheAuthorAndUnfollowSaysSo() throws Exception {
        JSONObject other = cms.server.members.add("13922222222", "pw", "Other");
        // The condition k == 2 || k >= 8 gives the author k = 2, 8 and 9, and with setUp's post
        // these are the four positions named here; every other post goes to other.
        for (int k = 1; k <= 9; k++) { // the author's posts at positions 0, 1, 7 and 9
            cms.server.videos.addPost(k == 2 || k >= 8 ? author : other, "P" + k, "/video/b.mp4");
        }
        login(viewer);
        open();
        item(R.id.tvFollow).performClick();
        // Following from page 0 also relabels page 1, the author's next post, so one click updates
        // the other loaded items by the same author.
        await(() -> host.getString(R.string.followed).equals(text(page.mAdapter.getViewByPosition(1, R.id.tvFollow))));
        // InteractApi.follows checks the server's own record.
        assertTrue(InteractApi.follows(viewer, author.getString("id")));
        for (int position : new int[]{7, 9}) { // no page was built at 7 and 9 when the author was followed
            ((ViewPager2) page.mViewPagerImpl.getParent()).setCurrentItem(position, false);
            await(() -> page.mAdapter.getViewByPosition(position, R.id.tvFollow) != null);
            assertEquals(host.getString(R.string.followed), text(page.mAdapter.getViewByPosition(position, R.id.tvFollow)));
        }
        // The shown page is awaited so that the route swap below comes after page 9 has loaded.
        await(() -> page.currentPos == 9);
        // The current handler is kept so that the replacement can delay and then hand each request
        // to it.
        CmsServer.Api related = cms.server.api("/peony/v3/contents/related");
        cms.server.route("/peony/v3/contents/related", request -> { // page 0's state comes back after 9 is shown again
            // Parking for 300 ms holds back each related-content answer, including the one
            // requested when page 0 is shown again.
            LockSupport.parkNanos(300_000_000L);
            return related.handle(request);
        });
        ((ViewPager2) page.mViewPagerImpl.getParent()).setCurrentItem(0, false);
        ((ViewPager2) page.mViewPagerImpl.getParent()).setCurrentItem(9, false);
        // The unfollow click at 9 runs while the delayed answer requested for page 0 is still
        // outstanding.
        page.mAdapter.getViewByPosition(9, R.id.tvFollow).performClick();
        await(() -> host.getString(R.string.attention).equals(text(page.mAdapter.getViewByPosition(9, R.id.tvFollow))));
        // The unfollow confirmation is the latest toast.
        assertEquals(host.getString(R.string.cancel_follow_success), getTextOfLatestToast());
    }

    @Test
    public void loggedOutLikeCollectFollowAndCommentOpenTheLoginScreen() throws Exception {
        open();
        // started() removes each intent it returns, so each assertion sees the start from its own
        // click.
        for (View button : new View[]{item(R.id.llLike), item(R.id.llCollect), item(R.id.tvFollow), binding.tvSendComment}) {
            button.performClick();
            assertEquals(PhoneLoginActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void aSentCommentIsListedInTheSheetWhichShrinksTheVideoWhileOpen() throws Exception {
        login(viewer);
        open();
        binding.tvSendComment.performClick();
        // The reply screen is built from the intent that the send-comment bar started.
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class, started()).setup().get();
        ((EditText) reply.findViewById(R.id.etComment)).setText("Nice");
        reply.findViewById(R.id.tvSend).performClick();
        await(reply::isFinishing);
        item(R.id.llComment).performClick();
        // Idling runs the pending main-thread work, so the comment sheet is shown before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        ViewGroup list = getLatestDialog().findViewById(R.id.llComments);
        await(() -> list.getChildCount() == 1);
        // The entry shows the nickname, a full-width colon and the comment text.
        assertEquals("Viewer：Nice", text(list.getChildAt(0)));
        // While the sheet is open the video is scaled down vertically, and dismissing the sheet
        // sets the scale back to exactly 1.
        assertTrue(page.mVideoView.getScaleY() < 1);
        getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(1f, page.mVideoView.getScaleY(), 0f);
    }

    @Test
    public void closedCommentsSaySoInsteadOfOpening() throws Exception {
        // The flag is set on the served JSON before open, so the first item arrives with comments
        // closed.
        post.put("enable_comment", false);
        open();
        for (View button : new View[]{item(R.id.llComment), binding.tvSendComment}) {
            button.performClick();
            assertEquals(host.getString(R.string.comment_close), getTextOfLatestToast());
        }
        assertNull(started());
        // An empty child fragment list means the comment sheet was never added.
        assertTrue(page.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void shareShowsTheLinkAndTitleAndSharesToThePlatform() throws Exception {
        // The expected link is the server base URL followed by the post's share_link path.
        String link = cms.server.baseUrl() + post.getString("share_link");
        open();
        item(R.id.llShare).performClick();
        assertEquals("Title", text(getLatestDialog().findViewById(R.id.tvShareTitle)));
        assertEquals(link, text(getLatestDialog().findViewById(R.id.tvShareUrl)));
        ((ViewGroup) getLatestDialog().findViewById(R.id.llSharePlatforms)).getChildAt(0).performClick();
        // The first platform button is expected to share to Wechat, whose last share records the
        // URL.
        assertEquals(link, ShareSDK.getPlatform(Wechat.NAME).getLastShare().getUrl());
    }

    @Test
    public void avatarOpensTheBlogHomeOrGoesBackToIt() throws Exception {
        open();
        item(R.id.ivUserAvatar).performClick();
        Intent home = started();
        assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(author.getString("id"), home.getStringExtra("userId"));
        // Building the home activity starts it alongside the host. On the next open, the avatar
        // click finishes the host instead of starting another home screen.
        Robolectric.buildActivity(PersonalHomePageActivity.class, home).setup();
        open();
        item(R.id.ivUserAvatar).performClick();
        assertTrue(host.isFinishing());
        assertNull(started());
    }

    @Test
    public void deleteAsksDeletesOnTheServerAndClosesButARefusalKeepsThePage() throws Exception {
        open();
        // The page was opened logged out, and login changes only the stored user. The viewer tries
        // first and is refused, then the author deletes.
        for (JSONObject member : new JSONObject[]{viewer, author}) {
            login(member);
            binding.ivMore.performClick();
            getLatestDialog().findViewById(R.id.tvDelete).performClick();
            assertEquals(host.getString(R.string.delete_content), text(getLatestDialog().findViewById(R.id.tvDialogTitle)));
            getLatestDialog().findViewById(R.id.tvDialogRight).performClick();
            // The author's delete finishes the host, while the viewer's attempt ends with the
            // server's refusal text as a toast.
            await(() -> member == author ? host.isFinishing() : "not your post".equals(getTextOfLatestToast()));
            // An item with delete set is posted only after the author's delete.
            assertEquals(member == author, posted.stream().anyMatch(item -> item.delete));
        }
        // The server keeps the post and marks it deleted.
        assertTrue(post.getBooleanValue("deleted"));
    }

    @Test
    public void retractExpandsAndCollapsesTheDescription() throws Exception {
        String full = "Title and a description long enough to need more than two lines of the item's description view.";
        // "Title" is five characters long, so title plus brief equals full when the description is
        // expanded.
        post.put("brief", full.substring(5));
        open();
        item(R.id.tvRetract).performClick();
        assertEquals(full, text(item(R.id.tvDesc)));
        assertEquals(host.getString(R.string.pack_up), text(item(R.id.tvRetract)));
        // Idling lets the expanded state settle before the second click collapses it.
        ShadowLooper.idleMainLooper();
        item(R.id.tvRetract).performClick();
        assertEquals(host.getString(R.string.open), text(item(R.id.tvRetract)));
    }

    @Test
    public void reviewAndRejectedPostsShowTheirBarsTheReasonAndTheAuditNoticeOnce() throws Exception {
        post.put("status", ShortVideoFragment.BLOG_STATUS_TO_BE_REVIEWED);
        // The rejected post, added after setUp's post, is the one shown at position 0, as the
        // visible rejected bar confirms.
        JSONObject rejected = cms.server.videos.addPost(author, "Rejected", "/video/r.mp4");
        rejected.put("status", ShortVideoFragment.BLOG_STATUS_REVIEW_REJECTION);
        rejected.put("reason", "Blurry");
        open();
        assertEquals(View.VISIBLE, binding.llRejected.getVisibility());
        binding.tvRejectReason.performClick();
        assertEquals("Blurry", text(getLatestDialog().findViewById(R.id.tvDialogHint)));
        // Visiting 1, then 0, then 1 shows the under-review page twice.
        for (int position : new int[]{1, 0, 1}) {
            ((ViewPager2) page.mViewPagerImpl.getParent()).setCurrentItem(position, false);
            await(() -> page.currentPos == position);
        }
        assertEquals(View.VISIBLE, binding.llUnderReview.getVisibility());
        assertEquals(View.GONE, binding.llRejected.getVisibility());
        // Two dialogs in all: the reason dialog and a single audit notice, although the
        // under-review page was shown twice.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(host.getString(R.string.audit_notice_hint), text(getLatestDialog().findViewById(R.id.tvDialogHint)));
    }
}
