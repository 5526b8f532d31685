package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

/**
 * Stand-in for MPAndroidChart's LineChart (not served here; a renderer, which is not rebuilt): a
 * plain view that keeps its settings and data and draws no chart.
 */
class LineChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    /**
     * Assigning data computes no axis ranges here, unlike MPAndroidChart's setData.
     */
    var data: LineData? = null
    private var touchEnabled = true
    private var dragEnabled = true
    private var scaleEnabled = true
    private var pinchZoom = true
    private var drawGridBackground = true

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    fun setScaleEnabled(enabled: Boolean) {
        scaleEnabled = enabled
    }

    fun setPinchZoom(enabled: Boolean) {
        pinchZoom = enabled
    }

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }
}
