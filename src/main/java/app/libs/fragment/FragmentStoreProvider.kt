package app.libs.fragment

import com.mikepenz.aboutlibraries.ui.LibsSupportFragment

/**
 * Used as a lazy supplier so the activity is required only when the value is first asked for.
 */
class FragmentStoreProvider(
    private val fragment: LibsSupportFragment,
    private val mode: Int,
) : () -> Any {

    // Mode 0 supplies the activity's view model store, any other mode its creation extras.
    override fun invoke(): Any {
        return when (mode) {
            // Sharing the activity's store lets fragments of that activity get the same view
            // model.
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
