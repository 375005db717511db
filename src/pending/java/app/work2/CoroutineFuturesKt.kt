package app.work2

import J.l_2
import app.onboarding.FutureBuilder
import com.google.android.gms.internal.measurement.h2_2
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

/**
 * Schedules a block to run on the receiver [Executor], to asynchronously complete the future.
 *
 * @param debugTag A string used for debugging purpose.
 * @param block The block of code you want to run
 * @receiver Executor that runs the block
 * @return A [l_2] for the computation
 */
public fun Executor.executeAsFuture(
  debugTag: String?,
  block: () -> Unit
): l_2<Unit> {
  // The trailing 8 is passed through unchanged to FutureBuilder.
  return h2_2.B(FutureBuilder(this, debugTag, block, 8))
}

/**
 * Launches [block] in [context] with the default start, to asynchronously complete the future.
 *
 * @param block The block of code you want to run
 * @return A [l_2] for the computation
 */
public fun launchFuture(
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> Unit
): l_2<Unit> {
  // DEFAULT start schedules the block immediately rather than waiting for the future to be
  // observed.
  val start = CoroutineStart.DEFAULT
  return h2_2.B(FutureBuilder(context, start, block))
}
