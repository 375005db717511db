/*
 * Turns each collection-contents state into UI changes: kind 0 keeps back handling and the Save
 * item in step with unsaved edits, while any other kind decides how leaving the screen goes.
 */
package app.library2

import app.alerts.ConfirmDialogBuilder
import app.util4.CommonUtils
import com.zalmetix.slopes.databinding.FragmentCollectionContentsBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment

class CollectionStateCallback(
    val fragment: CollectionContentsFragment,
    val kind: Int
) : Function1<CollectionContentsState, Any> {

    override fun invoke(state: CollectionContentsState): Any {
        when (kind) {
            0 -> {
                // Back handling stays enabled only while the selection differs from its initial
                // value and is not yet saved.
                fragment.backPressedCallback.isEnabled = state.selection != state.initialSelection && !state.saved
                updateSaveItem(fragment, state)
            }
            else -> if (state.saving) Unit else if (state.selection == state.initialSelection) CommonUtils.navigateUp(fragment) else {
                // Reached only when no save is running and the selection was edited, so leaving
                // asks for confirmation first; cancel does nothing.
                val builder = ConfirmDialogBuilder(fragment.requireContext(), 0)
                builder.setTitle(R.string.collection_revert_confirm_title)
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.setPositiveButton(R.string.collection_revert_confirm_ok, CollectionDialogListener(0, fragment))
                builder.show()
            }
        }
        return Unit
    }

    private fun updateSaveItem(fragment: CollectionContentsFragment, state: CollectionContentsState) {
        (fragment.binding as FragmentCollectionContentsBinding?)?.run {
            toolbar.menu?.let {
                // The Save item is enabled only for an edited selection with no save running;
                // without a binding or menu, the update is skipped.
                it.findItem(R.id.item_save)?.isEnabled = state.selection != state.initialSelection && !state.saving
            }
        }
    }
}
