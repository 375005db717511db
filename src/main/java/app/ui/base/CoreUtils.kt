package app.ui.base

import base.Activity4
import app.logbook.timeline.TimelineActionLambda
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/**
 * Selector 23 goes with an Activity4 receiver; createScreenController uses 22 for a BaseFragment.
 */
public fun Activity4.createFragmentController(viewModel: M2.g<*>, callback: ((Any?, Any?) -> Any?)?): MavericksEpoxyController {
    val build = TimelineActionLambda(23, this, viewModel, callback)
    return MavericksEpoxyController { build(this) }
}

public fun BaseFragment.createScreenController(viewModel: M2.g<*>, callback: ((Any?, Any?) -> Any?)?): MavericksEpoxyController {
    val build = TimelineActionLambda(22, this, viewModel, callback)
    return MavericksEpoxyController { build(this) }
}


/** createScreenController for a sheet: selector 22 builds the models only while the sheet's view stands. */
public fun BaseBottomSheetFragment<*>.mavericksController(viewModel: com.airbnb.mvrx.MavericksViewModel<*>, callback: ((Any?, Any?) -> Any?)?): MavericksEpoxyController {
    val build = TimelineActionLambda(22, this, viewModel, callback)
    return MavericksEpoxyController { build(this) }
}
