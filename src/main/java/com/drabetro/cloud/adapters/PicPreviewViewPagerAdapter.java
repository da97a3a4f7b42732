package com.drabetro.cloud.adapters;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.iybtvcn.R;
import com.cmstopcloud.librarys.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import common.lib.base.utils.ImageLoaderUtils;

public class PicPreviewViewPagerAdapter extends PagerAdapter {
	
	private List<String> imageUrls;

	/**
	 * Images are cached in memory and on disk, kept at their original scale, and decoded as
	 * RGB_565 (2 bytes per pixel). Loading starts after a 100 ms delay, and views are not reset,
	 * so an earlier image stays visible while the next one loads.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.loading_big_default_bg) // 设置图片正在下载时显示的图片
	.showImageForEmptyUri(R.drawable.loading_big_default_bg) // 设置图片URL为空或是错误的时候显示的图片
	.showImageOnFail(R.drawable.loadfail_big_default_bg) // 设置图片加载或解码过程中发生错误显示的图片
	.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.NONE)
	.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100).considerExifParams(true)
	.resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer()).build();
	
	public PicPreviewViewPagerAdapter(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// imageUrls has no null guard, so a list must be set before the pager asks for a count.
		return imageUrls.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		// The placeholder shows right away, before the loader applies its own loading image.
		photoView.setImageResource(R.drawable.loading_top_default_bg);
		if (imageUrls.get(position).startsWith("http://")||imageUrls.get(position).startsWith("https://")||imageUrls.get(position).startsWith("www.")) {
			ImageLoaderUtils.displayImage(container.getContext(), (imageUrls.get(position).startsWith("www.") ? "http://" : "") + imageUrls.get(position), photoView, R.drawable.loading_more_default_bg, displayOptions);
		}else {
			ImageLoaderUtils.displayImage(container.getContext(), "file://"+imageUrls.get(position), photoView, R.drawable.loading_more_default_bg, displayOptions);
		}
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}
}
