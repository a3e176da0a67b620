/*
 * Draws a horizontal row of numbered circles, each with a caption below and a connector line on
 * either side, and highlights the steps up to a chosen index. The steps come from a
 * semicolon-separated attribute or from setSteps. drawSteps builds one equally weighted column per
 * step and fills stepNumberViews, stepTextViews and lineViews. setCurrentStep then recolours those
 * views, so it needs drawSteps to have run first, which is why onFinishInflate calls them in that
 * order.
 */
package com.valvalio.tcm.user.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.tcm.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步骤视图
 */
public class StepView extends LinearLayout {
	
	/** 激活颜色 **/
	private int activeColor;
	/** 未激活颜色 **/
	private int inactiveColor;
	/** 文字颜色 **/
	private int textColor;
	/** 步骤步数 **/
	private String[] steps;
	/** 当前激活步数，设置为负数则全部不激活 **/
	private int currentStep = 0;
	/** 是否激活当前步骤后面的线 **/
	private boolean andNextLine = false;
	
	/** 步骤数字视图的大小 **/
	private int stepNumberViewSize;
	/** 线的高度 **/
	private int lineHeight;
	
	/**
	 * Indexed by step position, with one entry per element of steps; drawSteps rebuilds them on
	 * every redraw.
	 */
	private TextView[] stepTextViews;
	private TextView[] stepNumberViews;
	
	/**
	 * Holds two slots per gap between adjacent steps: slot 2*i is the line right of step i, and
	 * slot 2*i+1 is the line left of step i+1. For 3 steps the length is 4. The outer ends use
	 * blank views that are not stored here.
	 */
	private View[] lineViews;
	
	/**
	 * Reads no attributes, so steps stays null and nothing is drawn until setSteps is called.
	 */
	public StepView(Context context) {
		super(context);
		init();
	}

	public StepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initAttrs(attrs);
	}

	@SuppressLint("NewApi")
	public StepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		initAttrs(attrs);
	}
	
	private void init() {
		Context context = this.getContext();
		activeColor = context.getResources().getColor(R.color.green);
		inactiveColor = context.getResources().getColor(R.color.light_gray);
		textColor = Color.WHITE;
	}
	
	private void initAttrs(AttributeSet attrs) {
		Context context = this.getContext();
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepView);
		try {
			// 属性下标依次为 steps、currentStep、andNextLine、stepNumberViewSize
			String sSteps = typedArray.getString(0);
			// A missing attribute becomes an empty string, and splitting it yields one empty
			// caption, so a single step is still drawn.
			if(sSteps==null){
				sSteps = "";
			}
			// For example, "Fill;Pay;Done" gives three steps. split drops trailing empty pieces,
			// so "A;B;" gives two.
			steps = sSteps.split(";");
			currentStep = typedArray.getInteger(1, 0);
			andNextLine = typedArray
					.getBoolean(2, false);
			// Falls back to 80 px when the attribute is unset.
			stepNumberViewSize = typedArray.getDimensionPixelOffset(
					3, 80);
			// Line thickness scales with the circle, so 80 px gives a 4 px line.
			lineHeight = stepNumberViewSize / 20;
		} finally {
			typedArray.recycle();
		}
	}

	@Override
	protected void onFinishInflate() {
		
		drawSteps();
		setCurrentStep(currentStep, andNextLine);
		
		super.onFinishInflate();
	}
	
	private void drawSteps() {
		
		try {
			removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(steps==null||steps.length==0){
			return;
		}
		
		stepNumberViews = new TextView[steps.length];
		stepTextViews = new TextView[steps.length];
		// There are n-1 gaps, each split into two halves around the circles.
		lineViews = new View[2 * (steps.length-1)];
		
		Context context = this.getContext();
		
		// Zero width with weight 1 gives every step column an equal share of the row.
		LayoutParams itemLp = new LayoutParams(
				0, LayoutParams.WRAP_CONTENT);
		LayoutParams leftLineLp = new LayoutParams(0, lineHeight);
		LayoutParams rightLineLp = new LayoutParams(0, lineHeight);

		itemLp.weight = 1;
		leftLineLp.weight = 1;
		leftLineLp.setMargins(0, 0, 2, 0);
		rightLineLp.weight = 1;
		rightLineLp.setMargins(2, 0, 0, 0);
		
		for (int i = 0; i < steps.length; i++) {
			
			LinearLayout stepContainer = new LinearLayout(context);
			stepContainer.setOrientation(LinearLayout.VERTICAL);
			stepContainer.setGravity(Gravity.CENTER);
			
			LinearLayout stepNumberAndLineContainer = new LinearLayout(context);
			stepNumberAndLineContainer.setOrientation(LinearLayout.HORIZONTAL);
			stepNumberAndLineContainer.setGravity(Gravity.CENTER);

			// The first step gets an invisible spacer in place of a left line, which keeps its
			// circle centred in its column like the others.
			if (i == 0) {
				View blankView = new View(context);
				stepNumberAndLineContainer.addView(blankView, leftLineLp);
			} else {
				lineViews[2 * i - 1 ] = new View(context);
				lineViews[2 * i - 1].setBackgroundColor(inactiveColor);
				stepNumberAndLineContainer.addView(lineViews[2 * i - 1], leftLineLp);
			}

			stepNumberViews[i] = new TextView(context);
			stepNumberViews[i].setBackgroundResource(R.drawable.step_inactive);
			stepNumberViews[i].setGravity(Gravity.CENTER);
			stepNumberViews[i].setTextColor(textColor);
			stepNumberViews[i].setText(i+1+"");
			stepNumberAndLineContainer.addView(stepNumberViews[i], stepNumberViewSize, stepNumberViewSize);

			if (i == steps.length - 1) {
				View blankView = new View(context);
				stepNumberAndLineContainer.addView(blankView, rightLineLp);
			} else {
				lineViews[2 * i] = new View(context);
				lineViews[2 * i].setBackgroundColor(inactiveColor);
				stepNumberAndLineContainer.addView(lineViews[2 * i], rightLineLp);
			}

			stepContainer.addView(stepNumberAndLineContainer,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			stepTextViews[i] = new TextView(context);
			stepTextViews[i].setTextColor(inactiveColor);
			stepTextViews[i].setText(steps[i]);
			stepContainer.addView(stepTextViews[i], LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			this.addView(stepContainer, itemLp);
		}
		
	}
	
	/**
	 * 获取某一步骤激活时需要一同激活的连接线
	 * @param stepIndex 步骤下标
	 * @param andNextLine 是否包含该步骤后面的线
	 * @return 需要激活的线，没有时为null
	 */
	private View[] getLineViews(int stepIndex, boolean andNextLine) {
		View[] views = null;
		if (lineViews != null && steps != null && stepIndex < steps.length) {
			// With andNextLine, step 0 lights slots 0 and 1, the whole connector to step 1.
			// Without it, step 0 has no line to light, and the method returns null.
			if (stepIndex == 0) {
				if (andNextLine) {
					List<View> lvs = new ArrayList<View>();
					if(lineViews.length>=1){
						lvs.add(lineViews[0]);
					}
					if(lineViews.length>=2){
						lvs.add(lineViews[1]);
					}
					views = lvs.toArray(new View[lvs.size()]);
				}
			} else {
				if (andNextLine) {
					List<View> lvs = new ArrayList<View>();
					// The length checks stop at the last step, which has no line to its right, so
					// it yields an empty array.
					if(lineViews.length>=stepIndex*2+1){
						lvs.add(lineViews[stepIndex*2]);
					}
					if(lineViews.length>=stepIndex*2+2){
						lvs.add(lineViews[stepIndex*2+1]);
					}
					views = lvs.toArray(new View[lvs.size()]);
				} else {
					// Lights the connector from step k-1 into step k; for k=2 that is slots 2 and
					// 3.
					views = new View[] { lineViews[2 * stepIndex - 2],
							lineViews[2 * stepIndex - 1] };
				}
			}
		}
		return views;
	}

	public String[] getSteps() {
		return steps;
	}

	public void setSteps(String[] steps) {
		this.steps = steps;
		// Redraws with every view inactive; the highlight is not reapplied until setCurrentStep is
		// called.
		drawSteps();
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(int currentStep, boolean andNextLine) {
		this.currentStep = currentStep;
		// Everything is first reset to inactive, so lowering currentStep clears highlights that
		// were set earlier.
		for (int i = 0; i < steps.length; i++) {
			stepNumberViews[i].setBackgroundResource(R.drawable.step_inactive);
			stepTextViews[i].setTextColor(inactiveColor);
			if(lineViews!=null){
				for(View l : lineViews){
					l.setBackgroundColor(inactiveColor);
				}
			}
		}
		if (currentStep < 0) {
			return;
		}
		// Clamped to the step count. For 3 steps with currentStep 1, step 1 lights slots 0 and 1
		// without andNextLine, and slots 2 and 3 with it.
		for (int i = 0; i <= currentStep && i < steps.length; i++) {
			stepNumberViews[i].setBackgroundResource(R.drawable.step_active);
			stepTextViews[i].setTextColor(activeColor);
			View[] lines = getLineViews(i, andNextLine);
			if (lines != null) {
				for (View l : lines) {
					l.setBackgroundColor(activeColor);
				}
			}
		}

	}
	
}
