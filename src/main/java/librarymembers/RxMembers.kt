// Members of RxJava's (2) classes that the code calls by other names. They sit in librarymembers
// (not in kotlin.*, which Robolectric loads outside its sandbox), so callers import
// librarymembers.*.
@file:Suppress("unused")
@file:JvmName("RxMembers")

package librarymembers

import io.reactivex.Observable
import io.reactivex.Observer

/** Subscribes [observer] (the code calls Observable's subscribe by its inner name). */
fun <T> Observable<T>.subscribeActual(observer: Observer<in T>) = subscribe(observer)

/** subscribe(observer) */
fun <T> Observable<T>.g(observer: Observer<in T>) = subscribe(observer)

/** subscribe(observer), by another inner name */
fun <T> Observable<T>.i(observer: Observer<in T>) = subscribe(observer)

/** subscribe(observer) of an RxJava 3 source with an RxJava 2 observer: each call is handed on. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.g(observer: Observer<in T>) =
    subscribe(object : io.reactivex.rxjava3.core.Observer<T> {
        override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) =
            observer.onSubscribe(object : io.reactivex.disposables.Disposable {
                override fun dispose() = d.dispose()
                override fun isDisposed() = d.isDisposed
            })

        override fun onNext(t: T) = observer.onNext(t)
        override fun onError(e: Throwable) = observer.onError(e)
        override fun onComplete() = observer.onComplete()
    })
