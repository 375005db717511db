package rxbridge

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Background work as an RxJava 2 Single: [block] runs on an IO thread, its result arrives on the main thread. */
object AsyncRunner {
    fun <T : Any> single(block: () -> T): Single<T> =
        Single.fromCallable(block).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
