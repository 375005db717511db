/*
 * Orders two values by a rule chosen through kind, with target holding that rule. For most kinds,
 * target is cast to a two-argument callable whose result must be a Number, and that number's Int
 * value becomes the comparison result. Kind 18 instead walks an array of key selectors, and six
 * kinds are rejected by throwing. A target whose type doesn't match its kind is not caught at
 * construction: the first compare call throws ClassCastException.
 */
package app.dispatch

import java.util.Comparator
import app.logbook.edit.FieldUpdater
import app.mapsearch.SortKeyFunction
import app.settings.GarminSettingsReducer
import app.settings.ModelBuilderLambda
import app.trip.ui.StateUpdater

/** Comparator whose ordering rule is selected by [kind]. */
class KeyComparator(val target: Any?, val kind: Int) : Comparator<Any?> {
    override fun compare(t1: Any?, t2: Any?): Int {
        // Stays 0 when kind 18 receives an empty selector array, so every pair then compares as
        // equal.
        var i = 0
        when (kind) {
            // Kinds 3, 4, 5, 6 and 20 are handled the same way: the function gets both values in
            // their given order, and a result that is not a Number throws ClassCastException.
            3 -> {
                val comparator3 = target as (Any?, Any?) -> Any?
                return (comparator3.invoke(t1, t2) as Number).toInt()
            }

            4 -> {
                val gpsTrailGroomingManager = target as (Any?, Any?) -> Any?
                return (gpsTrailGroomingManager.invoke(t1, t2) as Number).toInt()
            }

            5 -> {
                val comparator2 = target as (Any?, Any?) -> Any?
                return (comparator2.invoke(t1, t2) as Number).toInt()
            }

            6 -> {
                val comparator = target as (Any?, Any?) -> Any?
                return (comparator.invoke(t1, t2) as Number).toInt()
            }

            20 -> {
                val fieldLayout2 = target as (Any?, Any?) -> Any?
                return (fieldLayout2.invoke(t1, t2) as Number).toInt()
            }

            7 -> {
                val gpsTrailGroomingConverter =
                    target as SortKeyFunction
                return (gpsTrailGroomingConverter.invoke(t1, t2) as Number).toInt()
            }

            // Kinds 10 through 15 all cast target to StateUpdater and convert its result the same
            // way, so only the kind number differs between them.
            10 -> {
                val trailConditionsOverlayModel =
                    target as StateUpdater
                return (trailConditionsOverlayModel.invoke(t1, t2) as Number).toInt()
            }

            11 -> {
                val locationTracker = target as StateUpdater
                return (locationTracker.invoke(t1, t2) as Number).toInt()
            }

            12 -> {
                val trailPathManager2 = target as StateUpdater
                return (trailPathManager2.invoke(t1, t2) as Number).toInt()
            }

            13 -> {
                val trailPathManager = target as StateUpdater
                return (trailPathManager.invoke(t1, t2) as Number).toInt()
            }

            14 -> {
                val trailProgressViewTouch =
                    target as StateUpdater
                return (trailProgressViewTouch.invoke(t1, t2) as Number).toInt()
            }

            15 -> {
                val trailProgressView = target as StateUpdater
                return (trailProgressView.invoke(t1, t2) as Number).toInt()
            }

            17 -> {
                val settingsViewModel =
                    target as GarminSettingsReducer
                return (settingsViewModel.invoke(t1, t2) as Number).toInt()
            }

            18 -> {
                val ahorPosition = target as Array<*>

                // the first selector whose keys differ decides the order
                for (t in ahorPosition) {
                    t as Function1<Any?, Comparable<Any?>>
                    i = compareValues(t.invoke(t1), t.invoke(t2))
                    if (i != 0) {
                        break
                    }
                }
                return i
            }

            19 -> {
                val fieldLayout = target as FieldUpdater
                return (fieldLayout.invoke(t1, t2) as Number).toInt()
            }

            // Kinds 0, 1, 2, 8, 9, 16 have no body here.
            0, 1, 2, 8, 9, 16 -> throw IllegalArgumentException("KeyComparator has no kind $kind")

            else -> {
                // Reached only for negative kinds and for kinds above 20, since every kind from 0
                // to 20 has its own branch above.
                return ((target as ModelBuilderLambda).invoke(
                    t1,
                    t2
                ) as Number).toInt()
            }
        }
    }
}
