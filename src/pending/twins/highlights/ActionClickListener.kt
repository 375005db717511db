/*
 * Routes clicks on the highlights dialog by mode: 0 and 1 hand the view model and a DispatchLambda
 * wrapping the ShareBitmapHandler of the same mode to C2.u_2.s, and any other mode goes back to
 * the first segment.
 */
package highlights

import android.view.View
import account.state.DispatchLambda

class ActionClickListener(
    val mode: Int,
    val fragment: HighlightsDialogFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val action = DispatchLambda(25, fragment, ShareBitmapHandler(0, fragment), false)
                C2.u_2.s(fragment.getViewModel(), action)
            }
            1 -> {
                val action = DispatchLambda(25, fragment, ShareBitmapHandler(1, fragment), false)
                C2.u_2.s(fragment.getViewModel(), action)
            }
            else -> {
                val store = fragment.getViewModel()
                val state = store.d() as HighlightsState
                val list = state.screens
                // Index 0 only exists when the list is non-null and non-empty.
                if (list != null && list.isNotEmpty()) {
                    fragment.selectSegment(0)
                }
            }
        }
    }
}
