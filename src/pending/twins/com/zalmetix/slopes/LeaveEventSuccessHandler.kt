/*
 * Success callback for leaving an event: it dismisses the loading snackbar, if any, and shows a
 * short confirmation. The response body is ignored.
 */
package com.zalmetix.slopes

import com.google.android.material.snackbar.Snackbar
import okhttp3.ResponseBody

class LeaveEventSuccessHandler(
    private val loadingSnackbar: Snackbar?,
    private val coordinator: UiCoordinator
): (ResponseBody) -> Unit {
    override fun invoke(p1: ResponseBody) {
        loadingSnackbar?.dismiss()
        coordinator.showSnackbar(
            R.string.leave_event_success_message,
            Snackbar.LENGTH_SHORT
        )
    }
}
