/*
 * Bundles several fixed actions into one Function1, with the action chosen once by caseId at
 * construction and run on every invoke. Each known case casts its argument to a b9 type, makes a
 * fixed sequence of calls on it and returns Unit. Any other caseId throws
 * IllegalArgumentException.
 */
package app.core2

import librarymembers.*
import app.map.layers.MapLambdaDispatcher

class MapActionFunction(val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            20 -> {
                val it = p1 as b9.a_2
                it.d("amenities")
                return Unit
            }
            21 -> {
                val it = p1 as b9.a_2
                it.c(MapLambdaDispatcher(7))
                return Unit
            }
            26 -> {
                val it = p1 as b9.a_2
                it.g("ic_map_icon_")
                it.d("amenities")
                it.d("image_postfix")
                return Unit
            }
            27 -> {
                // After k and j, the a and f calls alternate in three pairs: 12 with 0.2, 14 with
                // 0.4 and 17 with 0.8.
                val it = p1 as b9.c_2
                it.k()
                it.j()
                it.a(b9.d_2(12.0))
                it.f(0.2)
                it.a(b9.d_2(14.0))
                it.f(0.4)
                it.a(b9.d_2(17.0))
                it.f(0.8)
                return Unit
            }
            else -> throw IllegalArgumentException("MapActionFunction kind ${caseId} is not in the build")
        }
    }
}
