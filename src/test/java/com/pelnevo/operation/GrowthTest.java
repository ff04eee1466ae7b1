/*
 * Checks the growth chart of baby b1. The line chart must plot the stored measurements, and a new
 * weight set with the ruler must be saved and reload the chart. The history screen must list the
 * metric of the current tab. The tests compare the measurements the test server stores for b1 with
 * what the chart and lists show.
 */
package com.pelnevo.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.pelnevo.operation.custom.RulerView;
import com.pelnevo.operation.ui.activity.AddRecordActivity;
import com.pelnevo.operation.ui.activity.ChartActivity;
import com.pelnevo.operation.ui.activity.HistroyRecordActivity;
import com.pelnevo.zarouter.RouterUtils;

import org.junit.Test;

import java.util.List;

public class GrowthTest extends OperationTestBase {

    private ChartActivity chart() {
        RouterUtils.Companion.transition("/operation/OperationChartActivity");
        ChartActivity chart = opened(ChartActivity.class);
        // Waits until the chart view exists and holds data, because the tests read its data sets
        // right away.
        await(() -> chart.findViewById(R.id.chart) != null && ((LineChart) chart.findViewById(R.id.chart)).getData() != null);
        return chart;
    }

    @Test
    public void chartDrawsTheHeightsByDate() {
        ChartActivity chart = chart();
        List<JsonObject> records = server.store().where("measurements", "childId", "b1");
        LineChart line = chart.findViewById(R.id.chart);
        // Data set 0 holds the heights, one point per stored measurement; the first is 80.0 and x
        // 0 is labelled "09-01".
        LineDataSet heights = line.getData().getDataSets().get(0);
        assertEquals(records.size(), heights.getValues().size());
        assertEquals(80.0f, heights.getValues().get(0).getY(), 0.01);
        assertEquals("09-01", line.getXAxis().getValueFormatter().getFormattedValue(0f, line.getXAxis()));
    }

    @Test
    public void savedMeasurementReloadsTheChart() {
        ChartActivity chart = chart();
        int before = chart.getListData().size();
        chart.findViewById(R.id.imgSave).performClick();
        AddRecordActivity add = opened(AddRecordActivity.class);
        await(() -> text(add, R.id.editWeight).equals("11.0"));
        add.findViewById(R.id.llWeight).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_2).getVisibility());
        RulerView ruler = add.findViewById(R.id.rulerView_2);
        // step is 8 dp in pixels, one tick of the ruler. Dragging three ticks right from x 500
        // lowers the weight from 11.0 by 0.1 per tick to 10.7, shown both in the field and over
        // the ruler.
        float step = 8 * add.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 + 3 * step, 10, 0));
        assertEquals("10.7", text(add, R.id.editWeight));
        assertEquals("10.7", text(add, R.id.centerShowWeight));
        // The menu button saves. The chart list then grows by one, and the newest stored record
        // holds weight "10.7" with weightStatus "1".
        add.findViewById(R.id.llMenu).performClick();
        await(add::isFinishing);
        await(() -> chart.getListData().size() == before + 1);
        List<JsonObject> records = server.store().where("measurements", "childId", "b1");
        JsonObject saved = records.get(records.size() - 1);
        assertEquals("10.7", saved.get("weight").getAsString());
        assertEquals("1", saved.get("weightStatus").getAsString());
    }

    @Test
    public void historyShowsTheCurrentTabsMetric() {
        ChartActivity chart = chart();
        ((ViewPager) chart.findViewById(R.id.viewPager)).setCurrentItem(1);
        chart.findViewById(R.id.imgRecord).performClick();
        HistroyRecordActivity history = opened(HistroyRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        await(() -> count(list) > 0);
        assertEquals("体重", text(history, R.id.typeName));
        // The oldest record is the last row, so the list is newest first, and at most ten rows are
        // loaded.
        int oldest = count(list) - 1;
        assertEquals("2026-09-01", rowText(list, oldest, R.id.date));
        assertEquals("10.5斤", rowText(list, oldest, R.id.value));
        assertEquals("正常", rowText(list, oldest, R.id.status));
        assertTrue(count(list) <= 10);
    }
}
