// RxJava's (2) filter operator under the name the code uses in package operators: an observer
// that passes on to [downstream] only the items [predicate] accepts (kind 1).
@file:Suppress("unused")

package operators

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Predicate

class OperatorSubscriber<T>(
    private val downstream: Observer<in T>,
    private val predicate: Predicate<in T>,
    private val kind: Int,
) : Observer<T>, Disposable {
    private var upstream: Disposable? = null
    /**
     * Set on the first onError or onComplete; after that every further event is dropped, so
     * downstream sees at most one terminal event.
     */
    private var done = false

    override fun onSubscribe(d: Disposable) {
        upstream = d
        // Hands this observer rather than d to downstream, so its dispose and isDisposed calls
        // reach upstream through this class.
        downstream.onSubscribe(this)
    }

    override fun onNext(t: T & Any) {
        if (done) return
        val accepted = try {
            predicate.test(t)
        } catch (e: Throwable) {
            // A throwing predicate ends the stream: fatal errors are rethrown, others dispose
            // upstream and go downstream through onError, which sets done.
            Exceptions.throwIfFatal(e)
            upstream?.dispose()
            onError(e)
            return
        }
        if (accepted) downstream.onNext(t)
    }

    override fun onError(e: Throwable) {
        if (done) return
        done = true
        downstream.onError(e)
    }

    override fun onComplete() {
        if (done) return
        done = true
        downstream.onComplete()
    }

    override fun dispose() {
        upstream?.dispose()
    }

    /**
     * False before onSubscribe, while no upstream is held.
     */
    override fun isDisposed(): Boolean = upstream?.isDisposed ?: false
}
