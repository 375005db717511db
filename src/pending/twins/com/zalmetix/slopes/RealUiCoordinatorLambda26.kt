/*
 * Adapts RealUiCoordinator.onResponseBody to a one-argument function, passing the captured
 * snackbar and coordinator with the argument cast to an OkHttp ResponseBody; other values throw.
 */
package com.zalmetix.slopes

import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.functions.Function1
import okhttp3.ResponseBody

class RealUiCoordinatorLambda26(
  val snackbar: Snackbar,
  val coordinator: RealUiCoordinator
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return RealUiCoordinator.onResponseBody(
          snackbar,
          coordinator,
          p1 as ResponseBody
        )
    }
}
