package com.zalmetix.slopes.ui.resorts

import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

// Epoxy controller that also carries a condition time override for the models it builds
internal class HackyMavericksEpoxyController(
    callback: (EpoxyController.() -> Unit)
) : MavericksEpoxyController(callback) {
    /**
     * Starts as null, so no override applies until a caller sets one. Nothing in this class reads
     * it.
     */
    var conditionTimeOverride: ConditionTime? = null
}
