// RxJava's (2) map observer under the short name the code builds it by (Qa.k_2(downstream, mapper,
// 1), the inner observer of ObservableMap): each item goes through mapper before downstream gets it.
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package Qa

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class k_2(downstream: Observer<*>, mapper: Function<*, *>, @Suppress("UNUSED_PARAMETER") kind: Int) : Observer<Any> {
    private val downstream = downstream as Observer<Any?>
    private val mapper = mapper as Function<Any, Any?>
    private var upstream: Disposable? = null
    private var done = false

    override fun onSubscribe(d: Disposable) {
        upstream = d
        downstream.onSubscribe(d)
    }

    override fun onNext(t: Any) {
        if (done) return
        val mapped = try {
            mapper.apply(t) ?: throw NullPointerException("The mapper function returned a null value.")
        } catch (e: Throwable) {
            upstream?.dispose()
            onError(e)
            return
        }
        downstream.onNext(mapped)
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
}
