// RxJava's (2) DisposableHelper under its short name: c_2.h(field, d) puts d in field and does not
// dispose the one it replaces (DisposableHelper.replace).
@file:Suppress("ClassName", "unused")

package Ka

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

object c_2 {
    @JvmStatic
    fun h(field: AtomicReference<Disposable>, d: Disposable?): Boolean = DisposableHelper.replace(field, d)
}
