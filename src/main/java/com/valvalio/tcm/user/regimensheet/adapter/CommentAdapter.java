/*
 * Binds each health remark to a recycled list row that shows the sender's avatar, a masked sender
 * name, the creation time and the message. The constructor builds one display config, so every
 * avatar load uses the same default bitmap while loading and on failure, with no animation.
 * getView inflates a row only when none is recycled. It caches the row's child views in a holder
 * stored as the view tag, then fills them from the item at that position.
 */
package com.valvalio.tcm.user.regimensheet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.tcm.entity.meta.TcmHealthRemark;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;

import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class CommentAdapter extends DWAdapter<TcmHealthRemark> {
	private BitmapDisplayConfig bitmapDisplayConfig;

	/**
	 * This reads the context set by the superclass constructor, so it must run after super.
	 * Decoding the default image once here means getView does not decode the resource for every
	 * row.
	 */
	private void initImageDisplayer() {
		final Bitmap defaultImg = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.default_img);
		bitmapDisplayConfig = new BitmapDisplayConfig() {

			@Override
			public int getAnimationType() {
				return 0;
			}

			@Override
			public Animation getAnimation() {
				return null;
			}

			@Override
			public Bitmap getLoadingBitmap() {
				return defaultImg;
			}

			@Override
			public Bitmap getLoadfailBitmap() {
				return defaultImg;
			}
		};

	}

	public CommentAdapter(Context context, List<TcmHealthRemark> datas) {
		super(context, R.layout.yangsheng_item_tip_comment, datas);
		initImageDisplayer();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder as the tag, so the findViewById lookups happen
		// only for newly inflated rows.
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.yangsheng_item_tip_comment, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		TcmHealthRemark tcmHealthRemark = getItem(position);
		// The avatar URL is derived from the sender id, and the shared config supplies the
		// placeholder image.
		MyApplication.imageLoader.display(vh.headImg,
				AuthService.getUserHeadUrl(tcmHealthRemark.getSenderId()),
				bitmapDisplayConfig);
		// Only the first character of the name is kept, followed by two asterisks: "Wang" becomes
		// "W**". A null or empty name shows just "**".
		String name = "**";
		if (tcmHealthRemark.getSenderName() != null
				&& tcmHealthRemark.getSenderName().length() > 0) {
			name = tcmHealthRemark.getSenderName().substring(0, 1) + name;
		}
		vh.userName.setText(name);
		vh.time.setText(tcmHealthRemark.getShowCreateTime());
		vh.comment.setText(tcmHealthRemark.getMessage());
		return convertView;
	}

	private class ViewHolder {
		private ImageView headImg;;
		private TextView userName;
		private TextView time;
		private TextView comment;

		private ViewHolder(View v) {
			headImg = (ImageView) v.findViewById(R.id.head_img);
			userName = (TextView) v.findViewById(R.id.user_name);
			time = (TextView) v.findViewById(R.id.time);
			comment = (TextView) v.findViewById(R.id.comment);
		}
	}
}
