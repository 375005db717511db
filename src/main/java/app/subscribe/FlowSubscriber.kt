package app.subscribe

import io.reactivex.functions.Consumer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

/**
 * Hands an RxJava 3 single's result to [onSuccess] and its error to [onError] (kind 1, the only
 * one); a Disposable, so a view model can drop the subscription when it is cleared.
 */
class FlowSubscriber private constructor(observer: ConsumerSingleObserver<Any>) :
    SingleObserver<Any> by observer, Disposable by observer {
    constructor(kind: Int, onSuccess: Consumer<in Any?>, onError: Consumer<in Throwable>) :
        this(ConsumerSingleObserver<Any>({ onSuccess.accept(it) }, { onError.accept(it) }))
}
