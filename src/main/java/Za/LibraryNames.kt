// RxJava (2) under the short names the code uses: b_2 a BehaviorSubject (b_2.l(value) starts it
// with a value, m() reads the latest), d_2 a PublishSubject; a_2 an Action, c_2 a Consumer, e_2 a
// Predicate.
@file:Suppress("ClassName", "unused")

package Za

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

interface a_2 : io.reactivex.functions.Action

interface c_2<T> : io.reactivex.functions.Consumer<T>

interface e_2<T> : io.reactivex.functions.Predicate<T>

/** A BehaviorSubject: it gives each new observer the latest value, then the ones that follow. */
class b_2<T> private constructor(private val subject: BehaviorSubject<T>) : Subject<T>() {
    constructor() : this(BehaviorSubject.create())

    /** The latest value (getValue()), or null before the first. */
    fun m(): T? = subject.value

    /** The latest value under BehaviorSubject's own name (getValue()), as Java callers read it. */
    val value: T? get() = subject.value

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    override fun onSubscribe(d: Disposable) = subject.onSubscribe(d)

    override fun onNext(t: T & Any) = subject.onNext(t)

    override fun onError(e: Throwable) = subject.onError(e)

    override fun onComplete() = subject.onComplete()

    override fun hasObservers(): Boolean = subject.hasObservers()

    override fun hasThrowable(): Boolean = subject.hasThrowable()

    override fun hasComplete(): Boolean = subject.hasComplete()

    override fun getThrowable(): Throwable? = subject.throwable

    companion object {
        /** BehaviorSubject.createDefault(value) */
        @JvmStatic
        fun <T : Any> l(defaultValue: T): b_2<T> = b_2(BehaviorSubject.createDefault(defaultValue))

        /** BehaviorSubject.createDefault(value) */
        @JvmStatic
        fun <T : Any> j(defaultValue: T): b_2<T> = b_2(BehaviorSubject.createDefault(defaultValue))
    }
}

/** A PublishSubject: it gives each observer the values that follow its subscription. */
class d_2<T> : Subject<T>() {
    private val subject: PublishSubject<T> = PublishSubject.create()

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    override fun onSubscribe(d: Disposable) = subject.onSubscribe(d)

    override fun onNext(t: T & Any) = subject.onNext(t)

    override fun onError(e: Throwable) = subject.onError(e)

    override fun onComplete() = subject.onComplete()

    override fun hasObservers(): Boolean = subject.hasObservers()

    override fun hasThrowable(): Boolean = subject.hasThrowable()

    override fun hasComplete(): Boolean = subject.hasComplete()

    override fun getThrowable(): Throwable? = subject.throwable
}
