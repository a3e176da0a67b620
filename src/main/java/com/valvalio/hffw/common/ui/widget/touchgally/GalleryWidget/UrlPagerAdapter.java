/*
 * Creates a new TouchImageView for each page position, adds it to fill the container, and asks the
 * shared image loader to show the URL at that position; destroyItem removes the view again.
 * setPrimaryItem records the front page on the GalleryViewPager so that the pager can reach the
 * current image.
 */
package com.valvalio.hffw.common.ui.widget.touchgally.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valvalio.hffw.common.ui.widget.touchgally.TouchView.TouchImageView;
import com.valvalio.tcm.user.MyApplication;

import java.util.List;

/**
 * One zoomable page per image URL, loaded through MyApplication.imageLoader.
 */
public class UrlPagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<String> urls;

	public UrlPagerAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TouchImageView iv = new TouchImageView(context);
		// Filling the page gives the image view the whole page size to fit its picture into.
		container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		MyApplication.imageLoader.display(iv, urls.get(position));
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The container must be a GalleryViewPager, or the cast after this throws
		// ClassCastException.
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager) container).mCurrentView = (TouchImageView) object;
	}
}
