package com.zalmetix.slopes.ui.logbook.summary

import com.zalmetix.slopes.location.LocationCoordinate2D

/** The corners of one activity's track, which the summary map fits its camera to. */
data class ActivityBounds(val activityId: String, val bounds: List<LocationCoordinate2D>)
