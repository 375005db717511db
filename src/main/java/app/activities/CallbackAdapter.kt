/*
 * Adapts one OneArgFunction to RxJava's Consumer and Predicate interfaces, so the same function
 * object can be handed to subscribe or to a filter step. Every kind value forwards to target in
 * the same way, so kind does not change what the adapter does.
 */
package app.activities

import app.cancel.OneArgFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class CallbackAdapter(
  val kind: Int,
  val target: OneArgFunction,
) : Consumer<Any?>, Predicate<Any> {
  /**
   * Every branch, including else, passes the value to target and drops its result, so any kind
   * behaves the same here.
   */
  override fun accept(p1: Any?) {
    when (kind) {
      0 -> target.invoke(p1)
      1 -> target.invoke(p1)
      2 -> target.invoke(p1)
      3 -> target.invoke(p1)
      4 -> target.invoke(p1)
      5 -> target.invoke(p1)
      6 -> target.invoke(p1)
      7 -> target.invoke(p1)
      8 -> target.invoke(p1)
      9 -> target.invoke(p1)
      10 -> target.invoke(p1)
      11 -> target.invoke(p1)
      12 -> target.invoke(p1)
      13 -> target.invoke(p1)
      14 -> target.invoke(p1)
      15 -> target.invoke(p1)
      16 -> target.invoke(p1)
      17 -> target.invoke(p1)
      18 -> target.invoke(p1)
      19 -> target.invoke(p1)
      20 -> target.invoke(p1)
      22 -> target.invoke(p1)
      23 -> target.invoke(p1)
      24 -> target.invoke(p1)
      25 -> target.invoke(p1)
      26 -> target.invoke(p1)
      27 -> target.invoke(p1)
      28 -> target.invoke(p1)
      else -> target.invoke(p1)
    }
  }

  /**
   * The target's result is cast to Boolean, so a null or non-Boolean result makes the cast throw
   * instead of returning.
   */
  override fun test(p0: Any): Boolean {
    return target.invoke(p0) as Boolean
  }
}
