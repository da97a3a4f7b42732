/*
 * Feeds a fixed list of views to a ViewPager so that it seems endless. getCount reports
 * Integer.MAX_VALUE whenever there is at least one view, and each page position maps onto the list
 * by modulo. Views are reused rather than created, so the ViewGroup overload detaches a view from
 * its current parent before adding it, and destroyItem leaves views where they are.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

import common.lib.base.utils.LogUtils;

public class CustomViewPagerAdapter extends PagerAdapter {
	
	private List<View> views;

	private int pageCount;

	public CustomViewPagerAdapter(List<View> views) {
		this.views = views;
		// The size is taken once here; getCount and the modulo use this snapshot, not the list's
		// current size.
		this.pageCount = views.size();
	}

	@Override
	public int getCount() {
		// With no views this returns 0, so the pager never asks for a position and the modulo
		// never divides by zero.
		return pageCount == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// For example, with 3 views, position 7 maps to index 1.
		int index = position % pageCount;
		try {
			((ViewPager) container).addView(views.get(index));
		} catch (Exception e) {
			LogUtils.logError("spance", e.getMessage());
		}
		return views.get(index);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int index = position % pageCount;
		// Java's % keeps the sign of the left side, so a negative position gives a negative index;
		// adding the size brings it back into range, e.g. -1 % 3 = -1, then 2.
		if (index < 0) {
			index += views.size();
		}

		// detach the view from its previous parent before adding it again
		ImageView img = (ImageView) views.get(index);
		ViewParent vp = img.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(img);
		}
		container.addView(img);
		return views.get(index);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
