package app.util.pairs

/** A pair of values of any types (Kotlin's Pair), as the callbacks that receive one cast it. */
typealias Pair2 = Pair<*, *>
