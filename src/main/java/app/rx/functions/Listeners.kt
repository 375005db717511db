package app.rx.functions

/** RxJava 2's Consumer of any value, under the name the R8-merged adapters implement. */
typealias Listener = io.reactivex.functions.Consumer<Any?>

/** RxJava 2's Predicate of any value, under the name the R8-merged adapters implement. */
typealias ListenerE = io.reactivex.functions.Predicate<Any>
