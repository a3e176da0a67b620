/*
 * Dialog listing the bank cards used in earlier withdrawals and returning the tapped one to an
 * optional listener. onCreate sets the layout and the item click handler, then calls loadData.
 * loadData shows a progress indicator and calls WalletService.getHisDrawAcct. On success the
 * reply's array data becomes HisDrawAcct rows; otherwise the server message is toasted. A tap
 * hands that row's HisDrawAcct to onSelectListener and dismisses the dialog in every case.
 */
package com.valvalio.tcm.user.other.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.vo.HisDrawAcct;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.other.service.WalletService;

import java.util.List;

public class CardHistorySelectDialog extends AlertDialog {
	
	private OnSelectListener onSelectListener;
	
	private ListView cardListview;
	private CardHistoryAdapter cardHistoryAdapter;
	
	public CardHistorySelectDialog(Context context) {
		super(context, R.style.Dialog_Translucent_NoTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others_wallet_card_history_dialog);
		cardListview=(ListView) findViewById(R.id.card_listview);
		cardListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// cardHistoryAdapter is assigned only after a successful response, and the
				// instanceof check passes only HisDrawAcct items to the listener.
				Object o=cardHistoryAdapter.getItem(position);
				if(o instanceof HisDrawAcct){
					HisDrawAcct hda=(HisDrawAcct)o;
					if(onSelectListener!=null){
						onSelectListener.onSelect(hda);
					}
				}
				CardHistorySelectDialog.this.dismiss();
			}});
		loadData();
	}
	
	private void loadData() {
		DialogUtil.replaceWithProgress(cardListview);
		WalletService.getHisDrawAcct(new OnResponseListener(){
			@Override
			public void onResponse(ResponseObject responseObject) {
				// The progress indicator is hidden before success is checked, so the list comes
				// back in both branches; after a failure it has no adapter and shows nothing.
				DialogUtil.hideProgress(cardListview);
				if(responseObject.isSuccess()){
					cardHistoryAdapter=new CardHistoryAdapter(getContext(),responseObject.getArrayData(HisDrawAcct.class));
					cardListview.setAdapter(cardHistoryAdapter);
				}else{
					ToastUtil.shortToast(MyApplication.getInstance(),responseObject.getMessage());
				}
			}
		});
	}

	public static interface OnSelectListener{
		public void onSelect(HisDrawAcct hda);
	}

	public OnSelectListener getOnSelectListener() {
		return onSelectListener;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private class CardHistoryAdapter extends ArrayAdapter<HisDrawAcct>{
		private Context context;

		public CardHistoryAdapter(Context context, List<HisDrawAcct> cards) {
			super(context, R.layout.other_wallet_card_history_item, cards);
			this.context=context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// Rows are inflated once with a ViewHolder stored in the tag, so recycled rows
				// reuse the bank, name and card TextViews.
				convertView=View.inflate(context, R.layout.other_wallet_card_history_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder vh=(ViewHolder)convertView.getTag();
			HisDrawAcct hda=getItem(position);
			vh.bankView.setText(hda.getBankName());
			vh.nameView.setText(hda.getCardUser());
			// Masks the card number down to its last four characters, for example
			// "1234567890123456" shows as "**** **** 3456". A number of four characters or fewer
			// is shown whole after the same prefix.
			if(hda.getCardId().length()>4){
				vh.cardView.setText("**** **** "+hda.getCardId().substring(hda.getCardId().length()-4));
			}else{
				vh.cardView.setText("**** **** "+hda.getCardId());
			}
			return convertView;
		}
		
		private class ViewHolder{			
			private TextView cardView;
			private TextView nameView;
			private TextView bankView;
			
			ViewHolder(View v){
				cardView=(TextView)v.findViewById(R.id.card);
				nameView=(TextView)v.findViewById(R.id.name);
				bankView=(TextView)v.findViewById(R.id.bank);
			}
		}
	}

}
