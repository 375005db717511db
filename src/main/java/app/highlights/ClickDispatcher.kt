package app.highlights

import android.view.View
import app.lambda.SwitchingAction
import com.airbnb.mvrx.withState

/** Click-listener adapter — the numbered kind is the click handler to run. */
class ClickDispatcher(@JvmField val screen: HighlightsDialogFragment, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 and 1 differ only in their BitmapShareAction (share or save the rendered screen). Any other kind selects slot 0 only
        // when slots exist and are non-empty.
        when (kind) {
            0 -> withState(screen.viewModel, SwitchingAction(24, screen, BitmapShareAction(screen, 0)))

            1 -> withState(screen.viewModel, SwitchingAction(24, screen, BitmapShareAction(screen, 1)))

            else -> withState(screen.viewModel) { state ->
                state.screens?.let { slots -> if (slots.isNotEmpty()) screen.selectItem(0) }
            }
        }
    }
}
