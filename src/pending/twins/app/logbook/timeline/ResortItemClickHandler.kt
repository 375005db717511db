/*
 * Acts on a row of the nearby-resort list according to kind. A SELECT row toggles that resort in
 * the view model's newActions, asking for confirmation first when it is far away. The FOOTER row
 * asks for a custom location name. Every branch reads and updates state through the
 * SelectNearbyResortDialog's viewModel, and every dialog needs the fragment's context, so nothing
 * happens once the fragment has none.
 */
package app.logbook.timeline

import android.view.View
import android.widget.EditText
import app.display.MaterialDialogBuilder
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.edit.ResortSelectItem_
import com.zalmetix.slopes.ui.logbook.edit.ResortsSelectFooterItem_
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

/**
 * Chooses which branch c runs; it is fixed per instance when the handler is built.
 */
enum class ItemType { SELECT, FOOTER }

class ResortItemClickHandler(
    private val kind: ItemType, private val fragment: SelectNearbyResortDialog
) : g0<F_2<*>, Any> {

    override fun c(
        model: F_2<*>, holder: Any, view: View
    ) {
        when (kind) {
            ItemType.SELECT -> {
                // The cast throws if a SELECT handler is given any other model type.
                val selectModel = model as ResortSelectItem_
                val selection = selectModel.selection()
                fragment.context?.let { context ->
                    val selected = selection.selected
                    val resort = selection.location

                    // The selected flag comes from the row model, so tapping a selected resort
                    // again removes every newActions entry with the same location id and rebuilds
                    // the photo list.
                    if (selected) {
                        // Already selected: remove it from the list
                        val viewModel = fragment.viewModel
                        viewModel.newActions.removeIf { it.location.id == resort.location.id }
                        viewModel.rebuildPhotoList()
                    } else if (resort.distance > 8047.0) {
                        // Distance > 5mi
                        MaterialDialogBuilder.createStyledBuilder(
                            context,
                            0,
                            titleTextId = R.string.location_select_custom_radius_title,
                            messageTextId = R.string.location_select_custom_radius_description
                        )
                            .setPositiveButton(R.string.location_select_custom_radius_action) { _, _ ->
                                val viewModel = fragment.viewModel
                                // Runs only when the user confirms the distant resort. The resort
                                // is posted with inRange false and closeAfterSelection true, and
                                // the whole dialog is dismissed instead of adding the resort to
                                // newActions.
                                viewModel.events.poke()
                                viewModel.postSelectLocation(
                                    SelectNearbyResortArgs(
                                        location = Location(
                                            location = resort.location, inRange = false
                                        ), closeAfterSelection = true
                                    )
                                )
                                fragment.requireDialog().dismiss()
                            }
                            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .create()
                            .show()
                    } else {
                        // A nearby resort that is not yet selected is appended to newActions.
                        // rebuildPhotoList follows every change to newActions in this method.
                        val viewModel = fragment.viewModel
                        viewModel.newActions.add(resort)
                        viewModel.rebuildPhotoList()
                    }
                }
            }
            ItemType.FOOTER -> {
                val viewModel = fragment.viewModel

                fragment.context?.let { context ->
                    val res = context.resources
                    val editText = EditText(context)
                    // The TextInputLayout gets dialog_margin padding on its left and right and
                    // none on top and bottom, with the EditText as its only child.
                    val container = TextInputLayout(context, null).apply {
                        setPadding(
                            res.getDimensionPixelSize(R.dimen.dialog_margin), 0,
                            res.getDimensionPixelSize(R.dimen.dialog_margin), 0
                        )
                        addView(editText)
                    }

                    // The positive button posts whatever text the field holds at that moment as
                    // the new location's name. Unlike the distant-resort path, it does not itself
                    // dismiss the sheet.
                    MaterialAlertDialogBuilder(context, 0)
                        .setTitle(R.string.location_select_custom_title)
                        .setMessage(R.string.location_select_custom_name_description)
                        .setView(container)
                        .setPositiveButton(R.string.location_select_custom_next) { _, _ ->
                            // User has given a name. Move to selecting a latitude + longitude
                            viewModel.postSelectLocation(
                                SelectNearbyResortArgs(
                                    location = Location(name = editText.text.toString()),
                                    closeAfterSelection = true
                                )
                            )
                        }
                        .setNegativeButton(R.string.label_cancel) { dialog, _ -> dialog.dismiss() }
                        .create()
                        .show()
                }
            }
        }
    }
}
