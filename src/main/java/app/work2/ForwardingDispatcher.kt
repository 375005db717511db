package app.work2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * This class simply forwards all the calls to a delegate dispatcher.
 */
object ForwardingDispatcher : CoroutineDispatcher() {

  /**
   * All dispatching goes to Dispatchers.Default; swapping this value moves every coroutine using
   * this dispatcher.
   */
  val dispatcher = Dispatchers.Default

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    dispatcher.dispatch(context, block)
  }

  override fun isDispatchNeeded(context: CoroutineContext): Boolean {
    // Delegated so the answer matches the dispatcher that actually runs the block.
    return dispatcher.isDispatchNeeded(context)
  }
}
