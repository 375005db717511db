// RxJava's plugins under the name the code uses: errorHandler receives the errors that no
// subscriber handles (RxJavaPlugins' error handler), of RxJava 2 and of RxJava 3, as the app uses
// both (kotlinx-coroutines-rx3's Singles, the beacon's, hand theirs to RxJava 3's).
@file:Suppress("unused")

package reactive

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

object ReactivePlugins {
    var errorHandler: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) {
            RxJavaPlugins.setErrorHandler(value)
            io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(value?.let { handler -> io.reactivex.rxjava3.functions.Consumer { handler.accept(it) } })
        }
}
