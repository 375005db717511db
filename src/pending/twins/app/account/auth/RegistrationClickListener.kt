/*
 * Routes registration screen clicks by action code: 0 submits the form, and any other value checks
 * the newsletter box before age validation.
 */
package app.account.auth

import android.view.View
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment

class RegistrationClickListener(
    val fragment: RegistrationFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.onSubmit()
            else -> {
                // With no binding, such as after the view is gone, the click does nothing.
                fragment.binding?.let {
                    // An unchecked box shows the error; otherwise the age signals are requested first
                    if (!it.newsletterCheckBox.isChecked) {
                        fragment.showErrorDialog()
                    } else {
                        // requestAgeValidation is passed as the callback that requestSignals
                        // invokes.
                        fragment.ageSignalsCoordinator.requestSignals(fragment::requestAgeValidation)
                    }
                }
            }
        }
    }
}
