// Kotlin's Pair (util.Pair2) under the name these callers import from app.util.
package app.util

typealias Pair2<A, B> = kotlin.Pair<A, B>
