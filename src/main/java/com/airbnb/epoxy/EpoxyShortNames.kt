package com.airbnb.epoxy

import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator

/** A model's click listener as the models keep it: Epoxy's wrapper around a model click listener. */
typealias s0_2 = WrappedEpoxyModelClickListener<*, *>

/** The activity-type rows' controller under the merged short name the time-spent card builds it by. */
typealias v_2 = com.zalmetix.slopes.ui.logbook.summary.SummaryActionTypeController

/**
 * A view group's children in order, under the merged short name the view-tree walk builds it by:
 * core-ktx's ViewGroup iterator (kind 1, the only kind the code builds).
 */
@Suppress("UNUSED_PARAMETER")
class q0_2(group: ViewGroup, kind: Int) : MutableIterator<View> by group.iterator()

/** A member-less Epoxy callback type under its merged short name; app.profile.ModelCallbacks implements it. */
interface e0_2
