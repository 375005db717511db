/*
 * Wraps one of several actions on a LibraryListFragment as a ZeroArgFunction, with kind choosing
 * which. Kinds 0 and 1 act and return Unit. Kinds 2 and 3 and the default branch return a value:
 * the root CoordinatorLayout, a MapController feature, or a Boolean read from view-model state.
 */
package app.library

import librarymembers.*
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.cancel.ZeroArgFunction
import app.bridge2.ViewModelUtils
import app.db.RowMapper
import app.map3.MapController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.library.LibraryListFragment

class LibraryFragmentAction(
    val fragment: LibraryListFragment,
    val kind: Int,
) : ZeroArgFunction {
    override fun invoke(): Any? {
        // Stays null unless kind 2 finds a binding.
        var rootLayout: CoordinatorLayout? = null

        // Any kind other than 0 to 3 reads view-model state through RowMapper(29) and casts the
        // result to Boolean.
        when (kind) {
            0 -> {
                val epoxyRecyclerView: EpoxyRecyclerView? = fragment.getRecyclerView()

                if (epoxyRecyclerView != null) {
                    epoxyRecyclerView.B0()
                }

                return Unit
            }

            1 -> {
                val viewModel = fragment.getViewModel()

                viewModel.withState(LibraryAction(viewModel, 0))

                return Unit
            }

            2 -> {
                // When the fragment has no binding, null is returned instead of a layout.
                val binding = fragment.binding as FragmentMapWithBottomSheetRecyclerViewBinding?

                if (binding != null) {
                    rootLayout = binding.rootLayout
                }

                return rootLayout
            }

            3 -> {
                val mapHost = fragment.mapHost

                // Looks up the MapController feature through the fragment's map host.
                return mapHost.findFeature(MapController::class.java)
            }

            else ->
                return ViewModelUtils.withState(fragment.getViewModel(), RowMapper(29)) as Boolean
        }
    }
}
