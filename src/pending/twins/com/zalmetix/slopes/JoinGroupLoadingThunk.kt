/*
 * Zero-argument function that calls joinGroupLoading with the held coordinator and URL on each
 * invocation.
 */
package com.zalmetix.slopes

private class JoinGroupLoadingThunk(val coordinator: RealUiCoordinator, val url: String) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        joinGroupLoading(coordinator, url)
    }
}
