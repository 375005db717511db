package app.ui.base

import android.os.Bundle
import android.view.View
import app.deeplink.AppPreferences
import app.deeplink.SlopesSettings
import app.feature.registerFeatureEdit
import app.filter.Condition
import app.lambda.BackPressCallback
import app.map.search.ResortSearchViewModel
import app.onboarding.ClassNameProvider
import app.photos.carousel.ViewModelFactory
import app.profile.ResortSearchPresenter
import app.profile.SearchSheetHost
import app.recording.RegistryHelper
import app.library.BottomSheetController
import app.library.FlowHolder
import app.library.ItemsProvider
import app.library.LibraryItemState
import app.library.LibraryItemViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.record.RecordFragment

/**
 * Abstract base for the record screen, with the same view model, back callback, selection and
 * controller wiring as LibraryItemFragment but using RecordThunk and RecordCallback. The altitude
 * offset, share helper and map host are read by casting this to RecordFragment, so only that
 * subclass fits. It has no invalidate, openFeature or showSpot, and its onCreate is final.
 */
abstract class RecordFragmentBase : BaseFragment(R.layout.fragment_record), SearchSheetHost, ItemsProvider {

    val libraryItemViewModel: LibraryItemViewModel by M2.p_2.a.a(
            this, RecordFragmentBase::libraryItemViewModel, LibraryItemViewModel::class,
            ClassNameProvider(LibraryItemViewModel::class, 29),
            LibraryItemState::class,
            false,
            ViewModelFactory(LibraryItemViewModel::class, this, LibraryItemViewModel::class, 18)
    )
    /**
     * Starts disabled and is enabled in onResume.
     */
    val backPressedCallback = BackPressCallback(this, 9, false)

    abstract val actionsHandler: ResortSearchPresenter
    /**
     * Passed in the controller's settings slot, where LibraryItemFragment passes an
     * AppPreferences.
     */
    abstract val unitFormatter: SlopesSettings
    abstract val repository: ResortSearchViewModel

    /**
     * Must be assigned before onViewCreated, which passes it to the controller.
     */
    lateinit var mapItemExporter: RegistryHelper
    lateinit var libraryItemVmFactory: FlowHolder
    final override fun getItemFlow(): FlowHolder = libraryItemVmFactory

    var selectionMode = false
    /**
     * Null outside the view's lifetime; RecordCallback treats null like a hidden sheet.
     */
    internal var libraryController: BottomSheetController? = null
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    final override fun setLoading(isLoading: Boolean) {
        selectionMode = isLoading
        // Save stays enabled while loading or while the sheet shows.
        setSaveEnabled(isLoading || libraryController?.isShowing == true)
    }

    abstract fun setSaveEnabled(saveEnabled: Boolean)

    final override fun setTitle(title: String?) {
        actionsHandler.loadFeatureDetails(null, title, this)
    }

    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
    }

    /**
     * Written by RecordCallback's MapSearchState branch.
     */
    var currentItem: Condition? = null

    /**
     * Clears search results, cancels the subscription and detaches before super.onDestroyView; a pending
     * return is passed on to detach.
     */
    override fun onDestroyView() {
        val search = repository
        search.searchResults = emptyList()
        search.selectedResult = null
        search.searchSubscription?.c()
        actionsHandler.detach(libraryItemViewModel.pendingReturn != null)
        // From here on, the callbacks' controller calls do nothing.
        libraryController = null
        selectionMode = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionsHandler.bind(this)

        // Throws ClassCastException unless this is a RecordFragment.
        val fragment = this as RecordFragment
        // Thunk id 2 supplies mapMode in the slot where LibraryItemFragment supplies peekHeight.
        libraryController = BottomSheetController(
                this,
                libraryItemViewModel,
                unitFormatter,
                fragment.altitudeOffsetManager,
                mapItemExporter,
                fragment.shareDirector,
                RecordThunk(this, 0) as () -> androidx.coordinatorlayout.widget.CoordinatorLayout?,
                fragment.mapHost,
                RecordThunk(this, 1) as () -> app.map3.MapController?,
                RecordThunk(this, 2) as () -> Int,
                run {
                    // requireContext runs now, while the controller is being built.
                    requireContext()
                    insets.SystemInsets.bottom
                },
                RecordCallback(this, 0) as (Boolean) -> Unit,
                RecordThunk(this, 3) as () -> Unit
        )
        // The id-1 callback expects a String feature id.
        registerFeatureEdit(this, RecordCallback(this, 1))
    }

    /**
     * result must be non-null, because the !! throws otherwise.
     */
    final override fun showResults(result: String?, type: String?, frame: List<*>) {
        actionsHandler.saveAndCollapse()
        libraryController?.loadFeature(result!!, type, frame)
    }
}
