/*
 * View model for the reactivate upsell. On creation it saves the time of the last reactivate
 * prompt in epoch seconds and, when a resort id is given, loads that resort on the IO dispatcher
 * into state. Unlike the trial view model it keeps no prompt counter. The companion factory takes
 * the assisted factory from the hosting dialog.
 */
package ui.premium.recording

import androidx.core.content.edit
import app.activity.ResortStore
import app.deeplink.SlopesSettings
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class RecordingReactivateUpsellViewModel @AssistedInject constructor(
    @Assisted initialState: RecordingReactivateUpsellState,
    resortStore: ResortStore,
    slopesSettings: SlopesSettings,
) : BaseMvRxViewModel<RecordingReactivateUpsellState>(initialState) {
    @AssistedFactory
    interface ViewModelFactory {
        fun create(initialState: RecordingReactivateUpsellState): RecordingReactivateUpsellViewModel
    }

    companion object : MavericksViewModelFactory<RecordingReactivateUpsellViewModel, RecordingReactivateUpsellState> {
        override fun create(viewModelContext: ViewModelContext, state: RecordingReactivateUpsellState): RecordingReactivateUpsellViewModel {
            // Fails unless created in a fragment context whose fragment is
            // RecordingReactivateUpsellDialog.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<RecordingReactivateUpsellDialog>()
            return fragment.vmFactory.create(state)
        }
    }

    init {
        val now = Instant.now()
        slopesSettings.sharedPreferences.edit {
            // Stored as whole seconds since the epoch, overwriting the previous prompt time.
            putLong("pref_last_recording_start_reactivate_prompt_instant", now?.epochSecond ?: Long.MIN_VALUE)
        }
        // A null resortId skips loading and leaves resort Uninitialized; a null from getOrSync
        // ends as a Fail.
        initialState.resortId?.let { resortId ->
            rxSingle(Dispatchers.IO) { resortStore.getOrSync(resortId)!! }.execute { copy(resort = it) }
        }
    }
}
