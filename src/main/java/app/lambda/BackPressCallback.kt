package app.lambda

import androidx.activity.OnBackPressedCallback
import app.profile.ResortSearchPresenter
import app.ui.base.LibraryItemFragment
import app.ui.base.RecordFragmentBase

/**
 * The back-press callback of the map screens that carry the search sheet (kind 8: a library item
 * screen, kind 9: the record screen). The search presenter takes the press first (it closes the
 * info sheet or hides the search sheet); when it has nothing to close, this callback steps aside
 * for that press and the activity handles it as usual.
 */
class BackPressCallback(val target: Any, val kind: Int, enabled: Boolean) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        val (presenter, activity) = when (kind) {
            8 -> (target as LibraryItemFragment).let { it.actionsHandler to it.activity }
            9 -> (target as RecordFragmentBase).let { it.actionsHandler to it.activity }
            else -> throw IllegalArgumentException("BackPressCallback has no kind $kind")
        }
        if (presenter.handleBackPress()) {
            return
        }
        isEnabled = false
        activity?.onBackPressedDispatcher?.onBackPressed()
        isEnabled = true
    }
}
