package app.tuples

/** A pair and a triple of values (Kotlin code names kotlin.Pair/Triple so; Java code names them itself). */
typealias Pair2<A, B> = kotlin.Pair<A, B>
typealias Triple2<A, B, C> = kotlin.Triple<A, B, C>
