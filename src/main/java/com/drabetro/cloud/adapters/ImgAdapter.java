/*
 * Builds one ImageView per item for a looping banner pager. The list is padded with a copy of the
 * last item before the first and a copy of the first after the last, so a carousel can jump back
 * when it reaches an edge. setItems creates the views and starts loading them, and the pager's
 * instantiate and destroy calls then add and remove those same views by position. A click reports
 * the real item index, not the padded page position.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.IntegarlViewPagerItem;
import com.drabetro.iybtvcn.R;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends PagerAdapter {
	/**
	 * Holds the padded pages, so after one setItems call it has two more entries than the items
	 * passed in.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private ImageClickListener clickListener;

	public interface ImageClickListener {
		void onImageClick(int i);
	}

	private Context context;

	public ImgAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View page = pageViews.get(position);
		container.removeView(page);
	}

	@Override
	public int getCount() {
		return pageViews == null ? 0 : pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Only empties the page list; the pager is not notified here.
	 */
	public void clearItems() {
		if (pageViews != null && pageViews.size() != 0) {
			pageViews.clear();
		}
	}

	/**
	 * Appends to the existing pages rather than replacing them, so clearItems must come first or
	 * the old pages stay ahead of the new ones; expects a non-empty list.
	 */
	public void setItems(List<IntegarlViewPagerItem> elements) {

		//将最后一个IntegarlViewPagerItem添加到第一个位置，第一个IntegarlViewPagerItem添加到最后一个位置
		for (int i = 0; i < elements.size() + 2; i++) {
			// Page i shows item i-1, except the two padding pages; 3 items give 5 pages showing
			// items 2, 0, 1, 2, 0.
			int index = i - 1;
			if (i == 0) {
				index = elements.size() - 1;
			} else if (i == elements.size() + 1) {
				index = 0;
			}
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(lp);
			AppImageUtils.setNewsItemImage(context, elements.get(index).getThumb_url(), imageView, ImageOptionsUtils.getListOptions(0), R.drawable.loadfail_default_bg);
			// The real item index is captured here, so both padding pages report the same index as
			// the item they copy.
			final int position = index;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onImageClick(position);
					}
				}
			});
			pageViews.add(imageView);
		}
	}

	/**
	 * The listener is read at click time, so it can be set before or after setItems.
	 */
	public void setListener(ImageClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
