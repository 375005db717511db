/*
 * View model for the trial upsell. On creation it raises the stored trial prompt counter by one,
 * saves the prompt time in epoch seconds, starts loading the resort on the IO dispatcher when an
 * id is given, and subscribes to product details. Each product emission puts the season pass into
 * state, and into trialOfferDetails as well when it has an introductory free-trial offer. The
 * companion factory takes the assisted factory from the hosting dialog. The product subscription
 * lives until onCleared.
 */
package ui.premium.recording

import androidx.core.content.edit
import app.activity.ResortStore
import app.billing.PurchaseManager
import app.slopes.util.SlopesUtils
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

class RecordingMapsTrialUpsellViewModel @AssistedInject constructor(
    @Assisted initialState: RecordingMapsTrialUpsellState,
    resortStore: ResortStore,
    billingManager: PurchaseManager,
    slopesSettings: SlopesSettings
) : BaseMvRxViewModel<RecordingMapsTrialUpsellState>(initialState) {
    @AssistedFactory
    interface ViewModelFactory {
        fun create(initialState: RecordingMapsTrialUpsellState): RecordingMapsTrialUpsellViewModel
    }

    companion object : MavericksViewModelFactory<RecordingMapsTrialUpsellViewModel, RecordingMapsTrialUpsellState> {
        override fun create(viewModelContext: ViewModelContext, state: RecordingMapsTrialUpsellState): RecordingMapsTrialUpsellViewModel {
            // The cast and the fragment lookup expect a fragment context whose fragment is
            // RecordingMapsTrialUpsellDialog; any other host fails here.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<RecordingMapsTrialUpsellDialog>()
            return fragment.vmFactory.create(state)
        }
    }

    /** The store products subscription (an RxJava 3 stream), disposed in [onCleared]. */
    private val productsSubscription: io.reactivex.rxjava3.disposables.Disposable

    init {
        val preferences = slopesSettings.sharedPreferences
        // A missing key reads as 0, so the first prompt stores 1; a stored 2 becomes 3.
        val numberOfPrompts = preferences.getInt("pref_number_recording_start_trial_prompts", 0) + 1
        preferences.edit {
            putInt("pref_number_recording_start_trial_prompts", numberOfPrompts)
        }
        val now = Instant.now()
        preferences.edit {
            putLong("pref_last_recording_start_trial_prompt_instant", now?.epochSecond ?: Long.MIN_VALUE)
        }
        // execute moves resort through Async states, Loading then Success or Fail; a null from
        // getOrSync throws at !! and ends as Fail. With no resortId, resort stays Uninitialized.
        initialState.resortId?.let { resortId ->
            rxSingle(Dispatchers.IO) { resortStore.getOrSync(resortId)!! }.execute { copy(resort = it) }
        }
        // Every emission replaces both product fields, so a map without the season pass key clears
        // both to null.
        productsSubscription = billingManager.productDetailsSubject.subscribe { products ->
            // The season pass is the subscription; it is the trial offer too while it has an
            // introductory free-trial phase.
            val seasonPass = products["com.zalmetix.slopes.seasonpass"]
            setState {
                copy(
                    subscriptionProduct = seasonPass,
                    trialOfferDetails = seasonPass?.takeIf { SlopesUtils.findIntroFreeTrialOffer(it) != null },
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops product emissions from calling setState after the view model is cleared.
        productsSubscription.dispose()
    }
}
