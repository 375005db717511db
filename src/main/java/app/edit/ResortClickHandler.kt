/*
 * Handles taps in the nearby-resort sheet, with the behaviour chosen by the type given at
 * construction. Type 0 is a resort row: a selected row is removed from the view model's tracked
 * items, and an unselected one is added, though one farther than 8047 meters is added only after
 * the user confirms in an alert. Any other type opens a dialog with a text field and passes the
 * typed name to the view model's addCustomResort when confirmed. Each change to trackedItems is
 * followed by updateItems so the list shows the new tracked set.
 */
package app.edit

import app.util.ui.createAlertBuilder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.edit.ResortSelectItem_
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import android.view.View
import android.widget.EditText

class ResortClickHandler(
    private val dialog: SelectNearbyResortDialog,
    private val type: Int
) : OnModelClickListener<EpoxyModel<*>, Any> {
    override fun onClick(
        model: EpoxyModel<*>,
        parentView: Any,
        clickedView: View,
        position: Int
    ) {
        when (type) {
            0 -> (model as ResortSelectItem_).selection().let {
                // With no context the tap does nothing; return@let leaves only the let block.
                val context = dialog.context ?: return@let
                if (it.selected) {
                    dialog.viewModel.run {
                        // Removal matches by identity (===), so only the exact location object
                        // held in trackedItems is removed, not an equal copy.
                        trackedItems.removeIf { item ->
                            item === it.location
                        }
                        updateItems()
                    }
                } else if (it.location.distance > 8047.0) {
                    // Farther than about five miles (in meters): ask before adding
                    val builder = context.createAlertBuilder(
                        0,
                        R.string.resort_too_far,
                        R.string.description_resort_too_far
                    )
                    // The location is added only when the user confirms; the cancel button does
                    // nothing.
                    builder.setPositiveButton(R.string.action_add_resort) { _, _ ->
                        dialog.viewModel.run {
                            trackedItems.add(it.location)
                            updateItems()
                        }
                    }
                    builder.setNegativeButton(android.R.string.cancel) { _, _ -> }
                    builder.create().show()
                } else {
                    dialog.viewModel.run {
                        trackedItems.add(it.location)
                        updateItems()
                    }
                }
            }
            else -> {
                val viewModel = dialog.viewModel
                // Here return exits onClick when the sheet has no context.
                val context = dialog.context ?: return
                val resources = context.resources
                val text = EditText(context)
                // The EditText sits inside a TextInputLayout padded left and right by the dialog
                // horizontal padding dimension.
                val layout = TextInputLayout(context, null)
                layout.setPadding(
                    resources.getDimensionPixelSize(R.dimen.dialog_horizontal_padding), 0,
                    resources.getDimensionPixelSize(R.dimen.dialog_horizontal_padding), 0
                )
                layout.addView(text)
                val builder = MaterialAlertDialogBuilder(context, 0)
                builder.setTitle(R.string.add_resort_title)
                builder.setMessage(R.string.add_resort_message)
                builder.setView(layout)
                // The text is read when the button is tapped, not when the dialog is built.
                builder.setPositiveButton(R.string.add_resort_action) { _, _ ->
                    viewModel.addCustomResort(context, resources, text.text.toString())
                }
                builder.setNegativeButton(R.string.cancel) { _, _ -> }
                builder.create().show()
            }
        }
    }

}
