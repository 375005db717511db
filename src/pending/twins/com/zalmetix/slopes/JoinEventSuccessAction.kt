/*
 * Success callback for an event join that dismisses any loading snackbar and shows a short success
 * snackbar; it never reads the registration.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.vo.EventRegistration
import com.google.android.material.snackbar.Snackbar

internal class JoinEventSuccessAction(
    private val loadingSnackbar: Snackbar?,
    private val coordinator: UiCoordinator
) : (EventRegistration) -> Unit {
    override fun invoke(registration: EventRegistration) {
        loadingSnackbar?.dismiss()
        coordinator.showSnackbar(R.string.join_event_success_message, Snackbar.LENGTH_SHORT)
    }
}
