// RxJava's (2) Single operators under the short names the code uses: e_2(source, consumer, kind)
// runs the consumer after a success (kind 0, doAfterSuccess), on an error (kind 1, doOnError) or on
// a success (kind 2, doOnSuccess); j_2(source, supplier, value) answers an error with the
// supplier's value for it, or with [value] when there is no supplier (onErrorReturn).
@file:Suppress("ClassName", "FunctionName", "unused", "UNCHECKED_CAST")

package hb

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

fun e_2(source: SingleSource<out Any>, consumer: Any, kind: Int): Single<Any> {
    val single = Single.wrap(source as SingleSource<Any>)
    return when (kind) {
        0 -> single.doAfterSuccess(consumer as Consumer<Any>)
        1 -> single.doOnError(consumer as Consumer<in Throwable>)
        else -> single.doOnSuccess(consumer as Consumer<Any>)
    }
}

fun j_2(source: SingleSource<out Any>, valueSupplier: Function<in Throwable, out Any>?, value: Any?): Single<Any> {
    val single = Single.wrap(source as SingleSource<Any>)
    return single.onErrorReturn { error ->
        (if (valueSupplier != null) valueSupplier.apply(error) else value)
            ?: throw NullPointerException("Value supplied was null")
    }
}
