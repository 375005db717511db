package base

import androidx.annotation.LayoutRes
import app.ui.base.BaseGridFragment
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/**
 * The Epoxy list screens' base (app.ui.base.BaseGridFragment: the list, its spacing and loading
 * dialog, on the app's BaseFragment) for screens that hand over their controller as a property.
 * The grid base asks for the controller once, when the view is first set up, and keeps it.
 */
abstract class BaseEpoxyFragment(@LayoutRes layoutId: Int) : BaseGridFragment(layoutId) {

    /** The screen's controller; read once, the first time the list needs one. */
    abstract val controller: MavericksEpoxyController

    final override fun createController(): MavericksEpoxyController = controller
}
