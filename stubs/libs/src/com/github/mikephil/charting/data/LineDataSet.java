/* Stand-in for MPAndroidChart's LineDataSet: the points of one line and how it is drawn. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private int color = 0xFF8CEAFF;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    public List<Entry> getValues() { return values; }
    public String getLabel() { return label; }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public float getLineWidth() { return lineWidth; }
    /**
     * Used as raw pixels, without the library's 0.2–10 clamp and dp conversion.
     */
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
}
