/*
 * Holds a TextView together with the Double value tied to it.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.widget.TextView

data class BpmHolder(
    val textView: TextView,
    val value: Double
)
