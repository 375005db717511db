/*
 * Handles the register choice on the account-required sheet: it stores a result in the shared
 * reference, dismisses the sheet, then opens registration with the source tag and post-sign-in
 * action.
 */
package com.zalmetix.slopes

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class AccountRequiredRegisterClick(
    private val result: Ref.ObjectRef<UiCoordinator.AccountRequiredResult>,
    private val bottomSheetDialog: BottomSheetDialog,
    private val coordinator: UiCoordinator,
    private val source: String,
    private val postAction: PostSignInAction
): View.OnClickListener {
    override fun onClick(v: View?) {
        result.element = UiCoordinator.AccountRequiredResult.ELECTED_LOGIN
        bottomSheetDialog.dismiss()
        coordinator.showRegistrationFragment(source, postAction)
    }
}
