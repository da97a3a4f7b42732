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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.data.model.PbVoiceEntity;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.ui.blog.main.PersonalHomePageActivity;
import com.drabetro.client.ui.card.floatvideo.FloatingXfService;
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

    private final List<JSONObject> answers = new ArrayList<>();
    private ActivityController<UniMPActivity> host;
    private ShadowActivity screen;

    /** Opens the mini program as the contribute page does; the host runs it in its screen. */
    @Before
    public void open() {
        CloudBlobRequest.getInstance().setToken(null);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startUniMpOpenActivity(main, new Intent(), "__UNI__B4B0B53", "");
        host = Robolectric.buildActivity(UniMPActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        screen = shadowOf(host.get());
    }

    @After
    public void close() {
        host.stop();
    }

    /** The mini program's asyncFunc({key, params, ...extra}); returns the last answer. */
    private JSONObject call(String key, String params, String extra) {
        JSONObject options = JSON.parseObject(extra == null ? "{}" : extra);
        options.put("key", key);
        options.put("params", JSON.parseObject(params));
        host.get().getUniSDKInstance().callModule("UniSdkModule", "asyncFunc", options, (UniJSCallback) data -> answers.add((JSONObject) data));
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    private JSONObject await(int count) {
        CmsServerRule.await(() -> answers.size() >= count);
        return answers.get(count - 1);
    }

    @Test
    public void updateUserSavesTheUserAndItsTokenThenAPickedFileIsUploaded() throws Exception {
        assertEquals(-1, call("getUserInfo", "{}", null).getIntValue("code"));
        JSONObject member = cms.server.members.add("13800000001", null, "小明");
        String user = "{userId:'" + member.getString("id") + "',token:'" + cms.server.members.login(member) + "',nickname:'小明'}";
        JSONObject answer = call("updateUser", "{}", "{code:0,data:" + user + "}");
        assertEquals("小明", answer.getJSONObject("data").getString("nickname"));
        assertEquals(member.getString("id"), call("getUserInfo", "{}", null).getJSONObject("data").getString("userId"));

        shadowOf(host.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(0, call("getSystemResource", "{}", null).getIntValue("code"));
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = File.createTempFile("pick", ".txt");
        Files.write(file.toPath(), "picked".getBytes());
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        answer = await(5);
        assertTrue(answer.getBooleanValue("state"));
        try (InputStream in = new URL(answer.getString("url")).openStream()) {
            assertArrayEquals("picked".getBytes(), in.readAllBytes());
        }
        assertEquals(member.getString("id"), cms.server.uploads.files.get(0).getString("memberId"));
    }

    @Test
    public void withoutStoragePermissionItAsksAndAnUploadTheServerRefusesFails() throws Exception {
        assertNull(call("getSystemResource", "{}", null));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, screen.getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        shadowOf(host.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("getSystemResource", "{}", null);
        File file = File.createTempFile("pick", ".txt");
        Files.write(file.toPath(), "x".getBytes());
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        JSONObject answer = await(2); // nobody is logged in
        assertFalse(answer.getBooleanValue("state"));
        assertEquals("上传失败", answer.getString("msg"));
    }

    @Test
    public void loginOpensTheLoginScreenAndAnswersItsResultOrALoginEvent() {
        call("login", "{}", null);
        ShadowActivity.IntentForResult login = screen.getNextStartedActivityForResult();
        assertEquals(PhoneLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1002, login.requestCode);
        screen.receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("userId", "5"));
        assertEquals("登录成功", answers.get(0).getString("message"));
        call("login", "{}", null);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("登录失败", answers.get(1).getString("message"));

        EventBus.getDefault().post(new LoginEvent(true));
        assertEquals("登录成功", answers.get(2).getString("message"));
        host.stop();
        EventBus.getDefault().post(new LoginEvent(true));
        assertEquals(3, answers.size());
        host.start();

        call("updateUser", "{}", "{code:0,data:{userId:'5',token:'t'}}");
        assertEquals("已经登录", call("login", "{}", null).getString("message"));
    }

    @Test
    public void eachPushKeyStartsItsScreenAndAnswersCodeZero() {
        String[][] pushes = {
                {"pushContent", "{postId:'9',contentType:'video'}"},
                {"pushMpUser", "{userId:'7'}"},
                {"pushCategoryList", "{title:'体育'}"},
                {"pushBuildinApp", "{title:'问政'}"},
                {"pushTaskCenter", "{}"},
                {"pushMpHome", "{}"}};
        List<Intent> started = new ArrayList<>();
        for (String[] push : pushes) {
            assertEquals(0, call(push[0], push[1], null).getIntValue("code"));
            started.add(screen.getNextStartedActivity());
        }
        assertEquals("9", ((DetailParams) started.get(0).getSerializableExtra("params")).postId);
        assertEquals(PersonalHomePageActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals("7", started.get(1).getStringExtra("userId"));
        assertEquals("体育", started.get(2).getStringExtra("title"));
        assertEquals("问政", started.get(3).getStringExtra("title"));
        assertEquals("任务中心", started.get(4).getStringExtra("title"));
        assertEquals(9, started.get(5).getIntExtra("type", 0));

        call("pushUserAgreement", "{}", null);
        CmsServerRule.await(() -> screen.peekNextStartedActivity() != null);
        assertEquals(cms.server.site.agreement, screen.getNextStartedActivity().getStringExtra("content"));
        call("pushPrivacyNotice", "{}", null);
        CmsServerRule.await(() -> screen.peekNextStartedActivity() != null);
        assertEquals(cms.server.site.privacy, screen.getNextStartedActivity().getStringExtra("content"));
        call("getSiteInfo", "{}", null);
        assertEquals(cms.server.site.templates, await(answers.size() + 1).getJSONObject("data").getIntValue("templates"));

        assertEquals(0, call("share", "{title:'标题',shareUrl:'https://s/1'}", null).getIntValue("code"));
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voiceReadingNeedsTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        call("openVoiceReading", "{text:'新闻'}", null);
        ShadowActivity.IntentForResult ask = screen.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertNull(shadowOf(host.get()).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        call("openVoiceReading", "{text:'新闻'}", null);
        Intent service = shadowOf(host.get()).getNextStartedService();
        assertEquals(FloatingXfService.class.getName(), service.getComponent().getClassName());
        assertEquals("{\"text\":\"新闻\"}", ((PbVoiceEntity) service.getSerializableExtra("entity")).content);
    }

    @Test
    public void closeCurrentAppClosesAndForgetsTheMiniProgram() {
        call("closeCurrentApp", "{}", null);
        assertFalse(CloudBlobApplication.mUniMPCaches.containsKey("__UNI__B4B0B53"));
        assertTrue(host.get().isFinishing());
    }
}
