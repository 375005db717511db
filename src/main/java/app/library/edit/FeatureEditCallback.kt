/*
 * Handles dialog events chosen by kind: 0 reads the view model's current state and passes it to a
 * kind-2 instance, 1 opens the collection picker, and any other kind either dismisses the dialog
 * or asks about unsaved changes.
 */
package app.library.edit

import W6.b_2
import app.library2.DialogClickListener
import app.util3.AppHelpers
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R

internal class FeatureEditCallback(
    private val dialog: FeatureEditDialog,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(eventArg: Any?) {
        when (kind) {
            // Back press: the current state decides between dismissing and confirming the discard.
            0 -> withState(dialog.viewModel, FeatureEditCallback(dialog, 2))
            1 -> {
                // Unchecked cast, so kinds 1 and 2 must be invoked with a FeatureEditState.
                val s = eventArg as FeatureEditState
                // Picker changes and newly created collections go straight to the view model.
                AppHelpers.showCollectionPicker(
                    context = dialog,
                    existing = s.collections,
                    selectedIds = s.draft.collectionIds,
                    onChanged = dialog.viewModel::setCollections,
                    onCreateCollection = dialog.viewModel::createCollection,
                )
            }
            else -> {
                val state = eventArg as FeatureEditState
                if (state.saving) return // refuse mid-write
                // Data-class equality compares every field, so an unchanged draft closes without
                // asking.
                if (state.draft == state.original) dialog.dismiss()
                else b_2(dialog.requireContext(), 0).apply {
                    z(R.string.unsaved_changes_title)
                    w(android.R.string.cancel, null)
                    y(
                        R.string.unsaved_changes_discard,
                        DialogClickListener(2, dialog),
                    )
                }.p()
            }
        }
    }
}
