package tasks

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs [block] on an IO thread; its result (or its error, a null result included) reaches the
 * subscriber on the main thread.
 */
fun <T> async(block: () -> T): Single<T> =
    Single.fromCallable(block).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
