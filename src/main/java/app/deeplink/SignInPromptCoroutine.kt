/*
 * Shows a bottom-sheet prompt asking the user to sign in, and suspends until the continuation
 * handed to the dismiss listener is resumed, yielding a SignInChoice. Both buttons share one Ref
 * with the dismiss listener. Each button's listener writes its choice into that Ref and then
 * dismisses the dialog. The primary button leads to registration and the secondary button leads to
 * the login navigation.
 */
package app.deeplink

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import com.google.android.material.bottomsheet.BottomSheetDialog

class SignInPromptCoroutine(
    val context: Context,
    val message: String,
    val navigator: HomeScreen,
    val target: String,
    val action: PostSignInAction?,
) {

    suspend fun show(): SignInChoice = suspendCoroutine { continuation ->
        val result = Ref.ObjectRef<SignInChoice>().apply { element = SignInChoice.IGNORE }
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_account_required_bottom_sheet_dialog, null)
        view.findViewById<TextView>(R.id.subtitle_1)!!.text = message
        view.findViewById<Button>(R.id.primary_action)!!.run {
            setOnClickListener(
                ElectedLoginClickListener(result, dialog, navigator, target, action),
            )
        }
        view.findViewById<Button>(R.id.secondary_action)!!.run {
            val text = this@SignInPromptCoroutine.context.getString(R.string.title_already_have_account)
            val targetText = this@SignInPromptCoroutine.context.getString(R.string.title_already_have_account_link)
            val span = SpannableString(text)
            // indexOf gives -1 when the link text is not a substring of the full label. The check
            // below then skips the underline rather than passing a negative start to setSpan.
            val start = span.toString().indexOf(targetText)
            if (start >= 0) {
                span.setSpan(UnderlineSpan(), start, start + targetText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setText(span)
            setOnClickListener(SignInNavigateClickListener(result, dialog, navigator, action))
        }
        dialog.setContentView(view)
        // Registered before show(), so the continuation and the shared Ref are attached before any
        // dismissal can occur.
        dialog.setOnDismissListener(DismissResumer(continuation, result))
        dialog.show()
    }
}
