package app.sdkinit

/** A test on one value (RxJava's Predicate, as the start code's filters take it). */
typealias EventFilter = io.reactivex.functions.Predicate<Any>
