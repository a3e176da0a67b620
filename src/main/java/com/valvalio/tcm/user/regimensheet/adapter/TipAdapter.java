/*
 * Binds health articles to recycled list rows, showing a main picture, a title taken from the food
 * name, the creation time, a summary and four counters. Each row's child views are looked up once,
 * when the row is inflated, and kept in a holder stored as the view tag. Every later call reuses
 * that holder and only rebinds the values for the item at the given position.
 */
package com.valvalio.tcm.user.regimensheet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.tcm.entity.meta.TcmHealthArticle;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;

import java.util.List;

public class TipAdapter extends DWAdapter<TcmHealthArticle> {

	public TipAdapter(Context context, List<TcmHealthArticle> datas) {
		super(context, R.layout.yangsheng_item_yangsheng_tip, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.yangsheng_item_yangsheng_tip, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		TcmHealthArticle article = getItem(position);
		// The image URL is the base address, a slash and the picture path, so "a.jpg" becomes
		// BASE_URL + "/a.jpg". No display config is passed, so the loader's defaults apply.
		MyApplication.imageLoader.display(vh.mainImg,
				Constants.BASE_URL + "/" + article.getMainPicture());
		vh.title.setText(article.getFoodName());
		vh.time.setText(article.getShowCreateTime());
		String summary = article.getDesc();
		// A null or empty description is replaced by a single space, so the summary view always
		// gets non-empty text.
		if (TextUtils.isEmpty(summary))
			summary = " ";
		vh.summary.setText(summary);
		// Each count is joined with "" to form a String. Passing an int to setText would be taken
		// as a resource id instead.
		vh.readCount.setText(article.getScanCount() + "");
		vh.likeCount.setText(article.getLikeCount() + "");
		vh.favoriteCount.setText(article.getFavoriteCount() + "");
		vh.commentCount.setText(article.getRemarkCount() + "");
		return convertView;
	}

	private class ViewHolder {
		private ImageView mainImg;;
		private TextView title;
		private TextView time;
		private TextView summary;
		private TextView readCount;
		private TextView likeCount;
		private TextView favoriteCount;
		private TextView commentCount;

		private ViewHolder(View v) {
			mainImg = (ImageView) v.findViewById(R.id.main_img);
			title = (TextView) v.findViewById(R.id.title);
			time = (TextView) v.findViewById(R.id.time);
			summary = (TextView) v.findViewById(R.id.summary);
			readCount = (TextView) v.findViewById(R.id.read_count);
			likeCount = (TextView) v.findViewById(R.id.like_count);
			favoriteCount = (TextView) v.findViewById(R.id.favorite_count);
			commentCount = (TextView) v.findViewById(R.id.comment_count);
		}
	}

}
