package app.sdkinit

/** A test on one value (RxJava's Predicate, as the start code's filters take it). */
typealias EventFilter = io.reactivex.functions.Predicate<Any>

/** A Play services task, as the completion listeners take it. */
typealias Task<T> = com.google.android.gms.tasks.Task<T>
