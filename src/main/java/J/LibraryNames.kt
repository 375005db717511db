// Futures under the short names the code uses: j_2 the resolver that attaches the completer
// CallbackToFutureAdapter hands out (its attachCompleter is
// e in some callers and a in others).
@file:Suppress("ClassName", "unused")

package J

import androidx.concurrent.futures.CallbackToFutureAdapter

/** A CallbackToFutureAdapter.Resolver; implementers give either [e] or [a]. */
interface j_2<T> : CallbackToFutureAdapter.Resolver<T> {
    /** attachCompleter */
    fun e(completer: CallbackToFutureAdapter.Completer<T>): Any? = a(completer)

    /** attachCompleter */
    fun a(completer: CallbackToFutureAdapter.Completer<T>): Any? = e(completer)

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<T>): Any? = e(completer)
}
