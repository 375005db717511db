// RxJava's (2) distinct operator under the short name the code builds it by (gb.l_2(source,
// collectionSupplier, 0)): each item passes once, the seen items kept in the supplied collection.
@file:Suppress("ClassName", "unused")

package gb

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.internal.functions.Functions
import java.util.concurrent.Callable

class l_2(
    private val source: ObservableSource<Any>,
    private val collectionSupplier: Callable<out Collection<Any?>>,
    @Suppress("UNUSED_PARAMETER") keySelector: Int,
) : Observable<Any>() {
    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: Observer<in Any>) {
        Observable.wrap(source)
            .distinct(Functions.identity<Any>(), collectionSupplier as Callable<out MutableCollection<in Any>>)
            .subscribe(observer)
    }
}

/** RxJava's map observer, as Qa.k_2. */
typealias k_2 = Qa.k_2
