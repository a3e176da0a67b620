/*
 * Shows payment methods as rows with a checkbox and keeps at most one of them selected through
 * checkedIndex, where -1 means no selection. getView fills each row's label and icon and checks
 * only the row whose position equals checkedIndex. A single shared click listener toggles the
 * selection using the position stored on the row, redraws the list and reports the change to the
 * OnCheckedListener. check and clearCheck set the selection from code and report it the same way.
 */
package com.valvalio.tcm.user.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.tcm.entity.vo.CardBinding;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.entity.PaymentMethod;

import java.util.List;

public class PaymentMethodAdapter extends ArrayAdapter<PaymentMethod> {
	
	/**
	 * Position of the selected row, or -1. getView reads it on every draw, so each change is
	 * followed by notifyDataSetChanged.
	 */
	private int checkedIndex = -1;
	private OnCheckedListener onCheckedListener;
	private Context context;
	
	/**
	 * Caches a row's child views and is stored as the row's plain tag; getView and onClick both
	 * cast that tag back to this type.
	 */
	private class ViewHolder {
		
		private CheckBox checkBox;
		private TextView text;
		private ImageView icon;
		
		ViewHolder(View v) {
			checkBox = (CheckBox) v.findViewById(R.id.checkbox);
			text = (TextView) v.findViewById(R.id.text);
			icon = (ImageView) v.findViewById(R.id.icon);
		}
	}

	public PaymentMethodAdapter(Context context, List<PaymentMethod> objects) {
		// Resource id 0 is enough because getView inflates its own layout and never calls the
		// superclass getView.
		super(context, 0, objects);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.common_item_bank_card, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		
		ViewHolder vh = (ViewHolder) convertView.getTag();
		PaymentMethod pm = getItem(position);
		
		// For this method id the extra must be a CardBinding, or the cast throws
		// ClassCastException. The label is the bank name, the card type label from getCardType, a
		// fixed marker and the card id.
		if ("umpay_kuaijie".equals(pm.getMethodId())) {
			CardBinding cb = (CardBinding) pm.getMethodExtra();
			vh.text.setText(cb.getBankName() + " " + getCardType(cb.getCardType()) + " 尾号" + cb.getCardId());
		} else {
			vh.text.setText(pm.getMethodName());
		}
		
		if ("weixin".equals(pm.getMethodId())) {
			vh.icon.setImageResource(R.drawable.weixinzhifu);
		} else {
			vh.icon.setImageResource(R.drawable.yinhangka);
		}
		
		// The checkbox follows checkedIndex and not the recycled view's old state, so a reused row
		// never shows a stale check. setChecked is called only when the state differs.
		if (checkedIndex == position) {
			if (!vh.checkBox.isChecked()) {
				vh.checkBox.setChecked(true);
			}
		} else {
			if (vh.checkBox.isChecked()) {
				vh.checkBox.setChecked(false);
			}
		}
		
		// The keyed tag leaves the ViewHolder tag in place and tells the shared listener which
		// position was clicked.
		convertView.setTag(R.id.tag_first, Integer.valueOf(position));
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}

	/**
	 * Maps "CREDITCARD" and "DEBITCARD" to display labels. Any other value, including null, gives
	 * an empty string, and calling equals on the literal avoids a null dereference.
	 */
	public static String getCardType(String cardType) {
		String result = "";
		if ("CREDITCARD".equals(cardType)) {
			result = "信用卡";
		} else if ("DEBITCARD".equals(cardType)) {
			result = "借记卡";
		}
		return result;
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ViewHolder vh = (ViewHolder) v.getTag();
			// Clicking the row that is already checked clears the selection to -1. Clicking any
			// other row selects it.
			if (vh.checkBox.isChecked()) {
				vh.checkBox.setChecked(false);
				checkedIndex = -1;
			} else {
				vh.checkBox.setChecked(true);
				checkedIndex = (Integer) v.getTag(R.id.tag_first);
			}
			// The redraw unchecks the row that was checked before, because getView rechecks every
			// row against checkedIndex.
			notifyDataSetChanged();
			if (onCheckedListener != null) {
				onCheckedListener.onCheckChange(checkedIndex, getCheckedPaymentMethod());
			}
		}
	};
	
	/**
	 * An index at or past getCount throws, and any negative index becomes -1, so check(-5) acts
	 * like clearCheck. The listener is notified even when the selection does not change.
	 */
	public void check(int checkedIndex) {
		if (checkedIndex >= getCount()) {
			throw new IndexOutOfBoundsException();
		}
		if (checkedIndex < 0) {
			checkedIndex = -1;
		}
		this.checkedIndex = checkedIndex;
		notifyDataSetChanged();
		if (onCheckedListener != null) {
			onCheckedListener.onCheckChange(checkedIndex, getCheckedPaymentMethod());
		}
	}

	public void clearCheck() {
		check(-1);
	}

	public int getCheckedIndex() {
		return checkedIndex;
	}

	/**
	 * Returns null when nothing is selected.
	 */
	public PaymentMethod getCheckedPaymentMethod() {
		return checkedIndex >= 0 ? getItem(checkedIndex) : null;
	}

	public OnCheckedListener getOnCheckedListener() {
		return onCheckedListener;
	}

	public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
		this.onCheckedListener = onCheckedListener;
	}

	/**
	 * Called with -1 and null when the selection is cleared.
	 */
	public interface OnCheckedListener {
		
		void onCheckChange(int checkedIndex, PaymentMethod paymentMethod);
	}
}
