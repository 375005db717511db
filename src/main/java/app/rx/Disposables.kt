package app.rx

import io.reactivex.rxjava3.disposables.Disposable

/** Ends a subscription (RxJava 3's Disposable) that is no longer wanted. */
object Disposables {
    fun dispose(subscription: Disposable) {
        subscription.dispose()
    }
}
