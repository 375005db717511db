package app.callbacks

import librarymembers.*
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.SearchView
import app.profile.RenriViaCorrectionDialog
import app.activity.LocationUriParser
import app.resort.DispatchingLambda
import app.state.SetStateDispatcher
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.zalmetix.slopes.ui.widget.ChipInputEditText
import com.mikepenz.aboutlibraries.ui.LibsActivity

/**
 * Each kind expects a matching owner type. A mismatch fails with ClassCastException at the cast.
 */
class TextChangeWatcher(val kind: Int, val owner: Any?) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0, 1 -> {}
            2 -> { val fragment = owner as RenriViaCorrectionDialog; fragment.updateMenuState(fragment.viewModel.currentState()) }
            3 -> {}
            4 -> {
                val query = s?.toString() ?: ""
                val viewModel = owner as GlobalSearchFragment
                val vm = viewModel.viewModel
                // The location URI is parsed only when the state has no single category, otherwise
                // it is null. The trim applies only to parsing, and the untrimmed query goes into
                // the state.
                val uri = if (!vm.currentState().hasSingleCategory()) LocationUriParser.parseLocationUri(query.trim().toString()) else null
                vm.setState(DispatchingLambda(12, query, uri))
            }
            5 -> {}
            else -> { val chip = owner as ChipInputEditText; if (!chip.isUpdating) { chip.onQueryChanged?.invoke(chip.queryText) } }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val sv = owner as SearchView
                sv.t0 = sv.I.text
                val hasText = !TextUtils.isEmpty(sv.t0)
                sv.v(hasText)
                var buttonVisibility = View.GONE
                // P is shown only when r0 is set, k0 is not, and the field is empty. In every
                // other case P stays GONE.
                if (sv.r0 && !sv.k0 && !hasText) {
                    sv.N.visibility = View.GONE
                    buttonVisibility = View.VISIBLE
                }
                sv.P.visibility = buttonVisibility
                sv.r()
                sv.u()
                // Filters only when the text differs from the last seen s0, so repeated identical
                // text does not refilter. s0 is then updated for the next comparison.
                if (sv.g0 != null && !TextUtils.equals(s, sv.s0)) {
                    (sv.g0 as LibsActivity).t.t0.h.filter(s.toString())
                }
                sv.s0 = s.toString()
            }
            // Null text is passed to the state as null, not as an empty string.
            1 -> (owner as EditActivityFragment).viewModel.setState(SetStateDispatcher(s?.toString(), 15))
            2 -> {}
            3 -> ((owner as OnboardingAuthFragment).binding as FragmentOnboardingAuthBinding?)?.emailEditLayout?.error = null
            4 -> {}
            5 -> (owner as CraftTripFragment).viewModel.setState(SetStateDispatcher(s?.toString(), 28))
        }
    }
}
