package app.cancel

import app.records.ResortVisits

/** The numbered one-argument functions; [kind] 7: a resort visit's count of days. */
fun OneArgFunction(kind: Int): OneArgFunction = OneArgFunction { value ->
    when (kind) {
        7 -> (value as ResortVisits).count
        else -> throw IllegalArgumentException("OneArgFunction kind $kind")
    }
}
