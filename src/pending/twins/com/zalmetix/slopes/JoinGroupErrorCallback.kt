/*
 * Adapts joinGroupFailure to a (Throwable) -> Unit function, passing the held snackbar, activity,
 * coordinator and URL with each error.
 */
package com.zalmetix.slopes

import com.google.android.material.snackbar.Snackbar

private class JoinGroupErrorCallback(
    val snackbar: Snackbar?,
    val activity: MainActivity,
    val coordinator: RealUiCoordinator,
    val url: String
) :
    Function1<Throwable, Unit>
{
    override fun invoke(p1: Throwable)
    {
        joinGroupFailure(snackbar, activity, coordinator, url, p1)
    }
}
