/*
 * Draws one line chart from the list held by the hosting ChartActivity, and an int passed in the
 * fragment arguments picks which measurement to plot. newInstance stores that int in a Bundle,
 * onAttach copies it into `type`, and onViewCreated then reads `listData` from the activity. The
 * host must therefore be a ChartActivity whose list is ready by the time the view is created. Each
 * branch of the `when` sets up the X axis, hides the right Y axis, legend and description, and
 * plots list position against height, weight or head circumference. A `type` that matches no
 * branch leaves the chart unconfigured.
 */
package com.pelnevo.operation.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.pelnevo.operation.R
import com.pelnevo.operation.ui.activity.ChartActivity

class ChartFragment : Fragment() {
    companion object {
        /**
         * The type goes into the arguments Bundle rather than a constructor parameter because
         * Android restores a recreated fragment from its arguments through the no-argument
         * constructor.
         */
        fun newInstance(type: Int) : ChartFragment {
            val fragment = ChartFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onAttach, and it stays 0 when no arguments were supplied.
     */
    var type = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is read in onAttach so that `type` is set before onCreateView and onViewCreated
        // run.
        type =  arguments?.getInt("type")?:0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.operation_fg_chart, null)
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lineChart = view!!.findViewById<LineChart>(R.id.chart)
        val xAxis = lineChart.xAxis
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // ChartActivity.
        val listData = (activity as ChartActivity).listData
        // On a null list the method returns before any setup, so the chart keeps its default look.
        if(listData == null) {
            return
        }
        // The three branches are the same except for which field becomes the y value and the label
        // of the data set.
        when(type) {
            ChartActivity.TYPE_HEIGHT-> {
                //设置x轴文本显示位置
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                //设置字体大小
                xAxis.textSize = 12f  // 字体大小
                xAxis.textColor = Color.BLACK  // 字体颜色
                xAxis.setDrawAxisLine(true)
                // The formatter turns an axis value back into a list index and labels that point
                // from the item's createTime. For example, a value of 3.0 with 5 items gives 3 % 5
                // = 3, so the label is characters 5 to 9 of item 3's createTime. A createTime that
                // is null or shorter than 10 characters throws.
                xAxis.valueFormatter = object : IAxisValueFormatter {
                    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                        var idx = (value % listData.size).toInt()
                        return listData[idx].createTime!!.substring(5, 10)
                    }
                }
                // 设置每个节点之间间隔
                xAxis.granularity = 1f
                // Grid lines are off on both axes, so only the curve and the axis labels are
                // drawn.
                xAxis.setDrawGridLines(false)

                // 获取左侧 Y 轴并配置
                val leftAxis = lineChart.axisLeft

// 获取右侧 Y 轴并禁用
                val rightAxis = lineChart.axisRight
                // With the right axis off, the values are labelled on the left side only.
                rightAxis.isEnabled = false

                leftAxis.setDrawGridLines(false)
                val entries = ArrayList<Entry>()
                // The x value is the item's position in the list, so points are evenly spaced
                // whatever the gaps between their createTime values. The label formatter above
                // depends on this to find the item for each x.
                for (i in 0 until listData.size) {
                    val x = i.toFloat()
                    val y = listData[i].height
                    entries.add(Entry(x, y))
                }

                val lineDataSet = LineDataSet(entries, "身高")

                // HORIZONTAL_BEZIER draws a smoothed curve through the points instead of straight
                // segments.
                lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                lineDataSet.lineWidth = 2f // 折线宽度

                lineDataSet.color =  Color.parseColor("#FFA923")

                // An empty, disabled Description stops the chart from drawing its default
                // description text in the corner.
                val description = Description()
                description.text = ""
                description.isEnabled = false

                lineChart.description = description

// 禁用图例
                val legend = lineChart.legend
                legend.isEnabled = false

                // This text is shown only while the chart has no data, so it is set before the
                // data is attached.
                lineChart.setNoDataText("暂无数据")
                val lineData = LineData(lineDataSet)
                lineChart.data = lineData
                // invalidate() makes the chart redraw with the new data and settings.
                lineChart.invalidate()
            }
            // Same setup as the height branch, but plotting the weight field.
            ChartActivity.TYPE_WEIGHT-> {
                //设置x轴文本显示位置
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                //设置字体大小
                xAxis.textSize = 12f  // 字体大小
                xAxis.textColor = Color.BLACK  // 字体颜色
                xAxis.setDrawAxisLine(true)
                xAxis.valueFormatter = object : IAxisValueFormatter {
                    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                        var idx = (value % listData.size).toInt()
                        return listData[idx].createTime!!.substring(5, 10)
                    }
                }
                // 设置每个节点之间间隔
                xAxis.granularity = 1f
                xAxis.setDrawGridLines(false)

                // 获取左侧 Y 轴并配置
                val leftAxis = lineChart.axisLeft

// 获取右侧 Y 轴并禁用
                val rightAxis = lineChart.axisRight
                rightAxis.isEnabled = false

                leftAxis.setDrawGridLines(false)
                val entries = ArrayList<Entry>()
                for (i in 0 until listData.size) {
                    val x = i.toFloat()
                    val y = listData[i].weight
                    entries.add(Entry(x, y))
                }

                val lineDataSet = LineDataSet(entries, "体重")

                lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                lineDataSet.lineWidth = 2f // 折线宽度

                lineDataSet.color =  Color.parseColor("#FFA923")

                val description = Description()
                description.text = ""
                description.isEnabled = false

                lineChart.description = description

// 禁用图例
                val legend = lineChart.legend
                legend.isEnabled = false

                lineChart.setNoDataText("暂无数据")
                val lineData = LineData(lineDataSet)
                lineChart.data = lineData
                lineChart.invalidate()
            }
            // Same setup as the height branch, but plotting the headCircumference field.
            ChartActivity.TYPE_HEAD-> {
                //设置x轴文本显示位置
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                //设置字体大小
                xAxis.textSize = 12f  // 字体大小
                xAxis.textColor = Color.BLACK  // 字体颜色
                xAxis.setDrawAxisLine(true)
                xAxis.valueFormatter = object : IAxisValueFormatter {
                    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                        var idx = (value % listData.size).toInt()
                        return listData[idx].createTime!!.substring(5, 10)
                    }
                }
                // 设置每个节点之间间隔
                xAxis.granularity = 1f
                xAxis.setDrawGridLines(false)

                // 获取左侧 Y 轴并配置
                val leftAxis = lineChart.axisLeft

// 获取右侧 Y 轴并禁用
                val rightAxis = lineChart.axisRight
                rightAxis.isEnabled = false

                leftAxis.setDrawGridLines(false)
                val entries = ArrayList<Entry>()
                for (i in 0 until listData.size) {
                    val x = i.toFloat()
                    val y = listData[i].headCircumference
                    entries.add(Entry(x, y))
                }

                val lineDataSet = LineDataSet(entries, "头围")

                lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                lineDataSet.lineWidth = 2f // 折线宽度

                lineDataSet.color =  Color.parseColor("#FFA923")

                val description = Description()
                description.text = ""
                description.isEnabled = false

                lineChart.description = description

// 禁用图例
                val legend = lineChart.legend
                legend.isEnabled = false

                lineChart.setNoDataText("暂无数据")
                val lineData = LineData(lineDataSet)
                lineChart.data = lineData
                lineChart.invalidate()
            }
        }

    }
}
