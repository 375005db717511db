/*
 * Shows a bottom sheet that asks the user to sign up or sign in, and suspends the caller until the
 * sheet is dismissed. The sign-up, sign-in and dismiss listeners all share one result holder. Only
 * the dismiss listener receives the continuation, so the call can return only through dismissal,
 * with whatever value the holder has at that point.
 */
package com.zalmetix.slopes

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.zalmetix.slopes.UiCoordinator.AccountRequiredResult
import com.zalmetix.slopes.util.underline
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

suspend fun showAccountRequiredDialog(
	context: Context,
	notLoggedInMessage: String,
	coordinator: UiCoordinator,
	source: String,
	action: PostSignInAction
): AccountRequiredResult {
	return suspendCoroutine { continuation ->
		val result = Ref.ObjectRef<AccountRequiredResult>()
		// If no button listener changes the holder, dismissal resumes with IGNORE.
		result.element = AccountRequiredResult.IGNORE
		val dialog = BottomSheetDialog(context)

		val view = LayoutInflater.from(context).inflate(R.layout.layout_account_required_bottom_sheet_dialog, null)
		view.findViewById<TextView>(R.id.subtitleText).text = notLoggedInMessage
		view.findViewById<Button>(R.id.signUpButton).setOnClickListener(AccountRequiredSignUpClickListener(result, dialog, coordinator, source, action))
		view.findViewById<Button>(R.id.signInButton).apply {
			text = context.getString(R.string.title_already_have_account).underline(context.getString(R.string.title_already_have_account_link))
			setOnClickListener(AccountRequiredSignInClickListener(result, dialog, coordinator, action))
		}
		dialog.setContentView(view)

		dialog.setOnDismissListener(AccountRequiredDismissListener(continuation, result))
		dialog.show()
	}
}
