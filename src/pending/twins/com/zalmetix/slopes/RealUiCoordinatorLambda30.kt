/*
 * Adapts RealUiCoordinator.onEventRegistration to a one-argument function, passing the captured
 * snackbar and coordinator with the argument cast to EventRegistration; null or another type
 * throws.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.vo.EventRegistration
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.functions.Function1

class RealUiCoordinatorLambda30(
  val snackbar: Snackbar,
  val coordinator: RealUiCoordinator
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return RealUiCoordinator.onEventRegistration(
          snackbar,
          coordinator,
          p1 as EventRegistration
        )
    }
}
