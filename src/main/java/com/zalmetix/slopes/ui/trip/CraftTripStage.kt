package com.zalmetix.slopes.ui.trip

/** The trip planner's steps: name and dates, then the destinations (intent), then the preview. */
enum class CraftTripStage { EDIT_INFO, EDIT_INTENT, PREVIEW }
