package disposal

import io.reactivex.disposables.Disposable

/** Ends a subscription (RxJava 2's Disposable) that is no longer wanted. */
object Disposables {
    fun dispose(subscription: Disposable) {
        subscription.dispose()
    }
}
