/*
 * Shows a bottom-sheet terms dialog. It reads an optional Google ID token and analytics source
 * from its arguments, inflates the layout, makes links in the text clickable and wires the button
 * to a click listener. For certain countries it also clears both consent checkboxes. Rendering
 * from the terms view model's state happens in invalidate.
 */
package app.account.auth

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.dispatch3.ClassNameLambda
import app.display.BaseBottomSheetFragment
import app.flow.suspend.ViewModelUtils
import app.listeners.ClickListener
import app.map.share.StateDispatchFunction
import app.share.FragmentViewModelFactory
import app.work2.ActivityCalculator
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentTermsDialogBinding
import java.util.Locale

class TermsDialogFragment : BaseBottomSheetFragment<FragmentTermsDialogBinding>() {
    lateinit var vmFactory: TermsDependencies

    var googleIdToken: String? = null

    var analyticsSource: String? = null

    /**
     * The view model is created on first access through the given factory.
     */
    private val viewModel: TermsViewModel by ViewModelUtils.viewModelDelegateFactory.createLazyViewModel(
        this,
        TermsDialogFragment::viewModel,
        TermsViewModel::class,
        ClassNameLambda(TermsViewModel::class, 29),
        TermsState::class,
        false,
        FragmentViewModelFactory(TermsViewModel::class, this, TermsViewModel::class, 24),
    )

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        return FragmentTermsDialogBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_terms_dialog,
                viewGroup,
                false,
            ),
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // With no arguments, or without these keys, both fields stay null.
        googleIdToken = arguments?.getString(ARG_GOOGLE_ID_TOKEN)
        analyticsSource = arguments?.getString(ARG_ANALYTICS_SOURCE)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // With no binding available, the method returns early and leaves the button unwired.
        val binding = binding ?: return

        val button = binding.button
        binding.textView.setMovementMethod(LinkMovementMethod.getInstance())

        h5.d_2.a(this, button)
        button.setOnClickListener(ClickListener(this, 26))

        // Consent checkboxes start unchecked for the listed countries
        if (Locale.getDefault().country in ActivityCalculator.consentCountries()) {
            // Outside the listed countries, the checkboxes keep whatever checked state the layout
            // gives them.
            binding.secondCheckBox.setChecked(false)
            binding.checkBox.setChecked(false)
        }
    }

    override fun invalidate() {
        // Reads the current view-model state and hands it, with this fragment, to the dispatch
        // function.
        ViewModelUtils.withState(viewModel, StateDispatchFunction(this, 21))
    }

    companion object {
        const val ARG_GOOGLE_ID_TOKEN = "arg_google_id_token"
        const val ARG_ANALYTICS_SOURCE = "arg_analytics_source"
    }
}
