package reactive

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Passes each value on to the current subscribers only (RxJava's PublishSubject); used for errors
 * that are reported as values rather than ending the stream.
 */
class ErrorRelay<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>()

    fun onNext(value: T) = subject.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
