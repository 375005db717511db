package app.library.edit

import android.view.View
import app.db.ActionHandler
import com.airbnb.mvrx.withState

/**
 * The feature edit dialog's taps, by [kind]: 0 the save button (ActionHandler kind 25 saves the
 * draft), 1 the secondary button (closes through the back-press check), 2 the card (opens the
 * collection picker).
 */
internal class ButtonClickListener(private val dialog: FeatureEditDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> withState(dialog.viewModel) { ActionHandler(25, dialog.viewModel).invoke(it) }
            1 -> FeatureEditCallback(dialog, 0).invoke(null)
            else -> withState(dialog.viewModel) { FeatureEditCallback(dialog, 1).invoke(it) }
        }
    }
}
