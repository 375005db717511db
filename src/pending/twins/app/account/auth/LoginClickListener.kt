/*
 * Single click handler for the login screen, selected by an action code: 0 opens registration, 1
 * submits the form, and any other value runs signInWithGoogle.
 */
package app.account.auth

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginClickListener(
    val fragment: LoginFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.findNavController().navigate(R.id.nav_to_register)
            1 -> fragment.onSubmit()
            else -> fragment.context?.let { context ->
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.signInWithGoogle(context)
                }
            }
        }
    }
}
