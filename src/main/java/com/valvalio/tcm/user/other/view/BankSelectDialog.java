/*
 * Dialog that lists banks and reports the tapped one to an optional listener. onCreate inflates
 * the layout and wires the item click, then calls loadData. loadData swaps the list for a progress
 * indicator while StaticDataModel.getBankListFromSL fetches the bank codes. Its callback restores
 * the list and builds a BankAdapter. A tap passes that row's TcmStaticCode to onSelectListener and
 * always dismisses the dialog.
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

import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.tcm.entity.meta.TcmStaticCode;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.StaticDataModel;

import java.util.List;

public class BankSelectDialog extends AlertDialog {
	
	private OnSelectListener onSelectListener;
	
	private ListView bankListview;
	private BankAdapter bankAdapter;
	
	public BankSelectDialog(Context context) {
		super(context, R.style.Dialog_Translucent_NoTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others_wallet_bank_select_dialog);
		bankListview=(ListView) findViewById(R.id.bank_listview);
		bankListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter field is set only once loading returns a non-null list. The
				// instanceof test passes only bank items to the listener, and the dialog closes
				// even when no listener is set.
				Object o=bankAdapter.getItem(position);
				if(o instanceof TcmStaticCode){
					TcmStaticCode bank=(TcmStaticCode)o;
					if(onSelectListener!=null){
						onSelectListener.onSelect(bank);
					}
				}
				BankSelectDialog.this.dismiss();
			}});
		loadData();
	}
	
	private void loadData() {
		DialogUtil.replaceWithProgress(bankListview);
		StaticDataModel.getBankListFromSL(new SimpleTaskUtil.ForeTask<List<TcmStaticCode>>(){
			@Override
			public void run(List<TcmStaticCode> result, Exception e) {
				DialogUtil.hideProgress(bankListview);
				// On a null result the progress indicator is still hidden, but no adapter is set,
				// so the list stays empty.
				if(result!=null){
					bankAdapter=new BankAdapter(getContext(),result);
					bankListview.setAdapter(bankAdapter);
				}
			}
		});
	}

	public static interface OnSelectListener{
		public void onSelect(TcmStaticCode bank);
	}

	public OnSelectListener getOnSelectListener() {
		return onSelectListener;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private class BankAdapter extends ArrayAdapter<TcmStaticCode>{
		private Context context;

		public BankAdapter(Context context, List<TcmStaticCode> cards) {
			super(context, R.layout.other_wallet_bank_item, cards);
			this.context=context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// Rows are inflated once and their ViewHolder is kept in the tag, so recycled rows
				// skip findViewById; each row shows only the bank's getValueMeans text.
				convertView=View.inflate(context, R.layout.other_wallet_bank_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder vh=(ViewHolder)convertView.getTag();
			TcmStaticCode bank=getItem(position);
			vh.bankNameView.setText(bank.getValueMeans());
			return convertView;
		}
		
		private class ViewHolder{			
			private TextView bankNameView;
			
			ViewHolder(View v){
				bankNameView=(TextView)v.findViewById(R.id.bank_name);
			}
		}
	}

}
