/*
 * Shows library rows in a bottom sheet laid over a map, and keeps the map and the sheet in step.
 * onViewCreated builds the map layer, the sheet helper and the map controls helper in that order.
 * It then waits for the map controller and stores it in mapController, which the helpers read
 * through lambdas rather than at construction. Three view-model subscriptions follow: the map fits
 * the rows once, visible rows are highlighted for collections, and the screen closes when the
 * collection disappears. onDestroyView tears down the layer and drops the helper.
 */
package com.zalmetix.slopes.ui.library

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.SlopesSettings
import app.ui.base.BaseGridFragment
import base.BottomNavState
import base.FullBottomNavState
import base.createScreenController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyTouchHelper
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import export.MapItemExporter
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import library.BottomSheetHelper
import app.library.ItemsProvider
import app.library.LibraryItemViewModel
import app.library.LibraryListFragmentArgs
import app.library.LibraryListState
import app.library.LibraryListViewModel
import app.library.PairHolder
import library.LibraryRow
import app.library.SourceKind
import app.location.AltitudeOffsetManager
import managers.MapStyleManager
import maps.CameraBounds
import maps.MapCameraControl
import app.map3.MapController
import app.map3.MapHost
import maps.MapSessionKey
import mapsettings.MapSettingsProvider
import mapsheet.MapControlsHelper
import mapsheet.MapLayer
import results.setSavedResultListener
import share.ShareDirector
import swipe.SwipeToDismissHelper
import tiles.MapTileCache

class LibraryListFragment :
    BaseGridFragment(R.layout.fragment_map_with_bottom_sheet_recycler_view),
    ItemsProvider {
    /** The list view model's factory: it reads its providers (see LibraryListViewModel.create). */
    @Inject
    lateinit var vmFactory: PairHolder

    @Inject
    lateinit var libraryItemVmFactory: LibraryItemViewModelFactory

    @Inject
    lateinit var mapHost: MapHost

    @Inject
    lateinit var slopesSettings: SlopesSettings

    @Inject
    lateinit var altitudeOffsetManager: AltitudeOffsetManager

    @Inject
    lateinit var mapStyleManager: MapStyleManager

    @Inject
    lateinit var mapTileCache: MapTileCache

    @Inject
    lateinit var mapItemExporter: MapItemExporter

    @Inject
    lateinit var shareDirector: ShareDirector

    @Inject
    lateinit var mapSettingsProvider: MapSettingsProvider

    /**
     * Registered when the fragment is constructed, since activity-result launchers must be
     * registered before the fragment is started; each result goes to the item view model.
     */
    val activityResultLauncher =
        registerForActivityResult(androidx.fragment.app.T<List<android.net.Uri>>(2)) { result ->
            itemViewModel.onDocumentResult(result)
        }

    /**
     * Returned as bottomNavState, so every read sees this same instance.
     */
    private val stateHolder = FullBottomNavState(true)

    val argsViewModel: LibraryListFragmentArgs by navArgs()

    val viewModel: LibraryListViewModel by fragmentViewModel()
    private val itemViewModel: LibraryItemViewModel by fragmentViewModel()

    /**
     * Created in onViewCreated and cleared in onDestroyView; callers use ?. so that back presses,
     * clicks and state updates outside that window do nothing.
     */
    var bottomSheetHelper: BottomSheetHelper? = null
    private var mapLayer: MapLayer? = null
    /**
     * Set only by zoomToRows and never cleared here, so once the camera has been fitted it is not
     * refitted when this fragment's view is recreated.
     */
    private var hasCenteredMap = false
    /**
     * Null until awaitMapController returns; the helpers receive a lambda rather than this value,
     * so they see the controller once it arrives.
     */
    var mapController: MapController? = null

    /**
     * Enabled from construction, so while it is registered every back press goes to the sheet
     * helper instead of the default back navigation.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            bottomSheetHelper?.onBackPressed()
        }
    }

    /**
     * A swiped row is deleted through onRowSwiped, and the last lambda asks the list for a fresh
     * model build.
     */
    val swipeToDismissHelper = SwipeToDismissHelper(
        { requireContext() },
        ::onRowSwiped,
        { recyclerView?.requestModelBuild() },
    )

    /**
     * Builds one row per entry in state.rows, keyed by the row id so Epoxy can diff the list; a
     * tap opens that row in the sheet.
     */
    override fun createController(): MavericksEpoxyController {
        return createScreenController(viewModel) { state ->
            state.rows.forEach { row ->
                libraryRowItem {
                    id(row.id)
                    title(row.title)
                    onClick(View.OnClickListener { openSaved(row.id) })
                }
            }
        }
    }

    /**
     * Null whenever there is no binding, that is, before the view exists or after it is destroyed.
     */
    override val recyclerView: EpoxyRecyclerView? get() = (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.sheetRecyclerView

    /**
     * Matches the navigation argument against enum names exactly and case-sensitively;
     * "COLLECTION" gives COLLECTION, while "collection" or an unknown value falls back to ROUTES.
     */
    val listType: SourceKind
        get() = SourceKind.entries.find { it.name == argsViewModel.kind }
            ?: SourceKind.ROUTES

    override fun getItemFlow(): LibraryItemViewModelFactory = libraryItemVmFactory
    override val bottomNavState: BottomNavState get() = stateHolder

    override fun createBinding(view: View): FragmentMapWithBottomSheetRecyclerViewBinding {
        return FragmentMapWithBottomSheetRecyclerViewBinding.bind(view)
    }

    /**
     * The layer is torn down and both references are dropped before the superclass releases the
     * view.
     */
    override fun onDestroyView() {
        mapLayer?.tearDown()
        mapLayer = null
        bottomSheetHelper = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        slopesSettings.setUseSimulatedFriendLocations(true)

        (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.run {
            val locateButton = locateButton
            val bottomSheetView = sheetRecyclerView
            // This screen has no search box in the sheet.
            bottomSheetSearch.isGone = true

            // Rows can be swiped to the left.
            EpoxyTouchHelper.initSwiping(bottomSheetView)
                .left()
                .withTarget(CardWrapperGroupModel::class.java)
                .andCallbacks(swipeToDismissHelper.callbacks)

            // Adjust margin for statusbar height.
            locateButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = resources.getDimensionPixelSize(R.dimen.spacing_16) +
                    requireMainActivity().statusBarHeight
            }
            // On this screen the locate button works as an up button.
            locateButton.setOnClickListener { findNavController().navigateUp() }

            val backDispatcher = requireActivity().onBackPressedDispatcher
            // Tied to the view lifecycle, so the callback is removed when the view is destroyed
            // and added again when it is recreated.
            backDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

            // Keep the collapsed sheet above the navigation bar.
            val bottomSheet = BottomSheetBehavior.from(bottomSheetView)
            // 96dp is converted to pixels and the navigation bar height is added; at density 2.0
            // with a 48px bar that gives 192 + 48 = 240px.
            bottomSheet.peekHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                96f,
                resources.displayMetrics
            ).roundToInt() + requireMainActivity().navigationBarHeight

            // Both lambdas are evaluated lazily, so the layer can be set up before the controller
            // exists or a selection is made.
            val mapLayer = MapLayer(
                this,
                0.5f,
                { mapController },
                { bottomSheetHelper?.hasSelection() == true },
            )
            mapLayer.fullSetup()
            // Kept in a field so onDestroyView can tear it down; the local is also captured by the
            // highlight and details lambdas below.
            this@LibraryListFragment.mapLayer = mapLayer

            // The list type is passed as a lambda, so it is read again on each use; highlighting
            // and the visibility of details are forwarded to the map layer.
            bottomSheetHelper = BottomSheetHelper(
                this@LibraryListFragment,
                itemViewModel,
                slopesSettings,
                altitudeOffsetManager,
                mapItemExporter,
                shareDirector,
                { listType },
                mapHost,
                { mapController },
                { sheetRecyclerView.requestModelBuild() },
                requireMainActivity().navigationBarHeight,
                { ids: Set<String> -> mapLayer.setHighlightedFeatures(ids) },
                { visible: Boolean -> mapLayer.setDetailsVisible(visible) },
            )

            // Connects the 3D, layers and compass buttons, and reports 3D support to the map
            // layer.
            val mapControls = MapControlsHelper(
                this@LibraryListFragment,
                threeDButton,
                layersButton,
                compass,
                mapHost,
                slopesSettings,
                requireMainActivity(),
                "library_3d",
                "library_settings_learn_more",
                mapLayer::setSupports3D,
            )

            // The controller is requested only when the fragment has a tag; without one
            // mapController stays null and every map call made through ?. is skipped. The
            // coroutine runs in the view's scope, so it is cancelled if the view goes away first.
            tag?.let { fragmentTag ->
                viewLifecycleOwner.lifecycleScope.launch {
                    mapController = mapHost.awaitMapController(
                        fragmentTag,
                        mapLayer,
                        this@LibraryListFragment,
                        mapControls,
                    )
                }
            }
        }

        viewModel.onEach(LibraryListState::rows) { rows -> zoomToRows(rows) }
        viewModel.onEach(LibraryListState::visibleRows) { rows -> highlightRows(rows) }
        // The screen closes only when the flag is true; a false value is ignored.
        viewModel.onEach(LibraryListState::collectionGone) { gone ->
            if (gone) findNavController().popBackStack()
        }

        // An id delivered as a saved result opens that item, just as a tap on its row does.
        setSavedResultListener(::openSaved)
    }

    // Moves the camera once so that every row's coordinates are in view.
    private fun zoomToRows(rows: List<LibraryRow>) {
        // The camera moves only once per fragment instance.
        if (hasCenteredMap) return
        val helper = bottomSheetHelper
        // While details are open the camera is left alone, so it does not move away from the
        // selected item.
        if (helper != null && helper.isShowingDetails) return
        val coordinates = rows.flatMap { it.coordinates }
        // hasCenteredMap is set only after these checks pass, so an empty first emission still
        // lets a later one fit the camera.
        if (coordinates.isEmpty()) return
        val cameraControl = mapHost.feature(MapCameraControl::class.java) ?: return
        hasCenteredMap = true
        // The session key uses the collection id when one is given, otherwise the list type, for
        // example "library-ROUTES".
        val key = "library-" + (argsViewModel.collectionId ?: listType.name)
        cameraControl.fitBounds(MapSessionKey(key), CameraBounds(coordinates, 15.0, 0.0))
    }

    /**
     * Highlights the ids of the visible rows in their order, but only for collection lists and
     * only while the sheet has no selection, which keeps it from overriding a selected item.
     */
    fun highlightRows(rows: List<LibraryRow>) {
        val helper = bottomSheetHelper
        if ((helper == null || !helper.hasSelection()) && listType == SourceKind.COLLECTION) {
            mapController?.setHighlightedFeatures(rows.mapTo(LinkedHashSet()) { it.id }, false)
        }
    }

    private fun onRowSwiped(id: String) {
        itemViewModel.delete(id)
    }

    private fun openSaved(id: String) {
        bottomSheetHelper?.openItem(id)
    }
}
