/*
 * Launches CloudStartActivity and checks the MyFragment shown in start_content against the fake
 * CMS server. Account state is set before launch by writing an AccountEntity as JSON under
 * AccountUtils.ACCOUNT_KEY through XmlUtils, because the page reads it when it starts; server
 * members and site fields are seeded first in the same way. start builds the activity and waits
 * for the fragment to resume. close tears the controller down after each test, so every test must
 * call start or close throws on a null controller. The tests cover the logged-out and logged-in
 * headers, switched rows, cache size and clearing, the image switch, and logout.
 */
package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.CloudStartActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.iybtvcn.R;
import com.drabetro.testing.CmsServerRule;

import java.io.File;
import java.io.FileOutputStream;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CloudStartActivity> controller;

    /**
     * Before each test, registers the app's own package with a PackageStats in the shadow
     * PackageManager, so package stats can be queried for the app while the page works out its
     * cache size.
     */
    @Before
    public void reportPackageStats() throws Exception { // as a device does
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).addPackage(pm.getPackageInfo(app.getPackageName(), 0), new PackageStats(app.getPackageName()));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * setup returns before the fragment is resumed, hence the wait; the result is the same
     * fragment that page() finds.
     */
    private MyFragment start() {
        controller = Robolectric.buildActivity(CloudStartActivity.class).setup();
        CmsServerRule.await(() -> page() != null && page().isResumed());
        return page();
    }

    private MyFragment page() {
        return (MyFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.start_content);
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * When known is true, the saved account points at the member just added to the server;
     * otherwise it points at memberid 999, which the server does not have. The server-side member
     * is returned so tests can change it, for example to set credits or log it in.
     */
    private JSONObject saveAccount(boolean known, int certState) {
        JSONObject member = cms.server.members.add("13800000000", "pw", "Reader");
        AccountEntity account = new AccountEntity();
        account.memberid = known ? member.getString("id") : "999";
        account.nickname = "Reader";
        account.cert_state = certState;
        XmlUtils.getInstance(app).saveKey(AccountUtils.ACCOUNT_KEY, JSON.toJSONString(account));
        return member;
    }

    @Test
    public void launcherShowsLoggedOutPageAndCachesAgreementAndNotice() {
        // The wait checks that these exact values reach the About object held in AppData, which
        // shows the page fetches and caches them when it launches.
        cms.server.site.agreement = "agreement 2";
        cms.server.site.destroyNotice = "notice 2";
        start();
        assertEquals("立即登录", text(R.id.my_user_name));
        assertEquals(View.GONE, view(R.id.my_logout).getVisibility());
        assertEquals(View.GONE, view(R.id.my_cancellation_layout).getVisibility());
        // The points label is invisible but keeps its space when logged out, unlike the logout and
        // cancellation rows, which are gone.
        assertEquals(View.INVISIBLE, view(R.id.my_integral).getVisibility());
        SplashStartEntity.About about = AppData.getInstance().getSplashStartEntity(app).getAbout();
        CmsServerRule.await(() -> "agreement 2".equals(about.agreement) && "notice 2".equals(about.destroy_notice));
        view(R.id.my_user_name).performClick();
        assertEquals(LoginCloudActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsAccountPointsAndSwitchedRows() {
        // Credits set on the server member appear in the points label only after a fetch, hence
        // the wait. With switch 10016 removed and the about text cleared, the points mall row
        // stays while the invite and about rows are gone.
        saveAccount(true, 1).put("credits", 120);
        cms.server.site.switches.remove(10016);
        cms.server.site.about = null;
        start();
        assertEquals("Reader", text(R.id.my_user_name));
        assertEquals(View.VISIBLE, view(R.id.my_verified).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.my_logout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.my_cancellation_layout).getVisibility());
        CmsServerRule.await(() -> view(R.id.my_integral).getVisibility() == View.VISIBLE);
        assertEquals("积分：120", text(R.id.my_integral));
        assertEquals(View.VISIBLE, view(R.id.my_integralmall_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.my_invite_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.my_about_layout).getVisibility());
    }

    @Test
    public void settingsFollowSavedValuesAndCacheIsCleared() throws Exception {
        // Saves language 0, which the page must show as the label asserted below. The file is 2048
        // bytes, so the cache size shows 2.0KB (2048 / 1024). Clicking the clean row deletes the
        // file and shows 0.0KB.
        XmlUtils.getInstance(app).saveKey("language", 0);
        File cached = new File(app.getExternalCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        start();
        assertEquals("简体中文", text(R.id.my_language_label));
        CmsServerRule.await(() -> "2.0KB".equals(text(R.id.my_cleancache_size)));
        view(R.id.my_cleancache_layout).performClick();
        CmsServerRule.await(() -> "0.0KB".equals(text(R.id.my_cleancache_size)));
        assertFalse(cached.exists());
        // One click turns the switch on: true is stored under isloadimage and the static
        // CmsCloudApplication.isOnlyWifiLoadImage is set.
        view(R.id.my_wifi_slideswitch).performClick();
        assertTrue(XmlUtils.getInstance(app).getKeyBooleanValue("isloadimage", false));
        assertTrue(CmsCloudApplication.isOnlyWifiLoadImage);
    }

    @Test
    public void logoutAsksThenEndsSessionOrShowsServerMessage() {
        // The member is logged in on the server, so it holds a token. Confirming with the positive
        // button ends the session on both sides: the server drops the token, the local account is
        // removed and the header returns to logged out.
        JSONObject member = saveAccount(true, 0);
        cms.server.members.login(member);
        start();
        view(R.id.my_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CmsServerRule.await(() -> "立即登录".equals(text(R.id.my_user_name)));
        assertNull(member.get("token"));
        assertFalse(AccountUtils.isLogin(app));
        assertEquals(View.GONE, view(R.id.my_logout).getVisibility());

        // An account the server does not know makes the logout request fail. The server's text
        // shows as a toast and the local account stays, so the account is cleared only when logout
        // succeeds.
        saveAccount(false, 0); // a member the server does not know
        view(R.id.my_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CmsServerRule.await(() -> "not logged in".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.isLogin(app));
    }
}
