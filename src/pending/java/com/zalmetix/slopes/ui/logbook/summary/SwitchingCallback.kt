/*
 * Lets one stored function serve the list, test and accept callbacks by casting it, at call time,
 * to a function type picked by the numeric kind. A kind that does not match the stored function's
 * real type fails with a ClassCastException only when the callback fires.
 */
package com.zalmetix.slopes.ui.logbook.summary

import callbacks.ErrorListener
import callbacks.EventListener
import callbacks.ObjectListCallback
import account.state.DispatchLambda
import listeners.ValueListener
import observers.StateObserver
import streams.Stream
import app.trip.ui.TripStateUpdater

// Forwards each callback to the wrapped function; [kind] tells which function type it holds.
class SwitchingCallback(
  @JvmField val kind: Int,
  @JvmField val function: Function1<*, *>
) : ObjectListCallback<Any>, ErrorListener, EventListener {
  override fun apply(id: Any): Any? =
    when (kind) {
      // Kinds not listed here fall back to DispatchLambda and return a Stream, not a list.
      1, 4 -> (function as TripStateUpdater).invoke(id) as List<*>?
      15 -> (function as MapSource).invoke(id) as List<*>?
      else -> (function as DispatchLambda).invoke(id) as Stream?
    }

  /**
   * This method ignores kind and always casts to TripStateUpdater, expecting a Boolean result.
   */
  override fun test(id: Any): Boolean =
    (function as TripStateUpdater).invoke(id) as Boolean

  override fun accept(id: Any?) {
    when (kind) {
      0 -> (function as SummaryCallback).invoke(id)
      7, 9, 11, 13 -> (function as TripStateUpdater).invoke(id)
      10 -> (function as StateObserver).invoke(id)
      12 -> (function as DispatchLambda).invoke(id)
      16 -> (function as ValueListener).invoke(id)
      17 -> (function as MapSource).invoke(id)
      else -> (function as SummaryEventHandler).invoke(id)
    }
  }
}
