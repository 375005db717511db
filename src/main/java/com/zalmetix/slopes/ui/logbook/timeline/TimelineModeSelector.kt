package com.zalmetix.slopes.ui.logbook.timeline

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButtonToggleGroup

/** The timeline's mode buttons (overview, analysis, vitals); each check change goes to [listeners]. */
class TimelineModeSelector(context: Context, attrs: AttributeSet?) : MaterialButtonToggleGroup(context, attrs) {
    val listeners = mutableListOf<TimelineListener>()

    init {
        addOnButtonCheckedListener { _, checkedId, isChecked ->
            listeners.forEach { it.onModeButtonSelected(checkedId, isChecked) }
        }
    }
}
