package onboarding

import android.text.Editable
import android.text.TextWatcher
import com.zalmetix.slopes.databinding.FragmentOnboardingLoginBinding
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment

/**
 * Watches one field of the onboarding login form (0 the email, any other the password): once the
 * user types in it, the "required" error the form showed on that field goes away.
 */
class OnboardingLoginTextWatcher(private val fragment: OnboardingLoginFragment, private val field: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val binding = fragment.binding as FragmentOnboardingLoginBinding? ?: return
        val layout = if (field == 0) binding.usernameLayout else binding.passwordLayout
        if (!s.isNullOrBlank()) layout.error = null
    }
}
