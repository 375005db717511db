package app.coroutines

import io.reactivex.Single

/** Runs a suspend block (a CoroutineScope lambda object) as an RxJava Single. */
object RxBridge {
    fun rxSingle(block: Any): Single<Any> = U7.b_2.c0(block)
}
