package librarymembers

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

/** RxJava's (2) Scheduler.scheduleDirect under the name the code calls it by. */
fun Scheduler.b(run: Runnable): Disposable = scheduleDirect(run)
