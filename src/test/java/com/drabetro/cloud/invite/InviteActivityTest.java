/*
 * Tests InviteActivity against the fake CMS server: the tab showing the user's own code, the tab
 * for entering another member's code, and the record of invited members. login adds a server
 * member and saves a matching AccountEntity under account_info, so the activity sees a logged-in
 * user when it is built. open builds a new activity from an intent and replaces the field, so
 * later lookups read the newest screen. submit enters a code and waits for an alert with the
 * expected message, then resets the shadow dialogs so the next wait cannot match an older alert.
 */
package com.drabetro.cloud.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.CloudStartActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.iybtvcn.R;
import com.drabetro.testing.CmsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    /**
     * mobile may be null; the record test shows that a member without a mobile gets the empty
     * record view even when there are invitees.
     */
    private JSONObject login(String name, String mobile) {
        JSONObject member = cms.server.members.add(name, "pw", name);
        AccountEntity account = new AccountEntity();
        account.memberid = member.getString("id");
        account.nickname = name;
        account.mobile = mobile;
        XmlUtils.getInstance(app).saveKey("account_info", JSON.toJSONString(account));
        return member;
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so this checks that a
     * layout is really on screen, not just its own flag.
     */
    private boolean shown(int id) {
        return view(id).isShown();
    }

    private void submit(String code, String message) {
        ((EditText) view(R.id.et_invite)).setText(code);
        view(R.id.invite_submit).performClick();
        CmsServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.reset();
    }

    @Test
    public void myPageRowOpensInviteAndAGoodCodeIsAcceptedOnce() throws Exception {
        JSONObject inviter = cms.server.members.add("alice", "pw", "Alice");
        JSONObject me = login("Bob", "13800000000");
        // Package stats are added before the start page launches, because that page works out its
        // cache size. The intent from the invite row is taken, and the start page is destroyed
        // before InviteActivity is built from that intent.
        PackageManager pm = app.getPackageManager(); // as a device does, for the My page's cache size
        shadowOf(pm).addPackage(pm.getPackageInfo(app.getPackageName(), 0), new PackageStats(app.getPackageName()));
        ActivityController<CloudStartActivity> start = Robolectric.buildActivity(CloudStartActivity.class).setup();
        CmsServerRule.await(() -> start.get().findViewById(R.id.my_invite_layout) != null);
        start.get().findViewById(R.id.my_invite_layout).performClick();
        Intent intent = shadowOf(start.get()).getNextStartedActivity();
        start.pause().stop().destroy();
        open(intent);
        String own = cms.server.invite.codeOf(me);
        CmsServerRule.await(() -> own.equals(text(R.id.invite_my_code)));

        view(R.id.invite_tab_input).performClick();
        CmsServerRule.await(() -> shown(R.id.invite_input_layout));
        // Submit is disabled while the field is empty and enabled once text is typed. An empty
        // code gets the empty-code message and leaves submit disabled, while the user's own code
        // and the unknown code YQ9999 each get their own message.
        assertFalse(view(R.id.invite_submit).isEnabled());
        ((EditText) view(R.id.et_invite)).setText("x");
        assertTrue(view(R.id.invite_submit).isEnabled());
        submit("", "邀请码不能为空");
        assertFalse(view(R.id.invite_submit).isEnabled());
        submit(own, "不能填写自己的邀请码");
        submit("YQ9999", "邀请码不存在");
        ((EditText) view(R.id.et_invite)).setText(cms.server.invite.codeOf(inviter));
        view(R.id.invite_submit).performClick();
        CmsServerRule.await(() -> shown(R.id.invited_layout));
        assertFalse(shown(R.id.invite_input_layout));
        assertEquals("已接受Alice的邀请", text(R.id.invited_message));
        assertTrue(text(R.id.invite_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        view(R.id.invite_others).performClick();
        assertTrue(shown(R.id.invite_page));

        // A fresh activity for the same account goes straight to the invited layout, so the
        // acceptance is kept by the server and the input form is not offered again.
        open(new Intent());
        view(R.id.invite_tab_input).performClick();
        CmsServerRule.await(() -> shown(R.id.invited_layout));
        assertEquals("已接受Alice的邀请", text(R.id.invited_message));
    }

    @Test
    public void loggedOutPagesAskForLogin() {
        // With no account saved, the own-code field shows the server's message, the input tab
        // shows the not-logged-in layout and the record tab asks for login. The login button
        // starts LoginCloudActivity and finishes this activity.
        open(new Intent());
        CmsServerRule.await(() -> "not logged in".equals(text(R.id.invite_my_code)));
        view(R.id.invite_tab_input).performClick();
        CmsServerRule.await(() -> shown(R.id.invite_notlogin_layout));
        assertFalse(shown(R.id.invite_input_layout));
        view(R.id.invite_tab_record).performClick();
        assertEquals("登录后查看邀请记录", text(R.id.invite_text));
        assertTrue(shown(R.id.invite_no_record_layout));
        view(R.id.invite_tab_input).performClick();
        view(R.id.invite_login).performClick();
        assertEquals(LoginCloudActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordListsInviteesFifteenAPageAndLoadsMoreOnScroll() throws Exception {
        JSONObject me = login("Carol", "13900000000");
        // Twenty members accept Carol's code, so the total shows 20. The adapter first holds 16
        // items, one extra item plus a page of 15. Scrolling far down loads the next page, giving
        // 1 + 20 = 21.
        for (int i = 1; i <= 20; i++) {
            cms.server.invite.accept(cms.server.invite.codeOf(me), cms.server.members.add("m" + i, "pw", "m" + i), "m" + i);
        }
        open(new Intent());
        view(R.id.invite_tab_record).performClick();
        CmsServerRule.await(() -> "20".equals(text(R.id.invite_text_sum)));
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) view(R.id.pull_to_recyclerview);
        assertEquals(1 + 15, list.getRefreshableView().getAdapter().getItemCount());
        list.getRefreshableView().scrollBy(0, 100000);
        CmsServerRule.await(() -> list.getRefreshableView().getAdapter().getItemCount() == 1 + 20);
    }

    @Test
    public void recordWithoutInviteesOrMobileShowsEmptyViewThatGoesToInvite() throws Exception {
        // Dave has no invitees, so the empty layout shows its no-record message.
        login("Dave", "13700000000");
        open(new Intent());
        view(R.id.invite_tab_record).performClick();
        CmsServerRule.await(() -> shown(R.id.invite_no_record_layout));
        assertEquals("还没有邀请记录", text(R.id.invite_text));

        // Eve has one invitee, yet with no mobile her record shows the empty layout and hides the
        // list. Clicking invite_login there returns to the invite page.
        JSONObject invitee = login("Eve", null);
        cms.server.invite.accept(cms.server.invite.codeOf(invitee), cms.server.members.add("f", "pw", "F"), "F");
        open(new Intent());
        view(R.id.invite_tab_record).performClick();
        assertTrue(shown(R.id.invite_no_record_layout));
        assertFalse(shown(R.id.pull_to_recyclerview));
        view(R.id.invite_login).performClick();
        assertTrue(shown(R.id.invite_page));
    }
}
