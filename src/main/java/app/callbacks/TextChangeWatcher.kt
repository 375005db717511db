/*
 * Routes text-edit callbacks to one of several screens, chosen by the integer kind given at
 * construction, with owner cast to the fragment that kind expects. afterTextChanged acts only for
 * kind 4, pushing the search query into the search view model, while onTextChanged acts for kinds
 * 1, 3 and 5; other kinds do nothing here.
 */
package app.callbacks

import librarymembers.*
import android.text.Editable
import android.text.TextWatcher
import app.state.SetStateDispatcher
import app.bridge2.MavericksAccess
import app.activity.LocationUriParser
import app.resort.DispatchingLambda
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.trip.CraftTripFragment

class TextChangeWatcher(val kind: Int, val owner: Any?) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0, 1 -> {}
            // RenriViaCorrectionDialog and ChipInputEditText watch their own fields (their listeners do this).
            2 -> {}
            3 -> {}
            4 -> {
                // A null Editable becomes an empty query, so the state is still updated.
                val query = s?.toString() ?: ""
                val viewModel = owner as GlobalSearchFragment
                val vm = viewModel.viewModel
                // The location URI is parsed from the trimmed query only while the state has no
                // single category, otherwise null is sent; for example " abc " is parsed as "abc",
                // while the untrimmed text is still passed on as the query.
                val uri = if (!com.airbnb.mvrx.withState(vm) { it.hasSingleCategory }) LocationUriParser.parseLocationUri(query.trim()) else null
                MavericksAccess.setState(vm, DispatchingLambda(12, query, uri))
            }
            5 -> {}
            else -> {}
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            // The served SearchView runs its own query watcher (buttons, suggestions, filtering).
            0 -> {}
            // A null CharSequence passes null rather than an empty string into the state update;
            // kind 5 below does the same.
            1 -> MavericksAccess.setState((owner as EditActivityFragment).viewModel, SetStateDispatcher(s?.toString(), 15))
            2 -> {}
            // Any keystroke clears the email error; if the binding is null the chain stops and
            // nothing is changed.
            3 -> ((owner as OnboardingAuthFragment).binding as FragmentOnboardingAuthBinding?)?.emailLayout?.error = null
            4 -> {}
            5 -> MavericksAccess.setState((owner as CraftTripFragment).viewModel, SetStateDispatcher(s?.toString(), 28))
        }
    }
}
