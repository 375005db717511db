package com.zalmetix.slopes.ui.resorts

import app.filter.Condition
import app.filter.SearchResort
import app.geo.HealthDataUtils
import com.zalmetix.slopes.db.Resort

/** The map search's selection for [resort] (ResortFragment selects its resort so). */
fun HealthDataUtils.toSearchEntry(resort: Resort): Condition = SearchResort(resort)
