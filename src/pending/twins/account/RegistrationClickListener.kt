/*
 * Handles the registration screen's clicks: action 0 submits the form, and any other value checks
 * the checkbox, then either shows the error dialog or starts the age-signal check.
 */
package account

import android.view.View
import app.dispatch4.ThunkInvoker
import com.zalmetix.slopes.databinding.FragmentRegistrationBinding
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment

internal class RegistrationClickListener(private val fragment: RegistrationFragment, private val action: Int) : View.OnClickListener {

    public override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                this.fragment.submit()
            }
            else -> {
                val binding = this.fragment.binding
                // A null binding makes the click do nothing.
                if (binding != null) {
                    // The checkbox has to be ticked before the age check runs
                    if (!(binding as FragmentRegistrationBinding).checkBox.isChecked) {
                        this.fragment.showErrorDialog()
                    } else {
                        this.fragment.ageSignalsCoordinator.checkAgeSignals(ThunkInvoker(16, this.fragment))
                    }
                }
            }
        }
    }

}
