/*
 * Forwards every Subject call to one inner RxJava 2 PublishSubject, so observers get only events
 * emitted after they subscribe, and the has* queries report the inner subject's terminal state.
 */
package subjects

import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** Passes each change (onNext) on to whoever subscribes at that moment (an RxJava 2 PublishSubject). */
class ChangeSubject<T : Any> : Subject<T>() {
    private val subject = PublishSubject.create<T>()

    /**
     * Observers are attached to the inner subject; this wrapper keeps no observer list of its own.
     */
    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) = subject.onSubscribe(d)
    override fun onNext(t: T) = subject.onNext(t)
    override fun onError(e: Throwable) = subject.onError(e)
    override fun onComplete() = subject.onComplete()
    override fun hasObservers() = subject.hasObservers()
    override fun hasThrowable() = subject.hasThrowable()
    override fun hasComplete() = subject.hasComplete()
    override fun getThrowable(): Throwable? = subject.throwable
}
