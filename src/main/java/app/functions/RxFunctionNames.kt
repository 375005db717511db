package app.functions

// RxJava's (2) function interfaces under the names the code uses in package app.functions.

/** Takes each value (accept). */
typealias Listener<T> = io.reactivex.functions.Consumer<T>

/** Maps a value to another (apply). */
typealias ValueMapper<T, R> = io.reactivex.functions.Function<T, R>

/** Tells whether a value passes (test). */
typealias ValuePredicate<T> = io.reactivex.functions.Predicate<T>

/** Tells whether a value passes (test), as a filter takes it. */
typealias FilterListener<T> = io.reactivex.functions.Predicate<T>

/** Combines two values into one (apply), as combineLatest takes it. */
typealias CombineListener<T1, T2, R> = io.reactivex.functions.BiFunction<T1, T2, R>
