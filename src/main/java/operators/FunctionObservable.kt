// RxJava's (2) filter operator as an Observable under the name the photo cache uses: passes on
// only the items of [source] that [predicate] accepts (kind 2, the only one used), through
// OperatorSubscriber.
package operators

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.functions.Predicate

class FunctionObservable<T : Any>(
    private val source: ObservableSource<T>,
    private val predicate: Predicate<in T>,
    private val kind: Int,
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        source.subscribe(OperatorSubscriber(observer, predicate, kind))
    }
}
