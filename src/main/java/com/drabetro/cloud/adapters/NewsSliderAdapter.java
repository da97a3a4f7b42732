/*
 * Shows news thumbnails in a looping slider, using a list of ImageViews supplied by the caller
 * with room for two padding pages. Page 0 shows the last item, page items.size()+1 shows the
 * first, and each page between shows item position-1; with a single item every page shows it.
 * Images load into the given views when the pager creates a page, and destroy removes the view
 * again.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.iybtvcn.R;

import java.util.List;

import common.lib.base.utils.ImageLoaderUtils;

public class NewsSliderAdapter extends PagerAdapter {
	
	private List<NewItem> items;
	private List<ImageView> imageViews;

	public NewsSliderAdapter(List<ImageView> imageViews,List<NewItem> items) {
		this.imageViews = imageViews;
		this.items = items;
	}

	
	@Override
	public int getCount() {
		// The count comes from the view list, not from the items, so the caller sets the padding
		// by how many views it passes.
		return imageViews==null?0:imageViews.size();
	}
	
	
	@Override
	public int getItemPosition(Object object) {
		// Defers to PagerAdapter's default of POSITION_UNCHANGED, so existing pages are kept when
		// the data changes.
		return super.getItemPosition(object);
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The modulo keeps the index within the view list.
		container.removeView(imageViews.get(position % imageViews.size()));
	}

	/**
	 * This is the View overload of PagerAdapter, and the container must be a ViewPager for the
	 * cast below; the position indexes imageViews directly, with no modulo.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		ImageView img = imageViews.get(position);
		// With a single item, every page shows it.
		if (items.size() == 1) {
			ImageLoaderUtils.displayImage(container.getContext(), items.get(0).getThumb(), img, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
		} else if (position ==0) {
			// For example, with 3 items and 5 views, pages 0 to 4 show items 2, 0, 1, 2, 0.
			ImageLoaderUtils.displayImage(container.getContext(), items.get(items.size()-1).getThumb(), img, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
		}else if (position ==items.size()+1) {
			ImageLoaderUtils.displayImage(container.getContext(), items.get(0).getThumb(), img, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
		}else{
			ImageLoaderUtils.displayImage(container.getContext(), items.get(position-1).getThumb(), img, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
		}
		((ViewPager) container).addView(img);
		return img;
	}
}
