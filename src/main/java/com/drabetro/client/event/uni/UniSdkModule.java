/*
 * Receives calls from the uni-app mini program through asyncFunc, which reads the "key" field of
 * the options and either hands the request to an invoker, opens a native screen, or starts an
 * activity or service whose result is answered later. The JS callback is kept in a static field
 * shared by every instance. Replies from onActivityResult, the EventBus login handler, uploads and
 * sendMessageToUniApp therefore all go to whichever call came last. onActivityStart and
 * onActivityStop bracket the EventBus registration, so LoginEvent is delivered only while the host
 * activity is started. Most replies use a code/data/message object, while media results use
 * state/msg or state/url.
 */
package com.drabetro.client.event.uni;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.client.data.model.PbVoiceEntity;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.event.invoker.JsSdkOpenBuildAppEntity;
import com.drabetro.client.event.invoker.JsSdkOpenCategoryEntity;
import com.drabetro.client.event.invoker.JsSdkOpenMiniEntity;
import com.drabetro.client.event.invoker.JsSdkOpenUserAgreement;
import com.drabetro.client.event.invoker.JsSdkOpenUserPrivacy;
import com.drabetro.client.event.invoker.JsSdkShareEntity;
import com.drabetro.client.event.invoker.JsSdkTaskCenterEntity;
import com.drabetro.client.manager.UploadService;
import com.drabetro.client.ui.card.floatvideo.FloatingXfService;
import com.drabetro.client.ui.login.PhoneLoginActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.ActivityUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.DialogUtils;
import com.drabetro.client.utils.PermissionDescDialogUtils;
import com.drabetro.common.StringUtils;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Native module that the uni-app mini program calls into.
 */
public class UniSdkModule extends UniModule {


    @Override
    public void onActivityStart() {
        // This pairs with unregister in onActivityStop; EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every asyncFunc call overwrites this static field, so asynchronous results (login, picker,
     * recorder, upload) reply to the most recent caller, not necessarily the one that started
     * them.
     */
    public static UniJSCallback callback;
    /**
     * These request codes serve both startActivityForResult and the EasyPermissions requests, and
     * onActivityResult branches on them, so each must stay distinct.
     */
    public static int REQUEST_SYSTEM_RESOURCE_CODE = 1000;
    public static int REQUEST_RECORD_AUDIO_CODE = 1001;
    public static int REQUEST_OPEN_LOGIN_CODE = 1002;

    /**
     * This runs on the main thread when a LoginEvent is posted while the module is registered.
     * Both branches send code 0 and differ only in the message text, so the mini program must read
     * the message to tell success from failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        Log.d("xjss", "onMessageEvent------------------LoginEvent-----》");

        // 获取 LoginEvent 中的登录状态
        if (loginEvent.isLoggedIn) {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("code", 0);
            jsonObject.put("data", new JSONObject());
            jsonObject.put("message", "登录成功");

            callback.invoke(jsonObject);

        } else {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("code", 0);
            jsonObject.put("data", new JSONObject());
            jsonObject.put("message", "登录失败");
            callback.invoke(jsonObject);

        }
    }

    /**
     * Wraps data in the code 0, data, message shape and sends it through the shared static
     * callback. The reply is dropped when no call has stored a callback yet.
     */
    public void callbackSuccess(JSONObject data,String message){
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("code", 0);
        jsonObject.put("data", data);
        jsonObject.put("message", message);
        if(callback!=null){
            callback.invoke(jsonObject);
        }
    }

    /**
     * Lets other native code push any object to the mini program through the last stored callback;
     * the object is passed as is, without the code/data/message wrapping.
     */
    public static void sendMessageToUniApp(Object message) {
        Log.d("xjss", "sendMessageToUniApp--------》");

        if (callback != null) {
            Log.d("xjss", "sendMessageToUniApp----111111111111111111111----》");
            callback.invoke(message);

        }else{
            Log.d("xjss", "sendMessageToUniApp----2222222222222222----》");

        }

    }

    @UniJSMethod(uiThread = true)
    public void asyncFunc(JSONObject options, UniJSCallback callback) {
        // The callback is stored before the null checks below, so a call with null options still
        // replaces the callback used by later asynchronous replies.
        UniSdkModule.callback = callback;
        Context context = mUniSDKInstance.getContext();
        Log.d("unimp","asyncFunc------------------options-----》"+options);

        // Null options or a null callback end the call with no reply.
        if (options == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        // A missing key gives null, and a switch on a null String throws NullPointerException. A
        // key with no matching case falls through and sends no reply.
        String key = options.getString("key");
        // Only the cases that call params.toString() read this value, and those cases throw when
        // the options carry no params object.
        JSONObject params = options.getJSONObject("params");
        switch (key) {
            case "getLocationInfo":
                new UniSdkGetLocationInfo().invoke(context, options, callback);
                break;
            case "getUserInfo":
                new UniSdkGetUserInfo().invoke(context, options, callback);
                break;
            case "updateUser":
                new UniSdkUpdateUserInfo().invoke(context, options, callback);
                break;
            case "getSiteInfo":
                new UniSdkGetSiteInfo().invoke(context, options, callback);
                break;
            case "pushUserAgreement":
                new JsSdkOpenUserAgreement().openUserAgreement(context);
                callbackSuccess(new JSONObject(),"");
                break;
            case "pushPrivacyNotice":
                new JsSdkOpenUserPrivacy().openUserPrivacy(context);
                callbackSuccess(new JSONObject(),"");
                break;
            case "login":
                // A user who is already logged in gets an immediate reply. Otherwise the reply
                // comes from onActivityResult under REQUEST_OPEN_LOGIN_CODE once the login screen
                // closes.
                if (!AccountUtils.isLogin(context)) {
                    Intent intent = new Intent(context, PhoneLoginActivity.class);
                    ((Activity)mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_OPEN_LOGIN_CODE);
                }else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 0);
                    jsonObject.put("data", new JSONObject());
                    jsonObject.put("message", "已经登录");
                    callback.invoke(jsonObject);
                }
                break;
            case "pushWXMiniApp":
                new JsSdkOpenMiniEntity().openMiniApp(context, params.toString());
                callbackSuccess(new JSONObject(),"");
                break;
            case "pushContent":
                new UniSdkOpenDocDetail().invoke(context, options, callback);
                callbackSuccess(new JSONObject(),"");
                break;
            case "pushCategoryList":
                new JsSdkOpenCategoryEntity().openCategoryList(context, params.toString());
                callbackSuccess(new JSONObject(),"");
                break;
            case "pushBuildinApp":
                new JsSdkOpenBuildAppEntity().openBuildInApp(context, params.toString());
                callbackSuccess(new JSONObject(),"");
                break;
            case "pushMpHome":
                ActivityUtils.startCommonActivity(context, new Intent(), 9);
                callbackSuccess(new JSONObject(),"");
                break;
            case "pushMpUser":
                new UniSdkOpenBlogHomePage().invoke(context, options, callback);
                callbackSuccess(new JSONObject(),"");
                break;
            case "pushTaskCenter":
                new JsSdkTaskCenterEntity().openTaskCenter(context);
                callbackSuccess(new JSONObject(),"");
                break;
            case "openVoiceReading":
                // Voice reading runs as a floating overlay, so overlay permission is checked
                // first. Without it the user is sent to the system settings screen and this call
                // sends no reply, so the mini program has to call again after the grant.
                if (!Settings.canDrawOverlays(context)) {
                    CustomToastUtils.show(context, context.getResources().getString(R.string.currently_not_authorized_please_authorize));
                    Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    ((Activity)mUniSDKInstance.getContext()).startActivityForResult(permissionIntent, 1112);
                } else {
                    Intent intent = new Intent(context, FloatingXfService.class);
                    // Only postId (a fresh random UUID on each call) and content (the params JSON
                    // text) carry data; every other field is set to an empty or zero value.
                    PbVoiceEntity pbVoiceEntity = new PbVoiceEntity();
                    pbVoiceEntity.mp = false;
                    pbVoiceEntity.postId = UUID.randomUUID().toString();
                    pbVoiceEntity.contentType = "article";
                    pbVoiceEntity.brief = "";
                    pbVoiceEntity.summary = "";
                    pbVoiceEntity.readCount = 0;
                    pbVoiceEntity.publishAt = 0L;
                    pbVoiceEntity.source = "";
                    pbVoiceEntity.title = "";
                    pbVoiceEntity.content = params.toString();
                    intent.putExtra("entity", pbVoiceEntity);
                    ((Activity)mUniSDKInstance.getContext()).startService(intent);

                }
                break;
            case "getSystemResource":
                // When permission is missing, hasFilePermission has already shown the explanation
                // and started the request, and this call ends without a reply.
                if (hasFilePermission(mUniSDKInstance.getContext())) {
                    try {
                        Intent systemAlbumIntent = new Intent(Intent.ACTION_PICK, null);
                        // The wildcard type lets the picker offer any item under the external
                        // images URI; the chosen item's URI comes back in onActivityResult.
                        systemAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
                        // The upload of the picked file answers the caller.
                        ((Activity)mUniSDKInstance.getContext()).startActivityForResult(systemAlbumIntent, REQUEST_SYSTEM_RESOURCE_CODE);

                    } catch (Exception e) {
                        // A launch failure, such as no app handling the intent, is reported at
                        // once in the state/msg failure shape.
                        e.printStackTrace();
                        sendFailResult(context, callback);
                    }
                }
                break;
            case "openRecordAudio":
                if (hasRecordAudioPermission(mUniSDKInstance.getContext())) {
                    try {
                        // The recorder's result comes back under REQUEST_RECORD_AUDIO_CODE and is
                        // uploaded along the same path as a picked file.
                        Intent systemAudioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                        ((Activity)mUniSDKInstance.getContext()).startActivityForResult(systemAudioIntent, REQUEST_RECORD_AUDIO_CODE);

                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailResult(context, callback);
                    }
                }
                break;
            case "closeCurrentApp":
                // The cached mini program under this id is closed and removed only while it is
                // still running; a cached entry that is not running stays in the cache.
                if (CloudBlobApplication.mUniMPCaches.containsKey("__UNI__B4B0B53")) {
                    IUniMP uniMP = CloudBlobApplication.mUniMPCaches.get("__UNI__B4B0B53");
                    if (uniMP != null && uniMP.isRuning()){
                        uniMP.closeUniMP();
                        CloudBlobApplication.mUniMPCaches.remove("__UNI__B4B0B53");
                    }

                }
                // 关闭页面
                break;
            case "share":
                new JsSdkShareEntity().share(context,params.toString());
                callbackSuccess(new JSONObject(),"");
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both media request codes share one path: the returned URI is uploaded, and the upload
        // result answers the stored callback.
        if (requestCode == REQUEST_SYSTEM_RESOURCE_CODE || requestCode == REQUEST_RECORD_AUDIO_CODE) {
            // A cancelled picker or recorder returns no intent: nothing is uploaded
            if (data == null) {
                sendFailResult(mUniSDKInstance.getContext(), callback);
                return;
            }
            Uri uri = data.getData();
            // A result intent without a URI gets no reply.
            if (uri != null) {
                uploadFile(mUniSDKInstance.getContext(), callback, uri);
            }
        }else if(requestCode == REQUEST_OPEN_LOGIN_CODE){
            Log.d("xjss", "requestCode == REQUEST_OPEN_LOGIN_CODE: ---->");

            // A cancelled login returns no intent and counts as a failed login
            String userId = data != null ? data.getStringExtra("userId") : null;
            Log.d("xjss", "onActivityResult: ---->"+userId);
            // An empty user id or the literal "anonymous" counts as a failed login. As in
            // onMessageEvent, both outcomes carry code 0 and only the message differs.
            if (StringUtils.isEmpty(userId) || "anonymous".equals(userId)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 0);
                jsonObject.put("data", new JSONObject());
                jsonObject.put("message", "登录失败");

                callback.invoke(jsonObject);

            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 0);
                jsonObject.put("data", new JSONObject());
                jsonObject.put("message", "登录成功");

                callback.invoke(jsonObject);

            }

        }

    }
    /**
     * Used by the picker, recorder and upload paths, this sends state false plus the localized
     * upload-failure text. Its shape differs from the code/data/message shape of the other
     * replies.
     */
    private void sendFailResult(Context context, UniJSCallback callback) {
        JSONObject result = new JSONObject();
        result.put("state", false);
        result.put("msg", context.getString(R.string.upload_fail));
        callback.invoke(result);
    }

    private void uploadFile(Context context, UniJSCallback callback, Uri uri) {
        // Any null argument ends the upload without a reply.
        if (context == null || callback == null || uri == null) {
            return;
        }
        // The dialog is created here but shown only when the upload service calls beginUpload, and
        // it is dismissed on both finish and failure.
        final Dialog dialog = DialogUtils.getInstance(context).createProgressDialog(context.getString(R.string.uploading));
        UploadService.getInstance(context).resumeUpload(uri, new UploadService.UploadCallback() {
            @Override
            public void beginUpload() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Progress is only logged and is never forwarded to the mini program.
                Log.d("xjs:JsSdkUploadFile", "uploadImage: progress" + progress);
            }

            @Override
            public void uploadFinished(String url) {
                Log.d("xjs:JsSdkUploadFile", "uploadImage: url" + url);
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject result = new JSONObject();
                result.put("state", true);
                result.put("url", url);
                // A successful upload replies with state true and the uploaded file's url.
                callback.invoke(result);
            }

            @Override
            public void uploadFailed() {
                Log.d("xjs:JsSdkUploadFile", "uploadImage: uploadFailed");
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The outer-class qualifier reaches sendFailResult from inside the anonymous
                // callback class.
                UniSdkModule.this.sendFailResult(context, callback);
            }
        });
    }

    /**
     * Returns true only when the storage write permission is already granted. Otherwise it shows
     * the explanation dialog, starts the EasyPermissions request under
     * REQUEST_SYSTEM_RESOURCE_CODE and returns false, so the mini program must retry after the
     * grant. The context must be an Activity for the cast to succeed.
     */
    private boolean hasFilePermission(Context context) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(context, permission)) {
            return true;
        } else {
            PermissionDescDialogUtils.getInstance().showPermissionDescDialog(context,
                    context.getString(R.string.txt_permission_storage));
            EasyPermissions.requestPermissions((Activity) context,
                    context.getString(R.string.read_write_permission), REQUEST_SYSTEM_RESOURCE_CODE, permission);
        }
        return false;
    }

    /**
     * Follows the same flow as hasFilePermission, but for the microphone permission under
     * REQUEST_RECORD_AUDIO_CODE.
     */
    private boolean hasRecordAudioPermission(Context context) {
        String permission = Manifest.permission.RECORD_AUDIO;
        if (EasyPermissions.hasPermissions(context, permission)) {
            return true;
        } else {
            PermissionDescDialogUtils.getInstance().showPermissionDescDialog(context,
                    context.getString(R.string.txt_permission_microphone));
            EasyPermissions.requestPermissions((Activity) context,
                    context.getString(R.string.record_audio_permission), REQUEST_RECORD_AUDIO_CODE, permission);
        }
        return false;
    }
}
