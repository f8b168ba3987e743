/*
 * Binds the learning-analysis card of a lesson-plan detail list. convert passes each item to
 * bindAnalysis, which writes the target count and fills a line chart. The chart is set up once per
 * chart view, and setData then either creates its single data set or swaps new values into it. The
 * first entry acts as the target point and supplies both the count text and the axis maxima.
 */
package com.allalix.fudao.lessonplan.detail.provider

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.repositories.entities.PackageDetailItemType
import com.allalix.hfs.fudao.datasource.repositories.entities.PackageDetailMultipleEntity
import com.allalix.hfs.fudao.datasource.repositories.entities.PlanPackageDetailAnalysisInfo

/**
 * 课程计划详情中的学情分析
 */
class AnalysisItemProvider : BaseItemProvider<PackageDetailMultipleEntity, BaseViewHolder>(){

    /**
     * Resolved from mContext on first use and cached, so each colour is looked up once per
     * provider.
     */
    private val colorC25 by lazy {
        ContextCompat.getColor(mContext, R.color.c25)
    }

    private val colorR25 by lazy {
        ContextCompat.getColor(mContext, R.color.r25)
    }

    override fun viewType(): Int {
        return PackageDetailItemType.ANALYSIS.type
    }

    override fun convert(helper: BaseViewHolder, data: PackageDetailMultipleEntity, position: Int) {
        bindAnalysis(helper, data, position)
    }

    override fun layout(): Int {
        return R.layout.item_package_analysis
    }

    @SuppressLint("SetTextI18n")
    fun bindAnalysis(helper: BaseViewHolder, data: PackageDetailMultipleEntity, position: Int) {
        val typeEntity = data.typeEntity
        // Other entity types leave the card as it was. The entry list must not be empty, because
        // first() throws on an empty list. The first point's x, truncated, is the number of
        // knowledge points shown.
        if (typeEntity is PlanPackageDetailAnalysisInfo) {
            val count = helper.getView<TextView>(R.id.pointCount)
            count.text = "本次目标要求掌握${typeEntity.entry.first().x.toInt()}个知识点"
            val chart = helper.getView<LineChart>(R.id.chart)
            // The description is on by default and initChart turns it off, so this check runs the
            // setup only on a chart view that has not been configured yet.
            if (chart.description.isEnabled) {
                initChart(chart)
            }
            setData(chart, typeEntity.entry)
        }
    }

    private fun initChart(chart: LineChart) {
        val desc = chart.description
        desc.isEnabled = false

        chart.setTouchEnabled(false)

        chart.setDrawGridBackground(false)

        chart.isDragEnabled = false
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)

        val xAxis = chart.xAxis
        // Forcing exactly six labels spaces them evenly from 0 to the maximum, e.g. a maximum of
        // 10 gives 0, 2, 4, 6, 8, 10.
        xAxis.setLabelCount(6, true)
        xAxis.axisMinimum = 0f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.textColor = colorC25
        xAxis.textSize = 11f
        xAxis.yOffset = 6f
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM

        val leftAxis = chart.axisLeft
        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false
        leftAxis.axisMinimum = 0f
        leftAxis.xOffset = 5f
        leftAxis.setLabelCount(6, true)
        leftAxis.textColor = colorC25
        leftAxis.textSize = 11f
        leftAxis.setDrawAxisLine(false)
        leftAxis.gridColor = colorC25
        // 纵轴刻度显示为整数
        leftAxis.valueFormatter = object : ValueFormatter() {
            // Truncates rather than rounds: a maximum of 4 gives ticks 0, 0.8, 1.6, 2.4, 3.2, 4,
            // printed as 0, 0, 1, 2, 3, 4.
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }

        val l = chart.legend
        l.isEnabled = false
    }

    private fun setData(chart: LineChart, list: List<Entry>) {
        // Both axes run from 0 to the first entry's coordinates, e.g. a first entry of (8, 20)
        // gives x 0..8 and y 0..20, so that entry is expected to hold the largest x and y.
        chart.xAxis.axisMaximum = list.first().x
        chart.axisLeft.axisMaximum = list.first().y

        val set1: LineDataSet

        // A chart that already holds data is reused. Data set 0 gets the new values, then the set,
        // the LineData and the chart are notified in turn so the bounds and drawing are
        // recomputed.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            set1 = chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = list
            set1.notifyDataSetChanged()
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            set1 = LineDataSet(list, "class")

            set1.setDrawIcons(false)
            set1.mode = LineDataSet.Mode.LINEAR

            // line and point colors
            set1.color = colorR25
            set1.circleColor = Color.WHITE

            // line thickness and point size
            set1.lineWidth = 1.5f
            set1.circleRadius = 3.5f

            // draw points with a colored hole
            set1.setDrawCircleHole(true)
            set1.circleHoleColor = colorR25
            set1.circleHoleRadius = 3f

            // hide values
            set1.setDrawValues(false)

            // set the filled area
            set1.setDrawFilled(true)
            // The filled area always reaches down to the left axis minimum, which initChart sets
            // to 0.
            set1.fillFormatter = IFillFormatter { _, _ -> chart.axisLeft.axisMinimum }
            // Drawable fills are used only from API 18, and older devices get a flat line-colour
            // fill.
            if (Utils.getSDKInt() >= 18) {
                set1.fillDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_analysis_item_chart_bg)
            } else {
                set1.fillColor = colorR25
            }

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets

            // create a data object with the data sets
            val data = LineData(dataSets)

            // set data
            chart.data = data
        }
    }
}
