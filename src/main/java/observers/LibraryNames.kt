// RxJava's (2) observers under the names the code uses in package observers: CallbackSubscriber
// calls its consumers for each item, an error and completion (LambdaObserver); CallbackPair
// calls one for the single result and one for an error (ConsumerSingleObserver).
@file:Suppress("FunctionName", "unused")

package observers

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver

/** An observer that hands each item to [onNext], an error to [onError], completion to [onComplete]. */
fun <T> CredentialFlowCollector(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaObserver<T> =
    CallbackSubscriber(onNext, onError, onComplete)

/** An observer that hands each item to [onNext], an error to [onError], completion to [onComplete]. */
fun <T> Subscription(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaObserver<T> =
    CallbackSubscriber(onNext, onError, onComplete)

/** An observer that hands each item to [onNext], an error to [onError], completion to [onComplete]. */
fun <T> CallbackSubscriber(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaObserver<T> =
    LambdaObserver(onNext, onError, onComplete, Functions.emptyConsumer())

/** A SingleObserver that hands the result to [onSuccess] and an error to [onError]; [kind] is 1. */
class CallbackPair(private val kind: Int, onSuccess: Consumer<in Any?>, onError: Consumer<in Throwable>) :
    SingleObserver<Any?>, Disposable {
    private val observer = ConsumerSingleObserver<Any?>(onSuccess, onError)

    override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)

    override fun onSuccess(t: Any) = observer.onSuccess(t)

    override fun onError(e: Throwable) = observer.onError(e)

    override fun dispose() = observer.dispose()

    override fun isDisposed(): Boolean = observer.isDisposed
}

/** An observer that hands each item to [onNext], an error to [onError], completion to [onComplete]. */
fun <T> CallbackObserver(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaObserver<T> =
    CallbackSubscriber(onNext, onError, onComplete)

/** The same for RxJava 3 sources: each item to [onNext], an error to [onError], completion to [onComplete]. */
fun <T : Any> CredentialFlowCollector(
    onNext: io.reactivex.rxjava3.functions.Consumer<in T>,
    onError: io.reactivex.rxjava3.functions.Consumer<in Throwable>,
    onComplete: io.reactivex.rxjava3.functions.Action,
): io.reactivex.rxjava3.internal.observers.LambdaObserver<T> =
    io.reactivex.rxjava3.internal.observers.LambdaObserver(onNext, onError, onComplete, io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer())
