/*
 * Abstract fragment base that combines a map, a bottom-sheet list and a search presenter. onCreate
 * registers the back callback, and onResume enables it. onViewCreated binds the presenter and then
 * builds the controller from the subclass's abstract services plus LibraryItemThunk and
 * LibraryItemCallback adapters chosen by id. onDestroyView undoes this. selectionMode and the
 * controller's visibility together decide whether saving is enabled.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import app.deeplink.AppPreferences
import app.deeplink.SlopesSettings
import app.feature.registerFeatureEdit
import app.filter.Condition
import app.lambda.BackPressCallback
import app.location.AltitudeOffsetManager
import app.map.MapSpot
import app.map.search.ResortSearchViewModel
import app.map3.MapHost
import app.media.ShareHelper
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

/**
 * Back handling, the search sheet and map highlights are driven by one BottomSheetController built
 * per view and cleared in onDestroyView.
 */
abstract class LibraryItemFragment : BaseFragment(R.layout.fragment_map_with_bottom_sheet_recycler_view), SearchSheetHost, ItemsProvider {

    /**
     * Resolved through the delegate with LibraryItemState as the state type; onDestroyView reads
     * its pendingReturn.
     */
    val libraryItemViewModel: LibraryItemViewModel by M2.p_2.a.a(
            this, LibraryItemFragment::libraryItemViewModel, LibraryItemViewModel::class,
            ClassNameProvider(LibraryItemViewModel::class, 28),
            LibraryItemState::class,
            false,
            ViewModelFactory(LibraryItemViewModel::class, this, LibraryItemViewModel::class, 17)
    )
    /**
     * Starts disabled and is enabled in onResume.
     */
    val backPressedCallback = BackPressCallback(this, 8, false)

    abstract val mapHost: MapHost
    abstract val actionsHandler: ResortSearchPresenter
    abstract val slopesSettings: AppPreferences
    abstract val repository: ResortSearchViewModel
    abstract val altitudeOffsetManager: AltitudeOffsetManager
    abstract val shareDirector: ShareHelper
    abstract fun refreshContent()

    /**
     * Must be assigned before onViewCreated, which passes it to the controller; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mapItemExporter: RegistryHelper
    /**
     * Must be assigned before getItemFlow is called.
     */
    lateinit var libraryItemVmFactory: FlowHolder
    final override fun getItemFlow(): FlowHolder = libraryItemVmFactory

    /**
     * Set by setLoading and reset in onDestroyView. While true, save stays enabled whatever the
     * sheet does.
     */
    var selectionMode = false
    /**
     * Null before onViewCreated and after onDestroyView. Callers treat null the same as "not
     * showing" and use safe calls.
     */
    internal var libraryController: BottomSheetController? = null
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registered with the fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    final override fun setLoading(isLoading: Boolean) {
        selectionMode = isLoading
        // Example: isLoading false with the sheet showing enables save; isLoading false with no
        // controller disables it.
        setSaveEnabled(isLoading || libraryController?.isShowing == true)
    }

    abstract fun setSaveEnabled(saveEnabled: Boolean)

    final override fun setTitle(title: String?) {
        actionsHandler.loadFeatureDetails(null, title, this)
    }

    /**
     * featureId must be non-null, because the !! throws otherwise. When there is no controller,
     * onBackPressed still runs but nothing is loaded.
     */
    fun openFeature(featureId: String?, type: String) {
        val controller = libraryController
        if (controller == null || !controller.isShowing) {
            actionsHandler.onBackPressed()
        }
        libraryController?.loadFeature(featureId!!, type, null)
    }

    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
    }

    /**
     * Last search highlight handled by the id-2 callback, kept so the sheet collapses only when
     * the highlight changes.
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
        // After this, the callbacks' and thunks' controller calls become no-ops, and their "not
        // showing" branches apply.
        libraryController = null
        selectionMode = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is bound before the controller and its callbacks exist.
        actionsHandler.bind(this)

        // Root, navigator and peek height are passed as getters, so the controller reads them when
        // it needs them. The bottom inset, by contrast, is a value fixed at construction.
        libraryController = BottomSheetController(
                this,
                libraryItemViewModel,
                slopesSettings,
                altitudeOffsetManager,
                mapItemExporter,
                shareDirector,
                LibraryItemThunk(this, 0) as () -> androidx.coordinatorlayout.widget.CoordinatorLayout?,
                mapHost,
                LibraryItemThunk(this, 1) as () -> app.map3.MapController?,
                LibraryItemThunk(this, 2) as () -> Int,
                run {
                    // requireContext runs now, while the controller is being built, not when the argument is
                    // later used.
                    requireContext()
                    insets.SystemInsets.bottom
                },
                LibraryItemCallback(this, 0) as (Boolean) -> Unit,
                LibraryItemThunk(this, 3) as () -> Unit
        )
        // The id-1 callback expects a String feature id.
        registerFeatureEdit(this, LibraryItemCallback(this, 1))

    }

    /**
     * result must be non-null. Unlike openFeature, this path saves and collapses the presenter
     * instead of calling onBackPressed.
     */
    final override fun showResults(result: String?, type: String?, frame: List<*>) {
        actionsHandler.saveAndCollapse()
        libraryController?.loadFeature(result!!, type, frame)
    }

    override fun invalidate() {
        super.invalidate()
        // Subclass content refreshes before the repository is paired with the id-2 callback, which
        // expects a MapSearchState.
        refreshContent()
        M2.p_2.q(repository, LibraryItemCallback(this, 2))
    }

    /**
     * Follows the same rule as openFeature: go back through the presenter first whenever the sheet
     * is absent or hidden.
     */
    open fun showSpot(spot: MapSpot) {
        val controller = libraryController
        if (controller == null || !controller.isShowing) {
            actionsHandler.onBackPressed()
        }
        libraryController?.showSpotSheet(spot)
    }
}
