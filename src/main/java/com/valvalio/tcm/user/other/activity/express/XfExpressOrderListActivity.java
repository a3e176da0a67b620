/*
 * Lists the user's prescription orders in a paged ListView and opens the create or detail screen
 * from it. PageListViewBuilder drives the paging: XfExpressOrderLoader fetches each page through
 * ExpressService and adds it to the data store. XfExpressOrderAdapter draws each order with its
 * status label and a row of attachment thumbnails. The first entry of page 1 is kept in lastOrder
 * and passed to the create screen as a template, and an empty first page opens that screen at
 * once. The create and detail screens are started with request code 1001, and a result code of 1
 * from them refreshes the list.
 */
package com.valvalio.tcm.user.other.activity.express;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.entity.meta.TcmOrderPrescription;
import com.valvalio.tcm.entity.meta.TcmOrderPrescriptionAttachment;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.other.service.ExpressService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class XfExpressOrderListActivity extends Activity {
	private TcmOrderPrescription lastOrder;
	private PageListViewBuilder.PageListViewController<TcmOrderPrescription> pc;
	private ListView orderListview;
	private View emptyView;
	private Topbar topbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.others_xufangsongyao_order_list_activity);
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setRightImgClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(XfExpressOrderListActivity.this, XfExpressCreatOrderActivity.class);
				// Before page 1 has loaded with records, lastOrder is null and the create screen
				// opens with no "order" extra.
				if(lastOrder!=null){
					i.putExtra("order", lastOrder);
				}
				startActivityForResult(i, 1001);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event815");
			}
		});
		orderListview = (ListView) findViewById(R.id.order_listview);
		emptyView = findViewById(R.id.empty_view);
		// The returned controller is kept in pc so that onActivityResult can reload the list
		// later.
		pc = PageListViewBuilder.buildAndRefresh(orderListview, new XfExpressOrderAdapter(this, new ArrayList<TcmOrderPrescription>()), new XfExpressOrderLoader());
		orderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A failed lookup or cast is printed and leaves top null, so the tap opens
				// nothing, though the analytics event is still sent.
				TcmOrderPrescription top = null;
				try {
					top = (TcmOrderPrescription) parent.getAdapter().getItem(position);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (top != null) {
					Intent i = new Intent(XfExpressOrderListActivity.this, XfOrderDetailActivity.class);
					i.putExtra("order", top);
					startActivityForResult(i, 1001);
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event816");
			}
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from a screen started with 1001 reloads the list. Any other result,
		// including a cancel (code 0), keeps the current list.
		if(requestCode==1001&&resultCode==1){
			pc.refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class XfExpressOrderLoader extends PageListViewBuilder.DataLoader<TcmOrderPrescription> {

		@Override
		public void load(final int page, final PageListViewBuilder.DataLoader.DataStore<TcmOrderPrescription> dataStore) throws Exception {
			super.load(page, dataStore);
			ExpressService.getMyXfOrderList(PageListViewBuilder.PAGE_SIZE, page, new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject responseObject) {
					if (responseObject.isSuccess()) {
						List<TcmOrderPrescription> records = responseObject.getArrayData(TcmOrderPrescription.class);
						dataStore.addPageData(records);
						// Only page 1 sets lastOrder, so later pages never replace the template
						// taken from the top of the list.
						if(page==1&&records!=null&&!records.isEmpty()){
							lastOrder = records.get(0);
						}
						// With nothing on page 1 the create screen opens straight away. lastOrder
						// is not cleared here, so it may still hold an order from an earlier load.
						if(page==1&&(records==null||records.isEmpty())){
							Intent i = new Intent(XfExpressOrderListActivity.this, XfExpressCreatOrderActivity.class);
							if(lastOrder!=null){
								i.putExtra("order", lastOrder);
							}
							startActivityForResult(i, 1001);
						}
					} else {
						ToastUtil.shortToast(MyApplication.getInstance(), responseObject.getMessage());
					}
					// The empty view is attached on each response, success or failure, rather than
					// in onCreate, so it can only appear once a load has finished.
					orderListview.setEmptyView(emptyView);
				}
			});

		}
	}

	private class XfExpressOrderAdapter extends DWAdapter<TcmOrderPrescription> {
		private Context context;

		public XfExpressOrderAdapter(Context context, List<TcmOrderPrescription> tList) {
			super(context, R.layout.others_xfsongyao_order_record_item, tList);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated and given a ViewHolder only when no old
			// view is passed in. Later binds reuse that holder's cached child views.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.others_xfsongyao_order_record_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder vh = (ViewHolder) convertView.getTag();
			TcmOrderPrescription top = (TcmOrderPrescription) getItem(position);
			vh.timeView.setText(HttpUtil.formatDateTime(top.getCreateTime()));
			vh.userNameView.setText(top.getUserName());
			vh.hospitalNameView.setText(top.getHospitalName());
			vh.statusView.setText(getStatusName(top.getStatus(), top.getExpressType()));
			vh.orderIdView.setText("订单号：" + top.getOrderId());
			// The image row is rebuilt on every bind, because a recycled row still holds the
			// images of the order it showed before.
			generateImageViews(top, vh.chufangImagesContainer);
			return convertView;
		}

		private View.OnClickListener onImagesClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TcmOrderPrescription top = (TcmOrderPrescription) v.getTag();
				Intent i = new Intent(XfExpressOrderListActivity.this, XfOrderDetailActivity.class);
				i.putExtra("order", top);
				startActivityForResult(i, 1001);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event816");
			}
		};

		private void generateImageViews(TcmOrderPrescription order, LinearLayout chufangImagesContainer) {
			// Clearing first means an order with no attachments shows an empty row instead of
			// another order's images.
			chufangImagesContainer.removeAllViews();
			if (order == null || order.getAttachs() == null || order.getAttachs().isEmpty()) {
				return;
			}
			// Each thumbnail is an 80dp square with 4dp on each side, so a row with three images
			// takes 3 × (80 + 8) = 264dp of width. All the thumbnails share this one LayoutParams.
			int imageSize = UnitUtil.dip2px(80);
			int margin = UnitUtil.dip2px(4);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
			lp.setMargins(margin, 0, margin, 0);
			List<String> imageUrls = new ArrayList<String>();
			for (TcmOrderPrescriptionAttachment attachment : order.getAttachs()) {
				imageUrls.add(Constants.BASE_URL + "/" + attachment.getOrigin());
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The order is stored as the view tag so the shared click listener can tell which
				// order a tapped image belongs to.
				iv.setTag(order);
				iv.setOnClickListener(onImagesClickListener);
				chufangImagesContainer.addView(iv, lp);
				// The thumbnail is loaded from the attachment's content path, joined to BASE_URL
				// with a slash.
				MyApplication.imageLoader.display(iv, Constants.BASE_URL + "/" + attachment.getContent());
			}
		}

		private class ViewHolder {
			private TextView timeView;
			private TextView userNameView;
			private TextView hospitalNameView;
			private TextView statusView;
			private TextView orderIdView;
			private LinearLayout chufangImagesContainer;

			ViewHolder(View v) {
				timeView = (TextView) v.findViewById(R.id.time);
				userNameView = (TextView) v.findViewById(R.id.user_name);
				hospitalNameView = (TextView) v.findViewById(R.id.hospital_name);
				statusView = (TextView) v.findViewById(R.id.status);
				orderIdView = (TextView) v.findViewById(R.id.order_id);
				chufangImagesContainer = (LinearLayout) v.findViewById(R.id.chufang_images_container);
			}

		}
	}

	/**
	 * Maps the numeric order status to its label. Statuses 1 and 2 share one label, as do 3 and 4.
	 * Status 8 depends on expressType: 0 gives the self-pickup label and any other value gives the
	 * awaiting-receipt label. Status 9 and any unlisted value fall to the default unknown label.
	 */
	private String getStatusName(int status, int expressType) {
		String s;
		switch (status) {
			case 0: s = "已取消"; break;
			case 1:
			case 2: s = "等待划价"; break;
			case 3:
			case 4: s = "审核未通过"; break;
			case 5: s = "待付款"; break;
			case 6: s = "已付款"; break;
			case 7: s = "代煎中"; break;
			case 8: s = expressType == 0 ? "可自取" : "待收货"; break;
			case 10: s = "已完成"; break;
			default: s = "未知"; break;
		}
		return s;
	}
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
