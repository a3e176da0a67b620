/*
 * Builds a profile card for sharing, using the cached user's head image and name, the job name and
 * user type from the cached popularize info, and a QR code drawn from that info's qrCode string.
 * The same text and a 150x150 copy of the QR image go into a UMParamConfig given to
 * UMServiceManager, whose onStart runs when the share button is tapped. The other buttons open the
 * desk-card preview and the statistics screen. The shake listener is registered in onResume and
 * removed in onStop, and activity results go to the manager's SSO handler.
 */
package com.valvalio.tcm.user.other.activity.popularize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.UMServiceManager;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.entity.vo.PopularizeInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

public class SharePopularizeActivity extends Activity {
	private ImageView headView;
	private TextView nameView;
	private TextView jobView;
	private TextView userTypeView;
	private ImageView qrCode;
	private ImageView rightBtn;
	private Button shareButton;
	private Button previewButton;
	/**
	 * Set in onCreate; onClick, onResume, onStop and onActivityResult all dereference it without a
	 * null check.
	 */
	private UMServiceManager uMManager = null;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_return:
					finish();
					break;
				case R.id.shareToFriends:
					MobclickAgent.onEvent(MyApplication.getInstance(), "event558");
					uMManager.onStart();
					break;
				case R.id.previewDeskCard:
					MobclickAgent.onEvent(MyApplication.getInstance(), "event559");
					Intent intent = new Intent(SharePopularizeActivity.this, PreviewDeskCardActivity.class);
					startActivity(intent);
					break;
				case R.id.rightBtn:
					MobclickAgent.onEvent(MyApplication.getInstance(), "event560");
					Intent intent2 = new Intent(SharePopularizeActivity.this, PopularizeStatisticActivity.class);
					startActivity(intent2);
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.others_popularize_share);
		MyApplication.getInstance().onActivityCreate(this);
		headView = (ImageView) findViewById(R.id.head_ico);
		nameView = (TextView) findViewById(R.id.name);
		jobView = (TextView) findViewById(R.id.jobName);
		userTypeView = (TextView) findViewById(R.id.userType);
		qrCode = (ImageView) findViewById(R.id.qrCode);
		shareButton = (Button) findViewById(R.id.shareToFriends);
		previewButton = (Button) findViewById(R.id.previewDeskCard);
		rightBtn = (ImageView) findViewById(R.id.rightBtn);
		
		findViewById(R.id.btn_return).setOnClickListener(onClickListener);
		shareButton.setOnClickListener(onClickListener);
		previewButton.setOnClickListener(onClickListener);
		rightBtn.setOnClickListener(onClickListener);
		
		// Both cached objects are read without null checks, so they must already be filled before
		// this activity starts.
		PopularizeInfo temp = UserCache.getPopularizeInfo();
		TcmRegUser user = UserCache.getMe();
		String headUrl = AuthService.getUserHeadUrl(user.getUserId());
		MyApplication.imageLoader.display(headView, headUrl);
		nameView.setText(user.getName());
		jobView.setText(temp.getJobName());
		userTypeView.setText(temp.getUserType());
		// If encoding throws, qrImage stays null: the ImageView is given no bitmap, and the share
		// config gets no image.
		Bitmap qrImage = null;
		try {
			qrImage = Create2DCode(temp.getQrCode());
		} catch (WriterException e) {
			e.printStackTrace();
		}
		qrCode.setImageBitmap(qrImage);
		uMManager = UMServiceManager.getInstance();
		uMManager.initParam(this);
		String sms = "分享推广大使";
		UMServiceManager.UMParamConfig config = uMManager.new UMParamConfig();
		// msgText joins the name, a newline, the job name, a tab and the user type, as in
		// "Name\nJob\tType".
		config.msgLinkUrl = "";
		config.msgText = user.getName() + "\n" +temp.getJobName() + "\t" + temp.getUserType();
		if(qrImage != null){
			Bitmap bitmap = BitmapUtil.compressImageByResize(qrImage, 150, 150);
			config.msgBitmap = bitmap;
		}
		config.msgTitle = sms;
		config.viewTitle = sms;
		uMManager.setParam(config);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		uMManager.registerShakeToOpen(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		uMManager.unregisterShakeListener(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		// Any failure during listener cleanup is swallowed, so destruction still reaches
		// super.onDestroy.
		try{
			uMManager.mController.getConfig().cleanListeners();
		}catch(Exception e){}
		
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is looked up by request code; a null result means this result does not
		// belong to a share login, and it is ignored.
		UMSsoHandler ssoHandler = uMManager.mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Encodes the string as a 300x300 QR BitMatrix and uses the matrix's own width and height for
	 * the bitmap. Set modules become opaque black (0xff000000) and all others stay 0, which is
	 * fully transparent, so the code shows over the ImageView's background. Pixels are stored
	 * row-major: with width 300, module (2,1) goes to index 1*300+2 = 302.
	 */
	public Bitmap Create2DCode(String str) throws WriterException{
		BitMatrix matrix = new MultiFormatWriter().encode(str,BarcodeFormat.QR_CODE, 300, 300); 
		int width = matrix.getWidth(); 
		int height = matrix.getHeight(); 
		int[] pixels = new int[width * height]; 
		for (int y = 0; y < height; y++) { 
			for (int x = 0; x < width; x++) { 
				if(matrix.get(x, y)){ 
					pixels[y * width + x] = 0xff000000;
				}
			} 
		} 
		Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888); 
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height); 
		return bitmap;
	}
}
