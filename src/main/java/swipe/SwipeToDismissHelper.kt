package swipe

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.airbnb.epoxy.EpoxyTouchHelper
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import com.zalmetix.slopes.ui.library.LibraryRowItem

/**
 * Swipe-to-delete for a list's library row cards: a swiped card asks to be deleted; yes hands its
 * row id to [onDismissed], and either way [rebuild] redraws the list so a kept card comes back.
 */
class SwipeToDismissHelper(
    private val context: () -> Context,
    private val onDismissed: (String) -> Unit,
    private val rebuild: () -> Unit,
) {
    val callbacks = object : EpoxyTouchHelper.SwipeCallbacks<CardWrapperGroupModel>() {
        override fun onSwipeCompleted(model: CardWrapperGroupModel, itemView: View?, position: Int, direction: Int) {
            val id = (model.wrappedModel as? LibraryRowItem)?.rowId ?: return rebuild()
            AlertDialog.Builder(context())
                .setTitle(R.string.manage_account_delete_account)
                .setPositiveButton(R.string.action_delete) { _, _ -> onDismissed(id) }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener { rebuild() }
                .show()
        }
    }
}
