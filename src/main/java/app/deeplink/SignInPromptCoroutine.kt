package app.deeplink

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.zalmetix.slopes.PostSignInAction
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import z6.e_2

class SignInPromptCoroutine(
    val context: Context,
    val message: String,
    val navigator: HomeScreen,
    val target: String,
    val action: PostSignInAction?,
) {

    suspend fun show(): SignInChoice = suspendCoroutine { continuation ->
        val result = Ref.ObjectRef<SignInChoice>().apply { element = SignInChoice.IGNORE }
        val dialog = e_2(context)
        val view = LayoutInflater.from(context).inflate(2131558658, null)
        view.findViewById<TextView>(2131363345)!!.text = message
        view.findViewById<Button>(2131363232)!!.run {
            setOnClickListener(
                ElectedLoginClickListener(result, dialog, navigator, target, action),
            )
        }
        view.findViewById<Button>(2131363231)!!.run {
            val text = this@SignInPromptCoroutine.context.getString(2132019250)
            val targetText = this@SignInPromptCoroutine.context.getString(2132019251)
            val span = SpannableString(text)
            // Underlines only the first occurrence of the target text; if it is absent the label
            // is shown without a span.
            val start = span.toString().indexOf(targetText)
            if (start >= 0) {
                span.setSpan(UnderlineSpan(), start, start + targetText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setText(span)
            setOnClickListener(SignInNavigateClickListener(result, dialog, navigator, action))
        }
        dialog.setContentView(view)
        // The listener is attached before show, so every way of closing the dialog resumes the
        // suspended caller exactly through this path.
        dialog.setOnDismissListener(DismissResumer(continuation, result))
        dialog.show()
    }
}
