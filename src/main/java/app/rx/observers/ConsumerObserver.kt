package app.rx.observers

import io.reactivex.SingleObserver
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * A Single's observer that hands the value to [onSuccess] and a failure to [onError]. The [kind]
 * tells the call sites apart; all of them behave alike.
 */
class ConsumerObserver(
    @JvmField val kind: Int,
    onSuccess: Consumer<in Any>,
    onError: Consumer<in Throwable>,
) : SingleObserver<Any> by ConsumerSingleObserver<Any>(onSuccess, onError)
