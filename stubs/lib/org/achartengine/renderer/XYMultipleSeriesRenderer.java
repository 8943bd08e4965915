/*
 * Stand-in for the chart renderer's chart style (AChartEngine), which no registry serves. The axis
 * bounds, series styles and X labels are drawn; the other settings are only kept.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new HashMap<Double, String>();
	private final Map<String, Object> style = new HashMap<String, Object>();
	/**
	 * Unset bounds stay 0 here, so a span of 0 draws every point at the left or bottom edge;
	 * AChartEngine leaves them unset and fits the axes to the data.
	 */
	private double xAxisMin, xAxisMax, yAxisMin, yAxisMax;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public List<XYSeriesRenderer> getSeriesRenderers() {
		return seriesRenderers;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public void setXAxisMin(double xAxisMin) {
		this.xAxisMin = xAxisMin;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMax(double xAxisMax) {
		this.xAxisMax = xAxisMax;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setYAxisMin(double yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double yAxisMax) {
		this.yAxisMax = yAxisMax;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setApplyBackgroundColor(boolean value) {
		style.put("ApplyBackgroundColor", value);
	}

	public void setBackgroundColor(int value) {
		style.put("BackgroundColor", value);
	}

	public void setMarginsColor(int value) {
		style.put("MarginsColor", value);
	}

	public void setAxesColor(int value) {
		style.put("AxesColor", value);
	}

	public void setLabelsColor(int value) {
		style.put("LabelsColor", value);
	}

	public void setXLabelsColor(int value) {
		style.put("XLabelsColor", value);
	}

	public void setGridColor(int value) {
		style.put("GridColor", value);
	}

	public void setChartTitle(String value) {
		style.put("ChartTitle", value);
	}

	public void setXTitle(String value) {
		style.put("XTitle", value);
	}

	public void setYTitle(String value) {
		style.put("YTitle", value);
	}

	public void setChartTitleTextSize(float value) {
		style.put("ChartTitleTextSize", value);
	}

	public void setAxisTitleTextSize(float value) {
		style.put("AxisTitleTextSize", value);
	}

	public void setLabelsTextSize(float value) {
		style.put("LabelsTextSize", value);
	}

	public void setPointSize(float value) {
		style.put("PointSize", value);
	}

	public void setXLabelsAngle(float value) {
		style.put("XLabelsAngle", value);
	}

	public void setXLabels(int value) {
		style.put("XLabels", value);
	}

	public void setYLabels(int value) {
		style.put("YLabels", value);
	}

	public void setClickEnabled(boolean value) {
		style.put("ClickEnabled", value);
	}

	public void setPanEnabled(boolean value) {
		style.put("PanEnabled", value);
	}

	public void setShowGrid(boolean value) {
		style.put("ShowGrid", value);
	}

	public void setShowLegend(boolean value) {
		style.put("ShowLegend", value);
	}
}
