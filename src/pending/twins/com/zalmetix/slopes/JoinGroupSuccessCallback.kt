/*
 * Adapts joinGroupSuccess to a (Boolean) -> Unit function, supplying the held snackbar and
 * coordinator with each result.
 */
package com.zalmetix.slopes

import com.google.android.material.snackbar.Snackbar

private class JoinGroupSuccessCallback(val snackbar: Snackbar?, val coordinator: RealUiCoordinator) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        joinGroupSuccess(snackbar, coordinator, p1)
    }
}
