/*
 * Shows one auction slot passed in the launching intent, fetches its bid statistics and chart
 * images, and leads the user through a caution dialog into the bidding step. onCreate fills in the
 * time, site, available count, starting price and deposit, then asks DocService for the auction
 * detail; its callback hands the result to initChart, which shows the bidder count and top price
 * and loads the charts. Submitting needs a ticked protocol checkbox and a logged-in user, and
 * confirming the caution dialog starts AuctionStep1Activity for a result. When that step returns
 * result code 1, this screen sets its own result and closes.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.activity.ImageGalleryActivity;
import com.valvalio.tcm.entity.vo.AuctionInfo;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.entity.AuctionDetail;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AuctionOrderActivity extends BaseActivity {

    private View auctionProtocolView;

    private CheckBox checkboxAuctionProtocol;

    private Button submitButton;
    
    /**
     * Auction read from the "auction" intent extra; onCreate dereferences it with no null check,
     * so callers must supply it.
     */
    private AuctionInfo auction;

    private String doctorId;
    /**
     * Request code for AuctionStep1Activity; onActivityResult reacts only to results arriving
     * under this code.
     */
    private static final int REQUEST_CODE_PAY = 1001;
    
    /**
     * Full image URLs of the loaded charts, in the order initChart added them; each chart view's
     * tag is its index in this list, which the gallery uses as its opening page.
     */
    private List<String> chartsUrls = new ArrayList<String>();
    
    private AuctionDetail auctionDetail;
    
    /**
     * Opens the gallery over every chart URL, starting at the page stored in the clicked view's
     * Integer tag; does nothing while no chart has been added.
     */
    private View.OnClickListener OnChartClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (chartsUrls.isEmpty()) {
                return;
            }
            int defaltPage = (Integer)v.getTag();
            ImageGalleryActivity.viewImages(AuctionOrderActivity.this, chartsUrls, defaltPage);
        }
    };
    
    @Override
    public void onCreate(Bundle saveInstanceState) {
        // The application hook runs before super.onCreate, and requestWindowFeature has to come
        // before setContentView adds any content, or the framework throws.
        MyApplication.getInstance().onActivityCreate(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(saveInstanceState);
        setContentView(R.layout.zhaoyisheng_auction_order);

        ZhaoyishengService.setOrderTitle("竞拍预约");

        auction = (AuctionInfo) getIntent().getSerializableExtra("auction");
        doctorId = getIntent().getStringExtra("doctorId");

        String auctionId = auction.getId() + "";
        // The detail request completes later through the callback while onCreate goes on to fill
        // the fields known from the intent. Charts and bidder counts appear only once it succeeds;
        // on failure the server message is toasted and those views stay as laid out.
        DocService.getAunctionDetail(auctionId, auction.getType() + "", new OnResponseListener() {

            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isSuccess()) {
                    auctionDetail = responseObject.getData(AuctionDetail.class);
                    initChart(auctionDetail);
                } else {
                    SuperToast superToast = new SuperToast(MyApplication.getInstance());
                    superToast.setContentText(responseObject.getMessage());
                    superToast.show();
                }
            }

        });

        TextView timeText = (TextView) findViewById(R.id.timeText);
        timeText.setText(HttpUtil.formatDate(auction.getAuctionDate()) + " " + auction.getStartTime() + "-" + auction.getEndTime());

        TextView siteNameText = (TextView) findViewById(R.id.siteNameText);
        siteNameText.setText(auction.getSiteName());

        TextView valueText = (TextView) findViewById(R.id.availCountText);
        // A null available count hides the whole row, by hiding the text view's parent, rather
        // than showing "null个".
        if (auction.getAvailCount() == null) {
            ((View) valueText.getParent()).setVisibility(View.GONE);
        } else {
            valueText.setText(auction.getAvailCount() + "个");
        }

        valueText = (TextView) findViewById(R.id.startPriceText);
        valueText.setText(auction.getStartPrice() + "元");

        submitButton = (Button) findViewById(R.id.submitButton);
        checkboxAuctionProtocol = (CheckBox) findViewById(R.id.checkbox_auction_protocol);
        auctionProtocolView = findViewById(R.id.auction_protocol);

        // Ticking the protocol checkbox enables submission and unticking disables it again.
        checkboxAuctionProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                submitButton.setEnabled(isChecked);
            }
        });

        // Deposit is one tenth of the starting price rounded up to a whole unit, e.g. 155 gives
        // 15.5 and shows 16; AuctionStep1Activity derives the same figure from the price it is
        // passed. With no starting price the deposit text stays as in the layout.
        if (auction.getStartPrice() != null) {
            try {
                int deposit = (int) Math.ceil(auction.getStartPrice() * 0.1);
                valueText = (TextView) findViewById(R.id.depositText);
                valueText.setText(deposit + "元");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Both tab buttons keep the chart area visible; the bar tab hides the line-chart image and
        // the line tab shows it, and each marks its own label red and the other gray before
        // logging its analytics event.
        Button chartButton = (Button) findViewById(R.id.chartButton);
        chartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((RelativeLayout) findViewById(R.id.chartRelativeLayout)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.lineImageView)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.chartButtonText)).setBackgroundResource(R.drawable.red_btn96x38);
                ((TextView) findViewById(R.id.lineButtonText)).setBackgroundResource(R.drawable.gray_btn96x38);

                MobclickAgent.onEvent(MyApplication.getInstance(), "event357");
            }
        });

        Button lineButton = (Button) findViewById(R.id.lineButton);
        lineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((RelativeLayout) findViewById(R.id.chartRelativeLayout)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.lineImageView)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.chartButtonText)).setBackgroundResource(R.drawable.gray_btn96x38);
                ((TextView) findViewById(R.id.lineButtonText)).setBackgroundResource(R.drawable.red_btn96x38);

                MobclickAgent.onEvent(MyApplication.getInstance(), "event358");
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The caution dialog opens only when the login check returns true; otherwise this
                // click does nothing further here.
                if (AuthService.checkLoginStatusAndJump(AuctionOrderActivity.this)) {
                    // Runs when the user confirms the dialog, passing the doctor id plus the
                    // auction id, type and starting price to the bidding step as strings.
                    AuctionCautionDialog dialog = new AuctionCautionDialog(AuctionOrderActivity.this, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(AuctionOrderActivity.this, AuctionStep1Activity.class);
                            intent.putExtra("doctorId", doctorId);
                            intent.putExtra("auctionId", auction.getId() + "");
                            intent.putExtra("basePrice", auction.getStartPrice() + "");
                            intent.putExtra("auctionType", auction.getType() + "");
                            startActivityForResult(intent, REQUEST_CODE_PAY);
                        }
                    });
                    
                    dialog.show();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event362");
                }
            }
        });

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AuctionStep1Activity sets result code 1 after a payment attempt whether or not it
        // succeeded, so either outcome also closes this screen and passes result 8706 back to
        // whatever opened it. Backing out of that step returns the cancelled code and leaves this
        // screen open.
        if (requestCode == REQUEST_CODE_PAY && resultCode == 1) {
            setResult(8706);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the bidder statistics and chart images from the fetched detail. A missing or empty top
     * price is taken to mean no bids yet: the statistics and chart areas are hidden and the count
     * reads zero people. Otherwise the count is shown and each chart the detail names is loaded
     * from the server's auction path.
     */
    public void initChart(AuctionDetail auctionDetail) {
        
        ImageView lineImageView = (ImageView) findViewById(R.id.lineImageView);
        RelativeLayout chartLayout = (RelativeLayout) findViewById(R.id.chartRelativeLayout);
        
        if (auctionDetail.getMaxPrice() == null || auctionDetail.getMaxPrice().length() == 0) {
            RelativeLayout layout01 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
            layout01.setVisibility(View.GONE);
            chartLayout.setVisibility(View.GONE);
            lineImageView.setVisibility(View.GONE);
            
            TextView countText = (TextView) findViewById(R.id.countText);
            countText.setText("0人");
        } else {
            TextView countText = (TextView) findViewById(R.id.countText);
            countText.setText(auctionDetail.getCount() + "人");
            
            chartLayout.setVisibility(View.VISIBLE);
            
            ImageView chartImageView = (ImageView) findViewById(R.id.chartImageView);
            
            if (auctionDetail.getBarChart() != null) {
                String imgUrl = Constants.BASE_URL + "/auction/" + auctionDetail.getBarChart();
                // The list is only appended to, so the tags assume initChart runs once per
                // activity instance.
                chartsUrls.add(imgUrl);
                MyApplication.imageLoader.display(chartImageView, imgUrl);
                // When a bar chart exists it is always the first URL added, so its gallery page is
                // 0.
                chartImageView.setTag(0);
                chartImageView.setOnClickListener(OnChartClickListener);
            }
            

            if (auctionDetail.getLineChart() != null) {
                String imgUrl = Constants.BASE_URL + "/auction/" + auctionDetail.getLineChart();
                chartsUrls.add(imgUrl);
                MyApplication.imageLoader.display(lineImageView, imgUrl);
                // The line chart's page is wherever it landed in the list: 1 after a bar chart, 0
                // when there was none.
                lineImageView.setTag(chartsUrls.size() - 1);
                lineImageView.setOnClickListener(OnChartClickListener);
            }
            
            TextView chartCountText = (TextView) findViewById(R.id.chartCountText);
            chartCountText.setText(auctionDetail.getCount());
            
            TextView chartMaxPriceText = (TextView) findViewById(R.id.chartMaxPriceText);
            chartMaxPriceText.setText(auctionDetail.getMaxPrice());
        }
    }

    /**
     * Caution notice that loads its text from a bundled HTML asset and offers confirm and cancel;
     * only confirm runs the callback passed to the constructor.
     */
    private class AuctionCautionDialog extends Dialog {
        
        private View.OnClickListener onBtnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm runs the callback before dismissing, so the next activity is launched
                // while the dialog is still showing; each button logs its own analytics event.
                switch (v.getId()) {
                case R.id.btn_ok:
                	if (nextCallback != null){
                		nextCallback.onClick(v);
                	}
                    dismiss();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event361");
                    break;
                case R.id.btn_cancel:
                    dismiss();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event360");
                    break;
                }
            }
        };

        private View.OnClickListener nextCallback;

        public AuctionCautionDialog(Context context, View.OnClickListener callback) {
            super(context, R.style.Dialog_Translucent_NoTitle);
            nextCallback = callback;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.zhaoyisheng_dialog_auction_caution);

            WebView view = ((WebView) findViewById(R.id.content));

            view.loadUrl("file:///android_asset/html/auction_caution.html");

            View btnCancel = findViewById(R.id.btn_cancel);
            View btnOk = findViewById(R.id.btn_ok);
            btnCancel.setOnClickListener(onBtnClickListener);
            btnOk.setOnClickListener(onBtnClickListener);

            super.onCreate(savedInstanceState);
        }
    };

    @Override
    protected void onResume() {
        // Each lifecycle callback reports to the application object before delegating to the
        // superclass, pairing with the create hook in onCreate.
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
