package com.zalmetix.slopes.ui.search

import androidx.fragment.app.Fragment
import app.ui.base.BaseFragment
import app.util4.CommonUtils
import app.deeplink.ResortPickerNavAction
import app.search.SearchSource

/**
 * Opens the global search limited to resorts, so the picked resort
 * is delivered back under [pickRequestKey].
 */
fun Fragment.openResortSearch(
    pickRequestKey: String?
) {
    // Restricting to resorts makes this a picker; the key says where the result goes.
    val args = GlobalSearchArgs(
        categories = listOf(SearchSource.RESORTS),
        pickRequestKey = pickRequestKey
    )
    CommonUtils.safeNavigateByAction(this, ResortPickerNavAction(args))
}

fun BaseFragment.setResultListener(
    requestKey: String,
    listener: (Any?) -> Unit
) {
    // The listener is tied to the view lifecycle and receives the result Bundle for the key.
    parentFragmentManager.setFragmentResultListener(
        requestKey,
        viewLifecycleOwner,
        { _, bundle ->
            listener(bundle)
        }
    )
}
