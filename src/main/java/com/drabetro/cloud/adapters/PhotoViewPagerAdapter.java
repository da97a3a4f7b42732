package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.DetailPicItemFiveActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.GalleryDeailEntity;
import com.drabetro.cloud.views.CommendPicsView;
import com.drabetro.iybtvcn.R;
import com.cmstopcloud.librarys.photoview.PhotoAttacher;
import com.cmstopcloud.librarys.photoview.PhotoView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;

import java.util.List;

/**
 * Pages through a gallery's images, building a zoomable PhotoView for each plain image. An entry
 * that carries recommended images gets a CommendPicsView page with its own back button instead.
 * Views are created on each instantiation and removed on destroy, and POSITION_NONE makes
 * setImages rebuild every page. Taps on a photo go to the host activity's handlePhotoTap, so the
 * host must be one of the two detail picture activities.
 */
public class PhotoViewPagerAdapter extends PagerAdapter {
	
	private List<GalleryDeailEntity.GalleryImages> images;
	private Activity activity;
	/**
	 * Only passed on to CommendPicsView; it stays null when the two-argument constructor is used.
	 */
	private String sourceName;

	/**
	 * Replaces the list reference and notifies the pager, which then rebuilds all pages because of
	 * POSITION_NONE.
	 */
	public void setImages(List<GalleryDeailEntity.GalleryImages> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	public PhotoViewPagerAdapter(List<GalleryDeailEntity.GalleryImages> images,Activity activity) {
		this.images = images;
		this.activity = activity;
	}

	public PhotoViewPagerAdapter(List<GalleryDeailEntity.GalleryImages> images,Activity activity,String sourceName) {
		this.images = images;
		this.activity = activity;
		this.sourceName=sourceName;
	}
	
	@Override
	public int getCount() {
		// images has no null guard, so it must be set before the pager first asks for a count.
		return images.size();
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
		// A null recommended list means a plain photo page; any non-null list, even an empty one,
		// gives the recommendation page.
		if (images.get(position).getCommendsImgs()==null) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Glide is tied to the activity, so the load follows the activity's lifecycle.
			Glide.with(activity).load(images.get(position).getImage()).into(photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			photoView.setOnPhotoTapListener(new PhotoAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// Any host other than DetailPicItemActivity is cast to
					// DetailPicItemFiveActivity, so a host of another type would throw on tap.
					if (activity instanceof DetailPicItemActivity) {
						((DetailPicItemActivity) activity).handlePhotoTap();
					} else {
						((DetailPicItemFiveActivity) activity).handlePhotoTap();
					}
				}
			});
			return photoView;
		}else {
			// Inflated with no parent, so the layout's own root size is dropped; addView below
			// gives it MATCH_PARENT.
			CommendPicsView photoView = (CommendPicsView) LayoutInflater.from(activity).inflate(R.layout.view_commendspics,null);
			TextView back = photoView.findViewById(R.id.commendspics_back);
			// Templates 5 and above get a white back icon; earlier templates get a grey top-back
			// icon.
			if (TemplateManager.getTemplates(activity) >= 5) {
				BgTool.setTextColorAndIcon(activity, back, R.string.text_icon_back, R.color.color_ffffff, true);
			} else {
				BgTool.setTextBgIcon(activity, back, R.string.txicon_top_back_48, R.color.color_666666);
			}
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
					// The exit animation is set right after finish, so it applies to this
					// activity's exit.
					AnimationUtil.setActivityAnimation(activity, 1);
				}
			});
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Data is set after the view is attached to the pager.
			photoView.setData(images.get(position).getCommendsImgs(), activity,sourceName);
			return photoView;
		}
	}
}
