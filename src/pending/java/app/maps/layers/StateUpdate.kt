/*
 * Applies a fixed list to a receiver, with an integer kind choosing the branch. The result is
 * either Unit after changing a builder, or a copied state object. Kinds 0 to 2 cast the receiver
 * to b9.a_2. Kind 0 builds a new b9.a_2 constructed with "in", fills it through a nested kind-2
 * instance, and adds its b() result to the receiver's b collection. Kinds 1 and 2 call d with a
 * slopes key and then h with the list. Every other kind casts the receiver to one state type and
 * returns a copy with one field replaced, so callers must pair each kind with its matching
 * receiver type.
 */
package app.maps.layers

import librarymembers.*
import C2.u0_2
import app.mapsearch.MapSearchState
import app.meltavio.MeltaVioDialogState
import app.recording.RecordState
import app.resorts.CollectiveState
import app.resorts.ResortState
import app.resorts.ResortsState
import app.map.share.MapShareState
import app.trip.ui.CraftTripState
import app.trip.ui.InviteToTripState
import app.trip.ui.PastTripState
import app.trip.ui.UpcomingTripState

/**
 * Applies [list] to its receiver: kinds 0-2 build map filter expressions on the slope ids,
 * every other kind copies a screen state with [list] (or a value derived from it) set.
 */
class StateUpdate(val list: List<Any?>?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts the receiver without checking it first, so a receiver of the wrong type
     * for its kind throws ClassCastException.
     */
    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val builder = receiver as b9.a_2
                val inExpression = b9.a_2("in")
                // Kind 2 runs on the fresh inner instance, so the key and list land on it rather
                // than on the outer receiver, before its b() result is appended.
                StateUpdate(list, 2).invoke(inExpression)
                builder.b.add(inExpression.b())
                Unit
            }
            1 -> {
                val builder = receiver as b9.a_2
                // Kinds 1 and 2 differ only in the key string passed to d; both pass the list
                // unchanged, null included.
                builder.d("slopes_id")
                builder.h(list)
                Unit
            }
            2 -> {
                val builder = receiver as b9.a_2
                builder.d("operator_slopes_id")
                builder.h(list)
                Unit
            }
            3 -> {
                val state = receiver as MapSearchState
                // hasMultipleResults is true only for two or more items: a list of 2 gives true,
                // and 1 or 0 gives false. list!! throws NullPointerException on a null list, here
                // and in every branch that uses it.
                state.copy(results = u0_2(list), hasMultipleResults = list!!.size > 1)
            }
            4 -> {
                val state = receiver as MapSearchState
                state.copy(selectedResults = list!!)
            }
            // Nine kinds share this branch and behave identically; visibleResults takes the list
            // as is, so null passes through.
            5, 6, 7, 8, 9, 10, 11, 12, 13 -> {
                val state = receiver as MapSearchState
                state.copy(visibleResults = list)
            }
            14 -> {
                val state = receiver as MapSearchState
                state.copy(recentResults = list!!)
            }
            15 -> {
                val state = receiver as MeltaVioDialogState
                state.copy(meltaVio = list!!)
            }
            16 -> {
                val state = receiver as MeltaVioDialogState
                state.copy(friends = list!!)
            }
            17 -> {
                val state = receiver as MeltaVioDialogState
                // Stores only whether the list has items, not the list itself, so an empty list
                // gives false.
                state.copy(hasFriends = list!!.isNotEmpty())
            }
            18 -> {
                val state = receiver as RecordState
                state.copy(items = list!!)
            }
            19 -> {
                val state = receiver as CollectiveState
                state.copy(members = list!!)
            }
            20 -> {
                val state = receiver as ResortState
                // Unlike the lifts branch below, friends accepts a null list.
                state.copy(friends = list)
            }
            21 -> {
                val state = receiver as ResortState
                state.copy(lifts = list!!)
            }
            22 -> {
                val state = receiver as ResortsState
                // As in kind 3, the list goes through u0_2 before it is stored, but no size flag
                // is set.
                state.copy(resorts = u0_2(list))
            }
            23 -> {
                val state = receiver as MapShareState
                state.copy(items = list)
            }
            24 -> {
                val state = receiver as MapShareState
                state.copy(selectedItems = list)
            }
            25 -> {
                val state = receiver as CraftTripState
                state.copy(resorts = list!!)
            }
            26 -> {
                val state = receiver as InviteToTripState
                state.copy(friends = list)
            }
            27 -> {
                val state = receiver as PastTripState
                state.copy(photos = list)
            }
            28 -> {
                val state = receiver as UpcomingTripState
                state.copy(members = list!!)
            }
            else -> {
                // Every kind above 28 or below 0 falls here, so an unexpected kind is treated as
                // an UpcomingTripState resorts update rather than rejected.
                val state = receiver as UpcomingTripState
                state.copy(resorts = list)
            }
        }
    }
}
