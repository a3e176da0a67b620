/*
 * Builds a banner from a ViewPager with a title TextView laid over its bottom edge. setDataSource
 * copies the articles into one shared list, which the adapter, the title and the advance runnable
 * all read. onResume posts the advance runnable, which posts itself again each time it runs until
 * onStop removes it, so onStop is needed to end the loop.
 */
package com.valvalio.tcm.user.regimensheet.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.tcm.entity.meta.TcmHealthArticle;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.regimensheet.activity.TipDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel of a channel's banner articles: one page per article showing its main picture,
 * with the current article's title in a bar along the bottom. Tapping a page opens the article.
 * Between onResume and onStop the pages advance on their own every few seconds.
 */
public class GuideGallery extends FrameLayout {
	private static final long ADVANCE_DELAY = 4000;
	private final ViewPager pager;
	private final TextView title;
	private final List<TcmHealthArticle> articles = new ArrayList<TcmHealthArticle>();
	/**
	 * The main looper runs the advance on the UI thread, where the ViewPager must be changed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private final Runnable advance = new Runnable() {
		@Override
		public void run() {
			// With one or no article nothing moves, but the runnable still posts itself again, so
			// a later setDataSource with more articles starts advancing. The modulo wraps around:
			// with 3 articles, page 2 goes to page 0.
			if (articles.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % articles.size());
			}
			handler.postDelayed(this, ADVANCE_DELAY);
		}
	};

	public GuideGallery(Context context) {
		this(context, null);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(0x88000000);
		title.setSingleLine(true);
		// 6dp in pixels; at density 2.0 this gives 12 px top and bottom and 24 px left and right.
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		title.setPadding(pad * 2, pad, pad * 2, pad);
		addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
	}

	/** Replaces the banner articles and shows the first one. */
	public void setDataSource(List<TcmHealthArticle> list) {
		articles.clear();
		if (list != null) {
			articles.addAll(list);
		}
		// Each call sets a new adapter, so the pager rebuilds its pages from the shared list.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return articles.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final TcmHealthArticle article = articles.get(position);
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				MyApplication.imageLoader.display(image,
						Constants.BASE_URL + "/" + article.getMainPicture());
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TipDetailActivity.start(getContext(), article);
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// With an empty list, position 0 is out of range and the title bar is hidden.
		showTitle(0);
	}

	private void showTitle(int position) {
		title.setVisibility(position < articles.size() ? View.VISIBLE : View.GONE);
		if (position < articles.size()) {
			title.setText(articles.get(position).getFoodName());
		}
	}

	/** Starts the automatic advance. */
	public void onResume() {
		// The running flag keeps a second onResume from posting a second loop, which would advance
		// the pages twice as often.
		if (!running) {
			running = true;
			handler.postDelayed(advance, ADVANCE_DELAY);
		}
	}

	/** Stops the automatic advance. */
	public void onStop() {
		running = false;
		handler.removeCallbacks(advance);
	}
}
