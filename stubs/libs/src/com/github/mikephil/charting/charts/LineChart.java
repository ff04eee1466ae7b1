/*
 * Stand-in for MPAndroidChart's LineChart: a view that keeps the LineData it is given and draws
 * each data set as a line over its x and y range, with the x axis labels its formatter gives, or
 * the no-data text while it has no points.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Unlike the library's chart, this view has no touch, zoom or animation, and draws no y-axis
 * labels, point circles or values, and nothing for the right axis.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }
    public void setNoDataText(String text) { noDataText = text; }
    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    minX = Math.min(minX, e.getX()); maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY());
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        if (minX > maxX) {
            paint.setColor(0xFF999999);
            paint.setTextSize(sp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float label = sp(xAxis.getTextSize()) + 8;
        float left = getPaddingLeft() + 8, right = getWidth() - getPaddingRight() - 8;
        float top = getPaddingTop() + 8, bottom = getHeight() - getPaddingBottom() - label;
        float rangeX = maxX == minX ? 1 : maxX - minX, rangeY = maxY == minY ? 1 : maxY - minY;
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(sp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            // The default granularity of 1 always bounds the step here, while the library applies
            // granularity only once it is set; e.g. x from 0 to 30 gives step max(1, 5) = 5.
            float step = Math.max(xAxis.getGranularity(), rangeX / 6);
            for (float x = minX; x <= maxX; x += step) {
                float px = left + (x - minX) / rangeX * (right - left);
                // Labels go at the bottom whatever XAxis.getPosition says, while the library's
                // default TOP position puts them above the chart.
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), px, getHeight() - getPaddingBottom() - 4, paint);
                if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, top, px, bottom, paint);
            }
            if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, top, left, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            Path path = new Path();
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                float px = left + (e.getX() - minX) / rangeX * (right - left);
                float py = bottom - (e.getY() - minY) / rangeY * (bottom - top);
                if (i == 0) path.moveTo(px, py);
                else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = (lastX + px) / 2;
                    path.cubicTo(mid, lastY, mid, py, px, py);
                } else path.lineTo(px, py);
                lastX = px;
                lastY = py;
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(0xFF333333);
        if (description.isEnabled()) canvas.drawText(description.getText(), right, bottom - 4, paint);
        // The legend is bare label text at the top, without the library's colored form beside each
        // label.
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            StringBuilder labels = new StringBuilder();
            for (LineDataSet set : data.getDataSets()) labels.append(set.getLabel()).append("  ");
            canvas.drawText(labels.toString(), left, top + sp(10), paint);
        }
    }
}
