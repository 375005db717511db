/*
 * Resumes a suspended coroutine when the account-required dialog closes, passing whatever result
 * the click handlers last stored in the shared reference.
 */
package com.zalmetix.slopes

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class AccountRequiredDismissListener(
    private val continuation: Continuation<UiCoordinator.AccountRequiredResult>,
    private val result: Ref.ObjectRef<UiCoordinator.AccountRequiredResult>
): DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        continuation.resume(result.element)
    }
}
