/*
 * Stand-in for the chart renderer's chart view (AChartEngine), which no registry serves. It draws
 * each series as a line within the renderer's axis bounds, with the X text labels under it.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		// Always white here, where AChartEngine takes the background from the renderer's
		// background settings.
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fixed 30-pixel margins replace the renderer's margins, and titles, legend, grid and Y
		// labels, which AChartEngine draws when set, are left out.
		float margin = 30, labels = 30;
		float left = margin, top = margin, right = getWidth() - margin, bottom = getHeight() - margin - labels;
		double xSpan = renderer.getXAxisMax() - renderer.getXAxisMin();
		double ySpan = renderer.getYAxisMax() - renderer.getYAxisMin();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(1);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			float x = xSpan == 0 ? left : (float) (left + (label.getKey() - renderer.getXAxisMin()) / xSpan * (right - left));
			canvas.drawText(label.getValue(), x, bottom + labels, paint);
		}
		for (int s = 0; s < dataset.getSeries().size(); s++) {
			XYSeries series = dataset.getSeries().get(s);
			XYSeriesRenderer style = renderer.getSeriesRenderers().get(s);
			paint.setColor(style.getColor());
			paint.setStrokeWidth(style.getLineWidth());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = xSpan == 0 ? left : (float) (left + (series.getX(i) - renderer.getXAxisMin()) / xSpan * (right - left));
				float y = ySpan == 0 ? bottom : (float) (bottom - (series.getY(i) - renderer.getYAxisMin()) / ySpan * (bottom - top));
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				lastX = x;
				lastY = y;
			}
		}
	}
}
