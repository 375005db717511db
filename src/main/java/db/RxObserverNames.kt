// RxJava's (2) observers under the short names db.d_2 and db.e_2 that some callers use: the same as
// Na.d_2 (a completion, or a single result and an error) and Na.e_2 (LambdaObserver).
@file:Suppress("ClassName", "FunctionName", "unused")

package db

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.LambdaObserver

typealias d_2 = Na.d_2

fun <T> e_2(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaObserver<T> =
    Na.e_2(onNext, onError, onComplete)

/** The same observer under the name the recording checks use (db.Subscription). */
fun <T> Subscription(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaObserver<T> =
    observers.Subscription(onNext, onError, onComplete)
