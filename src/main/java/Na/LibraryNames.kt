// RxJava's (2) observers under the short names the code uses: e_2 hands each item, an error and
// completion to its three callbacks (LambdaObserver); d_2 hands a completion to one action
// (CallbackCompletableObserver), or a single result and an error to two consumers
// (ConsumerSingleObserver, kind 1).
@file:Suppress("ClassName", "FunctionName", "unused")

package Na

import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver

fun <T> e_2(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaObserver<T> =
    LambdaObserver(onNext, onError, onComplete, Functions.emptyConsumer())

class d_2 private constructor(
    private val completable: CallbackCompletableObserver?,
    private val single: ConsumerSingleObserver<Any?>?,
) : CompletableObserver, SingleObserver<Any?>, Disposable {
    /** Runs [onComplete] when the Completable completes; an error goes to RxJava's error handler. */
    constructor(onComplete: Action) : this(CallbackCompletableObserver(onComplete), null)

    /** Hands the single result to [onSuccess] and an error to [onError]; [kind] is 1. */
    constructor(kind: Int, onSuccess: Consumer<in Any?>, onError: Consumer<in Throwable>) :
        this(null, ConsumerSingleObserver<Any?>(onSuccess, onError))

    override fun onSubscribe(d: Disposable) {
        completable?.onSubscribe(d)
        single?.onSubscribe(d)
    }

    override fun onComplete() {
        completable?.onComplete()
    }

    override fun onSuccess(t: Any) {
        single?.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        completable?.onError(e)
        single?.onError(e)
    }

    override fun dispose() {
        completable?.dispose()
        single?.dispose()
    }

    override fun isDisposed(): Boolean = completable?.isDisposed ?: single!!.isDisposed
}
