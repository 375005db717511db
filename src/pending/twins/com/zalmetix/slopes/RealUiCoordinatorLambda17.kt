/*
 * Adapts RealUiCoordinator.onTripLoaded to a one-argument function, passing the captured snackbar
 * and coordinator with the argument cast to Trip; other values throw.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.db.Trip
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.functions.Function1

class RealUiCoordinatorLambda17(
  val snackbar: Snackbar,
  val coordinator: RealUiCoordinator
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return RealUiCoordinator.onTripLoaded(
          snackbar,
          coordinator,
          p1 as Trip
        )
    }
}
