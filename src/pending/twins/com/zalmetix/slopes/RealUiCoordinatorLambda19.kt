/*
 * Adapts RealUiCoordinator.onTripError to a one-argument function; the captured snackbar,
 * coordinator and text precede the argument, which must be a non-null Throwable.
 */
package com.zalmetix.slopes

import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.functions.Function1

class RealUiCoordinatorLambda19(
  val snackbar: Snackbar,
  val coordinator: RealUiCoordinator,
  val text: String
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return RealUiCoordinator.onTripError(
          snackbar,
          coordinator,
          text,
          p1 as Throwable
        )
    }
}
