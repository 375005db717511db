// RxJava 3's disposable helpers under the short names the code uses: c_2 is DisposableHelper
// (a = dispose the held disposable, d = replace it), d_2.INSTANCE the disposed marker.
@file:Suppress("ClassName", "unused")

package ab

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

object c_2 {
    /**
     * DisposableHelper.dispose: marks [field] disposed and disposes what it held. An observer that
     * holds its subscription itself (db.d_2, whose RxJava observers are that field) is disposed.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(field: Any?): Boolean =
        if (field is io.reactivex.disposables.Disposable) { field.dispose(); true }
        else DisposableHelper.dispose(field as AtomicReference<Disposable>)

    /** DisposableHelper.replace: puts [d] into [field] without disposing the old value. */
    @JvmStatic
    fun d(field: AtomicReference<Disposable>, d: Disposable?): Boolean = DisposableHelper.replace(field, d)
}

object d_2 {
    /** DisposableHelper.DISPOSED */
    @JvmField
    val INSTANCE: Disposable = DisposableHelper.DISPOSED
}
