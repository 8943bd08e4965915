/*
 * Turns the price history of a PriceDetailsPacket into an AChartEngine line chart view. The
 * constructor must run setPoint, then setRenderer, then setChart, because setChart reads the
 * dataset and renderer the first two build and stores the finished view in mChart, which getChart
 * returns. The history list must hold at least one entry, and the min and max prices must parse as
 * doubles.
 */
package com.zalrelia.justinmind.util;

import android.content.Context;
import android.graphics.Color;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.priceform.PriceDetailsPacket;
import com.zalrelia.justinmind.protocols.priceform.model.PriceHistory;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class PriceChart {

	private Context mContext;
	private PriceDetailsPacket mResp;
	public GraphicalView mChart;

	private XYMultipleSeriesRenderer mRenderer;
	private XYSeries mSeries;
	private XYMultipleSeriesDataset mDataset;

	private String mTitle;

	public PriceChart(Context context, PriceDetailsPacket resp) {
		this.mContext = context;
		this.mResp = resp;

		this.mTitle = mContext.getResources().getString(R.string.price_details_chart_title);

		setPoint();
		setRenderer();
		setChart();
	}

	public GraphicalView getChart() {
		return mChart;
	}

	/**
	 * Registers a single series renderer, matching the single series that setPoint adds to the
	 * dataset.
	 */
	@SuppressWarnings("deprecation")
	void setRenderer() {
		mRenderer = new XYMultipleSeriesRenderer();

		XYSeriesRenderer mXYSeriesRenderer = new XYSeriesRenderer();

		mRenderer.setApplyBackgroundColor(true);// 设置是否显示背景色
		mRenderer.setBackgroundColor(Color.WHITE);// 设置背景色为白色
		mRenderer.setMarginsColor(Color.WHITE);// 边缘区域背景色

		mXYSeriesRenderer.setColor(mContext.getResources().getColor(R.color.color_chart));
		mXYSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		mXYSeriesRenderer.setFillPoints(true);
		mXYSeriesRenderer.setLineWidth(3);

		mRenderer.addSeriesRenderer(mXYSeriesRenderer);
	}

	void setChart() {
		mRenderer.setChartTitle(mTitle);// 图表标题
		mRenderer.setChartTitleTextSize(40);// 图表标题字体大小
		mRenderer.setClickEnabled(true);
		mRenderer.setXAxisMin(0);// 横坐标最小值
		// The x range runs to the list size, one past the last index, leaving a step of room on
		// the right.
		mRenderer.setXAxisMax(mResp.getPrices().size());// 横坐标最大值
		// Pads the y range by 10 percent each way: min 100 and max 200 give an axis from 90 to
		// 220.
		mRenderer.setYAxisMin(Double.parseDouble(mResp.getMinPrice().getPrice()) * 0.9);// 纵坐标最小值
		mRenderer.setYAxisMax(Double.parseDouble(mResp.getMaxPrice().getPrice()) * 1.1);// 纵坐标最大值
		mRenderer.setAxesColor(Color.BLACK);// 坐标系颜色
		mRenderer.setLabelsColor(Color.BLACK);// 坐标系文字颜色
		mRenderer.setLabelsTextSize(20);// 坐标系文字大小
		mRenderer.setXLabelsColor(Color.BLACK);// 横坐标值颜色
		mRenderer.setShowGrid(false);// 不显示网格
		mRenderer.setGridColor(Color.GRAY);// 网格颜色
		mRenderer.setPanEnabled(false);// 禁止拖动滚动

		mRenderer.setXTitle(mContext.getResources().getString(R.string.price_details_chart_x_label));
		mRenderer.setYTitle(mContext.getResources().getString(R.string.price_details_chart_y_label));

		mRenderer.setPointSize(5);
		mRenderer.setShowLegend(false);

		// Zero turns off the automatic numeric x labels, so only the three date labels added below
		// appear.
		mRenderer.setXLabels(0);
		mRenderer.setYLabels(10);

		// This later call overrides setShowGrid(false) above, so the grid is drawn in gray.
		mRenderer.setShowGrid(true);
		mRenderer.setGridColor(Color.GRAY);// 网格颜色
		mRenderer.setXLabelsAngle(0);
		// Dates label the first, middle and last points: with 7 prices they sit at x 0, 3 and 6.
		mRenderer.addXTextLabel(0, mResp.getPrices().get(0).getDate());
		mRenderer.addXTextLabel(mResp.getPrices().size() / 2, mResp.getPrices().get(mResp.getPrices().size() / 2).getDate());
		mRenderer.addXTextLabel(mResp.getPrices().size() - 1, mResp.getPrices().get(mResp.getPrices().size() - 1).getDate());

		mChart = ChartFactory.getLineChartView(mContext, mDataset, mRenderer);
	}

	void setPoint() {
		mSeries = new XYSeries(mTitle);
		List<PriceHistory> mPriceInfos = mResp.getPrices();

		for (int i = 0; i < mPriceInfos.size(); i++) {
			// Blank and dash prices are skipped, but i still advances, so later points keep their
			// own date position.
			if ("".equals(mPriceInfos.get(i).getPrice()) || "-".equals(mPriceInfos.get(i).getPrice())) {
				continue;
			}
			mSeries.add(i, Double.parseDouble(mPriceInfos.get(i).getPrice()));
		}

		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(mSeries);
	}

}
