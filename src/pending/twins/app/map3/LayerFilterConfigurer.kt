/*
 * Callback that casts its argument and hands it one case expression, built by
 * UserContentRenderer.caseByValue from stops and fallbackStop; kind 0 and any other kind pass
 * different ResultMapper arguments.
 */
package app.map3

import librarymembers.*
import app.cancel.OneArgFunction
import app.logbook.timeline.ResultMapper

class LayerFilterConfigurer(
    val stops: Array<Pair<*, *>>,
    val fallbackStop: Pair<*, *>,
    val kind: Int,
) : OneArgFunction {

    override fun invoke(p1: Any?): Unit {
        val receiver = p1 as q9.b_2
        val case = when (kind) {
            0 -> {
                UserContentRenderer.caseByValue(stops, fallbackStop, ResultMapper(29))
            }
            else -> UserContentRenderer.caseByValue(stops, fallbackStop, ResultMapper(28))
        }
        receiver.a(case)
    }
}
