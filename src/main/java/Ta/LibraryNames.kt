// RxJava 2's standard schedulers under the short names the code's holders create: e_2 the
// computation scheduler, j_2 the IO one, k_2 the new-thread one, s_2 the single-thread one, v_2
// the trampoline. The library's classes are final, so each is a Scheduler that hands its work to
// one of them.
@file:Suppress("ClassName", "unused")

package Ta

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.internal.schedulers.ComputationScheduler
import io.reactivex.internal.schedulers.IoScheduler
import io.reactivex.internal.schedulers.NewThreadScheduler
import io.reactivex.internal.schedulers.SingleScheduler
import io.reactivex.internal.schedulers.TrampolineScheduler
import java.util.concurrent.TimeUnit

/** A scheduler that hands everything to [delegate]. */
abstract class DelegatingScheduler(@JvmField val delegate: Scheduler) : Scheduler() {
    override fun createWorker(): Worker = delegate.createWorker()
    override fun now(unit: TimeUnit): Long = delegate.now(unit)
    override fun start() = delegate.start()
    override fun shutdown() = delegate.shutdown()
    override fun scheduleDirect(run: Runnable): Disposable = delegate.scheduleDirect(run)
    override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit): Disposable =
        delegate.scheduleDirect(run, delay, unit)
    override fun schedulePeriodicallyDirect(run: Runnable, initialDelay: Long, period: Long, unit: TimeUnit): Disposable =
        delegate.schedulePeriodicallyDirect(run, initialDelay, period, unit)
}

/** The computation scheduler. */
class e_2 : DelegatingScheduler(ComputationScheduler())

/** The IO scheduler. */
class j_2 : DelegatingScheduler(IoScheduler())

/** The new-thread scheduler. */
class k_2 : DelegatingScheduler(NewThreadScheduler())

/** The single-thread scheduler. */
class s_2 : DelegatingScheduler(SingleScheduler())

/** The trampoline scheduler; reading [c] makes sure it is set up. */
class v_2 private constructor() {
    companion object {
        @JvmField
        val b: Scheduler = TrampolineScheduler.instance()

        @JvmField
        val c: Int = 0
    }
}
