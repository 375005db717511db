package app.library.edit

import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.guide.PlaceMoveCoroutine
import app.guide.SuspendTask
import app.activity.PreferenceRepository as UserLibraryFacade
import app.activity.StoreHolder as UserLibraryStore
import kotlinx.coroutines.launch
import collection.CollectionSheetViewModelFactory
import javax.inject.Provider
import library.PairProviderFactory

/**
 * View model for FeatureEditState, built from FeatureEditArgs and the user library store and
 * facade.
 */
internal class ResortViewModel(
    initialState: FeatureEditState,
    val args: FeatureEditArgs,
    val userLibraryStore: UserLibraryStore,
    val userLibraryFacade: UserLibraryFacade,
) : BaseViewModel<FeatureEditState>(initialState = initialState) {

    init {
        viewModelScope.launch(block = SuspendTask(this, null, 4))
        val featureId = args.featureId
        // The second coroutine starts only when args carry a featureId.
        if (featureId != null) {
            viewModelScope.launch(block = PlaceMoveCoroutine(this, featureId, null, 16))
        }
    }

    /** The collections picked for the feature (the collection picker's result). */
    fun setCollections(ids: Set<String>) = setState { copy(draft = draft.copy(collectionIds = ids)) }

    /** The draft's name, as typed; an unchanged name keeps the state. */
    fun setName(name: String) = setState { if (draft.name != name) copy(draft = draft.copy(name = name)) else this }

    fun setNotes(notes: String) = setState { copy(draft = draft.copy(notes = notes)) }

    /** A new collection named [name], made on this device and picked for the feature. */
    fun createCollection(name: String) {
        val id = java.util.UUID.randomUUID().toString()
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            val now = java.time.Instant.now()
            userLibraryStore.collectionQueries.insertLocal(id, name, null, "self", "owner", now, now)
            setState { copy(draft = draft.copy(collectionIds = draft.collectionIds + id)) }
        }
    }

    companion object : MavericksViewModelFactory<ResortViewModel, FeatureEditState> {
        override fun create(viewModelContext: ViewModelContext, state: FeatureEditState): ResortViewModel {
            // Only works when created from FeatureEditFragment with FeatureEditArgs; any other
            // context or args type throws ClassCastException.
            val vmFactory = ((viewModelContext as FragmentViewModelContext).fragment as FeatureEditDialog).vmFactory
            val args = viewModelContext.args as FeatureEditArgs
            val providers = vmFactory.providers
            val userLibraryStore = providers.storeProvider.get()
            val userLibraryFacade = providers.facadeProvider.get()
            return ResortViewModel(state, args, userLibraryStore, userLibraryFacade)
        }
    }
}

/**
 * The feature edit sheet's dependencies by name, in the order the injector's slot 17 passes them:
 * the user library store, then the user library facade.
 */
internal class FeatureEditProviders(pair: PairProviderFactory) {
    val storeProvider: Provider<UserLibraryStore> = Provider { pair.first.get() as UserLibraryStore }
    val facadeProvider: Provider<UserLibraryFacade> = Provider { pair.second.get() as UserLibraryFacade }
}

/** FeatureEditDialog.vmFactory's providers. */
internal val CollectionSheetViewModelFactory.providers: FeatureEditProviders
    get() = FeatureEditProviders(delegateFactory)

/** The feature edit sheet's view model under the name the dialog uses. */
internal typealias FeatureEditViewModel = ResortViewModel
