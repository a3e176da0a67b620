package com.valvalio.tcm.user.zhaoyisheng.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one hospital row's child views, looked up once at inflation and reused through the row's
 * tag (HospitalListAdapter, SearchHospitalAdapter).
 */
public class HospitalViewHolder {
	public ImageView hospitalImage;
	public ImageView mapIconImage;
	public TextView hospitalPhoneText;
	public TextView hospitalAddressText;
	public TextView hospitalNameText;
	public TextView ItemTitle;
	public TextView tvRange;
	public Button clinicButton;
	public Button hospitalInfoButton;
	public LinearLayout hospitalLBSButton;
	public View distanceContainer;
}
