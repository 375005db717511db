package com.zalmetix.slopes.ui.resorts.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The snowfall chart of a resort's forecast row (ItemResortForecastRowBinding.snowfallChart). The
 * code only looks it up; nothing sets a chart on it yet.
 */
class SnowfallSummaryChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
