// RxJava's (2) plugins under the name the code uses: errorHandler receives the errors that no
// subscriber handles (RxJavaPlugins' error handler).
@file:Suppress("unused")

package reactive

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

object ReactivePlugins {
    var errorHandler: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) = RxJavaPlugins.setErrorHandler(value)
}
