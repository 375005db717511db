// RxJava's (2) lambda observer (observers.CredentialFlowCollector) under the name these callers import from package collectors.
package collectors

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.LambdaObserver

/** An observer that hands each item to [onNext], an error to [onError], completion to [onComplete]. */
fun <T> CredentialFlowCollector(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaObserver<T> =
    observers.CredentialFlowCollector(onNext, onError, onComplete)
