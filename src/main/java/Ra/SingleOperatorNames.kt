// RxJava's (2) Single operators that take a source and a function, merged under the short name the
// code uses (Ra.e_2(source, consumer, kind)): kind 1 is doOnSuccess, the consumer sees each value
// before it goes on.
@file:Suppress("ClassName", "UNCHECKED_CAST")

package Ra

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer

class e_2(
    private val source: SingleSource<*>,
    private val consumer: Consumer<*>,
    private val kind: Int,
) : Single<Any>() {
    override fun subscribeActual(observer: SingleObserver<in Any>) {
        when (kind) {
            1 -> Single.wrap(source as SingleSource<Any>).doOnSuccess(consumer as Consumer<Any>).subscribe(observer)
            else -> throw IllegalArgumentException("Ra.e_2 kind $kind")
        }
    }
}
