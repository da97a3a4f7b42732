/*
 * Shows a full-screen, swipeable preview of a list of images, followed by one extra footer page.
 * The host fills it through setImages, setImagesAt or setImagesWithLayout. These copy the URLs,
 * append an empty footer entry and build one TouchImageView per entry. setImagesWithLayout also
 * computes the offset for the entry slide, so it must run before initView for the slide and fade
 * to happen. afterViewInit hands the lists to the pager adapter. Page changes keep currentPosition
 * up to date, and the save button uses it to pick the image to download.
 */
package com.drabetro.cloud.interact;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.app.core.utils.ScreenUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.widget.FooterViewPager;
import com.drabetro.cloud.widget.SlideCloseLayout;
import com.drabetro.cloud.widget.TouchImageView;
import com.drabetro.iybtvcn.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览
 */
public class DetailPicPreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private FooterViewPager viewPager;
    private DetailPicPreviewViewPagerAdapter adapter;
    private SlideCloseLayout slideCloseLayout;
    private TextView saveButton;
    private List<String> imageUrls;
    private List<TouchImageView> imageViews;
    private int itemWidth, itemHeight, imageHeight;
    private int translationOffset;
    private int screenWidth, screenHeight;
    private int currentPosition = 0;
    private PreviewListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picpre;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        slideCloseLayout = (SlideCloseLayout) findView(R.id.slidecloselayout);
        // The slide-close layout gets the same window background drawable whose alpha the entry
        // animation changes below.
        slideCloseLayout.setGradualBackground(currentActivity.getWindow().getDecorView().getBackground());
        slideCloseLayout.setLayoutScrollListener(new SlideCloseLayout.LayoutScrollListener() {
            @Override
            public void onLayoutScroll(int moveDistance) {
                // A move distance of 240 or less keeps the save button shown, both here and
                // through the listener. Anything larger hides both.
                if (moveDistance <= 240) {
                    listener.setSaveButtonVisible(true);
                    saveButton.setVisibility(View.VISIBLE);
                } else {
                    listener.setSaveButtonVisible(false);
                    saveButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLayoutClosed() {
                // Closing by slide finishes the host activity with no exit transition.
                currentActivity.finish();
                currentActivity.overridePendingTransition(0, 0);
            }
        });

        viewPager = (FooterViewPager) findView(R.id.gallerypreview_viewpager);

        saveButton = (TextView) findView(R.id.photo_save_bottom);
        saveButton.setOnClickListener(this);
        BgTool.setTextBgIcon(currentActivity, saveButton, R.string.txicon_down, R.color.color_666666);

        // The entry slide starts at translationOffset, which is only set by setImagesWithLayout.
        // Call that before the view is built, or the pager does not move and the background
        // stays opaque.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewPager, "translationY", translationOffset, 0);
        objectAnimator.setDuration(400);
        objectAnimator.start();
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                // The animated value is a pixel translation. Background alpha
                // grows as it nears 0: with an offset of 300, a value of 150 gives 255 * (1 -
                // 150/300) = 127. Without an offset there is no slide, and it is 255.
                currentActivity.getWindow().getDecorView().getBackground().setAlpha(translationOffset == 0 ? 255 : (int) (255 * (1 - Math.abs(translationY) / Math.abs(translationOffset))));
            }
        });

    }

    /**
     * On the footer page the entry is the empty string added by setImages, so nothing is saved
     * there. An out-of-range position is also skipped.
     */
    private void saveCurrentImage() {
        if (imageUrls != null && imageUrls.size() > currentPosition && !StringUtils.isEmpty(imageUrls.get(currentPosition)))
            AppImageUtils.loadGalleryPic(currentActivity, imageUrls.get(currentPosition));
    }

    /**
     * If no images were set yet, empty lists are created so the adapter never sees null. A later
     * setImages call then pushes real data through adapter.updateData.
     */
    @Override
    protected void afterViewInit() {
        if (imageUrls == null)
            imageUrls = new ArrayList<>();
        if (imageViews == null)
            imageViews = new ArrayList<>();
        adapter = new DetailPicPreviewViewPagerAdapter(currentActivity, imageUrls, imageViews);
        adapter.updateData(imageUrls, imageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Restores a position chosen by setImagesAt or setImagesWithLayout before the pager
        // existed.
        viewPager.setCurrentItem(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_save_bottom:
                saveCurrentImage();
                break;
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The reported list includes the trailing empty footer entry, so the last position is the
     * footer page.
     */
    public void onPageSelected(int position) {
        currentPosition = position;
        if (listener != null)
            listener.onImagePageChanged(position, imageUrls);
    }

    public void setPreviewListener(PreviewListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is treated as empty, which still yields one footer entry and one view. The
     * caller's list is copied before the footer entry is added, so the caller's list is not
     * changed.
     */
    public void setImages(List<String> imageUrls, Context context) {
        if (imageUrls == null)
            imageUrls = new ArrayList<>();
        this.imageUrls = new ArrayList<>(imageUrls);
        // trailing empty entry for the footer page
        this.imageUrls.add("");
        if (imageViews == null)
            imageViews = new ArrayList<TouchImageView>();

        for (int i = 0; i < this.imageUrls.size(); i++) {
            final TouchImageView imageView = new TouchImageView(context);
            ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            imageView.setImageResource(R.drawable.loading_top_default_bg);
            // While the image is zoomed, slide-to-close is turned off, so dragging pans the image
            // instead of closing the screen.
            imageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                public void onMove() {
                    if (imageView.isZoomed())
                        slideCloseLayout.disableSlideClose();
                    else
                        slideCloseLayout.enableSlideClose();
                }
            });
            imageViews.add(imageView);
        }

        // Before afterViewInit the adapter does not exist, and the lists are handed over there
        // instead.
        if (adapter != null) {
            adapter.updateData(this.imageUrls, imageViews);
        }
    }

    public void setImagesAt(List<String> images, int position, Context context) {
        // Set before setImages so that afterViewInit can apply it if the pager is not built yet.
        currentPosition = position;
        setImages(images, context);
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    /**
     * Derives item sizes from the source image's proportions scaled to screen width, using integer
     * maths. Example: screen 1080×1920, imageWidth 300, imageHeight 540, imageViewHeight 400 gives
     * this.imageHeight = 300·1080/540 = 600 and itemHeight = 400·1080/540 = 800.
     */
    public void setImagesWithLayout(List<String> images, int position, int imageY, int imageWidth, int imageHeight, int imageViewHeight, int clipBottom, int navigationBarHeight, Context context) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        currentPosition = position;
        // A zero imageHeight argument skips the division and keeps the previous field values,
        // which start at 0.
        if (imageHeight != 0) {
            this.imageHeight = imageWidth * screenWidth / imageHeight;
            this.itemHeight = imageViewHeight * screenWidth / imageHeight;
        }
        itemWidth = screenWidth;
        // Continuing the example with status bar 60 and clipBottom 100: (1920 − 800 − 60 − 100) /
        // 2 = 480.
        int homeBarHeight = (screenHeight - itemHeight - ActivityUtils.getStatusBarHeight(context) - clipBottom) / 2;
        // With navigationBarHeight 0 this gives 600 − 0 − 480 = 120 pixels of entry slide.
        translationOffset = this.imageHeight - navigationBarHeight - homeBarHeight;

        setImages(images, context);
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    /**
     * Has no effect until initView has found the pager.
     */
    public void setFooterVisible(boolean visible) {
        if (viewPager != null)
            viewPager.setFooterVisible(visible);
    }

    /**
     * Implemented by the host to follow the current page and to mirror the save button's
     * visibility.
     */
    public interface PreviewListener {
        void onImagePageChanged(int position, List<String> imageUrls);

        void setSaveButtonVisible(boolean saveButtonVisible);
    }
}
