package reactive

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A stream that keeps its latest value and hands it to each new subscriber first (RxJava's
 * BehaviorSubject). [k] and [g] are the short names of getValue and subscribe that callers use.
 */
class ValueRelay<T : Any> : Observable<T>() {
    private val subject = BehaviorSubject.create<T>()

    /** The latest value, or null before the first one. */
    val value: T?
        get() = subject.value

    fun onNext(value: T) = subject.onNext(value)

    /** getValue */
    fun k(): T? = subject.value

    /** subscribe(observer) */
    fun g(observer: Observer<in T>) = subject.subscribe(observer)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
