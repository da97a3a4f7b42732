/*
 * Drives the main launcher against the test CMS server from CmsServerRule, which serves one bottom
 * item whose channels become the tabs of a ViewPager under a CommonNavigator title strip. Each
 * test calls launch first, which rebuilds the server navigation and the activity. It then switches
 * tabs by clicking titles and reads back the pager position, the fragment type per tab, the title
 * colours and the bottom bar background. Events are posted straight on the default EventBus, and
 * their effect on titles and the bar is checked right after each post.
 */
package com.drabetro.client.ui.contribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.event.ContributeFragmentSubEvent;
import com.drabetro.client.event.HideMenuEvent;
import com.drabetro.client.flutter.LocalFlutterFragment;
import com.drabetro.client.ui.card.FlyCardActivity;
import com.drabetro.client.ui.main.ClientMainActivity;
import com.drabetro.client.ui.shotvideo.ShortVideoChannelFragment;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.CommonNavigator;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.drabetro.testing.CmsServerRule;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

@RunWith(RobolectricTestRunner.class)
public class ContributeFragmentTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Both activity and pager are reassigned on every launch call, so after a second launch they
     * point at the new activity.
     */
    private ClientMainActivity activity;
    private ViewPager pager;

    /** Starts the client launcher with one bottom item "7" whose channels are "name/layout/type/appletAppId". */
    private void launch(String... channels) {
        cms.server.navigation.items.clear();
        JSONObject item = cms.server.navigation.addItem("7", "投稿");
        for (int i = 0; i < channels.length; i++) {
            // Appending three slashes and splitting with limit -1 keeps trailing empty fields, so
            // c always has at least four entries. For example "本地//flutter" becomes [本地, "",
            // flutter, "", "", ""], which gives an empty layout, type flutter and an empty applet
            // id.
            String[] c = (channels[i] + "///").split("/", -1);
            // Channel ids are "c" plus the position, which the sub-event test addresses as "c1".
            cms.server.navigation.addChannel(item, "c" + i, c[0], c[1], c[2], c[3]);
        }
        activity = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
        // The navigation container appears only after the server answer is handled, so its
        // presence is awaited before the pager is read as its first child.
        CmsServerRule.await(() -> activity.findViewById(R.id.newsContainer) != null);
        pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.newsContainer)).getChildAt(0);
    }

    private SimplePagerTitleView title(int i) {
        // The cast needs the indicator's first child to be the CommonNavigator; the cast throws
        // otherwise.
        return (SimplePagerTitleView) ((CommonNavigator) ((ViewGroup) activity.findViewById(R.id.magicIndicator)).getChildAt(0)).getPagerTitleView(i);
    }

    private void tap(int i) {
        title(i).performClick();
        // Idling the main looper for 150 ms lets the page change and its restyling settle before
        // the assertions read pager state and colours.
        ShadowLooper.idleMainLooper(150, MILLISECONDS);
    }

    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    private int barColor() {
        // The cast needs the bar background to be a ColorDrawable, otherwise it throws.
        return ((ColorDrawable) activity.findViewById(R.id.bottomBar).getBackground()).getColor();
    }

    @Test
    public void launcherShowsServerChannelsAndTabsSwitchAndStyleThePages() {
        // Each of the five share platforms must have developer info after startup, and a missing
        // one fails with that platform's name as the message.
        for (String platform : new String[]{Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME}) {
            assertNotNull(platform, ShareSDK.getPlatformDevInfo(platform));
        }
        launch("推荐", "短视频/immersive_video", "本地//flutter");
        ContributeMainAdapter adapter = (ContributeMainAdapter) pager.getAdapter();
        assertEquals("短视频", title(1).getTextView().getText().toString());
        assertEquals("推荐", ((TextView) adapter.getItem(0).getView().findViewById(R.id.tvChannel)).getText().toString());

        tap(1);
        assertEquals(1, pager.getCurrentItem());
        // An immersive_video layout gets the short-video fragment with white and white_30 titles
        // on a transparent bar, while the flutter tab at 2 brings back the regular text colours
        // and background.
        assertTrue(adapter.getItem(1) instanceof ShortVideoChannelFragment);
        assertEquals(Color.WHITE, title(1).getTextView().getCurrentTextColor());
        assertEquals(color(R.color.white_30), title(0).getTextView().getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, barColor());

        tap(2);
        assertTrue(adapter.getItem(2) instanceof LocalFlutterFragment);
        assertEquals(color(R.color.primaryText), title(2).getTextView().getCurrentTextColor());
        assertEquals(color(R.color.tertiaryText), title(1).getTextView().getCurrentTextColor());
        assertEquals(color(R.color.primaryBackground), barColor());

        // The hide is asserted without idling the looper, so the bar is already gone once the post
        // returns.
        EventBus.getDefault().post(new HideMenuEvent(true));
        assertEquals(View.GONE, activity.findViewById(R.id.bottomBar).getVisibility());
    }

    @Test
    public void flyCardAndAppletTabsOpenTheirScreensAndTheTabsSnapBack() {
        launch("推荐", "关注", "小程序//applet/__UNI__T1", "飞读/fly_card");
        tap(2);
        // Tapping the applet tab starts the applet cached under its appletAppId instead of keeping
        // that tab selected.
        assertTrue(CloudBlobApplication.mUniMPCaches.get("__UNI__T1").isRuning());
        assertEquals(1, pager.getCurrentItem()); // from tab 0 an applet snaps to tab 1

        tap(3);
        // The fly_card tab opens FlyCardActivity, and the pager stays on tab 1 rather than
        // selecting tab 3.
        assertEquals(FlyCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, pager.getCurrentItem());

        // With fly_card as the first tab, launching alone starts that screen, and after idling the
        // pager has moved on to the next tab.
        launch("飞读/fly_card", "推荐");
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(150, MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void subEventsRenameOnlyWhenSecondLevelAndTheOwnIdRestylesTheBar() {
        launch("推荐", "短视频/immersive_video");
        MenuEntity sub = new MenuEntity();
        sub.name = "新名";
        ContributeFragmentSubEvent event = new ContributeFragmentSubEvent();
        // "c1" is the id that launch gave the second channel, so a rename would land on title 1.
        event.id = "c1";
        event.name = "新名";
        event.menuEntities = Collections.singletonList(sub);
        EventBus.getDefault().post(event);
        // Without isSecond the event leaves the title alone, and the same object is then posted
        // again with isSecond set.
        assertEquals("短视频", title(1).getTextView().getText().toString());
        event.isSecond = true;
        EventBus.getDefault().post(event);
        assertEquals("新名", title(1).getTextView().getText().toString());

        // Painting the bar blue first means the check below can only pass if the event applied the
        // regular background again.
        activity.findViewById(R.id.bottomBar).setBackgroundColor(Color.BLUE);
        ContributeFragmentSubEvent own = new ContributeFragmentSubEvent();
        // "7" is the bottom item's own id from launch, unlike the per-channel ids.
        own.id = "7";
        EventBus.getDefault().post(own);
        assertEquals(color(R.color.primaryBackground), barColor());
    }
}
