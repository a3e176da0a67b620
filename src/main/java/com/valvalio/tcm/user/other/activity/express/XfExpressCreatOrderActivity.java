/*
 * Runs a two-page form for ordering prescription medicine. The first page takes prescription
 * photos, a supplying hospital and a dose count. The second page takes the receiver address, the
 * decoction and delivery choices, and a remark. Each photo is compressed and uploaded through
 * ExpressService. The server path that comes back is appended to recipePath, and a thumbnail goes
 * into imgLayout. submitOrder puts those paths and the form fields into one map and sends it
 * through ExpressService.createOrder once the user confirms. An "order" extra prefills the form,
 * and isReapply also reloads its attachments and sends its orderId. The back button and the top
 * bar step back a page, or finish from the first page.
 */
package com.valvalio.tcm.user.other.activity.express;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.valvalio.hffw.common.BaseFragmentActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.ImageSelectDialog;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.hffw.utils.location.LocationUtil;
import com.valvalio.tcm.entity.meta.TcmOrderAddress;
import com.valvalio.tcm.entity.meta.TcmOrderPrescription;
import com.valvalio.tcm.entity.meta.TcmOrderPrescriptionAttachment;
import com.valvalio.tcm.entity.vo.HospitalSelectItem;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.AddressListActivity;
import com.valvalio.tcm.user.common.activity.WebViewActivity;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.service.ExpressService;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;

public class XfExpressCreatOrderActivity extends BaseFragmentActivity{
	private LinearLayout imgLayout;
	private LinearLayout receiverInfoLayout;
	/**
	 * Built once in onCreate from imgSize and imgMargin, then shared by every thumbnail that
	 * generateImageView creates.
	 */
	private LinearLayout.LayoutParams layoutParams=null;
	/**
	 * A 72 dp thumbnail edge converted to pixels, plus a 5 dp margin on each side.
	 */
	private int imgSize=UnitUtil.dip2px(72);
	private int imgMargin=UnitUtil.dip2px(5);
	private Topbar topbar;
	private ViewSwitcher vs;
	private Button nextBtn;
	private EditText EdHospital;
	private TextView EdAdress;
	private TextView EdMobile;
	private TextView EdReceiver;
	private EditText EdRemark;
	private Button submit;
	private View progress;
	private ImageView uploadImg;
	private HospitalSelectItem selectedHospital;
	private RadioGroup RgDecoction;
	private RadioGroup RgDeliveryMode;
	
	/**
	 * Upper bound checked by showDialog before it opens the image picker. generateImageView
	 * separately hides the upload button once 5 paths are held.
	 */
	private int imgNum=10;
	/**
	 * Server paths of uploaded prescriptions, kept in the same order as the thumbnails.
	 * generateImageView appends to it, and a long-press delete removes the path by value.
	 */
	private List<String> recipePath = new ArrayList<String>();
	private TcmOrderPrescription tcmOrderPrescription;
	private TcmOrderAddress address;
	/**
	 * Comes from the prefilled order or from the address picker. submitOrder sends it even when it
	 * is null.
	 */
	private Long addressId;
	private boolean isReapply=false;
	
	/**
	 * The hospital picker dialog, kept so that an item click can dismiss it.
	 */
	private Dialog dialog;
	private EditText countView;
	private TextView expressFeeView;
	private View daijianTipView;
	
	/**
	 * Shared click dispatcher for the page buttons, the hospital field, the receiver row, the
	 * upload image and the two link texts.
	 */
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.next:
				// The first page may only be left with at least one uploaded photo, a chosen
				// hospital and a positive count.
				if(recipePath==null || recipePath.isEmpty()){
					ToastUtil.shortToast(getApplicationContext(), "请至少上传一张处方单");
					return;
				}else{
					if(selectedHospital==null){
						ToastUtil.shortToast(getApplicationContext(), "请选择供药医院");
						return;
					}else{
						try {
							// Text such as "abc", or a number too large for an int, throws
							// NumberFormatException and gets the same toast below. "0" and "-1"
							// are rejected by the <=0 test.
							if(TextUtils.isEmpty(countView.getText()) || Integer.parseInt(countView.getText()+"")<=0){
								ToastUtil.shortToast(getApplicationContext(), "请填写购买数量");
								return;
							}
						} catch (NumberFormatException e) {
							ToastUtil.shortToast(getApplicationContext(), "请填写购买数量");
							return;
						}
					}
				}
				// Reached only when every check above passed, so the second page always starts
				// with valid first-page data.
				vs.showNext();
				break;
			case R.id.receiverInfo:
				Intent intent=new Intent(XfExpressCreatOrderActivity.this,AddressListActivity.class);
				// The current address id, if any, is passed as a string extra to the address list.
				if(addressId!=null)
					intent.putExtra("addressId",addressId+"");
				// The picked address comes back in onActivityResult under the same REQUEST_CODE.
				startActivityForResult(intent,REQUEST_CODE);
				MobclickAgent.onEvent(MyApplication.getInstance(),
						"event823");
				break;
			case R.id.hospital:
				showHospitalDialog();
				MobclickAgent.onEvent(MyApplication.getInstance(),
						"event822");
				break;
			case R.id.submit:
				submitOrder();
				MobclickAgent.onEvent(MyApplication.getInstance(),
						"event824");
				break;
			case R.id.uploadImg:
				showDialog();
				MobclickAgent.onEvent(MyApplication.getInstance(),
						"event827");
				break;
			case R.id.express_fee:
				Intent intent2=new Intent(XfExpressCreatOrderActivity.this,WebViewActivity.class);
				intent2.putExtra("url", Constants.BASE_URL+"/songyao/express_fee.html");
				startActivity(intent2);
				break;
			case R.id.view_example:
				Intent intent3=new Intent(XfExpressCreatOrderActivity.this,WebViewActivity.class);
				intent3.putExtra("url", Constants.BASE_URL+"/songyao/taboo.html");
				startActivity(intent3);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before the layout is set. "order" may be absent, and then the form
		// starts empty.
		MyApplication.getInstance().onActivityCreate(this);
		tcmOrderPrescription= (TcmOrderPrescription)getIntent().getSerializableExtra("order");
		isReapply=getIntent().getBooleanExtra("isReapply", false);
		setContentView(R.layout.others_xufangsongyao_create_order_activity);
		super.onCreate(savedInstanceState);
		topbar=(Topbar)findViewById(R.id.topbar);
		vs=(ViewSwitcher) findViewById(R.id.vs);
		nextBtn=(Button)findViewById(R.id.next);
		nextBtn.setOnClickListener(onClickListener);
		layoutParams=new LinearLayout.LayoutParams(imgSize, imgSize);
		layoutParams.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
		EdAdress=(TextView)findViewById(R.id.addressDetail);
		EdHospital=(EditText)findViewById(R.id.hospital);
		EdMobile=(TextView)findViewById(R.id.mobile);
		EdReceiver=(TextView)findViewById(R.id.receiver);
		imgLayout=(LinearLayout)findViewById(R.id.imgLayout);
		receiverInfoLayout=(LinearLayout)findViewById(R.id.receiverInfo);
		submit=(Button)findViewById(R.id.submit);
		progress=findViewById(R.id.progress);
		EdRemark=(EditText) findViewById(R.id.remark);
		uploadImg=(ImageView) findViewById(R.id.uploadImg);
		expressFeeView = (TextView) findViewById(R.id.express_fee);
		// Renders an underlined orange "fee standard" link. A click on this view opens the fee
		// page through the shared listener.
		expressFeeView.setText(Html.fromHtml("1、快递费支付方式为“到付”，查看<u><font color=\"#ffa94d\">“收费标准”</font></u>。"));
		viewExampleView=(TextView) findViewById(R.id.view_example);
		viewExampleView.setText(Html.fromHtml("<u><font color=\"#ffa94d\">查看拍方样例</font></u>"));
		viewExampleView.setOnClickListener(onClickListener);
		RgDecoction = (RadioGroup) findViewById(R.id.decoction);
		RgDeliveryMode = (RadioGroup) findViewById(R.id.deliveryMode);
		daijianTipView = findViewById(R.id.daijian_tip);
		// The decoction tip is visible only while the "yes" button is checked.
		RgDecoction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				if(checkedId==R.id.yes){
					daijianTipView.setVisibility(View.VISIBLE);
				}else{
					daijianTipView.setVisibility(View.GONE);
				}
			}
		});
		countView = (EditText) findViewById(R.id.count);
		// Tapping the count selects its whole text, so typing replaces the old number instead of
		// appending to it.
		countView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Selection.selectAll(countView.getText());
			}
		});
		((View)countView.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				countView.requestFocus();
				Selection.selectAll(countView.getText());
    			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    			imm.showSoftInput(countView, 0);
			}
		});
		uploadImg.setOnClickListener(onClickListener);
		receiverInfoLayout.setOnClickListener(onClickListener);
		EdHospital.setOnClickListener(onClickListener);
		submit.setOnClickListener(onClickListener);
		expressFeeView.setOnClickListener(onClickListener);
		// Prefills the form only when an order was passed in.
		if(tcmOrderPrescription!=null)
			inflateViewByOrder(tcmOrderPrescription);
		if(isReapply)
			topbar.setTitle("修改订单");
		// Mirrors onBackPressed, so the top bar arrow steps back a page before it closes the
		// screen.
		topbar.setReturnBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(vs.getCurrentView()==vs.getChildAt(0)){
					finish();
				}else{
					vs.showPrevious();
				}
			}
		});
	}
	private TextView viewExampleView;
	
	/**
	 * Copies an existing order into the form. Attachments are reloaded only on reapply. For each
	 * one, generateImageView records attachment.getOrigin() in recipePath, while the thumbnail
	 * loads from BASE_URL plus the attachment content path. A HospitalSelectItem is built from the
	 * order's hospital id and name, so validation passes without the picker. expressType 1 checks
	 * express delivery, and any other value checks self pickup.
	 */
	private void inflateViewByOrder(TcmOrderPrescription tcmOrderPrescription) {
		if(isReapply && tcmOrderPrescription.getAttachs()!=null && !tcmOrderPrescription.getAttachs().isEmpty()){
			for(TcmOrderPrescriptionAttachment attachment:tcmOrderPrescription.getAttachs()){
				ImageView iv=generateImageView(attachment.getOrigin());
				MyApplication.imageLoader.display(iv,Constants.BASE_URL+"/"+attachment.getContent());
			}
		}
		EdHospital.setText(tcmOrderPrescription.getHospitalName());
		selectedHospital=new HospitalSelectItem();
		selectedHospital.setHospitalId(tcmOrderPrescription.getHospitalId());
		selectedHospital.setHospitalName(tcmOrderPrescription.getHospitalName());
		RgDecoction.check(tcmOrderPrescription.getBoilFlag()?R.id.yes:R.id.no);
		RgDeliveryMode.check(tcmOrderPrescription.getExpressType()==1?R.id.express:R.id.helpself);
		EdAdress.setText(tcmOrderPrescription.getAddress());
		EdMobile.setText(tcmOrderPrescription.getMobile());
		EdReceiver.setText(tcmOrderPrescription.getUserName());
		addressId=tcmOrderPrescription.getAddressId();
		EdRemark.setText(tcmOrderPrescription.getRemark());
	}

	/**
	 * Checks the inputs again, because submit sits on the second page. The count is only tested
	 * for emptiness here, not parsed. An address is required either as an id from the prefilled
	 * order or as an object from the picker.
	 */
	private void submitOrder() {
		final HashMap<String, Object> argMap = new HashMap<String, Object>();
		if(recipePath==null || recipePath.isEmpty()){
			ToastUtil.shortToast(getApplicationContext(), "请至少上传一张处方单");
			return;
		}
		if(selectedHospital==null){
			ToastUtil.shortToast(getApplicationContext(), "请选择供药医院");
			return;
		}
		if(TextUtils.isEmpty(countView.getText())){
			ToastUtil.shortToast(getApplicationContext(), "请填写购买数量");
			return;
		}
		if(addressId==null && address==null){
			Toast.makeText(mContext, "未选择配送地址信息", Toast.LENGTH_SHORT).show();
			return;
		}
		// Sent even when null. The full address fields below are added only when an address was
		// picked in this session. A prefilled order therefore sends only its addressId.
		argMap.put("addressId", addressId);
		if(address!=null){
			argMap.put("name", address.getUserName());
			argMap.put("mobile", address.getMobile());
			argMap.put("address", address.getAddress());
			argMap.put("originAddr", address.getOriginAddr());
			argMap.put("province", address.getProvince());
			argMap.put("city", address.getCity());
			argMap.put("region", address.getRegion());
		}
		
		// orderInfo is a readable summary that mirrors argMap, one line per field. For example, it
		// holds the hospital name, then the decoction and delivery choices as yes/no and
		// express/self-pickup, then the receiver line, and it is shown in the confirmation dialog.
		String orderInfo = "供药医院："+selectedHospital.getHospitalName();
		argMap.put("remark", EdRemark.getText().toString());

		orderInfo += "\n是否代煎药：";
		if(RgDecoction.getCheckedRadioButtonId()==R.id.yes){
			argMap.put("boilFlag", true);
			orderInfo += "是";
		}else{
			argMap.put("boilFlag", false);
			orderInfo += "否";
		}
		orderInfo += "\n购买数量："+countView.getText()+"剂(盒)";

		orderInfo += "\n配送方式：";
		if(RgDeliveryMode.getCheckedRadioButtonId()==R.id.express){
			// Uses the same mapping that inflateViewByOrder reads back: 1 means express, 0 means
			// self pickup.
			argMap.put("expressType", 1);
			orderInfo += "快递";
		}else{
			argMap.put("expressType", 0);
			orderInfo += "自取";
		}
		orderInfo += "\n收货信息："+EdReceiver.getText()+"，"+EdMobile.getText()+"，"+EdAdress.getText();
			orderInfo += "\n备注："+EdRemark.getText();
		
		argMap.put("hospitalId", selectedHospital.getHospitalId());
		argMap.put("hospitalName", selectedHospital.getHospitalName());
		argMap.put("recipePath", recipePath);
		// The count is put as the field's Editable text, not as a parsed number.
		argMap.put("prescriptionCount", countView.getText());
		// An orderId is sent only for a reapply that has a source order.
		if(isReapply && tcmOrderPrescription!=null)
			argMap.put("orderId", tcmOrderPrescription.getOrderId());
		
		// Nothing is sent until the user presses the submit button in this dialog. Cancel passes
		// no listener and leaves the form as it is.
		DialogUtil.confirmDialog(XfExpressCreatOrderActivity.this, "请确认您的订单", orderInfo, "提交", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					final Dialog waitDialog = DialogUtil.createWaitDialog(XfExpressCreatOrderActivity.this);
					waitDialog.show();
					// Blocks a second submit while the request runs. The button is re-enabled
					// after any response.
					submit.setEnabled(false);
					ExpressService.createOrder(argMap, new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							waitDialog.dismiss();
							if (responseObject.isSuccess()) {
								// Marks success so that finish() returns 1 as the result code. On
								// failure the form goes back to the first page instead.
								needRefreshParent = 1;
								if(responseObject.getMessage()!=null)
	        					   Toast.makeText(mContext, responseObject.getMessage(), Toast.LENGTH_SHORT).show();
								finish();
							} else {
								if(responseObject.getMessage()!=null)
		        					   Toast.makeText(mContext, responseObject.getMessage(), Toast.LENGTH_SHORT).show();
								vs.showPrevious();
							}
							submit.setEnabled(true);
						}
					});
				}
			}, "取消", null);
	}
	/**
	 * Refuses once imgNum (10) paths are held. Otherwise it opens the picker, and each successful
	 * pick is uploaded through addImgToLayout.
	 */
	private void showDialog() {
		if(recipePath.size()>=imgNum){
			Toast.makeText(mContext, "最多只能上传"+imgNum+"个处方", Toast.LENGTH_SHORT).show();
		}else{
			ImageSelectDialog imageSelectDialog = new ImageSelectDialog();
	        imageSelectDialog.setOnImageSelectedListener(new ImageSelectDialog.OnImageSelectedListener() {
				@Override
				public void onImageSelected(ImageSelectDialog.ImagePackage imagePackage) {
					// When no image is found, a toast is shown and nothing is uploaded or added.
					if(imagePackage.status()){
						addImgToLayout(imagePackage.getBitmap(),imagePackage.getPath());
					}else{
						SuperToast superToast = new SuperToast(getApplicationContext());
				        superToast.setContentText("图片未找到");
				        superToast.show();
					}
				}
			});
	        imageSelectDialog.show(getSupportFragmentManager(), null);
		}
	}

	/**
	 * Shows the progress view, then uploads the compressed file. A thumbnail and a recipePath
	 * entry are created only after the server succeeds, using the "data" string from the raw
	 * response JSON as the stored path. The thumbnail shows the local bitmap, not the uploaded
	 * copy.
	 */
	private void addImgToLayout(final Bitmap source,final String fileLocalPath) {
		progress.setVisibility(View.VISIBLE);
		MultipartEntityBuilder entityBuilder=generateConsultHttpEntity(fileLocalPath);
		ExpressService.uploadRecipeImg(entityBuilder.build(), new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				progress.setVisibility(View.GONE);
				if(responseObject.isSuccess()){
					String recipePathStr=JSONObject.parseObject(responseObject.getSourceJsonString()).getString("data");
					ImageView imageView=generateImageView(recipePathStr);
					imageView.setImageBitmap(source);
				}else{
					if(responseObject.getMessage()!=null)
 					   Toast.makeText(mContext, responseObject.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Creates a thumbnail and records recipePathStr in recipePath as a side effect. It inserts at
	 * childCount-1, before the layout's current last child, so the thumbnails stay ahead of that
	 * last child. A long press asks for confirmation and then removes both the view and the path.
	 */
	private ImageView generateImageView(final String recipePathStr) {
		final ImageView imageView=new ImageView(mContext);
		imageView.setBackgroundColor(Color.GRAY);
		imageView.setLayoutParams(layoutParams);
		recipePath.add(recipePathStr);
		imgLayout.addView(imageView,imgLayout.getChildCount()-1);
		imageView.setLongClickable(true);
		imageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				DialogUtil.confirmDialog(mContext, "提示", "确定删除该图片？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						imgLayout.removeView(imageView);
						// List.remove(Object) drops only the first equal string, so two identical
						// paths lose one entry per delete.
						recipePath.remove(recipePathStr);
						// Shows the upload button again once fewer than 5 photos remain.
						if(recipePath.size()<5 && uploadImg.getVisibility()!=View.VISIBLE)uploadImg.setVisibility(View.VISIBLE);
					}
				},null);
				return true;
			}
		});
		// With 5 paths held, the upload button is hidden. Adding the fifth hides it, and the
		// delete handler above brings it back.
		if(recipePath.size()>=5)uploadImg.setVisibility(View.GONE);
		return imageView;
	}
	/**
	 * Disables the hospital field until the response arrives, so repeated taps do not start
	 * parallel requests. It then queries hospitals with the current coordinates, and on success
	 * opens a dialog listing them. An item click stores the chosen hospital and dismisses that
	 * dialog.
	 */
	private void showHospitalDialog() {
		EdHospital.setEnabled(false);
		final ListView listView = (ListView) View.inflate(mContext, R.layout.hospital_listview, null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedHospital=((HospitalAdapter)parent.getAdapter()).getItem(position);
				EdHospital.setText(selectedHospital.getHospitalName());
				if(dialog!=null)dialog.dismiss();
			}
		});
		// The location object is used directly, without a null check.
		BDLocation bdLocation = LocationUtil.getLocation();
		String longitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLongitude());
		String latitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLatitude());
		ExpressService.offerHospital(null, latitude, longitude , new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				EdHospital.setEnabled(true);
				if(responseObject.isSuccess()){
					List<HospitalSelectItem>  hospitals=responseObject.getArrayData(HospitalSelectItem.class);
					HospitalAdapter adapter=new HospitalAdapter(mContext, hospitals);
					listView.setAdapter(adapter);
					dialog=DialogUtil.customViewDialog(mContext, listView);
					dialog.show();
				}else{
					if(responseObject.getMessage()!=null)
  					   Toast.makeText(mContext, responseObject.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Plain list adapter over the server's hospital list, using a ViewHolder stored in each row's
	 * tag so that recycled rows skip findViewById.
	 */
	class HospitalAdapter extends BaseAdapter{
		private Context context;
		private List<HospitalSelectItem>  hospitals;
		public HospitalAdapter(Context context, List<HospitalSelectItem>  items) {
			this.context=context;
			this.hospitals=items;
		}
		
		@Override
		public int getCount() {
			return hospitals.size();
		}

		@Override
		public HospitalSelectItem getItem(int position) {
			return hospitals.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, because the hospitals carry no stable id used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HospitalSelectItem hospital=hospitals.get(position);
			if(convertView==null){
				convertView=View.inflate(context, R.layout.item_hospital, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder holder=(ViewHolder) convertView.getTag();
			// Hides the distance when the server reports it as "unknown". The explicit VISIBLE
			// branch is needed because recycled rows may still be hidden from an earlier item.
			if("未知".equals(hospital.getDistance()))holder.distance.setVisibility(View.GONE);
			else holder.distance.setVisibility(View.VISIBLE);
			
			holder.distance.setText(hospital.getDistance());
			holder.hospitalName.setText(hospital.getHospitalName());
			MyApplication.imageLoader.display(holder.hospitalIco, ZhaoyishengService.getHospitalImageUrl(hospital.getHospitalId()+""));
			return convertView;
		}
		
		class ViewHolder{
			private ImageView hospitalIco;
			private TextView distance;
			private TextView hospitalName;
			public ViewHolder(View view) {
				hospitalIco=(ImageView)view.findViewById(R.id.hospitalIco);
				hospitalName=(TextView) view.findViewById(R.id.hospitalName);
				distance=(TextView) view.findViewById(R.id.distance);
			}
		}
	}
	
	private MultipartEntityBuilder generateConsultHttpEntity(String filePath) {
        MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
        // Resizes the file to 1200x1600 bounds, passes the result through compressImageByQuality2
        // with 200, and sends it as part "recipe" with a fixed file name.
        multipartEntity.addPart("recipe", new ByteArrayBody(BitmapUtil.compressImageByQuality2(BitmapUtil.compressImageByResize(filePath,1200,1600),200), "yzy.jpeg"));
        return multipartEntity;
    }
	
	/**
	 * Request code shared by the startActivityForResult call for the address picker and the check
	 * in onActivityResult.
	 */
	private static int REQUEST_CODE=1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply from the address picker is handled. In that case data is read
		// without a null check.
		if(requestCode==REQUEST_CODE && resultCode==RESULT_OK ){
			TcmOrderAddress selectedAddress=(TcmOrderAddress) data.getSerializableExtra("address");
			EdAdress.setText(selectedAddress.getAddress());
			EdMobile.setText(selectedAddress.getMobile());
			EdReceiver.setText(selectedAddress.getUserName());
			// Stores the whole address so that submitOrder sends its fields, not just the id.
			address=selectedAddress;
			addressId=selectedAddress.getId();
		}
		super.onActivityResult(requestCode, resultCode, data);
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
	/**
	 * Result code for the caller. It is 0 by default and set to 1 only after a successful order
	 * submit.
	 */
	int needRefreshParent=0;
	@Override
	public void finish() {
		// Every exit path goes through finish(), so the caller always receives this flag as the
		// result code.
		setResult(needRefreshParent);
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		// On the first page, back closes the screen. On the second page it returns to the first,
		// keeping the entered data.
		if(vs.getCurrentView()==vs.getChildAt(0)){
			finish();
		}else{
			vs.showPrevious();
		}
	}
	
	
}
