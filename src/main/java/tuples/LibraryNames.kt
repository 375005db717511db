package tuples

/** A pair of values (Kotlin code names kotlin.Pair so; Java code names kotlin.Pair itself). */
typealias Pair2<A, B> = kotlin.Pair<A, B>
