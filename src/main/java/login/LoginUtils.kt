package login

import android.util.Patterns
import android.widget.EditText
import app.util.StringResources
import com.google.android.material.textfield.TextInputLayout
import com.zalmetix.slopes.R

/** Reads the sign-in and registration forms' fields. */
class LoginUtils(private val strings: StringResources) {
    /**
     * The text of [input] without the blanks around it; when that is empty, [layout] shows that the
     * field is required and the result is null. A filled field clears the layout's error.
     */
    fun getTrimmedTextOrError(input: EditText, layout: TextInputLayout): String? {
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            layout.error = strings.getString(R.string.login_field_required)
            return null
        }
        layout.error = null
        return text
    }

    /**
     * The trimmed email of [input], or null when it is empty (required) or not an email address;
     * [layout] shows which.
     */
    fun validateEmail(input: EditText, layout: TextInputLayout): String? {
        val email = getTrimmedTextOrError(input, layout) ?: return null
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            layout.error = strings.getString(R.string.login_email_invalid)
            return null
        }
        return email
    }
}
