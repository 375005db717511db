package initializers

import app.profile.DispatchingFunction1
import app.profile.ResortSearchPresenter
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/**
 * Lazy controller initializers selected by [kind]; the one kind used, 21, makes the search presenter's result
 * list controller, whose models DispatchingFunction1 kind 0 builds from the search state.
 */
class ControllerInitializer(private val kind: Int, private val presenter: ResortSearchPresenter) : () -> EpoxyController {
    override fun invoke(): EpoxyController =
        MavericksEpoxyController { DispatchingFunction1(presenter, 0).invoke(this) }
}
