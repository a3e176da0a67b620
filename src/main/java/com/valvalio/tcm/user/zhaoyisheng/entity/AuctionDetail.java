package com.valvalio.tcm.user.zhaoyisheng.entity;

import android.graphics.Bitmap;

/**
 * Plain holder with no checks. Price and bid count stay strings as received. Each chart is held
 * twice, as a String (lineChart, barChart) and as a Bitmap (the Pic fields). The two forms are set
 * separately, and nothing keeps them in step.
 */
public class AuctionDetail {
	// 最高价格
	private String maxPrice;
	// 出价次数
	private String count;
	// 折线图对象
	private Bitmap lineChartPic;
	// 柱状图对象
	private Bitmap barChartPic;
	// 折线图
	private String lineChart;
	// 柱状图
	private String barChart;

	/**
	 * 获取出价次数
	 * 
	 * @return 返回出价次数
	 */
	public String getCount() {
		return count;
	}

	/**
	 * 设置出价次数
	 * 
	 * @param count
	 */
	public void setCount(String count) {
		this.count = count;
	}


	/**
	 * 获取最高价格
	 * 
	 * @return 返回最高价格
	 */
	public String getMaxPrice() {
		return maxPrice;
	}

	/**
	 * 设置最高价格
	 * 
	 * @param maxPrice
	 */
	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	/**
	 * 获取折线图对象
	 * 
	 * @return 返回折线图对象
	 */
	public Bitmap getLineChartPic() {
		return lineChartPic;
	}

	/**
	 * 设置折线图对象
	 * 
	 * @param lineChartPic
	 */
	public void setLineChartPic(Bitmap lineChartPic) {
		this.lineChartPic = lineChartPic;
	}

	/**
	 * 获取柱状图对象
	 * 
	 * @return 返回柱状图对象
	 */
	public Bitmap getBarChartPic() {
		return barChartPic;
	}

	/**
	 * 设置柱状图对象
	 * 
	 * @param barChartPic
	 */
	public void setBarChartPic(Bitmap barChartPic) {
		this.barChartPic = barChartPic;
	}

	/**
	 * 获取折线图
	 * 
	 * @return 返回折线图
	 */
	public String getLineChart() {
		return lineChart;
	}

	/**
	 * 设置折线图
	 * 
	 * @param lineChart
	 */
	public void setLineChart(String lineChart) {
		this.lineChart = lineChart;
	}

	/**
	 * 获取柱状图
	 * 
	 * @return 返回柱状图
	 */
	public String getBarChart() {
		return barChart;
	}

	/**
	 * 设置柱状图
	 * 
	 * @param barChart
	 */
	public void setBarChart(String barChart) {
		this.barChart = barChart;
	}

}
