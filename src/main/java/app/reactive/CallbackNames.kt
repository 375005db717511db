// The RxJava (2) callback roles some shared listeners take, under the names they implement.
package app.reactive

/** A consumer of each value (RxJava's Consumer). */
interface EventListener<T> : io.reactivex.functions.Consumer<T>

/** A test of each value (RxJava's Predicate). */
interface UriPredicate<T> : io.reactivex.functions.Predicate<T>
