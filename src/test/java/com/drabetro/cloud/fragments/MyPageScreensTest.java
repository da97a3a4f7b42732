/*
 * Each test launches CloudStartActivity through startPage and clicks a row on its page. open then
 * checks where the started intent points and builds that activity from the same intent, so the two
 * screens interact as they do in the app. Every controller built is kept in controllers and
 * destroyed after the test in creation order. setUp registers package stats for the app and adds
 * one server member, reader with password secret, which logIn and the cancellation test rely on.
 * The tests check how each screen behaves and how the start page updates afterwards.
 */
package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.AboutActivity;
import com.drabetro.cloud.activities.CloudStartActivity;
import com.drabetro.cloud.activities.LanguageActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.UserAgreementPrivacyActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.iybtvcn.R;
import com.drabetro.testing.CmsServerRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The screens that MyFragment's rows open, each driven from the cloud launcher. */
@RunWith(RobolectricTestRunner.class)
public class MyPageScreensTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private CloudStartActivity start;
    private JSONObject member;

    @Before
    public void setUp() throws Exception {
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).addPackage(pm.getPackageInfo(app.getPackageName(), 0), new PackageStats(app.getPackageName()));
        member = cms.server.members.add("reader", "secret", "Reader");
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * If the row click starts nothing, getNextStartedActivity returns null and the class check
     * throws; otherwise the intent is reused to build the target, and its controller is kept for
     * teardown.
     */
    private <T extends Activity> T open(int row, Class<T> cls) {
        start.findViewById(row).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * A null intent gives a plain launch, while the language test passes the intent the language
     * screen started. The wait covers the fragment being resumed after setup, and start always
     * refers to the newest start page.
     */
    private void startPage(Intent intent) {
        ActivityController<CloudStartActivity> controller = Robolectric.buildActivity(CloudStartActivity.class, intent).setup();
        controllers.add(controller);
        CmsServerRule.await(() -> {
            Fragment page = controller.get().getSupportFragmentManager().findFragmentById(R.id.start_content);
            return page != null && page.isResumed();
        });
        start = controller.get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The account text reader matches the member added in setUp, so only the password decides
     * whether login succeeds.
     */
    private void logIn(LoginCloudActivity login, String password) {
        ((TextView) login.findViewById(R.id.login_account)).setText("reader");
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    private void saveAccount(String memberId) {
        XmlUtils.getInstance(app).saveKey(AccountUtils.ACCOUNT_KEY, "{\"memberid\":\"" + memberId + "\",\"nickname\":\"Reader\"}");
    }

    @Test
    public void nameRowLogsInOrShowsTheServersMessage() {
        startPage(null);
        LoginCloudActivity login = open(R.id.my_user_name, LoginCloudActivity.class);
        // A wrong password leaves the login screen open, shows the server's error as a toast and
        // keeps the start page logged out. The right password finishes the login screen, shows the
        // nickname on the start page and starts nothing further from it.
        logIn(login, "wrong");
        CmsServerRule.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("立即登录", text(start, R.id.my_user_name));
        logIn(login, "secret");
        CmsServerRule.await(login::isFinishing);
        assertEquals("Reader", text(start, R.id.my_user_name));
        assertEquals(member.getString("id"), AccountUtils.getMemberId(app));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void commentRowLoginGoesOnToTheCommentList() {
        startPage(null);
        // A login opened from the comment row leads, once it succeeds, to MyCommentListActivity
        // being started from the start page.
        logIn(open(R.id.my_comment_layout, LoginCloudActivity.class), "secret");
        CmsServerRule.await(() -> AccountUtils.isLogin(app));
        assertEquals(MyCommentListActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellationRowConfirmedRemovesTheMemberOrShowsTheServersMessage() {
        saveAccount("999"); // a member the server does not know
        startPage(null);
        // The notice text must already be cached in AppData before the row is clicked, hence the
        // wait. With the unknown member 999, the first confirm fails with the server's toast and
        // keeps the account. After the real id is saved, confirming again deletes the member on
        // the server, logs out locally and finishes the notice screen.
        CmsServerRule.await(() -> cms.server.site.destroyNotice.equals(AppData.getInstance().getSplashStartEntity(app).getAbout().destroy_notice));
        UserAgreementPrivacyActivity notice = open(R.id.my_cancellation_layout, UserAgreementPrivacyActivity.class);
        assertEquals(cms.server.site.destroyNotice, text(notice, R.id.text_content));
        notice.findViewById(R.id.text_confirm).performClick();
        CmsServerRule.await(() -> "not logged in".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.isLogin(app));
        assertEquals("Reader", text(start, R.id.my_user_name));
        saveAccount(member.getString("id"));
        notice.findViewById(R.id.text_confirm).performClick();
        CmsServerRule.await(notice::isFinishing);
        assertEquals("立即登录", text(start, R.id.my_user_name));
        assertFalse(AccountUtils.isLogin(app));
        assertNull(cms.server.members.byAccount("reader"));
    }

    @Test
    public void languageChoiceIsSavedAndTheLabelFollows() {
        startPage(null);
        // Before any choice, the default label is shown. Clicking the first list entry stores 0
        // under language. The language screen then starts an activity whose intent rebuilds the
        // start page, which now shows the label for 0.
        assertEquals("한국어", text(start, R.id.my_language_label));
        LanguageActivity language = open(R.id.my_language_layout, LanguageActivity.class);
        ((ListView) language.findViewById(R.id.language_list)).performItemClick(null, 0, 0);
        assertEquals(0, XmlUtils.getInstance(app).getKeyIntValue("language", 1000));
        startPage(shadowOf(language).getNextStartedActivity());
        assertEquals("简体中文", text(start, R.id.my_language_label));
    }

    @Test
    public void aboutRowShowsTheSitesAboutText() {
        // The about text is set on the server before launch, and the AboutActivity opened from the
        // row shows it in text_content.
        cms.server.site.about = "About us";
        startPage(null);
        assertEquals("About us", text(open(R.id.my_about_layout, AboutActivity.class), R.id.text_content));
    }
}
