/*
 * Shows an account-required bottom sheet and suspends until it is dismissed, then returns how the
 * user left it. Work moves to Dispatchers.Main because it inflates and shows views.
 * suspendCoroutine turns the dismiss listener into the coroutine's resume point. Each button
 * records its choice in the shared result before dismissing, so the listener resumes with that
 * choice.
 */
package com.zalmetix.slopes

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.zalmetix.slopes.util.underline
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun RealUiCoordinator.showAccountRequiredDialog(context: Context, notLoggedInMessage: String, source: String, postAction: PostSignInAction): UiCoordinator.AccountRequiredResult = withContext(Dispatchers.Main) {
    suspendCoroutine { continuation ->
        var result = UiCoordinator.AccountRequiredResult.IGNORE

        val dialog = BottomSheetDialog(context)

        val view = LayoutInflater.from(context).inflate(R.layout.layout_account_required_bottom_sheet_dialog, null)

        view.findViewById<TextView>(R.id.subtitleText).also { textView ->
            textView.text = notLoggedInMessage
        }

        view.findViewById<Button>(R.id.signUpButton).also { button ->
            button.setOnClickListener {
                result = UiCoordinator.AccountRequiredResult.ELECTED_LOGIN
                // The result must be set before dismiss(), because the dismiss listener reads it
                // to resume the caller.
                dialog.dismiss()
                showRegistrationFragment(source, postAction)
            }
        }

        view.findViewById<Button>(R.id.signInButton).also { button ->
            button.text = context.getString(R.string.title_already_have_account).underline(context.getString(R.string.title_already_have_account_link))

            button.setOnClickListener {
                // Signing in reports the same ELECTED_LOGIN result as signing up and differs only
                // in which fragment opens.
                result = UiCoordinator.AccountRequiredResult.ELECTED_LOGIN
                dialog.dismiss()
                showLoginFragment(postAction)
            }
        }

        dialog.setContentView(view)

        // The continuation is resumed only here, so the caller waits until the sheet closes.
        dialog.setOnDismissListener {
            continuation.resume(result)
        }

        dialog.show()
    }
}
