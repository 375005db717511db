package com.zalmetix.slopes.ui.logbook.summary

import com.zalmetix.slopes.databinding.LayoutHeartRateZoneBinding

/* A heart-rate zone row's views under the names the fitness card gives them. */

/** The zone's colour swatch. */
val LayoutHeartRateZoneBinding.colorView get() = icon

/** The zone's name. */
val LayoutHeartRateZoneBinding.titleText get() = title

/** The time spent in the zone. */
val LayoutHeartRateZoneBinding.timeText get() = value
