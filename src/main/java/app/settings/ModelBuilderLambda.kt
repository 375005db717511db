/*
 * Fills the activity type picker's Epoxy list: a header row for each section, then one tappable
 * row for each of its types, titled by sport and equipment.
 */
package app.settings

import android.view.View
import app.location.parcel.SelectActivityTypeDialogFragment
import app.location.parcel.SelectActivityTypeState
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import app.sports.titleRes

/** Model builders by [kind]: 7 lists the activity type picker's sections ([owner] is the dialog). */
class ModelBuilderLambda(private val owner: Any?, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        7 -> {
            val fragment = owner as SelectActivityTypeDialogFragment
            val controller = p1 as EpoxyController
            for (section in (p2 as SelectActivityTypeState).options) {
                // Headers are keyed by the section's name resource, so two sections with the same
                // name would share an id.
                SimpleItem_().id("header", section.nameResId.toLong())
                    .title(fragment.getString(section.nameResId)).addTo(controller)
                for (type in section.types) {
                    // Shows the equipment enum name in lower case with underscores as spaces, so a
                    // constant A_B reads "a b".
                    val name = type.equipmentType.name.lowercase().replace('_', ' ')
                    SimpleItem_().id(type.sportType.name, type.equipmentType.name)
                        .title(fragment.getString(type.sportType.titleRes) + " · " + name)
                        .clickListener(View.OnClickListener {
                            // The listener hears of the choice before the dialog closes; with no
                            // listener set, a tap only closes it.
                            fragment.listener?.onActivityTypeSelected(type)
                            fragment.dismiss()
                        }).addTo(controller)
                }
            }
        }
        else -> throw IllegalArgumentException("ModelBuilderLambda kind $kind")
    }
}
