package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * One day's bar in the forecast layouts (layout_accuweather_forecast, layout_opensnow_forecast:
 * forecastBar1..7). The code only looks the bars up; nothing sets a value on them yet.
 */
class ForecastBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
