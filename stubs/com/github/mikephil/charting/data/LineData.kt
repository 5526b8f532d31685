package com.github.mikephil.charting.data

import android.graphics.drawable.Drawable

/** Stand-ins for MPAndroidChart's line data (not served here): they keep the values and styling. */
class Entry(val x: Float, val y: Float)

class LineDataSet(val values: List<Entry>, val label: String) {
    enum class Mode { CUBIC_BEZIER }

    /**
     * Null until set; MPAndroidChart starts at LINEAR mode, absent from this enum.
     */
    var mode: Mode? = null
    var color = 0
    var fillDrawable: Drawable? = null
    var lineWidth = 1f
    private var drawCircles = true
    private var drawValues = true
    private var drawFilled = false

    fun setDrawCircles(enabled: Boolean) {
        drawCircles = enabled
    }

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }

    fun setDrawFilled(enabled: Boolean) {
        drawFilled = enabled
    }
}

class LineData(vararg dataSets: LineDataSet) {
    val dataSets = dataSets.toList()
}
