/*
 * Returns true when a DestinationEntry's details key is missing from the owner's entriesByKey; a
 * p1 of another type throws ClassCastException.
 */
package app.activity.sync

import app.callbacks.DestinationEntry

class DestinationFilter(val owner: ClusteredPin, val code: Int) : (Any?) -> Any?{
    override fun invoke(p1: Any?): Any? {
        when (code){
            0 ->
                return !(((p1 as DestinationEntry).details.key) in owner.entriesByKey)
            else ->
                return !((p1 as DestinationEntry).details.key in owner.entriesByKey)
        }
    }
}
