/*
 * A "My" profile and settings screen: it shows the signed-in member's avatar, nickname,
 * verification badge and points, opens the feature screens, and handles cache cleaning, the
 * Wi-Fi-only image setting and logout. Login and account-cancel results arrive through EventBus
 * events and re-run refreshUserInfo and updateVerifiedBadge, so the header follows the stored
 * account. Cache size is measured through a package-stats callback, and cache cleaning runs on a
 * worker thread; both report back through cacheHandler messages 0 and 1. Remote config (agreement,
 * cancel notice) is copied into the shared SplashStartEntity when the views are ready.
 */
package com.drabetro.cloud.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;

import lib.base.android.utils.CyanHelper;
import lib.base.android.utils.StatusBarUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.drabetro.cloud.activities.AboutActivity;
import com.drabetro.cloud.activities.CollectsNewsActivity;
import com.drabetro.cloud.activities.EditAccountActivity;
import com.drabetro.cloud.activities.IntegarlMallActivity;
import com.drabetro.cloud.activities.LanguageActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.TextSizeActivity;
import com.drabetro.cloud.activities.UserAgreementPrivacyActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.contribute.ContributeActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.AgreementEntity;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.entities.CancelAccountEntity;
import com.drabetro.cloud.entities.DestroyNotice;
import com.drabetro.cloud.entities.GoodsDetailEntityData;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;
import com.drabetro.cloud.invite.InviteActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.service.drabetro.CmsSessionHelper;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.iybtvcn.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ClearDataUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;

import de.greenrobot.event.EventBus;

@SuppressLint("HandlerLeak")
public class MyFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private TextView commentIcon;
    private View cleanCacheIcon;
    protected TextView userName;
    protected Button logoutButton;
    private TextView verifiedBadge;
    /**
     * Bytes of cache last measured; written by PackageSizeObserver on the stats callback thread
     * and read when cacheHandler handles message 1.
     */
    private long cacheSize;
    /**
     * One progress dialog shared by cache cleaning, logout and account cancel; clearCache uses its
     * showing state as a busy flag.
     */
    private Dialog progressDialog;
    protected TextView integral;
    private TextView collectIcon;
    private View feedbackIcon;
    private View aboutIcon;
    private View textSizeIcon;
    private TextView cleanCacheSize;
    private Handler cacheHandler;
    /**
     * Mirrors the "isloadimage" preference; it is loaded in afterViewInit and updated in
     * onCheckedChanged.
     */
    private boolean loadImageOnlyWifi = false;
    private Switch wifiSwitch;
    private View wifiIcon;

    private XmlUtils preferences;
    protected ImageView userIcon;
    private View collectInvite;

    //==========================memberId=================================/
    private String memberId;
    /**
     * Avatar URL last handed to the image loader, so refreshUserInfo can skip reloading an
     * unchanged avatar; it is reset to null on logout and cancel so the next login always loads.
     */
    private String lastThumb;

    private TextView languageLabel;

    @Override
    protected void afterViewInit() {
        requestAgreement();
        requestCancelNotice();
        // The Handler is built without a Looper argument, so it binds to the Looper of the thread
        // running this method; the worker thread and the stats callback post here so that dialogs
        // and text views are touched only on that thread.
        cacheHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Sent by clearCache once all caches are deleted: close the progress dialog,
                    // then measure again so the label shows what is left.
                    case 0:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        refreshCacheSize();
                        break;
                    // Sent by PackageSizeObserver after cacheSize has been set.
                    case 1:
                        cleanCacheSize.setText(ClearDataUtils.getFormatSizeMB(cacheSize));
                        break;
                }
            }
        };
        // The dialog must exist before any click reaches clearCache or performLogout, which both
        // use it.
        progressDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
        refreshUserInfo();
        refreshCacheSize();
        // Uses preferences from initData and wifiSwitch from initView, so both must have run
        // first. If the stored value differs from the switch, setChecked fires onCheckedChanged,
        // which saves the same value again.
        loadImageOnlyWifi = preferences.getKeyBooleanValue("isloadimage", false);
        wifiSwitch.setChecked(loadImageOnlyWifi);
        updateVerifiedBadge();
    }

    //==========================登录异步回调=================================/
    @SuppressWarnings("unused")
    public void afterLogin(LoginAccountEntity entity) {
        // Called by EventBus by its method name, registered in initData, so a rename stops
        // delivery. Failed logins are ignored.
        if (entity.isSuccess) {
            // The comment SDK login result is not used; the header refreshes from the stored
            // account whether or not that call succeeds.
            CyanHelper.login(currentActivity, new CallBack()
            {
                @Override
                public void error(CyanException exception) {
                }

                @Override
                public void success() {
                }
            });
            refreshUserInfo();
            // Only a login started from the comment row reopens its target; other login types just
            // refresh the header.
            if (entity.loginType == LoginType.MYCOMMENT) {
                startActivity(new Intent(currentActivity, MyCommentListActivity.class));
                AnimationUtil.setActivityAnimation(currentActivity, 0);
            }
            updateVerifiedBadge();
        }
    }

    private void updateVerifiedBadge() {
        // Badge shows only when an account is stored and its cert_state is exactly 1. With no
        // account or any other state it is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if(AccountUtils.getAccountEntity(currentActivity) != null &&  AccountUtils.getAccountEntity(currentActivity).getCert_state() == 1){
                verifiedBadge.setVisibility(View.VISIBLE);
            } else {
                verifiedBadge.setVisibility(View.INVISIBLE);
            }
    }

    // Event callback after the account has been cancelled: clears the local login state
    @SuppressWarnings("unused")
    public void cancelAccount(CancelAccountEntity entity) {
        // Events whose entity reports no cancel are dropped and leave the login state as it is.
        if (!entity.isCancel()) {
            return;
        }
        CmsSessionHelper.clearSession(currentActivity);
        integral.setVisibility(View.INVISIBLE);
        progressDialog.dismiss();
        try {
            // Signs out of every ShareSDK platform that still holds a valid authorization; any
            // exception from the SDK is printed and the rest of the teardown continues.
            for (Platform p : ShareSDK.getPlatformList()) {
                if (p.isAuthValid())
                    p.removeAccount(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CyanSdk.getInstance(currentActivity).logOut();
        } catch (CyanException e) {
            e.printStackTrace();
        }
        // Blanks the stored account JSON, and refreshUserInfo then shows the logged-out header.
        preferences.saveKey("account_info", "");
        lastThumb = null;
        refreshUserInfo();
        updateVerifiedBadge();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        preferences = XmlUtils.getInstance(currentActivity);
        // Both handlers are registered by name and event type; onDestroy unregisters them.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        EventBus.getDefault().register(this, "cancelAccount", CancelAccountEntity.class);
    }

    @Override
    protected void initView(View view) {
        userIcon = (ImageView) findView(R.id.my_user_icon);
        userIcon.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        userIcon.setOnClickListener(this);
        userName = (TextView) findView(R.id.my_user_name);
        userName.setOnClickListener(this);
        integral = (TextView) findView(R.id.my_integral);
        collectInvite = findView(R.id.my_collect_invite);
        // showIcons() is a subclass hook. Each "if (showIcons())" block below draws an icon-font
        // glyph on a row; when it returns false, the row keeps its layout default.
        if (showIcons()) {
            BgTool.setTextBgIcon(currentActivity, (TextView) collectInvite, R.string.txicon_invite_btn_44, com.zt.player.R.color.color_999999);
        }
        findView(R.id.my_invite_layout).setOnClickListener(this);
        // Rows stay at their layout visibility unless the matching numbered backend switch is on;
        // showView quietly skips ids missing from the layout.
        if (ActivityUtils.addBackgroundSwitch(currentActivity, 10016)) {
            showView(R.id.my_invite_layout);
            showView(R.id.line);
        }
        if(ActivityUtils.addBackgroundSwitch(currentActivity, 10010)) {
            showView(R.id.my_integralmall_layout);
            showView(R.id.integarl_line1);
            showView(R.id.integarl_line2);
        }
        if(ActivityUtils.addBackgroundSwitch(currentActivity, 1010)) {
            showView(R.id.my_contribution_layout);
            showView(R.id.contribution_line);
            if (showIcons()) {
                BgTool.setTextColorAndIcon(currentActivity, (TextView) findView(R.id.my_contribution_icon), R.string.text_icon_my_contribution,R.color.color_bbbbbb, true);
            }
        }
        // When switch 10010 has already shown the integral separators, only the prize-draw
        // separator is added; otherwise the integral separators are shown here so the prize row
        // still has its dividers.
        if(ActivityUtils.addBackgroundSwitch(currentActivity, 10004)) {
            if (ActivityUtils.addBackgroundSwitch(currentActivity, 10010)){
                showView(R.id.prize_draw_line1);
            } else {
                showView(R.id.integarl_line1);
                showView(R.id.integarl_line2);
            }
            showView(R.id.my_prize_draw_layout);
            showView(R.id.prize_draw_line1);
        }
        collectIcon = (TextView) findView(R.id.my_collect_icon);
        findView(R.id.my_collect_layout).setOnClickListener(this);
        if (showIcons()) {
            BgTool.setTextBgIcon(currentActivity, collectIcon, R.string.txicon_un_collect_44, com.zt.player.R.color.color_999999);
        }
        commentIcon = (TextView) findView(R.id.my_comment_icon);
        findView(R.id.my_comment_layout).setOnClickListener(this);
        if (showIcons()) {
            BgTool.setTextBgIcon(currentActivity, commentIcon, R.string.txicon_comment_btn_44, com.zt.player.R.color.color_999999);
        }

        textSizeIcon = findView(R.id.my_textsize_icon);
        findView(R.id.my_textsize_layout).setOnClickListener(this);
        if (showIcons()) {
            BgTool.setTextBgIcon(currentActivity, (TextView) textSizeIcon, R.string.txicon_font, com.zt.player.R.color.color_999999);
        }
        TextView mySizeRight = (TextView) findView(R.id.my_textsize_right);
        BgTool.setTextColorAndIcon(currentActivity, mySizeRight, R.string.text_icon_scroll_right);

        wifiIcon = findView(R.id.my_wifi_icon);
        if (showIcons()) {
            BgTool.setTextBgIcon(currentActivity, (TextView) wifiIcon, R.string.txicon_wifi, com.zt.player.R.color.color_999999);

        }
        wifiSwitch = (Switch) findView(R.id.my_wifi_slideswitch);
        wifiSwitch.setOnCheckedChangeListener(this);

        cleanCacheIcon = findView(R.id.my_cleancache_icon);
        findView(R.id.my_cleancache_layout).setOnClickListener(this);
        if (showIcons()) {
            BgTool.setTextBgIcon(currentActivity, (TextView) cleanCacheIcon, R.string.txicon_delete, com.zt.player.R.color.color_999999);
        }
        cleanCacheSize = (TextView) findView(R.id.my_cleancache_size);

        feedbackIcon = findView(R.id.my_feedback_icon);
        findView(R.id.my_feedback_layout).setOnClickListener(this);
        if (showIcons()) {
            BgTool.setTextBgIcon(currentActivity, (TextView) feedbackIcon, R.string.txicon_email, com.zt.player.R.color.color_999999);
        }

        aboutIcon = findView(R.id.my_about_icon);
        aboutLayout = (RelativeLayout) findView(R.id.my_about_layout);
        aboutLayout.setOnClickListener(this);
        // The About row is shown only when the template has about data.
        if (TemplateManager.getAbout(currentActivity)!=null){
            aboutLayout.setVisibility(View.VISIBLE);
        }else {
            aboutLayout.setVisibility(View.GONE);
        }
        if (showIcons()) {
            BgTool.setTextBgIcon(currentActivity, (TextView) aboutIcon, R.string.txicon_about, com.zt.player.R.color.color_999999);
        }
        TextView myAboutRight = (TextView) findView(R.id.my_about_right);
        BgTool.setTextColorAndIcon(currentActivity, myAboutRight, R.string.text_icon_scroll_right);
        userLayout = (RelativeLayout) findView(R.id.my_user_layout);
        userLayout.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        int templates = TemplateManager.getTemplates(currentActivity);
        // In templates 4 and 2 the header draws under the status bar. Top padding and height grow
        // by the bar height, so the content keeps its size: a 200px header with a 60px bar becomes
        // 260px with 60px top padding.
        if (templates == 4 || templates == 2 ) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(currentActivity);
            userLayout.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.LayoutParams params = userLayout.getLayoutParams();
            params.height += statusBarHeight;
            userLayout.setLayoutParams(params);
        }

        logoutButton = (Button) findView(R.id.my_logout);
        logoutButton.setOnClickListener(this);
        findView(R.id.my_integralmall_layout).setOnClickListener(this);
        TextView integral_arrow = (TextView) findView(R.id.my_integralmall_right);
        BgTool.setTextColorAndIcon(currentActivity, integral_arrow, R.string.text_icon_scroll_right);
        findView(R.id.my_contribution_layout).setOnClickListener(this);
        TextView contribution_arrow = (TextView) findView(R.id.my_contribution_right);
        BgTool.setTextColorAndIcon(currentActivity, contribution_arrow, R.string.text_icon_scroll_right);
        findView(R.id.my_prize_draw_layout).setOnClickListener(this);
        TextView prize_draw_arrow = (TextView) findView(R.id.my_prize_draw_right);
        BgTool.setTextColorAndIcon(currentActivity, prize_draw_arrow, R.string.text_icon_scroll_right);
        verifiedBadge = (TextView) findView(R.id.my_verified);

        findView(R.id.my_language_layout).setOnClickListener(this);
        languageLabel = (TextView) findView(R.id.my_language_label);
        TextView language_arrow = (TextView) findView(R.id.my_language_right);
        BgTool.setTextColorAndIcon(currentActivity, language_arrow, R.string.text_icon_scroll_right);
        TextView my_cleancache_right = (TextView) findView(R.id.my_cleancache_right);
        BgTool.setTextColorAndIcon(currentActivity, my_cleancache_right, R.string.text_icon_scroll_right);
        TextView my_feedback_arrow = (TextView) findView(R.id.my_feedback_right);
        BgTool.setTextColorAndIcon(currentActivity, my_feedback_arrow, R.string.text_icon_scroll_right);
        TextView my_cancellation_arrow = (TextView) findView(R.id.my_cancellation_right);
        BgTool.setTextColorAndIcon(currentActivity, my_cancellation_arrow, R.string.text_icon_scroll_right);
        findView(R.id.my_cancellation_layout).setOnClickListener(this);

        // Language value 0 shows the simplified Chinese label. Any other value, including the
        // default 1000 used when nothing is stored, shows the Korean label.
        if (XmlUtils.getInstance(currentActivity).getKeyIntValue("language", 1000) == 0) {
            languageLabel.setText(R.string.simple_chinese);
        } else {
            languageLabel.setText(R.string.korean_language);
        }
    }

    //==========================仅WiFi下加载图片=================================/
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        loadImageOnlyWifi = isChecked;
        // Saved under the same key afterViewInit reads, and copied into the application-wide flag
        // that image loading reads.
        preferences.saveKey("isloadimage", loadImageOnlyWifi);
        CmsCloudApplication.isOnlyWifiLoadImage = loadImageOnlyWifi;
    }

    /**
     * Overridable so subclasses can use a different placeholder avatar.
     */
    protected void showDefaultHead() {
        userIcon.setImageResource(R.drawable.icon_head);
    }

    protected void showLoginPrompt() {
        userName.setText(R.string.now_login);
        // The cancel-account row is offered only while someone is logged in; onResume applies the
        // same rule again each time the screen returns.
        if(!AccountUtils.isLogin(getContext())){
            findView(R.id.my_cancellation_layout).setVisibility(View.GONE);
        }else {
            findView(R.id.my_cancellation_layout).setVisibility(View.VISIBLE);
        }
    }

    protected void openCollects() {
        openActivity(CollectsNewsActivity.class);
    }

    /**
     * Every screen opened through here gets the same transition animation right after the launch.
     */
    protected void openActivity(Class<?> activityClass) {
        Intent intent = new Intent(currentActivity, activityClass);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    @Override
    public void onClick(View v) {
        // Login state is read once per click. Rows that need an account start login with a
        // LoginType telling where the user came from, and only MYCOMMENT is acted on by afterLogin
        // here.
        boolean isLogin = AccountUtils.isLogin(currentActivity);
        switch (v.getId()) {
            case R.id.my_user_icon:
            case R.id.my_user_name:
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                } else {
                    openActivity(EditAccountActivity.class);
                }
                break;
            case R.id.my_collect_layout:
                openCollects();
                break;
            case R.id.my_comment_layout:
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.MYCOMMENT);
                } else {
                    openActivity(MyCommentListActivity.class);
                }
                break;
            case R.id.my_contribution_layout:
                if (!AccountUtils.isLogin(currentActivity)) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.CONTRIBUTE);
                } else {
                    openActivity(ContributeActivity.class);
                }
                break;
            case R.id.my_prize_draw_layout:
                Intent intent1 = new Intent(currentActivity, LinkActivity.class);
                // The lottery page address is the template's wap base URL with a fixed path and
                // siteid query appended.
                intent1.putExtra("url", TemplateManager.getWapUrl(currentActivity) + "/app/lottery/index?siteid=10006");
                intent1.putExtra("title", getResources().getString(R.string.prize_draw_title));
                intent1.putExtra("appid", -3);
                intent1.putExtra("isShareVisi", false);
                intent1.putExtra("isCountIntegarl", false);
                startActivity(intent1);
                break;
            case R.id.my_textsize_layout:
                openActivity(TextSizeActivity.class);
                break;
            case R.id.my_cleancache_layout:
                clearCache();
                break;
            case R.id.my_feedback_layout:
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.FEEDBACK);
                } else {
                    openActivity(FeedBackHomeActivity.class);
                }
                break;
            case R.id.my_logout:
                // The member id is read at click time and passed through the confirmation dialog
                // to the logout request.
                confirmLogout(AccountUtils.getMemberId(currentActivity));
                break;
            case R.id.my_integralmall_layout:
                openActivity(IntegarlMallActivity.class);
                break;
            case R.id.my_invite_layout:
                Intent intent = new Intent();
                intent.setClass(currentActivity, InviteActivity.class);
                startActivity(intent);
                break;
            case R.id.my_language_layout:
                openActivity(LanguageActivity.class);
                break;
            case R.id.my_cancellation_layout:
                if(!ActivityUtils.isLogin(currentActivity)) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                } else {
                    Intent accountCanIntent = new Intent(currentActivity, UserAgreementPrivacyActivity.class);
                    // The value 3 in the "title" extra selects which page
                    // UserAgreementPrivacyActivity shows for account cancellation.
                    accountCanIntent.putExtra("title", 3);
                    startActivity(accountCanIntent);
                }
                break;
            case R.id.my_about_layout:
                openActivity(AboutActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected RelativeLayout userLayout;
    protected RelativeLayout aboutLayout;

    @Override
    public void onResume() {
        super.onResume();
        // Points are fetched on each resume only when switch 10010 is on and a user is logged in;
        // otherwise the label is hidden, so it never lingers after logout.
        if (ActivityUtils.addBackgroundSwitch(currentActivity, 10010) && AccountUtils.isLogin(currentActivity)) {
            loadIntegral();
        } else {
            hideIntegral();
        }
        updateVerifiedBadge();

        if(!AccountUtils.isLogin(getContext())){
            findView(R.id.my_cancellation_layout).setVisibility(View.GONE);
        }else {
            findView(R.id.my_cancellation_layout).setVisibility(View.VISIBLE);
        }


    }

    private void showView(int id) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void clearCache() {
        // The shown dialog doubles as a busy flag: a second tap while cleaning, or a missing
        // dialog, returns without starting another thread.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            return;
        }
        // Deleting files and the image loader's disk cache runs off the UI thread; message 0 is
        // sent only after every step finishes, so the dialog stays up for the whole clean.
        new Thread() {
            @Override
            public void run() {
                ClearDataUtils.clearExternalCache(currentActivity);
                ClearDataUtils.clearInternalCache(currentActivity);
                ClearDataUtils.deleteDir(currentActivity.getCacheDir());
                imageLoader.clearDiskCache();
                imageLoader.clearMemoryCache();
                cacheHandler.sendEmptyMessage(0);
            }

        }.start();
    }

    private void requestCancelNotice() {
        // On success the cancel notice is written into the about section of the shared
        // SplashStartEntity for other screens to read. A null result and failures are ignored.
        CTMediaCloudRequest.getInstance().getCancelNotice(DestroyNotice.class,new CmsSubscriber<DestroyNotice>(currentActivity) {
            @Override
            public void onSuccess(DestroyNotice destroyNotice) {
                if (destroyNotice == null)
                    return;
               AppData.getInstance().getSplashStartEntity(currentActivity)
                        .getAbout().setDestroy_notice(destroyNotice.getDestroy_notice());
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
    private void requestAgreement(){
        CTMediaCloudRequest.getInstance().getIsAgreePrivacy(AgreementEntity.class,new CmsSubscriber<AgreementEntity>(currentActivity) {
            @Override
            public void onSuccess(AgreementEntity entity) {
                if (entity == null)
                    return;
                // Agreement, privacy text and agreement version are copied into the shared start
                // entity's about section; a null result leaves the earlier values in place.
                SplashStartEntity splashStartEntity = AppData.getInstance().getSplashStartEntity(currentActivity);
                splashStartEntity.getAbout().setAgreement(entity.getAgreement());
                splashStartEntity.getAbout().setPrivacy_policy(entity.getPrivacy());
                splashStartEntity.getAbout().setAgreement_version(entity.getAgreement_version());
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void refreshCacheSize() {
        PackageManager pm = currentActivity.getPackageManager();
        try {
            // getPackageSizeInfo is looked up by reflection and reports later through
            // PackageSizeObserver. If the lookup or the call throws, the label falls back to
            // "0.0KB" and no message is sent.
            Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(pm, currentActivity.getPackageName(), new PackageSizeObserver());
        } catch (Exception e) {
            e.printStackTrace();
            cleanCacheSize.setText("0.0KB");
        }
    }


    private void refreshUserInfo() {
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity != null) {

            // The avatar reloads only when the URL is non-empty and differs from lastThumb: after
            // a load of URL "a", a later refresh with "a" skips displayImage, and lastThumb is
            // then set to whatever the account holds, even empty.
            if(!TextUtils.isEmpty(accountEntity.getThumb())) {
                if (!accountEntity.getThumb().equals(lastThumb)) {
                    imageLoader.displayImage(accountEntity.getThumb(), userIcon, headImageOptions());
                }
            }
            lastThumb = accountEntity.getThumb();
            userName.setText(accountEntity.getNickname());
            logoutButton.setVisibility(View.VISIBLE);
            showView(R.id.my_logout_line);
        } else {
            logoutButton.setVisibility(View.GONE);
            showDefaultHead();
            showLoginPrompt();
            hideView(R.id.my_logout_line);
        }
    }

    private void loadIntegral() {
        // The id is also kept in the memberId field.
        memberId = AccountUtils.getMemberId(currentActivity);
        CTMediaCloudRequest.getInstance().requestMemberIntegral(memberId, GoodsDetailEntityData.class,new CmsSubscriber<GoodsDetailEntityData>(currentActivity) {
            @Override
            public void onSuccess(GoodsDetailEntityData entity) {
                // The label is shown only when the switch is still on, a result came back and
                // credits are not the string "0"; otherwise its visibility is left unchanged.
                if(ActivityUtils.addBackgroundSwitch(currentActivity, 10010) && entity != null && !"0".equals(entity.getCredits())) {
                    integral.setVisibility(View.VISIBLE);
                    integral.setText(getString(R.string.integral) + entity.getCredits());
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed request hides the label instead of keeping an old value.
                hideIntegral();
            }
        });
    }

    protected DisplayImageOptions headImageOptions() {
        return ImageOptionsUtils.getHeadOptions();
    }

    protected void hideIntegral() {
        integral.setVisibility(View.INVISIBLE);
    }

    private void confirmLogout(final String memberId) {
        // Logout runs only after the positive button is pressed; the negative button just closes
        // the dialog.
        DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.logout), null, null, new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View v) {
                dialog.dismiss();
                performLogout(memberId);
            }

            @Override
            public void onNegativeClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }).show();
    }

    private void performLogout(String memberId) {
        // The dialog stays up until the request finishes; it is closed in both the success and the
        // failure branch.
        progressDialog.show();
        CTMediaCloudRequest.getInstance().loginOut(memberId, BaseMemberEntity.class,new CmsSubscriber<BaseMemberEntity>(currentActivity) {
            @Override
            public void onSuccess(BaseMemberEntity baseMemberEntity) {
                // Server logout succeeded: the local session, third-party sign-ins and the stored
                // account are cleared, then the header and badge are rebuilt from the now-empty
                // account.
                CmsSessionHelper.clearSession(currentActivity);
                hideIntegral();
                progressDialog.dismiss();
                try {
                    for (Platform p : ShareSDK.getPlatformList()) {
                        if (p.isAuthValid())
                            p.removeAccount(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    CyanSdk.getInstance(currentActivity.getApplicationContext()).logOut();
                } catch (CyanException e) {
                    e.printStackTrace();
                }
                AccountUtils.clearAccount(currentActivity);
                lastThumb = null;
                refreshUserInfo();
                updateVerifiedBadge();
                // Last step, after the views show the logged-out state.
                onLogoutComplete();
            }

            @Override
            public void onFailure(String message) {
                progressDialog.dismiss();
                // On failure the user stays logged in and sees the server's message.
                showToast(message);
            }
        });
    }



    /**
     * Empty hook for subclasses to act once logout has finished.
     */
    protected void onLogoutComplete() {
    }

    protected boolean showIcons() {
        return true;
    }

    //==========================缓存大小异步回调=================================/
    public class PackageSizeObserver extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, final boolean succeeded) throws RemoteException {

            // The system cache size is kept only if measuring the directories throws. Normally it
            // is replaced by the external cache folder size plus the image loader's disk cache
            // size, e.g. 2 MB + 3 MB gives 5 MB.
            cacheSize = pStats.cacheSize;
            try {
                File file = currentActivity.getExternalCacheDir();
                cacheSize = ClearDataUtils.getFolderSize(file) + ClearDataUtils.getFolderSize(imageLoader.getDiskCache().getDirectory());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback may run off the UI thread, so the label is updated through the handler.
            cacheHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Counterpart of showView: uses GONE so the hidden row takes no space, and ids missing from
     * the layout are skipped.
     */
    private void hideView(int id) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
