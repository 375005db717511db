// RxJava's (2) core types under the short names the code uses: d_2 the Observable factories
// (combineLatest, interval, timer).
@file:Suppress("ClassName", "unused")

package Va

/** RxJava's (2) Observable factories under the short names the code calls them by. */
object d_2 {
    /** The latest values of [first] and [second] combined by [combiner] each time either emits. */
    @JvmStatic
    fun b(
        first: io.reactivex.ObservableSource<out Any>,
        second: io.reactivex.ObservableSource<out Any>,
        combiner: io.reactivex.functions.BiFunction<Any, Any, Any>,
    ): io.reactivex.Observable<Any> =
        @Suppress("UNCHECKED_CAST")
        io.reactivex.Observable.combineLatest(
            first as io.reactivex.ObservableSource<Any>,
            second as io.reactivex.ObservableSource<Any>,
            combiner,
        )

    /** Ticks 0, 1, 2, ... after [initialDelay], then every [period], on [scheduler]. */
    @JvmStatic
    fun d(initialDelay: Long, period: Long, unit: java.util.concurrent.TimeUnit, scheduler: io.reactivex.Scheduler): io.reactivex.Observable<Long> =
        io.reactivex.Observable.interval(initialDelay, period, unit, scheduler)

    /** One tick (0) after [delay] on [scheduler]. */
    @JvmStatic
    fun i(delay: Long, unit: java.util.concurrent.TimeUnit, scheduler: io.reactivex.Scheduler): io.reactivex.Observable<Long> =
        io.reactivex.Observable.timer(delay, unit, scheduler)
}
