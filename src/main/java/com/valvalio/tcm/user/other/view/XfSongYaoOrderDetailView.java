/*
 * Custom FrameLayout that shows one prescription order: attachment thumbnails, who supplies and
 * boils the medicine, delivery details, the remark and the dose count. Each constructor calls
 * init, which inflates the layout and makes the express-fee link open a fee page in
 * WebViewActivity. setOrder stores the order and clears every field with reset. It then fills the
 * fields in inflateViewByData, which builds the image row first. Tapping a thumbnail opens
 * ImagesViewDialog on the full-size URL list at that image's index.
 */
package com.valvalio.tcm.user.other.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.entity.meta.TcmOrderPrescription;
import com.valvalio.tcm.entity.meta.TcmOrderPrescriptionAttachment;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.WebViewActivity;
import com.valvalio.tcm.user.common.widget.ImagesViewDialog;

import java.util.ArrayList;
import java.util.List;

public class XfSongYaoOrderDetailView extends FrameLayout{
	
	private TcmOrderPrescription order;
	
	private LinearLayout chufangImagesContainer;
	private TextView medSupportView;
	private TextView expressWayView;
	private TextView expressFee;
	private TextView remarkWayView;
	private TextView countView;
	
	private List<String> imageUrls;
	
	private List<TcmOrderPrescriptionAttachment> imageAttachs;
	
	/**
	 * The tag read here is the Integer index set in generateImageViews, which matches the same
	 * position in imageUrls.
	 */
	private OnClickListener onImagesClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			int index=(Integer) v.getTag();
			new ImagesViewDialog(getContext(),imageUrls,index).show();
		}};

	public XfSongYaoOrderDetailView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public XfSongYaoOrderDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public XfSongYaoOrderDetailView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.others_xufangsongyao_order_detail_view, this,true);
		chufangImagesContainer=(LinearLayout) findViewById(R.id.chufang_images_container);
		medSupportView=(TextView)findViewById(R.id.med_support);
		expressWayView=(TextView)findViewById(R.id.express_way);
		remarkWayView=(TextView)findViewById(R.id.remark);
		countView=(TextView) findViewById(R.id.count);
		expressFee=(TextView) findViewById(R.id.express_fee);
		// The link text is underlined and colored through an HTML fragment, and it is hidden when
		// the order's express type is 0.
		expressFee.setText(Html.fromHtml("<u>"+"<font color=\"#ffa94d\">"+"快递费到付，查看“收费标准”"+"</font>"+"</u>"));
		expressFee.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent feeIntent=new Intent(getContext(),WebViewActivity.class);
				feeIntent.putExtra("url", Constants.BASE_URL+"/songyao/express_fee.html");
				getContext().startActivity(feeIntent);
			}});
	}
	
	
	
	public TcmOrderPrescription getOrder() {
		return order;
	}

	/**
	 * Calling setOrder again replaces everything shown; with null the fields stay cleared, because
	 * inflateViewByData does nothing for a null order.
	 */
	public void setOrder(TcmOrderPrescription order) {
		this.order = order;
		reset();
		inflateViewByData();
	}

	private void reset(){
		chufangImagesContainer.removeAllViews();
		medSupportView.setText("");
		expressWayView.setText("");
		remarkWayView.setText("");
		countView.setText("");
	}
	
	private void inflateViewByData(){
		if(order!=null){
			generateImageViews();
			String medSupport="";
			if(order.getBoilFlag()!=null&&order.getBoilFlag()){
				if(!TextUtils.isEmpty(medSupport)){
					medSupport+="\n";
				}
				medSupport+="医院代煎";
			}
			if(!TextUtils.isEmpty(medSupport)){medSupport+="\n";}
			// The supply line ends with the hospital name plus a fixed suffix. When the boil flag
			// is true, a boiling label goes on the line above; a null flag counts as false.
			medSupport=medSupport+order.getHospitalName()+"供药";
			medSupportView.setText(medSupport);
			
			if(order.getExpressType()==0){
				expressFee.setVisibility(View.GONE);
			}else{
				expressFee.setVisibility(View.VISIBLE);
			}
			
			String expressWay;
			if(order.getExpressType()==0){
				expressWay="自取";
			}else{
				expressWay="快递";
			}
			// The delivery label, user name, mobile and address are joined with <br/> and parsed
			// as HTML, so each appears on its own line; a null address adds nothing.
			expressWay=expressWay+
					"<br/>"
					+order.getUserName()
					+"<br/>"
					+order.getMobile()
					+"<br/>"
					+(order.getAddress()==null?"":order.getAddress());
			expressWayView.setText(Html.fromHtml(expressWay));
			// A null or empty remark shows a fixed placeholder instead.
			remarkWayView.setText(TextUtils.isEmpty(order.getRemark())?"无":order.getRemark());
			// When the count is null the count text is left blank.
			if(order.getPrescriptionCount()!=null){
				countView.setText(order.getPrescriptionCount()+"剂(盒)");
			}
		}
	}
	
	private void generateImageViews(){
		chufangImagesContainer.removeAllViews();
		if(order!=null){
			imageAttachs=order.getAttachs();
			if(imageAttachs!=null&&!imageAttachs.isEmpty()){
				Context context=getContext();
				// Each thumbnail is 80 by 80 dp with 4 dp left and right margins, and all of them
				// share one LayoutParams.
				int imageSize=UnitUtil.dip2px(80.0F);
				int margin=UnitUtil.dip2px(4.0F);
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imageSize,imageSize);
				lp.setMargins(margin, 0, margin, 0);
				int i=0;
				imageUrls=new ArrayList<String>();
				for(TcmOrderPrescriptionAttachment attach:imageAttachs){
					// imageUrls holds the origin path for the full-size viewer, while the
					// thumbnail loads the content path; both are BASE_URL, a slash and the
					// attachment path. With three attachments the tags run 0, 1, 2.
					imageUrls.add(Constants.BASE_URL+"/"+attach.getOrigin());
					ImageView iv=new ImageView(context);
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					iv.setTag(i++);
					iv.setOnClickListener(onImagesClickListener);
					chufangImagesContainer.addView(iv,lp);
					MyApplication.imageLoader.display(iv,Constants.BASE_URL+"/"+attach.getContent());
				}
			}
		}
	}
}
