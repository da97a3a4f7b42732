/*
 * Robolectric tests of the mini program's bridge module. Each test opens the mini program host as
 * the contribute page does, calls the module's asyncFunc with a key and options, and checks the
 * answers, which are collected in order, along with the screens, services and dialogs started.
 * CmsServerRule runs the CMS server that uploads, logins and site settings go to, and asynchronous
 * answers are awaited by their count. The token is cleared before each test because
 * CloudBlobRequest is one instance shared by all tests.
 */
package com.drabetro.client.event.uni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.data.model.PbVoiceEntity;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.ui.login.PasswordLoginActivity;
import com.drabetro.client.ui.login.PhoneLoginActivity;
import com.drabetro.client.utils.ActivityUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.testing.CmsServerRule;

import io.dcloud.feature.sdk.UniMPActivity;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class UniSdkModuleTest {

    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Every answer from every call, in order; call and await index into this list, so answers from
     * earlier calls shift the counts a test expects.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private ActivityController<UniMPActivity> host;
    private ShadowActivity screen;

    /** Opens the mini program as the contribute page does; the host runs it in its screen. */
    @Before
    public void open() {
        // Without this, the shared instance would carry one test's login token into the next.
        CloudBlobRequest.getInstance().setToken(null);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startUniMpOpenActivity(main, new Intent(), "__UNI__B4B0B53", "");
        // The host is built from the intent the helper started, so it receives the same extras a
        // launch from the app would.
        host = Robolectric.buildActivity(UniMPActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        screen = shadowOf(host.get());
    }

    @After
    public void close() {
        host.stop();
    }

    /** The mini program's asyncFunc(options); returns the last answer. */
    private JSONObject call(String options) {
        // The callback may fire later, so the last answer only reflects answers already delivered;
        // asynchronous keys are read with await instead.
        UniJSCallback callback = data -> answers.add((JSONObject) data);
        host.get().getUniSDKInstance().callModule("UniSdkModule", "asyncFunc", JSON.parseObject(options), callback);
        // Returns null when no answer has arrived at all, which the permission test relies on.
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    private JSONObject await(int count) {
        // Waits until count answers have arrived and returns the count-th, counting from 1; a
        // count already reached returns at once.
        CmsServerRule.await(() -> answers.size() >= count);
        return answers.get(count - 1);
    }

    /** Asks for the storage permission, then picks a file holding text; only its upload answers. */
    private void pick(String text) throws Exception {
        // Granting up front sends getSystemResource straight to the file picker; the assertion
        // after the call checks that picking gives no immediate answer.
        shadowOf(host.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = answers.size();
        call("{key:'getSystemResource'}");
        assertEquals(before, answers.size());
        Intent pick = screen.getNextStartedActivityForResult().intent;
        File file = File.createTempFile("pick", ".txt");
        Files.write(file.toPath(), text.getBytes());
        // Returning a file uri as the picker result starts the upload, whose answer arrives later.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void updateUserSavesTheUserAndItsTokenForTheUploadOfAPickedFile() throws Exception {
        // Before updateUser there is no user, so getUserInfo answers code -1.
        assertEquals(-1, call("{key:'getUserInfo'}").getIntValue("code"));
        JSONObject member = cms.server.members.add("13800000001", null, "小明");
        String id = member.getString("id");
        // The token comes from the server's own login, so the later upload is accepted for this
        // member.
        call("{key:'updateUser',code:0,data:{userId:'" + id + "',token:'" + cms.server.members.login(member) + "'}}");
        // Index 1 is the updateUser answer, after the first getUserInfo answer at 0.
        assertEquals(id, answers.get(1).getJSONObject("data").getString("userId"));
        assertEquals(id, call("{key:'getUserInfo'}").getJSONObject("data").getString("userId"));

        pick("picked");
        // The fourth answer is the upload's: getUserInfo, updateUser and getUserInfo come first,
        // and the picker call itself adds none.
        JSONObject answer = await(4);
        try (InputStream in = new URL(answer.getString("url")).openStream()) {
            assertArrayEquals("picked".getBytes(), in.readAllBytes());
        }
        // The server stored the upload under the updated user's id, which shows that the token
        // went with it.
        assertEquals(id, cms.server.uploads.files.get(0).getString("memberId"));
    }

    @Test
    public void withoutStoragePermissionItAsksAndAnUploadTheServerRefusesFails() throws Exception {
        // Without the permission there is no answer; the module requests the permission and shows
        // a dialog instead.
        assertNull(call("{key:'getSystemResource'}"));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, screen.getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        pick("x");
        // The first call gave no answer, so the single answer is the failed upload.
        JSONObject answer = await(1); // nobody is logged in
        assertFalse(answer.getBooleanValue("state"));
        assertEquals("上传失败", answer.getString("msg"));
        call("{key:'getSystemResource'}");
        // Cancelling the picker still yields an answer, the second in the list.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(await(2).getBooleanValue("state")); // the picker was cancelled
    }

    @Test
    public void loginOpensTheLoginScreenAndAnswersItsResultOrALoginEvent() {
        call("{key:'login'}");
        Intent login = screen.getNextStartedActivityForResult().intent;
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        screen.receiveResult(login, Activity.RESULT_CANCELED, null);
        // A cancelled login screen answers with the failure message.
        assertEquals("登录失败", answers.get(0).getString("message"));

        // A login event while the host runs also answers with a success message, with no new login
        // call.
        EventBus.getDefault().post(new LoginEvent(true));
        assertEquals("登录成功", answers.get(1).getString("message"));
        host.stop(); // as the login screens cover the mini program
        EventBus.getDefault().post(new LoginEvent(true));
        // The stopped host ignored the second event, so the count stays at 2.
        assertEquals(2, answers.size());

        cms.server.members.add("13900001111", "secret", "Li");
        call("{key:'login'}");
        login = screen.getNextStartedActivityForResult().intent;
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, login).setup().get();
        phone.findViewById(R.id.tvPasswordLogin).performClick();
        Intent next = shadowOf(phone).getNextStartedActivity();
        // The phone screen forwards to the password screen with FORWARD_RESULT, so the password
        // screen's result returns to the host's request.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        PasswordLoginActivity password = Robolectric.buildActivity(PasswordLoginActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.etPhone)).setText("13900001111");
        ((EditText) password.findViewById(R.id.etPassword)).setText("secret");
        password.findViewById(R.id.tvLogin).performClick();
        // Logging in goes through the server, so the test waits until the password screen
        // finishes.
        CmsServerRule.await(password::isFinishing);
        // The host is started again before the result is delivered, as it would be when the login
        // screens close.
        host.start();
        screen.receiveResult(login, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        assertEquals("登录成功", answers.get(2).getString("message"));
        // Once logged in, login answers at once instead of opening a screen.
        assertEquals("已经登录", call("{key:'login'}").getString("message"));
    }

    @Test
    public void eachPushKeyStartsItsScreenAndAnswersCodeZero() {
        // Each entry is spliced into "{key:'…'": entries with params leave their braces open and
        // are closed with "}}" below, plain keys with "'}".
        String[] pushes = {"pushContent',params:{postId:'9'", "pushMpUser',params:{userId:'7'", "pushCategoryList',params:{title:'体育'",
                "pushBuildinApp',params:{title:'问政'", "pushTaskCenter", "pushMpHome", "share',params:{title:'标题'"};
        List<Intent> started = new ArrayList<>();
        for (String push : pushes) {
            assertEquals(0, call("{key:'" + push + (push.contains("{") ? "}}" : "'}")).getIntValue("code"));
            started.add(screen.getNextStartedActivity());
        }
        assertEquals("9", ((DetailParams) started.get(0).getSerializableExtra("params")).postId);
        assertEquals("7", started.get(1).getStringExtra("userId"));
        assertEquals("体育", started.get(2).getStringExtra("title"));
        assertEquals("问政", started.get(3).getStringExtra("title"));
        // The task centre's title is set by the module, not by the call.
        assertEquals("任务中心", started.get(4).getStringExtra("title"));
        assertEquals(9, started.get(5).getIntExtra("type", 0));
        // The share key shows a dialog rather than starting a screen.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        call("{key:'pushUserAgreement'}");
        // The agreement and privacy keys fetch their text from the server first, so the screen
        // starts later and is awaited.
        CmsServerRule.await(() -> screen.peekNextStartedActivity() != null);
        assertEquals(cms.server.site.agreement, screen.getNextStartedActivity().getStringExtra("content"));
        call("{key:'pushPrivacyNotice'}");
        CmsServerRule.await(() -> screen.peekNextStartedActivity() != null);
        assertEquals(cms.server.site.privacy, screen.getNextStartedActivity().getStringExtra("content"));
        call("{key:'getSiteInfo'}");
        // getSiteInfo answers asynchronously with the server's templates value.
        assertEquals(cms.server.site.templates, await(answers.size() + 1).getJSONObject("data").getIntValue("templates"));
    }

    @Test
    public void voiceReadingNeedsTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        call("{key:'openVoiceReading',params:{text:'新闻'}}");
        // Without the overlay permission, voice reading sends the user to the overlay settings
        // screen instead of starting the service.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, screen.getNextStartedActivityForResult().intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        call("{key:'openVoiceReading',params:{text:'新闻'}}");
        // With the permission, the text reaches the voice service as an entity whose content is
        // the params object as JSON.
        PbVoiceEntity entity = (PbVoiceEntity) screen.getNextStartedService().getSerializableExtra("entity");
        assertEquals("{\"text\":\"新闻\"}", entity.content);
    }

    @Test
    public void closeCurrentAppClosesAndForgetsTheMiniProgram() {
        call("{key:'closeCurrentApp'}");
        // Closing drops the mini program from the application's cache as well as finishing the
        // host.
        assertFalse(CloudBlobApplication.mUniMPCaches.containsKey("__UNI__B4B0B53"));
        assertTrue(host.get().isFinishing());
    }
}
