package com.github.mikephil.charting.components

/** Stand-ins for MPAndroidChart's chart components (not served here): they keep their settings. */
open class ComponentBase {
    var isEnabled = true
    /**
     * Defaults to 0 here; MPAndroidChart starts text color at black.
     */
    var textColor = 0
}

class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var granularity = 1f
    var gridColor = 0
    var axisMinimum = 0f
    private var drawGridLines = true
    private var drawLabels = true

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        drawLabels = enabled
    }
}

class XAxis : AxisBase()

class YAxis : AxisBase()
