/*
 * Shows a paged list of the user's withdrawal applications in a ListView. onCreateView wires a
 * paging controller from PageListViewBuilder to an adapter that starts with no rows and to
 * DrawOrderLoader, which asks WalletService.drawList for each page. On success the loader adds the
 * page to the controller's data store; on failure it shows the server message as a toast. The
 * first successful page is also handed once to an optional DrawRecordListener. The listener must
 * be set before that first response to receive it, and reload() only works after onCreateView has
 * created the controller.
 */
package com.valvalio.tcm.user.other.fragment.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.hffw.utils.AmountUtil;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmAcctDrawApply;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.other.service.WalletService;

import java.util.ArrayList;
import java.util.List;

public class WalletDrawRecordFragment extends Fragment {

	private ListView drawRecordListview;
	private PageListViewBuilder.PageListViewController<TcmAcctDrawApply> pc;
	private DrawRecordListener drawRecordListener;
	/**
	 * True until the first successful response. It is never set back to true, so reload() and
	 * later pages never notify the listener again.
	 */
	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.others_wallet_fragment_drawmoney_record, null);
		drawRecordListview = (ListView) rootView
				.findViewById(R.id.draw_record_listview);
		// The adapter starts with an empty list; rows come only from what DrawOrderLoader adds to
		// the data store.
		this.pc = PageListViewBuilder.buildAndRefresh(drawRecordListview,
				new DrawOrderAdapter(getActivity(),
						new ArrayList<TcmAcctDrawApply>()),
				new DrawOrderLoader());
		return rootView;
	}

	public void reload() {
		// pc is assigned in onCreateView, so calling this before the view exists throws a
		// NullPointerException.
		this.pc.refresh();
	}

	/**
	 * Maps status codes to labels: "1" waiting, "2" processing, "3" succeeded, "4" failed. For "4"
	 * the reserve field is appended as the reason, e.g. reserve "X" gives "处理失败，原因：X". Any other
	 * status, including null, yields an empty string.
	 */
	private String getStatusName(TcmAcctDrawApply tada) {
		return "1".equals(tada.getStatus()) ? "等待处理" : "2".equals(tada
				.getStatus()) ? "处理中" : "3".equals(tada.getStatus()) ? "处理成功"
				: "4".equals(tada.getStatus()) ? "处理失败，原因："
						+ tada.getReserve() : "";
	}

	public DrawRecordListener getOrderRecordListener() {
		return drawRecordListener;
	}

	public void setOrderRecordListener(
			DrawRecordListener orderRecordListener) {
		this.drawRecordListener = orderRecordListener;
	}

	private class DrawOrderLoader extends PageListViewBuilder.DataLoader<TcmAcctDrawApply> {

		@Override
		public void load(int page, final PageListViewBuilder.DataLoader.DataStore<TcmAcctDrawApply> dataStore)
				throws Exception {
			super.load(page, dataStore);
			WalletService.drawList(PageListViewBuilder.PAGE_SIZE, page, new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject responseObject) {
					if (responseObject.isSuccess()) {
						List<TcmAcctDrawApply> records = responseObject
								.getArrayData(TcmAcctDrawApply.class);
						// Each successful page is appended, even when it is empty.
						dataStore.addPageData(records);
						// firstLoad is cleared even when no listener is set, so a listener
						// attached later never gets the first page.
						if (firstLoad) {
							if (drawRecordListener != null) {
								drawRecordListener.onFirstLoad(records);
							}
							firstLoad = false;
						}
					} else {
						// On failure nothing is added to the data store; only a toast with the
						// server message appears.
						ToastUtil.shortToast(MyApplication.getInstance(),
								responseObject.getMessage());
					}
				}
			});
		}
	}

	private class DrawOrderAdapter extends DWAdapter<TcmAcctDrawApply> {

		private Context context;

		public DrawOrderAdapter(Context context, List<TcmAcctDrawApply> tList) {
			super(context, R.layout.other_wallet_draw_record_item, tList);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a ViewHolder is created and tagged only when a fresh row is
			// inflated.
			if (convertView == null) {
				convertView = View.inflate(this.context,
						R.layout.other_wallet_draw_record_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder vh = (ViewHolder) convertView.getTag();
			TcmAcctDrawApply tada = (TcmAcctDrawApply) getItem(position);
			vh.timeView.setText(HttpUtil.formatDateTime(tada.getApplyTime()));
			vh.nameView.setText(tada.getCardUser());
			// Masks the card number so that only the last four characters show, e.g. "6222021234"
			// becomes "**** **** 1234". A number of four or fewer characters is shown whole after
			// the mask.
			if(tada.getCardId().length() > 4) {
				vh.cardView.setText("**** **** " + tada.getCardId().substring(tada.getCardId().length() - 4));
			} else {
				vh.cardView.setText("**** **** " + tada.getCardId());
			}
			vh.bankView.setText(tada.getBankName());
			// The amount is converted to double, formatted by AmountUtil.human, and suffixed with
			// 元.
			vh.amountView.setText(AmountUtil.human(tada.getAmount()
					.doubleValue()) + "元");
			vh.statusView.setText(getStatusName(tada));
			return convertView;
		}

		/**
		 * Holds the six TextViews looked up once per inflated row, so getView skips repeated
		 * findViewById calls.
		 */
		private class ViewHolder {
			private TextView timeView, cardView, bankView, nameView,
					amountView, statusView;

			ViewHolder(View v) {
				timeView = (TextView) v.findViewById(R.id.time);
				cardView = (TextView) v.findViewById(R.id.card);
				bankView = (TextView) v.findViewById(R.id.bank);
				nameView = (TextView) v.findViewById(R.id.name);
				amountView = (TextView) v.findViewById(R.id.amount);
				statusView = (TextView) v.findViewById(R.id.status);
			}
		}
	}

	/**
	 * Receives the first successfully loaded page of withdrawal records.
	 */
	public interface DrawRecordListener {
		public void onFirstLoad(List<TcmAcctDrawApply> tlist);
	}
}
