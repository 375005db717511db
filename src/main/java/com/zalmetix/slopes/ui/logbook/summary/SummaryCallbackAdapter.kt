/*
 * Wraps one lambda as an RxJava Consumer, Predicate and Function, so a single class can be passed
 * wherever any of the three is expected. apply casts the result to List for kinds 1, 4 and 18 and
 * returns it unchanged otherwise. test casts it to Boolean. Every accept branch calls the lambda
 * and drops its result.
 */
package com.zalmetix.slopes.ui.logbook.summary

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class SummaryCallbackAdapter(val kind: Int, val delegate: (Any?) -> Any) :
    Consumer<Any?>, Predicate<Any>, Function<Any, Any> {
  override fun apply(p0: Any): Any {
    return when (kind) {
      1, 4, 18 -> {
        // A non-List result here fails the cast with ClassCastException instead of passing
        // through.
        delegate.invoke(p0) as List<*>
      }
      else -> {
        delegate.invoke(p0)
      }
    }
  }

  override fun test(p0: Any): Boolean {
    return delegate.invoke(p0) as Boolean
  }

  override fun accept(p1: Any?) {
    when (kind) {
      0 -> {
        delegate.invoke(p1)
        return
      }
      2, 3, 5, 6, 8, 21 -> {
        delegate.invoke(p1)
        return
      }
      7, 9, 11, 12, 14, 15, 17, 20 -> {
        delegate.invoke(p1)
        return
      }
      10 -> {
        delegate.invoke(p1)
        return
      }
      13 -> {
        delegate.invoke(p1)
        return
      }
      19 -> {
        delegate.invoke(p1)
        return
      }
      else -> {
        delegate.invoke(p1)
        return
      }
    }
  }

}
