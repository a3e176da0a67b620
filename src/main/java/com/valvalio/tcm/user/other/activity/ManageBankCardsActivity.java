/*
 * Shows the user's bank cards in two swipeable lists, one of recharge cards and one of withdrawal
 * accounts, with a swipe-revealed delete item on each row. onCreate builds both adapters and one
 * delete-menu creator shared by the two lists, sets a click handler on each list, then starts both
 * network loads. Each load callback stores the returned cards in an activity field, copies them
 * into its adapter, and only then attaches the adapter and menu creator. The delete handlers edit
 * those activity fields and copy them back into the adapters, so a delete relies on its list
 * having loaded first.
 */
package com.valvalio.tcm.user.other.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.vo.CardBinding;
import com.valvalio.tcm.entity.vo.HisDrawAcct;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AccountService;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenu;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenuCreator;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenuItem;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenuListView;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.service.UserCountService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ManageBankCardsActivity extends BaseActivity {

	private SwipeMenuListView rechargeListView;

	private SwipeMenuListView drawMoneyListView;

	private DrawBankCardAdapter drawMoneyAdapter;

	private RechargeBankCardAdapter rechargeAdapter;

	/**
	 * Filled by initRechargeBankcards. The adapter keeps its own copy, so a change here reaches
	 * the screen only after setData is called again.
	 */
	private List<CardBinding> rechargeCards;

	private List<HisDrawAcct> drawMoneyCards;

	/**
	 * Drawable ids that getBankIco returns for its three known bank names.
	 */
	private final int BANK_GS = R.drawable.ump_b003;
	private final int BANK_NY = R.drawable.ump_b002;
	private final int BANK_ZS = R.drawable.ump_b007;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.others_wallet_managebankcards);
		drawMoneyAdapter = new DrawBankCardAdapter(this);
		rechargeAdapter = new RechargeBankCardAdapter(this);

		// swipe menu with a single "delete" item, shared by both lists
	     creater = new SwipeMenuCreator() {


	            @Override
	            public void create(SwipeMenu menu) {
	                // One red delete item, width 120, with a white title of size 16. Every row in
	                // both lists gets this same menu.
	                SwipeMenuItem deleteItem = new SwipeMenuItem(
	                		ManageBankCardsActivity.this);
	              // set item background
	              deleteItem.setBackground(new ColorDrawable(Color.RED));
	              deleteItem.setTitle("删除");
	              deleteItem.setTitleSize(16);
	              // set item width
	              deleteItem.setWidth(120);
	              deleteItem.setTitleColor(Color.WHITE);
	              
	              
	                menu.addMenuItem(deleteItem);
	            }
	        };
		rechargeListView = (SwipeMenuListView) findViewById(R.id.recharge);
	
		rechargeListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(final int position, SwipeMenu menu,
							int index) {
						// position is the swiped row. The card's id is sent to the server as a
						// string to unbind the card.
						final CardBinding cb = rechargeAdapter.getItem(position);
						if(cb != null){
							UserCountService.unbindingCardUmpay(cb.getId()+"", new OnResponseListener() {
								
								@Override
								public void onResponse(ResponseObject responseObject) {
									if(responseObject.isSuccess()){
										ToastUtil.shortToast(getApplicationContext(), "删除银行卡成功");
										
										// The row is removed only after the server confirms, using
										// the position captured at click time. The shortened list
										// is then copied into the adapter again.
										rechargeCards.remove(position);
										rechargeAdapter.setData(rechargeCards);
										rechargeAdapter.notifyDataSetChanged();
										
									}else{
										ToastUtil.shortToast(getApplicationContext(), responseObject.getMessage());
									}
								}
							});
						}
						// The analytics event is recorded whether or not a card was found.
						// Returning true tells the list the click was handled.
						MobclickAgent.onEvent(MyApplication.getInstance(),"event806");
						return true;
					}
				});
		
		
		drawMoneyListView = (SwipeMenuListView) findViewById(R.id.drawMoney);
		drawMoneyListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(final int position, SwipeMenu menu,
							int index) {
						System.out.println("---------------------"+drawMoneyAdapter.getItem(position).getId());
						// Removes the row from the activity's list, then copies that list into the
						// adapter so the screen redraws.
						drawMoneyCards.remove(position);
						drawMoneyAdapter.setData(drawMoneyCards);
						drawMoneyAdapter.notifyDataSetChanged();
						MobclickAgent.onEvent(MyApplication.getInstance(),"event402");
						return true;
					}
				});

		initRechargeBankcards();
		initDrawBankcards();
		
		super.onCreate(savedInstanceState);
	}

	/**
	 * Requests the bound recharge cards. On success the result replaces rechargeCards, and the
	 * adapter and swipe menu are attached. On failure the server message is shown in a SuperToast
	 * and no adapter is attached.
	 */
	public void initRechargeBankcards() {
		AccountService.getBindingCards(new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					rechargeCards = responseObject
							.getArrayData(CardBinding.class);
					rechargeAdapter.setData(rechargeCards);
					rechargeListView.setAdapter(rechargeAdapter);
					rechargeListView.setMenuCreator(creater);

				} else {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}

	/**
	 * Same flow as initRechargeBankcards, but it loads HisDrawAcct withdrawal accounts into
	 * drawMoneyCards and the withdrawal list.
	 */
	public void initDrawBankcards() {
		UserCountService.getDrawAccount(new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					drawMoneyCards = responseObject
							.getArrayData(HisDrawAcct.class);
					drawMoneyAdapter.setData(drawMoneyCards);
					drawMoneyListView.setAdapter(drawMoneyAdapter);
					drawMoneyListView.setMenuCreator(creater);
				} else {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}



	/**
	 * Delete-menu creator built in onCreate. It is attached to each list only when that list's
	 * data arrives.
	 */
	private SwipeMenuCreator creater;

	/**
	 * Matches the exact Chinese bank name. Any other name, including null, falls through and
	 * returns 0.
	 */
	public int getBankIco(String bankName) {
		int bankIcoResource = 0;
		if ("中国工商银行".equals(bankName)) {
			bankIcoResource = BANK_GS;
		} else if ("中国农业银行".equals(bankName)) {
			bankIcoResource = BANK_NY;
		} else if ("招商银行".equals(bankName)) {
			bankIcoResource = BANK_ZS;
		}
		return bankIcoResource;
	}

	/**
	 * Binds CardBinding rows to the shared bank-card row layout. A row's list position doubles as
	 * its item id.
	 */
	class RechargeBankCardAdapter extends BaseAdapter {
		private Context context;
		private List<CardBinding> cards;

		public RechargeBankCardAdapter(Context context) {
			this.context = context;
			cards = new ArrayList<CardBinding>();
		}

		/**
		 * Clears and refills its own internal list rather than keeping the caller's list, so the
		 * activity's list and the adapter's list stay separate objects. It then asks for a redraw.
		 */
		public void setData(List<CardBinding> cards) {
			this.cards.clear();
			this.cards.addAll(cards);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public CardBinding getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CardBinding bankCard = cards.get(position);
			// A row is inflated only when no recycled view is given. The ViewHolder stored in the
			// tag saves the findViewById lookups when a view is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.others_wallet_manage_banks, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder hoder = (ViewHolder) convertView.getTag();

			hoder.bankIco.setImageResource(getBankIco(bankCard.getBankName()));
			hoder.bankName.setText(bankCard.getBankName());
			// Shows the last four characters of the card id, for example an id ending in 1234
			// displays 尾号1234. The id needs at least four characters for substring to work.
			hoder.bankDec.setText("尾号"
					+ bankCard.getCardId().substring(
							bankCard.getCardId().length() - 4));

			return convertView;
		}

		class ViewHolder {
			private TextView bankName;
			private TextView bankDec;
			private ImageView bankIco;

			public ViewHolder(View view) {
				bankName = (TextView) view.findViewById(R.id.bankName);
				bankDec = (TextView) view.findViewById(R.id.bankDec);
				bankIco = (ImageView) view.findViewById(R.id.bankico);
			}
		}
	}

	/**
	 * Same pattern as RechargeBankCardAdapter, but it binds HisDrawAcct withdrawal accounts to the
	 * same row layout.
	 */
	class DrawBankCardAdapter extends BaseAdapter {
		private Context context;
		private List<HisDrawAcct> cards;

		public DrawBankCardAdapter(Context context) {
			this.context = context;
			cards = new ArrayList<HisDrawAcct>();
		}

		public void setData(List<HisDrawAcct> cards) {
			this.cards.clear();
			this.cards.addAll(cards);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public HisDrawAcct getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HisDrawAcct bankCard = cards.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.others_wallet_manage_banks, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.bankIco.setImageResource(getBankIco(bankCard.getBankName()));
			holder.bankName.setText(bankCard.getBankName());
			// Uses the same last-four-characters rule as the recharge rows.
			holder.bankDec.setText("尾号"
					+ bankCard.getCardId().substring(
							bankCard.getCardId().length() - 4));
			return convertView;
		}

		class ViewHolder {
			private TextView bankName;
			private TextView bankDec;
			private ImageView bankIco;

			public ViewHolder(View view) {
				bankName = (TextView) view.findViewById(R.id.bankName);
				bankDec = (TextView) view.findViewById(R.id.bankDec);
				bankIco = (ImageView) view.findViewById(R.id.bankico);
			}
		}
	}
	
	/**
	 * Each lifecycle callback reports to MyApplication before it calls the superclass.
	 */
	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}
	
	
}
