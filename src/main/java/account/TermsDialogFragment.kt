/*
 * Bottom sheet that shows the terms and registers a Google sign-in once the user agrees. The
 * Google ID token and an analytics source come from the fragment arguments in onCreate. The agree
 * button passes the token to TermsViewModel, and invalidate keeps that button enabled only while
 * no request has been made.
 */
package account

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.Uninitialized
import app.bridge2.viewModelLazy
import app.bridge2.withState
import app.ui.accessibility.markAsButton
import app.ui.base.BaseBottomSheetFragment
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentTermsDialogBinding
import java.util.Locale

class TermsDialogFragment : BaseBottomSheetFragment<FragmentTermsDialogBinding>() {
    private val viewModel: TermsViewModel by viewModelLazy()
    lateinit var vmFactory: TermsViewModelFactory
    var googleIdToken: String? = null
    var analyticsSource: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values stay null if the fragment was created without arguments.
        googleIdToken = arguments?.getString("arg_google_id_token")
        analyticsSource = arguments?.getString("arg_analytics_source")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            val agreeButton = button
            // Lets links inside the terms text respond to taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            this@TermsDialogFragment.markAsButton(agreeButton)
            agreeButton.setOnClickListener {
                val idToken = googleIdToken
                // A null or empty token goes to signupEasy, which in TermsViewModel only records a
                // failed authRequest.
                if (idToken.isNullOrEmpty()) {
                    viewModel.signupEasy()
                } else {
                    viewModel.signupWithGoogle(idToken)
                }
            }

            // Consent boxes start unchecked in these countries
            if (WorkerFactory.getEuropeanCountryCodes().contains(Locale.getDefault().country)) {
                secondCheckBox.isChecked = false
                checkBox.isChecked = false
            }
        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            binding?.button?.isEnabled = state.authRequest is Uninitialized
        }
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentTermsDialogBinding {
        return FragmentTermsDialogBinding.bind(inflater.inflate(R.layout.fragment_terms_dialog, group, false))
    }
}
