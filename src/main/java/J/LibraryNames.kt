// Futures under the short names the code uses: l_2 is a ListenableFuture, i_2 the completer
// CallbackToFutureAdapter hands out, j_2 the resolver that attaches one (its attachCompleter is
// e in some callers and a in others).
@file:Suppress("ClassName", "unused")

package J

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias l_2<V> = com.google.common.util.concurrent.ListenableFuture<V>
typealias i_2<T> = CallbackToFutureAdapter.Completer<T>

/** A CallbackToFutureAdapter.Resolver; implementers give either [e] or [a]. */
interface j_2<T> : CallbackToFutureAdapter.Resolver<T> {
    /** attachCompleter */
    fun e(completer: CallbackToFutureAdapter.Completer<T>): Any? = a(completer)

    /** attachCompleter */
    fun a(completer: CallbackToFutureAdapter.Completer<T>): Any? = e(completer)

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<T>): Any? = e(completer)
}
