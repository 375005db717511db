package com.airbnb.epoxy

import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator

/** A model's click listener as the models keep it: Epoxy's wrapper around a model click listener. */
typealias s0_2 = WrappedEpoxyModelClickListener<*, *>

/** A model as the app's code names it under two merged short names (F_2 and C_2): Epoxy's EpoxyModel. */
typealias F_2<T> = EpoxyModel<T>
typealias C_2<T> = EpoxyModel<T>

/** The adapter's view holder: Epoxy's EpoxyViewHolder. */
typealias L_2 = EpoxyViewHolder

/**
 * Swipe handling of an Epoxy list (EpoxyTouchHelper's SwipeCallbacks): a subclass says which
 * models can be swiped and what a completed swipe does (remove a favorite, mark an inbox item read).
 */
typealias f = EpoxyTouchHelper.SwipeCallbacks<EpoxyModel<*>>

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
