/*
 * Rebuilds models by running the supplied callback with this controller as receiver, off the main
 * thread.
 */
package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController

open class MavericksEpoxyController(
    val buildModelsCallback: EpoxyController.() -> Unit = {}
) : AsyncEpoxyController() {

    override fun buildModels() = buildModelsCallback.invoke(this)
}
