/*
 * Plays a vertically paged list of short videos: a ViewPager2 shows BlogWorksEntity items held in
 * a VideoViewModel shared with the host activity, and a single looping VideoView is moved into
 * whichever page becomes current. The list arrives ready in the view model params or is fetched
 * through the presenter, whose callbacks (getVideoListResult, likeResult, collectResult,
 * followResult, deleteResult, hideLoading) update the adapter and the visible page. currentPos
 * links these paths: startPlay sets it, and the statistics, like, collect, follow and delete
 * results all act on the item at that index. Pull to refresh and load more request further pages
 * using lastId, maxId and pageNo, while isLoading stops requests from overlapping. Viewing time is
 * reported on page change, stop and tab pause. EventBus brings in follow changes and refresh or
 * pause requests, and sends out menu hiding and changed items.
 */
package com.drabetro.client.ui.shotvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.base.BaseMvpFragment;
import com.drabetro.client.behavior.IBehaviorChanged;
import com.drabetro.client.data.BlogRequest;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.data.DetailRequest;
import com.drabetro.client.data.model.BlogModifyEntity;
import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.data.model.CommentEntity;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.data.model.MenuNewsEntity;
import com.drabetro.client.data.model.TaskTip;
import com.drabetro.client.data.model.UserRelated;
import com.drabetro.client.data.viewmodel.VideoViewModel;
import com.drabetro.client.databinding.FragmentShortVideoBinding;
import com.drabetro.client.event.AttentionEvent;
import com.drabetro.client.event.FloatXfFunctionEvent;
import com.drabetro.client.event.HideMenuEvent;
import com.drabetro.client.event.ReadEvent;
import com.drabetro.client.event.RefreshRecommendVideoEvent;
import com.drabetro.client.event.SVideoListPauseEvent;
import com.drabetro.client.manager.ActivityStackManager;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.matomo.MatomoUtils;
import com.drabetro.client.matomo.StatisticalUtils;
import com.drabetro.client.player.SvideoPrepareView;
import com.drabetro.client.tiktok.Utils;
import com.drabetro.client.tiktok.cache.PreloadManager;
import com.drabetro.client.tiktok.controller.TikTokController;
import com.drabetro.client.tiktok.render.TikTokRenderViewFactory;
import com.drabetro.client.ui.blog.main.PersonalHomePageActivity;
import com.drabetro.client.ui.comment.CommentDialog;
import com.drabetro.client.ui.comment.ReplyCommentActivity;
import com.drabetro.client.ui.dialog.BlogEditDialog;
import com.drabetro.client.ui.dialog.CommonDialog;
import com.drabetro.client.ui.share.ShareParams;
import com.drabetro.client.ui.shotvideo.adapter.TikTokShortVideoAdapter;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.ActivityUtils;
import com.drabetro.client.utils.AnimationUtil;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.DialogUtils;
import com.drabetro.client.utils.Helper.UnfoldTextViewHelper;
import com.drabetro.client.utils.ShareHelper;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.client.view.loading.LoadingView;
import com.drabetro.common.Common;
import com.drabetro.common.FontUtils;
import com.drabetro.common.NetworkUtil;
import com.drabetro.common.ScreenUtils;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.common.StatusBarHelper;
import com.drabetro.common.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.VideoView;

public class ShortVideoFragment extends BaseMvpFragment<FragmentShortVideoBinding, ShortVideoContract.IShortViewPresenter> implements ShortVideoContract.IShortVideoView, OnRefreshLoadMoreListener, BlogEditDialog.OnOptionClick {
    /**
     * These review states are compared against BlogWorksEntity.status in setStatusStyle; 14 is not
     * tested there, so an approved item takes the default branch and keeps its right-hand action
     * column.
     */
    public static final int BLOG_STATUS_REVIEW_APPROVED = 14;//审核通过
    public static final int BLOG_STATUS_REVIEW_REJECTION = 13;//审核未通过
    public static final int BLOG_STATUS_TO_BE_REVIEWED = 10;//待审核
    public static final int SCROLL_STATE_DRAGGING = 1;
    /**
     * Adapter index of the page whose video is playing. startPlay sets it only after it has
     * attached the player, and getVideoListResult resets it to 0 for a fresh list; onPageSelected
     * compares against it so that re-selecting the playing page does nothing.
     */
    protected int currentPos;
    protected RecyclerView mViewPagerImpl; //实际就是个RecyclerView
    /**
     * One player instance serves every page; startPlay releases it, detaches it from its old
     * container and adds it to the new page's video_container.
     */
    protected VideoView mVideoView;
    protected TikTokShortVideoAdapter mAdapter;
    /**
     * Preloading is paused while the pager drags or settles and resumed when it goes idle, each
     * time around currentPos and in the current scroll direction; all tasks are removed in
     * onDestroy.
     */
    private PreloadManager mPreloadManager;
    private TikTokController mController;
    /**
     * Set when playback is paused by onStop, a tab pause or SVideoListPauseEvent, and cleared only
     * in onTabResumeFragment; playFirstVideo does not start playback while it is true.
     */
    private boolean isPaused;
    /**
     * Start, in epoch milliseconds, of the viewing interval that videoStatistics measures; it is
     * reset after each report and in onResume and onTabResumeFragment, so time spent stopped is
     * not counted.
     */
    private long currentTime = System.currentTimeMillis();
    /**
     * Read from the "max_post_id" preference, replaced by the first item's order when a recommend
     * or news list arrives, and sent as params.maxId with every refresh and load more.
     */
    private String maxId;
    /**
     * Order value of the last item that started playing; it is written to the "last_post_id"
     * preference on every start and again in onDetach.
     */
    private String lastId;
    private VideoViewModel videoViewModel;
    /**
     * True while a list request is in flight, so onRefresh and onLoadMore ignore gestures in that
     * time; hideLoading clears it.
     */
    private boolean isLoading;
    private Dialog loadDialog;
    /**
     * Item the latest user action targets; click handlers set it before they act so that dialogs
     * and requests read the same item.
     */
    private BlogWorksEntity currentBlogWorks;
    private SvideoPrepareView prepareView;
    /**
     * True for a pull-down refresh and false for load more; getVideoListResult appends only when
     * this is false and the adapter already holds data, and otherwise replaces the whole list.
     */
    private boolean isDropDown = true;
    /**
     * Number of items handed in through the view model params; setHasMoreData subtracts it so that
     * only items loaded here count against the server total.
     */
    private int defaultCount;
    private ActivityResultLauncher<Intent> launcher;

    @Override
    protected void initView() {
        // One progress dialog is created here and reused: delete shows it and deleteResult cancels
        // it.
        loadDialog = DialogUtils.getInstance(activity).createProgressDialog(null);
    }

    @Override
    protected ShortVideoContract.IShortViewPresenter createPresenter() {
        return new ShortVideoPresenter(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is needed for the @Subscribe handlers below; onDetach unregisters.
        EventBus.getDefault().register(this);
        mPreloadManager = PreloadManager.getInstance(activity);
        // The view model is scoped to the host activity, so its params and positionToComment flag
        // are shared with anything else in that activity that asks for VideoViewModel.
        videoViewModel = new ViewModelProvider(activity, (ViewModelProvider.AndroidViewModelFactory.getInstance(this.getActivity().getApplication()))).get(VideoViewModel.class);
        if (videoViewModel == null && videoViewModel.params == null) {
            return;
        }
        // An empty string is the default when no maximum id has been stored yet.
        maxId = SharedPreferencesHelper.getInstance(activity).getKeyStringValue("max_post_id", "");
        lastId = SharedPreferencesHelper.getInstance(activity).getKeyStringValue("last_post_id", "");
        videoViewModel.params.maxId = maxId;
        if (videoViewModel.params.list != null) {
            defaultCount = videoViewModel.params.list.size();
        }
        // The starting page comes from the params; afterInitView moves the pager there without
        // animation.
        currentPos = videoViewModel.params.pos;
    }
    
    @Override
    protected void afterInitView() {
        super.initData();
        // Refresh starts enabled; the single-detail mode below disables it again and keeps only
        // load more.
        viewBinding.smartRefreshLayout.setEnableRefresh(true);
        viewBinding.smartRefreshLayout.setEnableScrollContentWhenLoaded(false);
        viewBinding.smartRefreshLayout.setEnableHeaderTranslationContent(false);
        viewBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Header movement hides or shows the host's menus through HideMenuEvent as the user pulls
        // down.
        viewBinding.smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // A pull of up to 10 px keeps the menus visible; for example an offset of 30 px
                // posts HideMenuEvent(true).
                if (offset <= 10) {
                    EventBus.getDefault().post(new HideMenuEvent(false));
                } else {
                    EventBus.getDefault().post(new HideMenuEvent(true));
                }
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                // Once the header finishes, the menus come back after a 500 ms delay rather than
                // at once.
                viewBinding.smartRefreshLayout.postDelayed(() -> {
                    EventBus.getDefault().post(new HideMenuEvent(false));
                }, 500L);
            }
        });

        // Keeps up to five pages on each side of the current one laid out, so neighbouring pages
        // can be looked up by position.
        viewBinding.viewPager.setOffscreenPageLimit(5);
        viewBinding.viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The player is built once here: the controller carries the prepare view as a control
        // component, rendering goes through the custom render factory, and each video loops.
        mVideoView = new VideoView(activity);
        mController = new TikTokController(activity);
        prepareView = new SvideoPrepareView(getActivity());
        prepareView.setClickStart();
        mController.addControlComponent(prepareView);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mVideoView.setVideoController(mController);
        mVideoView.setLooping(true);
        ViewUtils.setBackground(activity, viewBinding.tvSendComment, 0, R.color.color_222226, R.color.color_222226, getResources().getDimensionPixelSize(R.dimen.qb_px_17), 0);
        // The adapter starts with the list from the params, which may be null or empty;
        // getVideoListResult replaces it when the fetched list arrives.
        mAdapter = new TikTokShortVideoAdapter(activity, R.layout.item_tiktok_video, this.videoViewModel.params.list);
        viewBinding.viewPager.setAdapter(mAdapter);
        //设置当前项
        viewBinding.viewPager.setCurrentItem(currentPos, false);
        // Page changes drive playback, per-page state loading and preloading direction.
        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // mCurItem is the page current when a drag began; mIsReverseScroll is true while the
            // scroll heads to a lower index.
            private int mCurItem;
            private boolean mIsReverseScroll;

            // 根据与拖动开始时页码的比较，判断是否为往前翻页
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Scroll frames still on the starting page say nothing about direction, so the
                // last direction is kept.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the page that is already playing, as the initial
                // setCurrentItem(currentPos) does, must not report time or restart the player.
                if (position == currentPos) {
                    return;
                }
                // Time is reported before startPlay changes currentPos, because videoStatistics
                // reads the item at currentPos and so charges it to the page being left.
                videoStatistics();
                // Like, collect and count state for the new page is fetched fresh each time it is
                // selected.
                ShortVideoFragment.this.getLikeState(mAdapter.getData().get(position), position);
                // startPlay is posted to the view's queue because it finds the page only among the
                // RecyclerView's currently attached children.
                viewBinding.viewPager.post(() -> {
                    startPlay(position);
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // 记录开始拖动时的页码
                    mCurItem = viewBinding.viewPager.getCurrentItem();
                }
                // With the pager idle, preloading resumes around currentPos; during drag or settle
                // it is paused, in both cases in the direction recorded during scrolling.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(currentPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(currentPos, mIsReverseScroll);
                }
            }
        });

        // ViewPager2 holds its pages in an internal RecyclerView as its first child. startPlay
        // walks that RecyclerView's children; getLikeState asks its layout manager for the page.
        mViewPagerImpl = ((RecyclerView) viewBinding.viewPager.getChildAt(0));
        // Page content cannot take focus.
        mViewPagerImpl.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Every child click first records the item at the clicked position in currentBlogWorks,
        // and each case then acts on that item.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            currentBlogWorks = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ivUserAvatar:
                case R.id.tvBlogUser:
                    openBlogHomePage(currentBlogWorks.userId);
                    break;
                case R.id.llCollect:
                    // Collecting needs a signed-in user, so the presenter's login flow runs
                    // instead of the request.
                    if (!AccountUtils.isLogin(activity)) {
                        mPresenter.login();
                        return;
                    }
                    // The request asks for the opposite of the current collect state; the local
                    // flag flips only when collectResult reports success.
                    mPresenter.collect(videoViewModel.params.isMp, !currentBlogWorks.isCollect, currentBlogWorks.postId, currentBlogWorks.trackId);
                    break;
                case R.id.llComment:
                case R.id.tvSendComment:
                    // When the item has comments disabled, a toast is shown and no dialog opens.
                    if (!currentBlogWorks.enableComment) {
                        CustomToastUtils.showCenterScreen(activity, R.string.comment_close);
                        return;
                    }
                    showCommentDialog(position);
                    break;
                case R.id.llLike:
                    // Like sends the inverse of isLiked; likeResult flips the local state and the
                    // count on success. Login is not checked in this case.
                    mPresenter.like(videoViewModel.params.isMp, !currentBlogWorks.isLiked, false, currentBlogWorks.postId, currentBlogWorks.trackId);

                    break;

                case R.id.llShare:
                    // Share parameters come from the clicked item; the ivMoreWhite handler below
                    // builds the same set for the current page.
                    ShareParams params = new ShareParams.Builder()
                            .shareUrl(currentBlogWorks.shareLink)
                            .isMp(currentBlogWorks.mp)
                            .hasReportBtn(true)
                            .noFontSet(true)
                            .contentType(currentBlogWorks.contentType)
                            .title(currentBlogWorks.title)
                            .type(5)
                            .thumb(currentBlogWorks.thumb)
                            .id(currentBlogWorks.postId)
                            .trackId(currentBlogWorks.trackId)
                            .build();
                    ShareHelper.getInstance(activity).showShareDialog(activity, params);
                    break;
                case R.id.tvFollow:
                    if (!AccountUtils.isLogin(activity)) {
                        mPresenter.login();
                        return;
                    }
                    // 1 means the author is already followed, so the presenter is asked to
                    // unfollow; followResult reads the same value to pick its label.
                    int followStatus = currentBlogWorks.isFollowed ? 1 : 0;
                    mPresenter.follow(followStatus, currentBlogWorks.userId);
                    break;
                case R.id.tvRetract:
                    // Expands or collapses the clicked page's description text.
                    retract(position);
                    break;
            }
        });
        if (videoViewModel == null && videoViewModel.params == null) {
            return;
        }
        viewBinding.loadingView.setBackgroundColor(Color.TRANSPARENT);
        // With no dataType the screen shows a single item fetched by blogId: refresh is switched
        // off and load more is kept, which for a one-item list opens the next item. With a
        // dataType the list is taken from the params, or fetched when it is empty.
        if (videoViewModel.params.dataType == null) {
            viewBinding.loadingView.setLoadingLayout();
            viewBinding.smartRefreshLayout.setEnableRefresh(false);
            viewBinding.smartRefreshLayout.setEnableLoadMore(true);
            mPresenter.getVideoDetail(videoViewModel.params.isMp, videoViewModel.params.blogId);
        } else {
            viewBinding.loadingView.setLoadSuccessLayout();
            preparePlay();
            // Opens the comment reply screen once, if the view model asked for it.
            toCommentReply();
        }
        viewBinding.tvSendComment.setOnClickListener(view -> startCommentReplyActivity());
        initStatusView();
        ((FrameLayout.LayoutParams) viewBinding.rlTitle.getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight(activity);
        // With a single item the next item opens in a new detail screen; on the last page a toast
        // says the end is reached; otherwise the pager animates to the next page and
        // onPageSelected starts it.
        viewBinding.ivNexts.setOnClickListener(view -> {
            //打开播放下一条
            if (mAdapter.getData().size() == 1) {
                openNextActivity();
                return;
            }
            if ((currentPos + 1) == mAdapter.getData().size()) {
                CustomToastUtils.show(activity, R.string.have_bottom);
                return;
            }
            viewBinding.viewPager.setCurrentItem(currentPos + 1, true);
        });
        viewBinding.ivMoreWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the item on the current page, not the last clicked one.
                BlogWorksEntity blogWorksEntity = mAdapter.getItem(currentPos);
                ShareParams params = new ShareParams.Builder()
                        .shareUrl(blogWorksEntity.shareLink)
                        .isMp(blogWorksEntity.mp)
                        .hasReportBtn(true)
                        .noFontSet(true)
                        .contentType(blogWorksEntity.contentType)
                        .title(blogWorksEntity.title)
                        .type(5)
                        .thumb(blogWorksEntity.thumb)
                        .id(blogWorksEntity.postId)
                        .trackId(blogWorksEntity.trackId)
                        .build();
                ShareHelper.getInstance(activity).showShareDialog(activity, params);
            }
        });
        // Loads like state for the starting page, which onPageSelected skips because its position
        // equals currentPos.
        if (videoViewModel.params.list != null && videoViewModel.params.list.size() > 0)
            getLikeState(videoViewModel.params.list.get(currentPos), currentPos);

        // The same event is posted again after every playback start.
        EventBus.getDefault().post(new FloatXfFunctionEvent(-1));
    }

    /**
     * Opens the item named by the current item's nextPubMedia in a detail screen and closes this
     * one; it does nothing when the current item or its nextPubMedia is missing.
     */
    public void openNextActivity() {
        if (mAdapter.getItem(currentPos) == null || mAdapter.getItem(currentPos).nextPubMedia == null)
            return;
        DetailParams detailParams = new DetailParams();
        detailParams.url = mAdapter.getItem(currentPos).nextPubMedia.url;
        detailParams.contentType = mAdapter.getItem(currentPos).nextPubMedia.contentType;
        detailParams.postId = mAdapter.getItem(currentPos).nextPubMedia.postId;
        // isMp is taken from the current item, not from nextPubMedia.
        detailParams.isMp = mAdapter.getItem(currentPos).mp;
        this.openDetail(detailParams);
    }

    /**
     * Starts a detail screen for params, marks the item read and finishes this activity with a
     * slide-away animation.
     */
    private void openDetail(DetailParams params) {
        // Only when both contentType and postId are null is the end-of-list toast shown; the
        // load-more spinner is stopped so it does not stay open.
        if (params.contentType == null && params.postId == null) {
            CustomToastUtils.show(activity, R.string.have_bottom);
            viewBinding.smartRefreshLayout.finishLoadMore();
            return;
        }
        //把消息未读变成已读
        SharedPreferencesHelper.getInstance(activity).saveKey(params.postId + "isRed", true);
        // Other screens learn that this post is now read.
        EventBus.getDefault().post(new ReadEvent(params.postId));
        if ("audio_album".equals(params.contentType)) {//专辑时，不传cposition
            // Album items get cposition -1.
            params.cposition = -1;
        }
        ActivityUtils.startDetailActivity(activity, new Intent(), params);

        close();
    }

    private void close() {
        // The exit animation is set before finish so that it applies to this close.
        activity.overridePendingTransition(0, R.anim.slide_top_go_gone);
        activity.finish();
    }

    /**
     * Sets up the status strip icons and its buttons; the reject-reason text and its arrow icon
     * open the same reason dialog for the current item.
     */
    private void initStatusView() {
        FontUtils.setDefaultTextIcon(getContext(), viewBinding.tvIconUnderReview, R.color.white, R.string.txt_icon_history);
        FontUtils.setDefaultTextIcon(getContext(), viewBinding.tvReasonMoreIcon, R.color.white, R.string.txt_icon_right);
        viewBinding.ivMore.setOnClickListener(view -> {
            moreBtnClick();
        });
        viewBinding.tvRejectReason.setOnClickListener(view -> {
            // Guards against currentPos past the end, for example when the adapter is empty.
            if (currentPos >= mAdapter.getItemCount()) {
                return;
            }
            currentBlogWorks = mAdapter.getItem(currentPos);
            new CommonDialog(activity)
                    .setTitle(getString(R.string.rejected_reason_label))
                    .setSingleButton(true)
                    .setHint(currentBlogWorks.reason)
                    .setRightText(getString(R.string.i_see))
                    .show();
        });
        viewBinding.tvReasonMoreIcon.setOnClickListener(view -> {
            if (currentPos >= mAdapter.getItemCount()) {
                return;
            }
            currentBlogWorks = mAdapter.getItem(currentPos);
            new CommonDialog(activity)
                    .setTitle(getString(R.string.rejected_reason_label))
                    .setSingleButton(true)
                    .setHint(currentBlogWorks.reason)
                    .setRightText(getString(R.string.i_see))
                    .show();
        });
    }

    /**
     * Opens the edit/delete option sheet for the current item; the choice comes back through
     * onOption.
     */
    private void moreBtnClick() {
        if (currentPos >= mAdapter.getItemCount()) {
            return;
        }
        currentBlogWorks = mAdapter.getItem(currentPos);
        new BlogEditDialog(activity).setOnOptionClick(this).show();
    }

    /**
     * The parameter shadows the field of the same name. Status 10 or 0 shows the under-review
     * strip, 13 or 2 shows the rejected strip, and any other status hides both strips and shows
     * the page's right-hand action column again. The comment input is hidden in the first two
     * cases.
     */
    private void setStatusStyle(int currentPos) {
        BlogWorksEntity blogWorksEntity = mAdapter.getItem(currentPos);
        BlogModifyEntity blogModifyEntity = blogWorksEntity.modifyEntity;
        // The presenter gets each item as it starts playing, before the strips are set.
        mPresenter.popAuditNotice(blogWorksEntity);
        // getViewByPosition returns null for a page that is not laid out, so every lookup is
        // checked first.
        if (mAdapter.getViewByPosition(currentPos, R.id.llRight) != null) {
            mAdapter.getViewByPosition(currentPos, R.id.llRight).setVisibility(View.GONE);
        }

        if (BLOG_STATUS_TO_BE_REVIEWED == blogWorksEntity.status || blogWorksEntity.status == 0) {
            viewBinding.llRejected.setVisibility(View.GONE);
            viewBinding.tvSendComment.setVisibility(View.GONE);
            viewBinding.llUnderReview.setVisibility(View.VISIBLE);
        } else if (BLOG_STATUS_REVIEW_REJECTION == blogWorksEntity.status || 2 == blogWorksEntity.status) {
            FontUtils.setDefaultTextIcon(activity, viewBinding.tvIconRejected, R.color.white, R.string.txt_icon_x);
            viewBinding.tvRejectReason.setText(getString(R.string.contribute_rejected));
            viewBinding.llRejected.setVisibility(View.VISIBLE);
            viewBinding.llUnderReview.setVisibility(View.GONE);
            viewBinding.tvSendComment.setVisibility(View.GONE);
        } else {
            viewBinding.llRejected.setVisibility(View.GONE);
            viewBinding.llUnderReview.setVisibility(View.GONE);
            if (mAdapter.getViewByPosition(currentPos, R.id.llRight) != null) {
                mAdapter.getViewByPosition(currentPos, R.id.llRight).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reports how long the current item was on screen, then starts a new interval. Nothing is sent
     * when the adapter is empty or currentPos is out of range.
     */
    private void videoStatistics() {
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0 || currentPos >= mAdapter.getData().size())
            return;
        // Whole seconds, truncated by integer division: 12,800 ms since currentTime gives 12.
        long videoTime = (System.currentTimeMillis() - currentTime) / 1000L;
        BlogWorksEntity blogWorksEntity = mAdapter.getData().get(currentPos);
        if (!StringUtils.isEmpty(blogWorksEntity.trackId)) {
            // Fraction of the video reached. For example, position 15,000 ms of 60,000 ms gives
            // 0.25. It is only reported for items that carry a trackId.
            // Nothing is reached of a video not yet prepared (duration 0).
            float playPercentage = mVideoView.getDuration() > 0 ? ((float) mVideoView.getCurrentPosition()) / mVideoView.getDuration() : 0f;
            StatisticalUtils.getInstance().StatisticalTJReadDurationAndPercent(activity, blogWorksEntity.trackId, videoTime, playPercentage);
        }
        // Viewing time is sent for every item, whether or not it has a trackId.
        DetailRequest.getInstance(activity.getApplicationContext()).videoStatistics(true, videoTime, blogWorksEntity.postId, null);
        currentTime = System.currentTimeMillis();
    }

    /**
     * Opens the full comment input screen for the current item. Disabled comments give a toast,
     * and a signed-out user is sent to one-click login instead.
     */
    private void startCommentReplyActivity() {
        if (currentPos >= mAdapter.getItemCount()) {
            return;
        }
        currentBlogWorks = mAdapter.getItem(currentPos);
        if (!currentBlogWorks.enableComment) {
            CustomToastUtils.showCenterScreen(activity, R.string.comment_close);
            return;
        }
        if (!AccountUtils.isLogin(activity)) {
            OneClickLoginHelper.login(activity);
            return;
        }
        Intent intent = new Intent(getActivity(), ReplyCommentActivity.class);
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.contentId = currentBlogWorks.postId;
        commentEntity.trackId = currentBlogWorks.trackId;
        commentEntity.isMp = videoViewModel.params.isMp;
        // Comment type 0 and animation code 7 are passed on as they are; their handling lives in
        // ReplyCommentActivity and AnimationUtil.
        commentEntity.commentType = 0;
        intent.putExtra("CommentEntity", commentEntity);
        AnimationUtil.setActivityAnimation(getActivity(), intent, 7);
    }

    /**
     * Shows the bottom-sheet comment list for the item, tagged with its position, and shrinks the
     * video while the sheet is open.
     */
    private void showCommentDialog(int position) {
        BlogWorksEntity item = mAdapter.getItem(position);
        // trackId comes from currentBlogWorks, which the click handler has just set to this same
        // item.
        CommentDialog dialog = new CommentDialog(item.postId, currentBlogWorks.trackId, item.enableComment, videoViewModel.params.isMp);
        dialog.show(getChildFragmentManager(), "" + position);
        dialog.setBehaviorChanged(new IBehaviorChanged() {
            @Override
            public void changedState(View bottomSheet, int newState) {
                float width = ScreenUtils.getScreenWidth(activity);
                float height = ScreenUtils.getScreenHeight(activity);
                // Fully expanded, the video is scaled about its top centre by qb_px_228 over the
                // screen height; for example 600 px over 2400 px gives 0.25. Collapsing restores
                // full size with a pivot at the top-left.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    float contentHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_228);
                    float sy = contentHeight / height;
                    mVideoView.setScaleX(sy);
                    mVideoView.setScaleY(sy);
                    mVideoView.setPivotX(width / 2);
                    mVideoView.setPivotY(0);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mVideoView.setScaleX(1);
                    mVideoView.setScaleY(1);
                    mVideoView.setPivotX(0);
                    mVideoView.setPivotY(0);
                }
            }

            @Override
            public void changedOffset(View bottomSheet, float slideOffset) {
                // Every slide step rescales the video to follow the sheet.
                startAnimator(bottomSheet);
            }
        });
    }

    /**
     * Scales the video by (sheet top + qb_px_228) divided by the screen height, pivoting at the
     * top centre. For example, a sheet at y = 1200 with 600 px on a 2400 px screen gives 0.75.
     */
    private void startAnimator(View bottomSheet) {
        float width = ScreenUtils.getScreenWidth(activity);
        float height = ScreenUtils.getScreenHeight(activity);
        float contentHeight = bottomSheet.getY() + getResources().getDimensionPixelSize(R.dimen.qb_px_228);
        float sy = contentHeight / height;
        mVideoView.setScaleX(sy);
        mVideoView.setScaleY(sy);
        mVideoView.setPivotX(width / 2);
        mVideoView.setPivotY(0);
    }

    /**
     * Toggles the page's description between full and shortened text. The text is the brief
     * followed by the first and final approvers, each added on a new line when text comes before
     * it: brief "A" and first approver "B" give "A\nB".
     */
    private void retract(int position) {
        BlogWorksEntity blogWorksEntity = mAdapter.getItem(position);
        String content = blogWorksEntity.brief;
        if (!TextUtils.isEmpty(blogWorksEntity.firstApprover)) {
            if (!TextUtils.isEmpty(content)) {
                content += "\n" + blogWorksEntity.firstApprover;
            } else {
                content += blogWorksEntity.firstApprover;
            }
        }
        if (!TextUtils.isEmpty(blogWorksEntity.finalApprover)) {
            if (!TextUtils.isEmpty(content)) {
                content += "\n" + blogWorksEntity.finalApprover;
            } else {
                content += blogWorksEntity.finalApprover;
            }
        }
        TextView tvDesc = (TextView) mAdapter.getViewByPosition(position, R.id.tvDesc);
        TextView tvRetract = (TextView) mAdapter.getViewByPosition(position, R.id.tvRetract);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRetract.getLayoutParams();
        // Acts only when the toggle is visible, and picks the direction from its current label.
        if (tvRetract.getVisibility() == View.VISIBLE) {
            if (getString(R.string.open).equals(tvRetract.getText())) {
                //设置显示全部简介
                UnfoldTextViewHelper.getInstance(activity);
                // Expanded: full text, toggle relabelled, and the button moves below the
                // description, aligned to its end.
                UnfoldTextViewHelper.setSpan(tvDesc, blogWorksEntity.title, blogWorksEntity.title + content);
                tvRetract.setText(R.string.pack_up);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.tvDesc);
                layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.tvDesc);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            } else {
                //设置收起简介
                UnfoldTextViewHelper.getInstance(activity).getRetractContent(tvDesc, blogWorksEntity.title, content);
                tvRetract.setText(R.string.open);
                layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.tvDesc);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tvDesc);
                layoutParams.addRule(RelativeLayout.BELOW, 0);
            }
        }
    }

    /**
     * When the screen underneath is already a PersonalHomePageActivity, this screen simply
     * finishes to go back to it, and userId is not used; otherwise a new home page opens.
     */
    private void openBlogHomePage(String userId) {
        //服务号个人主页
        Activity preActivity = ActivityStackManager.getInstance().getPreActivity();
        if (preActivity != null && preActivity instanceof PersonalHomePageActivity) {
            activity.finish();
            return;
        }
        ActivityUtils.startBlogHomePageActivity(activity, new Intent(), userId);
    }

    /**
     * With no list in the params, the list is requested and the loading layout is shown; playback
     * then starts from getVideoListResult.
     */
    protected void preparePlay() {
        if (videoViewModel.params == null || videoViewModel.params.list == null || videoViewModel.params.list.size() == 0) {
            isLoading = true;
            viewBinding.loadingView.setLoadingLayout();
            mPresenter.getVideoList(videoViewModel.params);
            return;
        }
        // currentBlogWorks takes the first element, while playback starts at currentPos.
        currentBlogWorks = videoViewModel.params.list.get(0);
        playFirstVideo();
    }

    /**
     * Waits for the next layout pass so the pager's pages exist, starts currentPos unless playback
     * is paused, and removes the listener so later layouts do not start playback again.
     */
    protected void playFirstVideo() {
        viewBinding.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isPaused) {
                    startPlay(currentPos);
                }
                viewBinding.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Updates the status strip, records view analytics, then searches the attached pages for the
     * holder at position. When no attached page matches, nothing plays and currentPos stays as it
     * was.
     */
    private void startPlay(int position) {
        setStatusStyle(position);
        MatomoUtils.getInstance().MatomoTJ(activity, MatomoUtils.MATOMO_PV, mAdapter.getItem(position).userId, mAdapter.getItem(position).postId);//记录matome播放
        if (mAdapter.getData() != null && !StringUtils.isEmpty(mAdapter.getData().get(position).trackId)) {
            StatisticalUtils.getInstance().StatisticalTJ(activity, StatisticalUtils.STATISTICAL_VIEW, mAdapter.getData().get(position).trackId);
        }
        View itemView = null;
        for (int i = 0; i < mViewPagerImpl.getChildCount(); i++) {
            itemView = mViewPagerImpl.getChildAt(i);
            TikTokShortVideoAdapter.TikTokHolder tiktokHolder = (TikTokShortVideoAdapter.TikTokHolder) itemView.getTag();
            if (tiktokHolder.position != position) continue;
            // The player is released and detached from its previous page before it is reused.
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);
            BlogWorksEntity dataItem = mAdapter.getData().get(position);
            lastId = dataItem.order;
            SharedPreferencesHelper.getInstance(activity).saveKey("last_post_id", lastId);
            // With a null payLoad the URL stays empty; otherwise the preload manager supplies the
            // URL for videoUrl.
            String playUrl = "";
            if (dataItem.payLoad != null)
                playUrl = mPreloadManager.getPlayUrl(dataItem.videoUrl);
            BlogRequest.getInstance(activity).videoTJ(dataItem.postId);
            mVideoView.setUrl(playUrl);
            prepareView.setThumbScaleType(ImageView.ScaleType.CENTER_CROP);
            prepareView.setThumb(dataItem.videoThumb); // 封面图


            //将controller添加到播放器
            mController.addControlComponent(tiktokHolder.mTikTokView, true);
            //将播放器添加到itemView
            tiktokHolder.video_container.addView(mVideoView, 0);
            mVideoView.start();
            EventBus.getDefault().post(new FloatXfFunctionEvent(-1));
            // currentPos changes only once the player is attached to this page.
            currentPos = position;
            // The non-Wi-Fi toast is shown once; the stored flag stops it for later plays,
            // including later sessions.
            if (!NetworkUtil.isWifi(activity) && !SharedPreferencesHelper.getInstance(activity).getKeyBooleanValue("s_video_play_net_tip", false)) {
                CustomToastUtils.showCenterScreen(activity, activity.getString(R.string.currently_in_a_non_wifi));
                SharedPreferencesHelper.getInstance(activity).saveKey("s_video_play_net_tip", true);
            }
            break;
        }
    }

    /**
     * Fetches the item's like/collect state and its counts with two separate requests, stores the
     * results on the entity and in params.list at position, and redraws the page if it is still
     * laid out. Failures and non-zero codes leave everything as it was.
     */
    private void getLikeState(BlogWorksEntity blogWorksEntity, int position) {
        //获取点赞状态
        JSONObject param = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject contents = new JSONObject();
        contents.put("content_type", blogWorksEntity.contentType);
        contents.put("uid", blogWorksEntity.postId);
        array.add(contents);
        param.put("contents", array);
        CloudBlobRequest.getInstance().postJsonData(blogWorksEntity.mp ? "/guzzle/v3/content/related" : "/peony/v3/contents/related", param.toJSONString(), String.class, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JSON.parseObject(result);
                int code = object.getIntValue("code");
                if (code != 0) {
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                JSONArray contentsArr = data.getJSONArray("contents");
                // Only the first returned entry is read, since the body holds a single content.
                JSONObject o = contentsArr.getJSONObject(0);
                UserRelated related = UserRelated.createUserRelatedFromJson(o);
                blogWorksEntity.isLiked = related.isLike;
                blogWorksEntity.isCollect = related.isCollect;
                // The same entity object is stored back at position in the shared list.
                videoViewModel.params.list.set(position, blogWorksEntity);
                View itemView = mViewPagerImpl.getLayoutManager().findViewByPosition(position);
                // A page scrolled away before the answer came shows the state when it is bound again.
                if (itemView == null) {
                    return;
                }
                TikTokShortVideoAdapter.TikTokHolder holder = ((TikTokShortVideoAdapter.TikTokHolder) itemView.getTag());

                holder.ivLike.setImageResource(blogWorksEntity.isLiked ? R.mipmap.iv_like_red : R.mipmap.iv_like_white_solid);
                holder.ivCollect.setImageResource(blogWorksEntity.isCollect ? R.mipmap.iv_collect_yellow : R.mipmap.iv_collect_white_solid);

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });

        //点赞评论数
        BlogRequest.getInstance(activity).getBlogVideoDetail(blogWorksEntity.mp, blogWorksEntity.postId, strData -> {
            try {
                JSONObject object = JSON.parseObject(strData);
                int code = object.getIntValue("code");
                if (code != 0) {

                    return;
                }
                JSONObject data = object.getJSONObject("data");
                BlogWorksEntity blogWork = BlogWorksEntity.createBlogWorksEntityFromJson(data);
                if (blogWork != null) {
                    //更新UI
                    blogWorksEntity.collectCount = blogWork.collectCount;
                    blogWorksEntity.enableComment = blogWork.enableComment;
                    blogWorksEntity.relateJournalists = blogWork.relateJournalists;
                    videoViewModel.params.list.set(position, blogWorksEntity);
                    View itemView = mViewPagerImpl.getLayoutManager().findViewByPosition(position);
                    // A page scrolled away shows the stored state when it is bound again.
                    if (itemView == null) {
                        return;
                    }
                    TikTokShortVideoAdapter.TikTokHolder holder = ((TikTokShortVideoAdapter.TikTokHolder) itemView.getTag());
                    // A positive count is formatted by Common.friendlyPv; zero shows the plain
                    // "collect" label.
                    holder.tvCollect.setText(blogWorksEntity.collectCount > 0 ? Common.friendlyPv(blogWorksEntity.collectCount) : getString(R.string.collect));
                    // Comment labels follow the server's permission flag, and the closed text
                    // replaces the send hint when comments are disabled.
                    if (blogWork.enableComment) {
                        if (blogWork.commentCount > 0) {
                            holder.tvComment.setText(Common.friendlyPv(blogWork.commentCount));
                        } else {
                            holder.tvComment.setText(R.string.comment);
                        }
                        holder.tvSendComment.setText(R.string.send_comment_atlas);
                    } else {
                        holder.tvComment.setText(R.string.comment);
                        holder.tvSendComment.setText(R.string.comment_close);
                    }

                    if (blogWork.relateJournalists == null || blogWork.relateJournalists.size() == 0) {
                        holder.detailRelateJournalistsView.setVisibility(View.GONE);
                    } else {
                        holder.detailRelateJournalistsView.bindData(blogWork.relateJournalists);
                        holder.detailRelateJournalistsView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }


    /**
     * The player exists only after afterInitView, so the check also covers a view that was never
     * built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mPreloadManager.removeAllPreloadTask();
            mVideoView.release();
        }
    }

    /**
     * Time is reported first, while the playing position is still readable, and playback is paused
     * only if it was running.
     */
    @Override
    public void onStop() {
        super.onStop();
        videoStatistics();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            isPaused = true;
        }
    }

    /**
     * Restarting the timer keeps time spent stopped out of the next report; playback is not
     * resumed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
    }

    /**
     * Same as onStop for time and playback, and it also ends an open refresh and shows the menus
     * again.
     */
    @Override
    public void onTabPauseFragment() {
        videoStatistics();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            isPaused = true;
        }
        if (viewBinding != null && viewBinding.smartRefreshLayout != null) {
            viewBinding.smartRefreshLayout.finishRefresh();
            EventBus.getDefault().post(new HideMenuEvent(false));
        }
    }

    /**
     * Resumes the player, restarts the viewing timer and allows playFirstVideo to start playback
     * again.
     */
    @Override
    public void onTabResumeFragment() {
        if (mVideoView != null) {
            mVideoView.resume();
        }
        currentTime = System.currentTimeMillis();
        isPaused = false;
    }

    /**
     * Handles a page of results from the presenter: 10008 shows the deleted-content layout, an
     * empty page marks no more data, and otherwise the items are appended on load more or replace
     * the list and restart playback at page 0.
     */
    @Override
    public void getVideoListResult(int code, List<BlogWorksEntity> list, int total) {
        if (code == 10008) {
            //已删除
            viewBinding.loadingView.setLoadViewStyle(LoadingView.Type.CONTENT_DELETE);
            return;
        }
        if (list == null || list.size() == 0) {
            viewBinding.smartRefreshLayout.setNoMoreData(true);
            return;
        }
        if (videoViewModel.params.dataType == DataType.RECOMMEND_BLOG || videoViewModel.params.dataType == DataType.NEWS_LIST)
            maxId = list.get(0).order;

        if (mAdapter.getData() != null && mAdapter.getData().size() != 0 && !isDropDown) {//已加载数据，加载更多
            mAdapter.addData(list);
            // params.list is set to the adapter's data after appending.
            videoViewModel.params.list = mAdapter.getData();
        } else {//初始加载
            currentPos = 0;
            viewBinding.loadingView.setLoadSuccessLayout();
            mAdapter.setList(list);
            videoViewModel.params.list = list;
            // A fresh list starts at page 0 without animation, loads that page's state and waits
            // for layout to start the player.
            getLikeState(list.get(currentPos), currentPos);
            viewBinding.viewPager.setCurrentItem(0, false);
            playFirstVideo();
        }

        /**
         * 设置是否有更多数据
         */
        setHasMoreData(total);

        /**
         * 评论跳转
         */
        toCommentReply();
        // pageNo advances after every non-empty result, for append and replace alike.
        try {
            //当前列表请求完成后，页码+1
            videoViewModel.params.pageNo = videoViewModel.params.pageNo + 1;
        } catch (Exception e) {

        }
    }

    /**
     * The flag is cleared before the reply screen opens, so the request is acted on once.
     */
    private void toCommentReply() {
        if (videoViewModel.positionToComment) {
            videoViewModel.positionToComment = false;
            startCommentReplyActivity();
        }
    }

    /**
     * 设置是否有更多数据
     */
    private void setHasMoreData(int total) {
        // Only news and recommend lists are limited by total; for example 3 passed-in items, 23 in
        // the adapter and a total of 20 gives 20 >= 20, so load more stops.
        if (videoViewModel != null && videoViewModel.params != null && videoViewModel.params.list != null) {
            if (videoViewModel.params.dataType == DataType.NEWS_LIST || videoViewModel.params.dataType == DataType.RECOMMEND_BLOG) {
                if (mAdapter.getItemCount() - defaultCount >= total)
                    viewBinding.smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Clears the loading guard and ends both the load-more and refresh indicators, whichever
        // was running.
        isLoading = false;
        viewBinding.smartRefreshLayout.finishLoadMore();
        viewBinding.smartRefreshLayout.finishRefresh();
    }

    /**
     * On success, flips the current item's like flag, animates the icon and moves the count by
     * one: unliking at 1 gives 0, which shows the plain "like" label. Analytics fire only for a
     * new like, and the changed entity is posted on EventBus.
     */
    @Override
    public void likeResult(boolean success, TaskTip tip) {
        if (!success) {
            return;
        }

        try {
            BlogWorksEntity blogWorksEntity = mAdapter.getItem(currentPos);
            if (blogWorksEntity == null) {
                return;
            }
            boolean like = blogWorksEntity.isLiked;
            blogWorksEntity.isLiked = !like;
            if (blogWorksEntity.isLiked) {
                MatomoUtils.getInstance().MatomoTJ(activity, MatomoUtils.MATOMO_LIKE, blogWorksEntity.userId, blogWorksEntity.postId);//记录matome点赞
            }

            ImageView ivLike = ((ImageView) mAdapter.getViewByPosition(currentPos, R.id.ivLike));
            AnimationUtil.scale(ivLike);
            ivLike.setImageResource(like ? R.mipmap.iv_like_white_solid : R.mipmap.iv_like_red);
            TextView tvLike = (TextView) mAdapter.getViewByPosition(currentPos, R.id.tvLike);

            int likeCount = blogWorksEntity.likeCount;
            likeCount = like ? (likeCount - 1) : (likeCount + 1);
            blogWorksEntity.likeCount = likeCount;
            if (likeCount > 0) {
                tvLike.setText("" + likeCount);
            } else {
                tvLike.setText(R.string.like);
            }
            //当前item状态改变
            EventBus.getDefault().post(blogWorksEntity);
        } catch (Exception e) {
        }
    }

    /**
     * On success, flips the current item's collect flag and icon and moves the count by one,
     * showing the "collect" label at zero; the changed entity is then posted on EventBus.
     */
    @Override
    public void collectResult(boolean success, TaskTip tip) {
        if (!success) {
            return;
        }
        try {
            BlogWorksEntity blogWorksEntity = mAdapter.getItem(currentPos);
            if (blogWorksEntity == null) {
                return;
            }
            boolean collected = blogWorksEntity.isCollect;
            blogWorksEntity.isCollect = !collected;
            ((ImageView) mAdapter.getViewByPosition(currentPos, R.id.ivCollect)).setImageResource(collected ? R.mipmap.iv_collect_white_solid : R.mipmap.iv_collect_yellow);
            TextView tvCollect = ((TextView) mAdapter.getViewByPosition(currentPos, R.id.tvCollect));
            int collectCount = blogWorksEntity.collectCount;
            collectCount = collected ? (collectCount - 1) : (collectCount + 1);
            blogWorksEntity.collectCount = collectCount;
            if (collectCount > 0) {
                tvCollect.setText("" + collectCount);
            } else {
                tvCollect.setText(R.string.collect);
            }
            //当前item状态改变
            EventBus.getDefault().post(blogWorksEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * followStatus is what was sent: 1, an unfollow, shows the follow label again with a toast;
     * any other value shows the followed label. Only the current page's button changes.
     */
    @Override
    public void followResult(int followStatus, boolean success, String followReminder) {
        if (!success) {
            return;
        }
        TextView textView = (TextView) mAdapter.getViewByPosition(currentPos, R.id.tvFollow);
        if (followStatus == 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.attention);
            CustomToastUtils.showCenterScreen(activity, getString(R.string.cancel_follow_success));
        } else {
            textView.setText(R.string.followed);
        }
    }

    private void setFollowButtonAnimation(ImageView ivFollow) {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(3000);// 设置动画显示时间
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivFollow.setVisibility(View.INVISIBLE);
                ivFollow.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivFollow.startAnimation(animation);
    }

    /**
     * Follow changes from anywhere update every item by that author, since one author can appear
     * on several pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionEvent event) {
        if (event != null && mAdapter != null) {
            List<BlogWorksEntity> list = mAdapter.getData();
            if (list == null || list.size() == 0) {
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                BlogWorksEntity data = list.get(i);
                String blogId = data.userId;
                if (blogId != null && blogId.equals(event.id)) {
                    data.isFollowed = event.isFollow;
                    TextView tvFollow = (TextView) mAdapter.getViewByPosition(i, R.id.tvFollow);
                    // A page not laid out has no view; it shows the updated data when it is bound.
                    if (tvFollow == null) {
                        continue;
                    }
                    tvFollow.setClickable(true);
                    if (event.isFollow) {
                        tvFollow.setText(R.string.followed);
                    } else {
                        tvFollow.setText(R.string.attention);
                    }
                }
            }
        }
    }

    /**
     * Reloads from page 1, sending the last item's order as lastId along with maxId; an empty
     * adapter just closes the header. isLoading is set only after the request is made.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (isLoading) {
            return;
        }
        isDropDown = true;
        videoViewModel.params.pageNo = 1;
        BlogWorksEntity blogWorksEntity = null;
        try {
            if (mAdapter.getItemCount() == 0) {
                viewBinding.smartRefreshLayout.finishRefresh();
                return;
            }
            blogWorksEntity = mAdapter.getItem(mAdapter.getItemCount() - 1);
            if (videoViewModel.params != null) {
                videoViewModel.params.lastId = blogWorksEntity.order;
                videoViewModel.params.maxId = maxId;
            }
            mPresenter.getVideoList(videoViewModel.params);
            isLoading = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A one-item list opens the next item instead of paging. Otherwise the next page is requested
     * after the last item's order, and isDropDown false makes the result append.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (isLoading) {
            return;
        }
        //单独的一条单独卡片，改成上拉就跳转到其他条
        if (mAdapter.getData().size() == 1) {
            //打开播放下一条
            openNextActivity();
            return;
        }
        isDropDown = false;
        BlogWorksEntity blogWorksEntity = null;
        try {
            blogWorksEntity = mAdapter.getItem(mAdapter.getItemCount() - 1);
            if (videoViewModel.params != null) {
                videoViewModel.params.lastId = blogWorksEntity.order;
                videoViewModel.params.maxId = maxId;
            }
            mPresenter.getVideoList(videoViewModel.params);
            isLoading = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // The last played order is stored once more as the fragment detaches.
        SharedPreferencesHelper.getInstance(activity).saveKey("last_post_id", lastId);
    }

    @Override
    public void getNewsListResult(MenuNewsEntity menuNewsEntity) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshRecommendVideoEvent event) {
        if (event == null) {
            return;
        }
        if (event.refresh) {
            // autoRefresh runs the header animation and ends in onRefresh through the listener.
            viewBinding.smartRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SVideoListPauseEvent event) {
        if (event == null) {
            return;
        }
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            isPaused = true;
        }
    }

    @Override
    public void onOption(int index) {
        // Index 0 edits the item; index 1 asks for confirmation and then deletes it.
        switch (index) {
            case 0:
                editBlogVideo();
                break;
            case 1:
                //删除提示弹窗
                new CommonDialog(activity)
                        .setTitle(getString(R.string.delete_content))
                        .setHint(getString(R.string.delete_confirm_hint))
                        .setCommonDialogClickListener(() -> delete())
                        .setRightTextColor(ContextCompat.getColor(activity, R.color.primaryText))
                        .setRightText(getString(R.string.delete_confirm))
                        .setLeftText(getString(R.string.cancel))
                        .show();
                break;
        }
    }

    //编辑博文
    private void editBlogVideo() {
    }

    /**
     * Shows the progress dialog and asks the presenter to delete the current item; deleteResult
     * closes the dialog.
     */
    private void delete() {
        if (currentPos >= mAdapter.getItemCount()) {
            return;
        }
        loadDialog.show();
        BlogWorksEntity blogWorksEntity = mAdapter.getItem(currentPos);
        mPresenter.delete(blogWorksEntity.postId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity result launchers have to be registered before the fragment is created, so this
        // happens in onCreate. A RESULT_OK result finishes the host activity.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        activity.finish();
                    }
                });
    }

    @Override
    public void deleteResult(boolean success) {
        // The progress dialog closes in either case. On success the item is flagged as deleted,
        // posted so other screens can drop it, and the screen finishes.
        BlogWorksEntity blogWorksEntity = mAdapter.getItem(currentPos);
        // Only a delete that succeeded marks the item and tells the other screens.
        if (success) {
            blogWorksEntity.delete = true;
            EventBus.getDefault().post(blogWorksEntity);
        }
        loadDialog.cancel();

        if (success) {
            activity.finish();
        }
    }
}
