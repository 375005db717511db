package onboarding

import android.text.Editable
import android.text.TextWatcher
import com.zalmetix.slopes.databinding.FragmentOnboardingRegistrationBinding
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment

/**
 * Watches one field of the onboarding registration form (0 the password, 1 the first name, 2 the
 * email, any other the surname): once the user types in it, the "required" error the form showed
 * on that field goes away.
 */
class OnboardingRegistrationTextWatcher(private val fragment: OnboardingRegistrationFragment, private val field: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val binding = fragment.binding as FragmentOnboardingRegistrationBinding? ?: return
        val layout = when (field) {
            0 -> binding.passwordLayout
            1 -> binding.nameLayout
            2 -> binding.emailLayout
            else -> binding.textInputRegistrationSurname
        }
        if (!s.isNullOrBlank()) layout.error = null
    }
}
