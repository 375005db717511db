package com.google.android.gms.internal.measurement

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.zalmetix.slopes.ui.epoxy.SpacerItem_

/** Rows added to a list as one group, with a spacer between neighbours. */
object EpoxyModelGroups {
    /**
     * Adds [models] to [controller] with a [spacing]-pixel spacer between each two of them (none
     * before the first or after the last); [topSpacing] above the group when above zero. [defaults]
     * is the Kotlin default-argument mask of the original call and changes nothing.
     */
    @JvmStatic
    fun addSpacedGroup(controller: ModelCollector, models: List<EpoxyModel<*>>, topSpacing: Int, spacing: Int, defaults: Int) {
        val first = models.firstOrNull() ?: return
        if (topSpacing > 0) {
            controller.add(SpacerItem_().id("group-top-" + first.id()).height(topSpacing))
        }
        models.forEachIndexed { index, model ->
            if (index > 0) {
                controller.add(SpacerItem_().id("group-spacer-" + model.id()).height(spacing))
            }
            controller.add(model)
        }
    }
}
