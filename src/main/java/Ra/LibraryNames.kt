// RxJava's (2) Single operators' observers under the short names the code uses, for a Single it
// subscribes by hand: i_2 hands the result or error to its downstream on a scheduler (observeOn),
// k_2 subscribes the source when run on a scheduler (subscribeOn) and keeps that task in x.
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package Ra

import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.disposables.SequentialDisposable
import java.util.concurrent.atomic.AtomicReference

class i_2(
    private val downstream: SingleObserver<in Any?>,
    private val scheduler: Scheduler,
) : AtomicReference<Disposable>(), Fa.l_2, Disposable, Runnable {
    private var value: Any? = null
    private var error: Throwable? = null

    override fun onSubscribe(d: Disposable) {
        if (DisposableHelper.setOnce(this, d)) downstream.onSubscribe(this)
    }

    override fun onSuccess(t: Any) {
        value = t
        DisposableHelper.replace(this, scheduler.scheduleDirect(this))
    }

    override fun onError(e: Throwable) {
        error = e
        DisposableHelper.replace(this, scheduler.scheduleDirect(this))
    }

    override fun run() {
        val e = error
        if (e != null) downstream.onError(e) else downstream.onSuccess(value!!)
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean = DisposableHelper.isDisposed(get())
}

class k_2(
    private val downstream: SingleObserver<in Any?>,
    private val source: SingleSource<*>,
) : AtomicReference<Disposable>(), SingleObserver<Any?>, Disposable, Runnable {
    /** The scheduled subscription task, disposed with this observer. */
    @JvmField
    val x = SequentialDisposable()

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(this, d)
    }

    override fun onSuccess(t: Any) = downstream.onSuccess(t)

    override fun onError(e: Throwable) = downstream.onError(e)

    override fun run() {
        (source as SingleSource<Any?>).subscribe(this)
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
        x.dispose()
    }

    override fun isDisposed(): Boolean = DisposableHelper.isDisposed(get())
}
