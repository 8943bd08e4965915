/*
 * Stand-in for the chart renderer's point style (AChartEngine), which no registry serves.
 */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
