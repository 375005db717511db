// RxJava's (2) Completable under the short name the code uses: b_2 is a Completable that runs its
// [source]; a() subscribes to it and forgets the subscription (errors go to RxJavaPlugins' handler,
// which the application sets).
@file:Suppress("ClassName", "unused")

package eb

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** A Completable over [source]; callers wrap one Completable in another (`b_2(2, job)`) and start it with [a]. */
open class b_2(@JvmField val kind: Int, @JvmField val source: Completable) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        source.subscribe(observer)
    }

    /** subscribe(): starts the work and keeps no handle on it. */
    fun a(): Disposable = subscribe()
}
