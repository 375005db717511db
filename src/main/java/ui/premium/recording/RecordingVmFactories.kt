package ui.premium.recording

import app.activity.ResortStore
import app.deeplink.SlopesSettings
import app.library.ThreeEntryHolder
import app.library2.TwoStoreHolder
import app.billing.PurchaseManager

/**
 * The reactivate dialog's view-model factory as the injector builds it: the holder's first
 * provider gives the resort store, the second the app settings.
 */
class RecordingReactivateVmFactory(val holder: TwoStoreHolder) : RecordingReactivateUpsellViewModel.ViewModelFactory {
    override fun create(initialState: RecordingReactivateUpsellState): RecordingReactivateUpsellViewModel =
        RecordingReactivateUpsellViewModel(
            initialState,
            holder.firstProvider.get() as ResortStore,
            holder.secondProvider.get() as SlopesSettings,
        )
}

/**
 * The trial dialog's view-model factory: the holder gives the resort store, the purchase manager
 * (store products) and the app settings, in that order.
 */
class RecordingMapsTrialVmFactory(val holder: ThreeEntryHolder) : RecordingMapsTrialUpsellViewModel.ViewModelFactory {
    override fun create(initialState: RecordingMapsTrialUpsellState): RecordingMapsTrialUpsellViewModel =
        RecordingMapsTrialUpsellViewModel(
            initialState,
            holder.first.get() as ResortStore,
            holder.second.get() as PurchaseManager,
            holder.third.get() as SlopesSettings,
        )
}
