package app.library.edit

import android.text.Editable
import android.text.TextWatcher
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KProperty1

/** The feature edit dialog's text fields into the draft: kind 0 the name, kind 1 the notes. */
internal class InputTextWatcher(private val dialog: FeatureEditDialog, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        when (kind) {
            0 -> dialog.viewModel.setName(text)
            else -> dialog.viewModel.setNotes(text)
        }
    }
}

/** Runs [action] with [prop] of [viewModel]'s state each time it changes, while the view lives. */
internal fun <S : MavericksState, A> MavericksView.observeState(
    viewModel: MavericksViewModel<S>,
    prop: KProperty1<S, A>,
    action: suspend (A) -> Unit,
) = viewModel.onEach(prop, action = action)
