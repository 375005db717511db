/*
 * Forwards a tap on a list row to the dialog's view model as either a type choice or a feature
 * choice.
 */
package app.profile

import android.view.View
import android.widget.AdapterView

// kind 0 picks a correction type, any other kind picks a feature.
internal class ListItemClickListener(
    private val fragment: RenriViaCorrectionDialog,
    private val kind: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        when (kind) {
            // The position indexes correctionTypes or features directly, so those lists must match
            // the adapter's order; the chosen feature may be null.
            0 -> fragment.getViewModel5().selectType(fragment.correctionTypes[position])
            else -> fragment.getViewModel5().selectFeature(fragment.features[position].feature)
        }
    }
}
