// RxJava's (2) Schedulers under the short names the code uses: f.a is the computation scheduler
// (timers), f.b the I/O scheduler that background work is subscribed on.
@file:Suppress("ClassName", "unused")

package Ya

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object f {
    @JvmField
    val a: Scheduler = Schedulers.computation()

    @JvmField
    val b: Scheduler = Schedulers.io()
}
