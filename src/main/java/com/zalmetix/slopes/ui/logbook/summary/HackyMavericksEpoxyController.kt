/*
 * Epoxy controller that carries a mutable stat-type override for the friends stat bars; null means
 * the default stat.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.stats2.StatType
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

internal class HackyMavericksEpoxyController(callback: EpoxyController.() -> Unit)
    : MavericksEpoxyController(callback) {
    var friendStatTypeOverride: StatType? = null
}
