/*
 * Holds the state of one collection's contents screen, keyed by collectionId. On construction it
 * launches SuspendTask and mirrors the sync manager's syncing stream into isPruningLibrary.
 * filterItems rewrites the type filter that filteredItems applies. The companion's create builds
 * the view model from the hosting CollectionContentsFragment, whose factory providers supply the
 * store and preference dependencies.
 */
package app.library2

import app.activity.PreferenceRepository
import app.activity.StoreHolder
import app.guide.SuspendTask
import app.library.LibraryItemType
import collection.CollectionFilter
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment
import library.CollectionContentsViewModelFactory
import library.CollectionContentsViewModelProviders
import librarymembers.d

class CollectionContentsViewModel(
  initialState: CollectionContentsState,
  val collectionId: String,
  val userLibraryStore: StoreHolder,
  val userLibraryFacade: PreferenceRepository
) : M2.g<CollectionContentsState>(initialState) {
  init {
    g().launch(block = SuspendTask(this, null, 3))
    // Each value the syncing subject emits is copied into isPruningLibrary, so the flag follows
    // the stream for as long as the collection runs.
    userLibraryFacade.syncManager.syncingSubject.asFlow().setOnEach { copy(isPruningLibrary = it) }
  }

  /** Shows ([selected]) or hides the items of [type] (the filter dialog's rows). */
  fun filterItems(type: LibraryItemType, selected: Boolean) = l {
    // With selected true the type is added to the current itemTypes, and with false it is removed;
    // copy keeps every other field, and filteredItems then reflects the new filter.
    copy(filter = CollectionFilter(if (selected) filter.itemTypes + type else filter.itemTypes - type))
  }

  companion object : M2.Y_2<CollectionContentsViewModel, CollectionContentsState> {
    override fun create(viewModelContext: M2.k0_2, state: CollectionContentsState): CollectionContentsViewModel {
      // Both casts throw ClassCastException when the context is not an M2.n or its d() result is
      // not a CollectionContentsFragment. The collectionId comes from the fragment's args, not
      // from the state.
      val fragment: CollectionContentsFragment = (viewModelContext as M2.n).d() as CollectionContentsFragment
      val factory: CollectionContentsViewModelFactory = fragment.vmFactory
      val collectionId: String = fragment.args.collectionId
      val providers: CollectionContentsViewModelProviders = factory.providers
      val userLibraryStore: StoreHolder = providers.userLibraryStoreProvider.get() as StoreHolder
      val userLibraryFacade: PreferenceRepository = providers.userLibraryFacadeProvider.get() as PreferenceRepository
      return CollectionContentsViewModel(state, collectionId, userLibraryStore, userLibraryFacade)
    }
  }
}
