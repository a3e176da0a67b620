/*
 * Holds the views of one doctor row, looked up once when the row is inflated and then reused
 * through the view's tag.
 */
package com.valvalio.tcm.user.my.activity.asking.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class SearchMoreDocViewHolder {
    public ImageView doctorImage;
    public TextView doctorNameText;
    public TextView doctorHospitalText;
    public TextView doctorSkillText;
    public TextView doctorConsultPriceText;
    public TextView doctorTitleext;
    public TextView doctorAnswerAmountText;
    public RatingBar evaluationBar;
	public Button docAskButton;
}
