/*
 * Full-screen pager for viewing a list of images, opened at a chosen page. Entries may be a
 * Bitmap, Drawable, Integer resource id or String path or URL. onCreate makes one TouchImageView
 * per entry, and the adapter fills a view only when the pager instantiates that page. Local
 * strings are decoded at a reduced size through BitmapUtil; other strings go to
 * MyApplication.imageLoader with default_img and error_img as placeholders. The back view closes
 * the dialog and logs an analytics event.
 */
package com.valvalio.tcm.user.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.valvalio.hffw.common.ui.widget.touchgally.GalleryWidget.GalleryViewPager;
import com.valvalio.hffw.common.ui.widget.touchgally.TouchView.TouchImageView;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class ImagesViewDialog extends Dialog {
	/**
	 * isLocalFile treats a string that starts with any of these three prefixes as local.
	 */
	public static final String FILE_SCHEME = "content://";
	public static final String FILE_SCHEME_SDCARD = "/";
	public static final String FILE_SCHEME_FILE = "file://";
	/**
	 * One view per entry, at the same index as imagesOrUrls, kept for the dialog's lifetime and
	 * added to the pager again whenever its page is instantiated.
	 */
	private List<TouchImageView> views = new ArrayList<TouchImageView>();
	private GalleryViewPager vp;
	private Bitmap defaultImg, errortImg;
	/**
	 * Start page, used only when it lies within the list's range.
	 */
	private int defaultItem;
	/**
	 * An entry of any other type leaves its page empty.
	 */
	private List<?extends Object> imagesOrUrls;
	private Context context;
	private View.OnClickListener backListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			dismiss();
			MobclickAgent.onEvent(MyApplication.getInstance(), "event53");
		}
	};

	public ImagesViewDialog(Context context,
			List<? extends Object> urls, int defaultItem) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		imagesOrUrls = urls;
		this.defaultItem = defaultItem;
		this.context = context;
		defaultImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_img);
		errortImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.error_img);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_view_images);
		vp = (GalleryViewPager) findViewById(R.id.vPager);
		// Views are created up front, so getCount equals the number of entries.
		for (Object o : imagesOrUrls) {
			views.add(new TouchImageView(context));
		}
		ImagePageAdapter ipa = new ImagePageAdapter();
		vp.setAdapter(ipa);
		// An out-of-range index leaves the pager on its first page; with 3 entries, 3 or -1 is
		// ignored.
		if (defaultItem >= 0 && defaultItem < imagesOrUrls.size()) {
			vp.setCurrentItem(defaultItem);
		}
		PageIndicator vpi = (PageIndicator) findViewById(R.id.vpi);
		vpi.setViewPager(vp);
		View back = findViewById(R.id.back);
		back.setOnClickListener(backListener);
		super.onCreate(savedInstanceState);
	}

	private class ImagePageAdapter extends PagerAdapter {
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
			((GalleryViewPager) container).mCurrentView = (TouchImageView) object;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself, so the key object and the page view are the
			// same instance.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in views and is reused if the page comes back.
			container.removeView(views.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are 1-based: position 0 gives 图片1.
			return "图片" + (position + 1);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TouchImageView v = views.get(position);
			v.setLayoutParams(new android.view.ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(v);
			Object imageOrUrl = imagesOrUrls.get(position);
			if (imageOrUrl instanceof Bitmap) {
				v.setImageBitmap((Bitmap) imageOrUrl);
			} else if (imageOrUrl instanceof Drawable) {
				v.setImageDrawable((Drawable) imageOrUrl);
			} else if (imageOrUrl instanceof Integer) {
				// A failed resource lookup is printed and leaves the page empty.
				try {
					v.setImageResource((Integer)imageOrUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (imageOrUrl instanceof String) {
				if (isLocalFile((String) imagesOrUrls.get(position))) {

					// The image is decoded within the 800 by 800 bounds passed to
					// compressImageByResize.
					v.setImageBitmap(BitmapUtil.compressImageByResize(
							(String) imagesOrUrls.get(position), 800, 800));
				} else {
					// This config shows default_img while loading and error_img on failure,
					// without animation.
					MyApplication.imageLoader.display(v, (String) imagesOrUrls
							.get(position), new BitmapDisplayConfig()
					{
						@Override
						public Bitmap getLoadingBitmap() 
						{
							return defaultImg;
						}

						@Override
						public Bitmap getLoadfailBitmap()
						{
							return errortImg;
						}
						
						@Override
						public int getAnimationType() {
							return 0;
						}
						
						@Override
						public Animation getAnimation() {
							return null;
						}
					});
				}
			}
			return v;
		}
	}

	public static boolean isLocalFile(String fileName) {
		return !TextUtils.isEmpty(fileName)
				&& (fileName.startsWith(FILE_SCHEME)
						|| fileName.startsWith(FILE_SCHEME_SDCARD) || fileName.startsWith(FILE_SCHEME_FILE));
	}
}
