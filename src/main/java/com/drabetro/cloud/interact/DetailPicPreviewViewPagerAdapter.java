/*
 * Supplies the preview pager's pages from two parallel lists: image URLs and pre-built
 * TouchImageViews at the same indices. The last position is a footer page inflated from a layout.
 * Every other position reuses its TouchImageView and loads the URL through ImageLoadUtils with one
 * shared set of display options. getItemPosition returns POSITION_NONE, so every updateData call
 * rebuilds all live pages.
 */
package com.drabetro.cloud.interact;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lib.app.core.utils.ImageLoadUtils;

import com.drabetro.cloud.widget.TouchImageView;
import com.drabetro.iybtvcn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 看图界面
 */
public class DetailPicPreviewViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;
    private List<TouchImageView> imageViews;
    private DisplayImageOptions displayOptions;

    public DetailPicPreviewViewPagerAdapter(Context context, List<String> imageUrls, List<TouchImageView> imageViews) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.imageViews = imageViews;
        initOptions();
    }

    /**
     * Caches images in memory and on disk, and loads them unscaled in RGB_565, which uses 2 bytes
     * per pixel instead of 4. Each load waits 100 ms before starting.
     */
    private void initOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_big_default_bg)
                .showImageForEmptyUri(R.drawable.loading_big_default_bg)
                .showImageOnFail(R.drawable.loadfail_big_default_bg)
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .considerExifParams(true)
                .resetViewBeforeLoading(false)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    public void updateData(List<String> imageUrls, List<TouchImageView> imageViews) {
        this.imageUrls = imageUrls;
        this.imageViews = imageViews;
        notifyDataSetChanged();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Includes the footer entry, so n images give n + 1 pages, and an empty list gives no pages at
     * all.
     */
    public int getCount() {
        return imageUrls.size();
    }

    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Assumes the caller has appended a footer entry as the last URL. That position never
        // reads imageViews.
        if (position == imageUrls.size() - 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.vertical_textview, null);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        } else {
            TouchImageView iv = imageViews.get(position);
            iv.setImageResource(R.drawable.loading_top_default_bg);
            if (imageUrls.get(position).startsWith("http://") || imageUrls.get(position).startsWith("https://") || imageUrls.get(position).startsWith("www."))
                ImageLoadUtils.displayImage(container.getContext(), (imageUrls.get(position).startsWith("www.") ? "http://" : "") + imageUrls.get(position), iv, R.drawable.loading_more_default_bg, displayOptions);
            else
                ImageLoadUtils.displayImage(container.getContext(), "file://" + imageUrls.get(position), iv, R.drawable.loading_more_default_bg, displayOptions);
            // The same view object is added again each time its page is rebuilt, and destroyItem
            // detaches it in between.
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return iv;
        }
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
