/*
 * Runs one of two SeasonManager callbacks, chosen by kind. Kind 0 ignores the activity list and
 * reloads the season. Any other kind stores the given Hemisphere and emits on subject if it
 * changed.
 */
package app.activity

import app.cancel.OneArgFunction
import app.records.Hemisphere

class TripSeasonListener(
    val owner: SeasonManager,
    val kind: Int,
) : OneArgFunction {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val trips = p1 as List<*>
                owner.loadSeason()
                Unit
            }
            else -> {
                val h = p1 as Hemisphere
                // Compared before the assignment; assigning first would make the values equal and
                // nothing would ever be emitted.
                if (owner.hemisphere != h) owner.subject.onNext(true)
                owner.hemisphere = h
                Unit
            }
        }
}
