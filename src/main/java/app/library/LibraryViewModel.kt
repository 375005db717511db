/*
 * Sets up the library list screen's view model. On creation it restores the saved sort order and
 * direction into state. It then chooses a row source from the list kind: the rows of one
 * collection, the rows of one feature type, or every collection. Whichever source is chosen, its
 * emissions are fed into state. The companion factory takes the list kind, the collection id and
 * the three dependencies from the hosting LibraryListFragment. The provider wrapper below the
 * class exposes the fragment injector's three entries by name.
 */
package app.library

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.db.FeatureQuery
import app.db.FeatureRowMapper
import app.guide.FlagCoroutine
import app.guide.FlowValueReducer
import app.settings.SlopesSettings
import app.activity.PreferenceRepository
import app.activity.StoreHolder
import app.store.StoreHolderImpl
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.library.LibraryListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import javax.inject.Provider

class LibraryListViewModel(
    initialState: LibraryListState,
    val kind: SourceKind,
    val collectionId: String?,
    val userLibraryStore: StoreHolder,
    val userLibraryFacade: PreferenceRepository,
    val slopesSettings: SlopesSettings,
) : BaseViewModel<LibraryListState>(initialState) {

    init {
        // A missing or unrecognised stored name falls back to SortOrder.NAME. For example, a null
        // preference or a name that no longer matches any entry gives NAME.
        val sortName = slopesSettings.preferences.getString("pref_library_sort", null)
        val sortOrder = SortOrder.entries.firstOrNull { it.name == sortName } ?: SortOrder.NAME
        val preferences = slopesSettings.preferences
        // The stored flag counts only when the key exists. Otherwise the order's own
        // defaultAscending is used. getBoolean's default of true is never reached, because the key
        // has already been checked.
        val ascending =
            if (preferences.contains("pref_library_sort_ascending")) {
                preferences.getBoolean("pref_library_sort_ascending", true)
            } else {
                null
            }
                ?: sortOrder.defaultAscending
        // Sort state goes into state before any row source is started, so the first rows arrive
        // under the restored order.
        setState(SortStateReducer(sortOrder, ascending, 0))

        val featureType = kind.featureType
        val source: Flow<*>
        // A COLLECTION list cannot run without a collection id. Creating one with a null id throws
        // IllegalArgumentException here, during construction.
        if (kind == SourceKind.COLLECTION) {
            val id = collectionId ?: throw IllegalArgumentException("A collection list needs a collection id")
            // Each branch needs the concrete StoreHolderImpl for its query objects, so any other
            // StoreHolder implementation fails at this cast.
            val store = userLibraryStore as StoreHolderImpl
            // The collection row is observed on the IO dispatcher. It emits null when no row
            // matches the id, and reducer 27 puts each value into state.
            store.collectionQueries.collectionById(id).asFlow().mapToOneOrNull(Dispatchers.IO)
                    .execute(reducer = FlowValueReducer(27))
            val queries = store.featureQueries
            val rows = FeatureQuery(queries, id, FeatureRowMapper(queries, 4), 0.toByte()).asFlow()
                    .mapToList(Dispatchers.IO)
            // Rows are recombined whenever either the feature rows or the collection names by feature
            // emits.
            source = combine(rows, store.observeCollectionNamesByFeature(), RowsCombiner(3, null, 0))
        } else if (featureType != null) {
            val raw = featureType.raw
            val store = userLibraryStore as StoreHolderImpl
            val queries = store.featureQueries
            val rows = FeatureQuery(queries, raw, FeatureRowMapper(queries, 3), kind = 2).asFlow()
                    .mapToList(Dispatchers.IO)
            source = combine(rows, store.observeCollectionNamesByFeature(), RowsCombiner(3, null, 1))
        } else {
            val store = userLibraryStore as StoreHolderImpl
            // With neither a collection nor a feature type (COLLECTIONS), the list shows every collection.
            source = MappedFlow(store.friends(), 3)
        }
        // Every branch assigns source, and this single call feeds whichever flow was chosen into
        // state through reducer 28.
        source.execute(reducer = FlowValueReducer(28))
    }

    /** The user library facade under the name the add-to-collection tasks read (SyncTask kind 14). */
    val listRepository: PreferenceRepository
        get() = userLibraryFacade

    fun setAscending(value: Boolean) {
        // Without a collection id there is nothing to update, so the call does nothing.
        val collectionId = collectionId ?: return
        viewModelScope.launch(block = FlagCoroutine(this, collectionId, value, null, 2))
    }

    companion object : MavericksViewModelFactory<LibraryListViewModel, LibraryListState> {
        /**
         * The context must be a FragmentViewModelContext whose fragment is a LibraryListFragment.
         * Any other host fails at these casts.
         */
        override fun create(viewModelContext: ViewModelContext, state: LibraryListState): LibraryListViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as LibraryListFragment
            val vmFactory = fragment.vmFactory
            val kind = fragment.listType
            val collectionId = fragment.argsViewModel.collectionId
            // Dependencies come from the fragment's injected providers
            val providers = vmFactory.providers
            // Each provider is asked once per view model created, so every instance gets the
            // values current at that moment.
            val userLibraryStore = providers.userLibraryStore.get()
            val userLibraryFacade = providers.userLibraryFacade.get()
            val slopesSettings = providers.slopesSettings.get()
            return LibraryListViewModel(
                    initialState = state,
                    kind = kind,
                    collectionId = collectionId,
                    userLibraryStore = userLibraryStore,
                    userLibraryFacade = userLibraryFacade,
                    slopesSettings = slopesSettings,
            )
        }
    }
}

/**
 * The list view model's dependencies by name, in the order the fragment injector builds them
 * (ProvidingInjector case 1: the user library store, the user library facade, the app settings).
 */
class LibraryListProviders(holder: ThreeEntryHolder) {
    /**
     * Each get reads the holder's entry again and casts it to the named type. A wrong entry type
     * fails only when the provider is used.
     */
    val userLibraryStore: Provider<StoreHolder> = Provider { holder.first.get() as StoreHolder }
    val userLibraryFacade: Provider<PreferenceRepository> = Provider { holder.second.get() as PreferenceRepository }
    val slopesSettings: Provider<SlopesSettings> = Provider { holder.third.get() as SlopesSettings }
}

/** LibraryListFragment.vmFactory's providers. */
val PairHolder.providers: LibraryListProviders
    get() = LibraryListProviders(inner)

/** The library list view model under the name its extension loaders and state actions use. */
typealias LibraryViewModel = LibraryListViewModel
