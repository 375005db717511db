package mapbase

import android.os.Bundle
import android.view.View
import app.altitude.UiHelper
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/** A screen's options in the main activity (fragments.ScreenOptions) under the map screens' names. */
typealias FragmentOptions = fragments.ScreenOptions
typealias DefaultFragmentOptions = fragments.DefaultScreenOptions

/**
 * Base of the map screens with a bottom sheet list (fragment_map_with_bottom_sheet_recycler_view):
 * holds the binding [bind] makes while the view exists and drives the sheet list's controller,
 * rebuilt on every invalidate.
 */
abstract class BaseGridFragment<B : ViewBinding> : BaseFragment(R.layout.fragment_map_with_bottom_sheet_recycler_view) {

    /** The view's binding: null before the view is created and after onDestroyView. */
    var mGridBinding: B? = null
        private set

    abstract val fragmentOptions: FragmentOptions

    /** Makes the sheet list's controller; read once per view. */
    abstract val controller: MavericksEpoxyController

    abstract val recyclerView: EpoxyRecyclerView?

    abstract fun bind(view: View): B

    private var epoxyController: MavericksEpoxyController? = null

    /** The system bar insets the map's buttons keep clear of. */
    val insetsProvider: UiHelper get() = UiHelper

    /** The map style the screen applies once its view exists; none unless a screen names one. */
    open val mapStyleName: String? get() = null

    override fun createBinding(view: View): ViewBinding = bind(view).also { mGridBinding = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controller = controller
        epoxyController = controller
        recyclerView?.setController(controller)
    }

    override fun invalidate() {
        epoxyController?.requestModelBuild()
    }

    override fun onDestroyView() {
        epoxyController = null
        mGridBinding = null
        super.onDestroyView()
    }
}
