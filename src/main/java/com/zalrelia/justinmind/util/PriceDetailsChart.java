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

/**
 * Builds a compact AChartEngine line chart from a PriceDetailsPacket's price history, with a
 * thinner line, smaller points and text, and tighter y padding than PriceChart. setPoint,
 * setRenderer and setChart must run in that order in the constructor, since setChart needs the
 * dataset and renderer and then stores the view that getChart returns. It needs a non-empty
 * history and parseable min and max prices.
 */
public class PriceDetailsChart {

	private Context mContext;
	private PriceDetailsPacket mResp;
	public GraphicalView mChart;

	private XYMultipleSeriesRenderer mRenderer;
	private XYSeries mSeries;
	private XYMultipleSeriesDataset mDataset;

	private String mTitle;

	public PriceDetailsChart(Context context, PriceDetailsPacket resp) {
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
	 * Only series styling is set here; the background and margin colors are applied in setChart.
	 */
	@SuppressWarnings("deprecation")
	void setRenderer() {
		mRenderer = new XYMultipleSeriesRenderer();

		XYSeriesRenderer mXYSeriesRenderer = new XYSeriesRenderer();

		mXYSeriesRenderer.setColor(mContext.getResources().getColor(R.color.color_chart));
		mXYSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		mXYSeriesRenderer.setFillPoints(true);
		mXYSeriesRenderer.setLineWidth(1);

		mRenderer.addSeriesRenderer(mXYSeriesRenderer);
	}

	void setChart() {
		mRenderer.setChartTitle(mTitle);// 图表标题
		mRenderer.setChartTitleTextSize(12);// 图表标题字体大小
		mRenderer.setClickEnabled(true);
		mRenderer.setApplyBackgroundColor(true);// 设置是否显示背景色
		mRenderer.setMarginsColor(Color.WHITE);// 边缘区域背景色
		mRenderer.setXLabelsColor(Color.BLACK);// 横坐标值颜色
		mRenderer.setXAxisMin(0);// 横坐标最小值
		mRenderer.setXAxisMax(mResp.getPrices().size());// 横坐标最大值
		// The y axis spans 97 percent of the minimum to 107 percent of the maximum: min 100 and
		// max 200 give 97 to 214.
		mRenderer.setYAxisMin(Double.parseDouble(mResp.getMinPrice().getPrice()) * 0.97);// 纵坐标最小值
		mRenderer.setYAxisMax(Double.parseDouble(mResp.getMaxPrice().getPrice()) * 1.07);// 纵坐标最大值
		mRenderer.setAxesColor(Color.BLACK);// 坐标系颜色
		mRenderer.setLabelsColor(Color.BLACK);// 坐标系文字颜色
		mRenderer.setShowGrid(false);// 不显示网格
		mRenderer.setGridColor(Color.BLACK);// 网格颜色
		mRenderer.setPanEnabled(false);// 禁止拖动滚动

		// Zero disables the automatic numeric x labels, leaving only the three date labels added
		// below.
		mRenderer.setXLabels(0);
		mRenderer.setXTitle(mContext.getResources().getString(R.string.price_details_chart_x_label));
		mRenderer.setYTitle(mContext.getResources().getString(R.string.price_details_chart_y_label));

		mRenderer.setPointSize(2);
		mRenderer.setShowLegend(false);

		// Overrides the earlier setShowGrid(false), so a gray grid is drawn.
		mRenderer.setShowGrid(true);
		mRenderer.setGridColor(Color.GRAY);// 网格颜色
		mRenderer.setAxisTitleTextSize(11);// 设置轴标题文字的大小
		mRenderer.setXLabelsAngle(0);
		// First, middle and last dates label the x axis: with 10 prices the labels sit at x 0, 5
		// and 9.
		mRenderer.addXTextLabel(0, mResp.getPrices().get(0).getDate());
		mRenderer.addXTextLabel(mResp.getPrices().size() / 2,
				mResp.getPrices().get(mResp.getPrices().size() / 2).getDate());
		mRenderer.addXTextLabel(mResp.getPrices().size() - 1, mResp.getPrices().get(mResp.getPrices().size() - 1).getDate());

		mChart = ChartFactory.getLineChartView(mContext, mDataset, mRenderer);
	}

	void setPoint() {
		mSeries = new XYSeries(mTitle);
		List<PriceHistory> mPriceInfos = mResp.getPrices();

		for (int i = 0; i < mPriceInfos.size(); i++) {
			// Empty and dash prices add no point, yet i keeps counting, so each plotted point
			// stays at its own list index.
			if ("".equals(mPriceInfos.get(i).getPrice()) || "-".equals(mPriceInfos.get(i).getPrice())) {
				continue;
			}
			mSeries.add(i, Double.parseDouble(mPriceInfos.get(i).getPrice()));
		}

		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(mSeries);
	}

}
