/*
 * Shows a row of top-level channel tabs taken from the navigation item in the fragment arguments,
 * in a view pager built in code and bound to a tab indicator. initData reads the arguments and
 * registers with the event bus, and afterInitView builds the pager only when that item has a
 * non-empty group list. Each tab tap goes through the indicator listener. A "fly_card" layout or
 * an "applet" type opens another screen and snaps the indicator back. Any other tab pauses the old
 * child fragment, resumes the new one and switches between a transparent short-video look and a
 * normal opaque one.
 */
package com.drabetro.client.ui.contribute;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.drabetro.client.R;
import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.data.model.BottomNavigationBarItem;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.databinding.FragmentContributeBinding;
import com.drabetro.client.event.ContributeFragmentSubEvent;
import com.drabetro.client.event.MainBottomBgEvent;
import com.drabetro.client.event.RefreshPauseVideoEvent;
import com.drabetro.client.flutter.LocalFlutterFragment;
import com.drabetro.client.ui.shotvideo.ShortVideoChannelFragment;
import com.drabetro.client.utils.ActivityUtils;
import com.drabetro.client.view.viewpager.CustomViewPager;
import com.drabetro.client.widget.gridmagicindicator.ViewPagerHelper;
import com.drabetro.common.ScreenUtils;
import com.drabetro.common.StatusBarHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投稿Fragment
 */
public class ContributeFragment extends BaseFragment<FragmentContributeBinding> {

    /**
     * Item read from the "navigationBarItem" argument; its groups list supplies one tab per entry.
     */
    private BottomNavigationBarItem navigationBarItem;
    /**
     * Stays null when the item has no groups, so afterInitView skips the pager and adapter stays
     * null, which every later method checks.
     */
    private List<MenuEntity> indicators;//接口返回的数据
    /**
     * Index of the page whose child fragment is shown; only the plain-tab branch of the listener
     * changes it, so fly-card and applet taps leave it as it was.
     */
    private int currentPosition = 0;
    private ContributeMainAdapter adapter;
    private CustomViewPager viewPager;

    @Override
    protected void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registering here lets events arrive before afterInitView has built the adapter, which is
        // why onMessageEvent returns early while adapter is null.
        EventBus.getDefault().register(this);
        navigationBarItem = (BottomNavigationBarItem) getArguments().getSerializable("navigationBarItem");
        // Compared with the id of incoming ContributeFragmentSubEvents to pick the events meant
        // for this fragment.
        postId = getArguments().getString("postId");
        if (navigationBarItem != null && navigationBarItem.groups != null && navigationBarItem.groups.size() != 0) {
            indicators = navigationBarItem.groups;
        }
    }

    private String postId;

    @Override
    protected void afterInitView() {
        if (indicators == null) {
            return;
        }
        initViewPager();
    }


    private void initViewPager() {

        //重设头部高度
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewBinding.magicIndicator.getLayoutParams();
        // Puts the indicator's top edge at the status bar height, so it sits just below the status
        // bar.
        params.topMargin = StatusBarHelper.getStatusBarHeight(activity);
        viewBinding.magicIndicator.setLayoutParams(params);

        // Clears any earlier pager so building again does not stack pagers in the container.
        viewBinding.newsContainer.removeAllViews();
        adapter = new ContributeMainAdapter(activity, getChildFragmentManager(), indicators);
        viewPager = new CustomViewPager(activity);
        // A view created in code has no id until given one, and generateViewId returns one that
        // does not clash with the layout's ids.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(adapter);
        viewBinding.newsContainer.addView(viewPager);

        viewBinding.magicIndicator.init(activity, indicators, viewPager);

        viewPager.setAdapter(adapter);
        ViewPagerHelper.bind(viewBinding.magicIndicator, viewPager);
        viewBinding.magicIndicator.setStyle(false);
        viewBinding.magicIndicator.setCurrentItem(currentPosition);
        viewBinding.magicIndicator.setListener(position -> {
            // Every tap first pauses the page being left, including taps that only open another
            // screen.
            BaseFragment frg = adapter.getItem(currentPosition);
            if (frg != null) {
                frg.onTabPauseFragment();
            }
            MenuEntity indicator = indicators.get(position);
            if (indicator.layout != null && indicator.layout.equals("fly_card")) {
                // The last argument is 0 when the tapped tab is at or to the right of the current
                // one and 1 when it is to the left; for example, current 2 and tap 1 gives 1.
                ActivityUtils.openFlyCardDetail(activity, indicator, position >= currentPosition ? 0 : 1);
                // After 100 ms the indicator returns to currentPosition, so a fly-card tab never
                // stays selected.
                new Handler().postDelayed(() -> viewBinding.magicIndicator.setCurrentItem(currentPosition), 100);
            } else if ("applet".equals(indicator.type)) {

                // Returns to currentPosition, or to tab 1 when currentPosition is 0; for example,
                // an applet tapped while page 0 is shown leaves tab 1 selected.
                new Handler().postDelayed(() -> viewBinding.magicIndicator.setCurrentItem(currentPosition == 0 ? 1 : currentPosition), 100);
                ActivityUtils.startUniMpOpenActivity(activity, new Intent(), indicator.appletAppId, "");

            } else {
                adapter.getItem(currentPosition).onTabPauseFragment();
                BaseFragment baseFragment = adapter.getItem(position);
                baseFragment.onTabResumeFragment();
                // Swiping between pages is turned off while a LocalFlutterFragment is shown and
                // turned back on for any other page.
                if (baseFragment instanceof LocalFlutterFragment) {
                    // 禁止viewPager左右滑动
                    viewPager.setCanScroll(false);
                } else {
                    // 开启viewPager左右滑动
                    viewPager.setCanScroll(true);
                }

                if (baseFragment instanceof ShortVideoChannelFragment) {
                    // Short-video look: no top padding, so content starts under the now
                    // transparent tab strip, a -40 px bottom padding, MainBottomBgEvent(1) for the
                    // bottom bar, and light status bar icons.
                    viewBinding.newsContainer.setPadding(0, 0, 0, -40);
                    viewBinding.flMagicIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent_background));
                    // 透明
                    EventBus.getDefault().post(new MainBottomBgEvent(1));
                    // 短视频 一级频道 TabMagicIndicator setShortVideoStyle
                    viewBinding.magicIndicator.setShortVideoStyle(position);
                    ImmersionBar.with(activity).statusBarDarkFont(false).init();
                } else {
                    // The top padding is the 44-px dimension plus the status bar height, so
                    // content starts below the indicator, whose top margin was set to the status
                    // bar height above.
                    viewBinding.newsContainer.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_44) + ScreenUtils.getStatusBarHeight(activity), 0, 0);
                    viewBinding.flMagicIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBackground));
                    // 不透明
                    EventBus.getDefault().post(new MainBottomBgEvent(0));
                    // 正常样式 TabMagicIndicator setNormalStyle
                    viewBinding.magicIndicator.setNormalStyle(position);
                    ImmersionBar.with(activity).statusBarDarkFont(true).init();
                    // 通知刷新正在播放的视频
                    EventBus.getDefault().post(new RefreshPauseVideoEvent(true));
                }
                // Recorded last, so the pause call earlier in this branch still reaches the page
                // being left.
                currentPosition = position;
            }
        });
        // On first build, a fly-card first tab opens at once, and after 100 ms the indicator moves
        // to tab 1 when there are at least two tabs.
        if (navigationBarItem.groups != null && "fly_card".equals(navigationBarItem.groups.get(0).layout) && currentPosition == 0) {
            ActivityUtils.openFlyCardDetail(activity, navigationBarItem.groups.get(0), 0);
            new Handler().postDelayed(() -> {
                //如果是飞读跳转 ，则默认推荐
                if (indicators.size() > 1) {
                    viewBinding.magicIndicator.setCurrentItem(1);
                }
            }, 100);
        }

        // Applet first tab: same pattern, opening the applet at once and moving to tab 1 after 100
        // ms.
        if (navigationBarItem.groups != null && "applet".equals(navigationBarItem.groups.get(0).type) && currentPosition == 0) {
            ActivityUtils.startUniMpOpenActivity(activity, new Intent(), navigationBarItem.groups.get(0).appletAppId, "");
            new Handler().postDelayed(() -> {
                if (indicators.size() > 1) {
                    viewBinding.magicIndicator.setCurrentItem(1);
                }
            }, 100);
        }
        // A first tab with layout "immersive_video" gets the short-video look from the start.
        // Otherwise only the content padding is set here.
        if (navigationBarItem.groups != null && navigationBarItem.groups.size() > 0 && "immersive_video".equals(navigationBarItem.groups.get(0).layout)) {
            viewBinding.newsContainer.setPadding(0, 0, 0, -40);
            viewBinding.flMagicIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent_background));
            // 透明
            EventBus.getDefault().post(new MainBottomBgEvent(1));
            // 短视频 一级频道 TabMagicIndicator setShortVideoStyle
            viewBinding.magicIndicator.setShortVideoStyle(0);
            ImmersionBar.with(activity).statusBarDarkFont(false).init();
        } else {
            viewBinding.newsContainer.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_44) + ScreenUtils.getStatusBarHeight(activity), 0, 0);
        }
    }

    // 修改一级频道tab名字接口
    private void updateTab(ContributeFragmentSubEvent event) {
        // Linear search by tab id; when no tab matches, position stays -1 and nothing changes.
        int position = -1;
        for (int i = 0; i < indicators.size(); i++) {
            if (TextUtils.equals(event.id, indicators.get(i).id)) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            viewBinding.magicIndicator.setTabName(position, event.name);
            // The indicator entry is replaced with the element at event.position of the event's
            // own menuEntities list.
            viewBinding.magicIndicator.updateTab(position, event.menuEntities.get(event.position));
            // Keeps the stored name in step with the indicator for later reads.
            indicators.get(position).name = event.name;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContributeFragmentSubEvent event) {
        if (event == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        // An event with a non-empty name is only a rename; it is applied only when isSecond is set
        // and never reaches the status bar handling below.
        if (event.name != null && !"".equals(event.name)) {
            if (event.isSecond) {
                updateTab(event);
            }
            return;
        }

        // Only an event whose id equals this fragment's postId reapplies the bottom-bar and
        // status-bar style for the current page.
        if (event.id != null && postId != null && event.id.equals(postId)) {
            if (adapter.getItem(currentPosition) instanceof ShortVideoChannelFragment) {
                EventBus.getDefault().post(new MainBottomBgEvent(1));
                ImmersionBar.with(activity).statusBarDarkFont(false).init();
            } else {
                EventBus.getDefault().post(new MainBottomBgEvent(0));
                ImmersionBar.with(activity).statusBarDarkFont(true).init();
            }
        }


    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        if (adapter == null) {
            return;
        }
        // Forwards tab visibility to the shown child only, using currentPosition.
        BaseFragment frg = adapter.getItem(currentPosition);
        if (frg != null) {
            frg.onTabResumeFragment();
        }
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        if (adapter == null) {
            return;
        }
        BaseFragment frg = adapter.getItem(currentPosition);
        if (frg != null) {
            frg.onTabPauseFragment();
        }
    }
}
