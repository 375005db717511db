/*
 * Shows one logged day as a map of its activities under a bottom sheet, whose Epoxy list
 * SummaryAction builds from SummaryViewModel state. onViewCreated wires the locate button, the
 * sheet, MapSheetController and MapControls. It opens the map through mapHost when the fragment
 * has a tag, and subscribes to state so bounds move the camera, map data redraws the activities
 * and export results reach SummaryEventHandler. Registrations come in pairs: onAttach registers
 * with the Health Connect coordinator and onCreateView sets the purchase callback, both undone in
 * onDestroyView. onResume starts the review-prompt check that onPause disposes, and asks for
 * Health Connect permissions on the first resume or reloads health data on later ones.
 */
package com.zalmetix.slopes.ui.logbook.summary

import account.AccountManager
import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseGridFragment
import base.MapScreenStyle
import base.ScreenStyle
import app.billing.ProductsError
import app.billing.PurchaseListener
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import base.simpleController
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.activity.MapData
import app.edit.OnFriendsSelectedListener
import app.edit.SelectFriendsArgs
import app.edit.SelectFriendsDialog
import com.airbnb.mvrx.asMavericksArgs
import health.HealthConnectManager
import app.health.PermissionListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import app.startup.B_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import location.LocationPermissions
import map.CameraBounds
import map.MapCamera
import app.map3.MapController
import app.map3.MapHost
import app.map.MapControls
import app.map.MapSheetController
import permissions.HealthConnectPermissionsCoordinator
import purchases.PurchaseAssistant
import app.deeplink.InAppReviewManager
import app.media.ShareHelper
import settings.SlopesSettings

class SummaryFragment : BaseGridFragment(R.layout.fragment_map_with_bottom_sheet_recycler_view),
    PurchaseListener,
    PermissionListener,
    OnFriendsSelectedListener {
    /**
     * True until the end of the first onResume; it picks between asking for Health Connect
     * permissions the first time and reloading health data directly on every later resume.
     */
    private var isFirstResume = true
    /**
     * The review-prompt check started in each onResume; onPause disposes it so a late answer
     * cannot open the dialog on a paused screen.
     */
    private var subscription: Disposable? = null
    /**
     * Scoped to this fragment; every state subscription in onViewCreated listens to it.
     */
    val viewModel: SummaryViewModel by fragmentViewModel()
    val args: SummaryFragmentArgs by navArgs()

    override val bottomNavState: ScreenStyle = MapScreenStyle(true)

    /**
     * Models come from SummaryAction's model builder with the current state.
     */
    override fun createController(): MavericksEpoxyController =
        simpleController(viewModel) { state ->
            SummaryAction(this@SummaryFragment, 1).invoke(this, state)
        }

    /**
     * Null before the view is bound and after it is destroyed, since the binding cast is nullable.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.sheetRecyclerView

    /**
     * Supplies the MapController feature and opens the map in onViewCreated.
     */
    @Inject
    lateinit var mapHost: MapHost

    @Inject
    lateinit var vmFactory: SummaryViewModel.Factory

    @Inject
    lateinit var slopesSettings: SlopesSettings

    @Inject
    lateinit var locationPermissions: LocationPermissions

    @Inject
    lateinit var purchaseAssistant: PurchaseAssistant

    @Inject
    lateinit var healthConnectManager: HealthConnectManager

    @Inject
    lateinit var healthConnectPermissionsCoordinator: HealthConnectPermissionsCoordinator

    @Inject
    lateinit var inAppReviewManager: InAppReviewManager

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var accountManager: AccountManager

    /** Hands an exported activity file to the share sheet (SummaryEventHandler's export result). */
    @Inject
    lateinit var shareDirector: ShareHelper

    /**
     * Looked up from mapHost on every read rather than cached, so each state callback goes through
     * findFeature again.
     */
    val mapController: MapController
        get() = mapHost.findFeature(MapController::class.java) as MapController
    /**
     * Set in onViewCreated and cleared in onDestroyView; the safe calls on it make refreshes
     * outside the view's life do nothing.
     */
    private var summaryController: MapControls? = null
    /**
     * Owns the sheet wiring; it is torn down before being cleared in onDestroyView.
     */
    private var bottomSheetController: MapSheetController? = null

    /**
     * Cleared by both purchase callbacks and by requestInvalidate, each time right before a
     * rebuild.
     */
    var isDataStale = false

    /** The system bar insets the map's buttons and the sheet keep clear of. */
    private val appInsets get() = app.altitude.UiHelper

    /**
     * Rebuilds the list through super, then refreshes the map controls; the state handed to
     * withState is not read.
     */
    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { _ ->
            summaryController?.refresh()
        }
    }

    /**
     * Loads the activity's current rode-with friends on the IO dispatcher, then passes them with
     * the picked account ids to updateRodeWith. Errors go to an empty handler, so a failed load
     * changes nothing. The disposable goes to the view model's disposeOnClear, which ties it to
     * the view model rather than to the view.
     */
    override fun onFriendsSelected(
        activityId: String,
        accountIds: ArrayList<String>
    ) {
        if (accountIds != null) {
            val viewModel = viewModel
            val disposable = rxSingle(Dispatchers.IO) { viewModel.loadRodeWith(activityId) }
                .subscribe({ friends -> viewModel.updateRodeWith(activityId, friends, accountIds) }, { })
            viewModel.disposeOnClear(disposable)
        }
    }

    /**
     * JvmOverloads gives Java callers one overload per trailing default; with no arguments the
     * timeline opens in overview mode at time 0 on top speed.
     */
    @JvmOverloads
    fun openTimeline(
        startTime: Long = 0L,
        statType: StatLabel.Type = StatLabel.Type.TOP_SPEED,
        mode: TimelineFragment.Mode = TimelineFragment.Mode.OVERVIEW
    ) {
        // The state's timeline decides the lift-naming prompt (SummaryStateMapper navigates).
        withState(viewModel, SummaryStateMapper(this, startTime, statType, mode))
    }

    /** Runs [onUnlocked] with [state] for premium users; everyone else is offered the upgrade. */
    fun requirePremium(state: SummaryState, onUnlocked: (SummaryState) -> Unit) {
        if (state.isPro) onUnlocked(state) else viewModel.showUpgrade()
    }

    /** Opens the friend picker for the day's first activity, starting from the friends it has. */
    fun showRodeWithPicker(state: SummaryState) {
        // No summaries, an empty list or a missing activity returns without showing a dialog.
        val activity = state.summaries()?.firstOrNull()?.activity ?: return
        SelectFriendsDialog().apply {
            // The dialog reads the activity id and its current rodeWith list from its Mavericks
            // arguments.
            arguments = SelectFriendsArgs(activity.id, activity.rodeWith).asMavericksArgs()
        }.show(childFragmentManager, null)
    }

    /** The view's binding; only between onViewCreated and onDestroyView. */
    fun requireBinding(): FragmentMapWithBottomSheetRecyclerViewBinding =
        binding as FragmentMapWithBottomSheetRecyclerViewBinding

    /** The tip's action: the day opens for editing (trimming the drive away, the runs). */
    fun openTipAction(state: SummaryState) {
        // With no activity ids nothing is opened.
        val activityId = state.activityIds.firstOrNull() ?: return
        findNavController().navigate(SummaryFragmentDirections.actionNavToEditActivity(activityId))
    }

    /** The compare screen from the menu, each kind tracked under its own source. */
    fun compareResorts(state: SummaryState) =
        viewModel.uiCoordinator.showCompareScreen("summary_compare_resorts", true, state.activityIds)

    fun compareWithFriends(state: SummaryState) =
        viewModel.uiCoordinator.showCompareScreen("summary_compare_friends", true, state.activityIds)

    fun compareSeasons(state: SummaryState) =
        viewModel.uiCoordinator.showCompareScreen("summary_compare_seasons", true, state.activityIds)

    /** Buys the subscription with its default offer, the free trial (SummaryActionSupplier kind 1). */
    fun startFreeTrial() = SummaryActionSupplier(this, 1).invoke()

    /** The rode-with block's sign-in dialog (nothing without an [activity]): create an account or sign in. */
    fun showErrorDialog(activity: FragmentActivity?) {
        // The activity is null once the fragment is detached, and the dialog needs it as its
        // context.
        if (activity == null) return
        MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.rode_with_sign_in_message)
            .setPositiveButton(R.string.create_account, RodeWithDialogListener(this, 0))
            .setNegativeButton(R.string.login, RodeWithDialogListener(this, 1))
            .show()
    }

    /** Closes the loading dialog that [showDialog] opened for an export. */
    fun dismissDialog() {
        currentDialog?.dismiss()
    }

    /**
     * Closes the current dialog and records isPopupVisible = false in state.
     */
    fun dismissPopup() {
        currentDialog?.dismiss()
        viewModel.updateState { copy(isPopupVisible = false) }
    }

    /**
     * Returns Unit when the review prompt was shown and null when there was no activity. Rate goes
     * through dismissPopup, so it also clears isPopupVisible; Not now only closes the dialog and
     * leaves the state alone.
     */
    fun showConfirmDialog(activity: FragmentActivity?): Unit? {
        if (activity != null) {
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(R.string.review_prompt_title)
            builder.setMessage(R.string.review_prompt_message)
            builder.setPositiveButton(R.string.review_prompt_rate) { _, _ -> dismissPopup() }
            builder.setNegativeButton(R.string.review_prompt_not_now) { dialog, _ -> dialog.dismiss() }
            builder.create().show()
            return Unit
        }
        return null
    }

    override fun onPause() {
        // Disposed before super so the pending check stops while the fragment is paused; the next
        // onResume starts a fresh one.
        subscription?.dispose()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val reviewManager = inAppReviewManager
        // shouldPrompt runs on IO, and the answer comes back on the main thread because it may
        // build a dialog.
        subscription = rxSingle(Dispatchers.IO) { reviewManager.shouldPrompt() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { shouldPrompt ->
                if (shouldPrompt) {
                    showConfirmDialog(activity)
                }
            }

        // On the first resume, permission results arrive later in onPermissionsGranted, which
        // loads whatever was granted. Without Health Connect nothing is requested.
        if (isFirstResume) {
            if (healthConnectManager.isAvailable()) {
                healthConnectPermissionsCoordinator.requestPermissions(
                    listener = this,
                    requiredPermissions = listOf(
                        HealthConnectManager.historyPermissions,
                        HealthConnectManager.heartRatePermissions,
                    )
                )
            }
        } else {
            // Later resumes rebuild the list and reload health data and metrics directly.
            invalidate()
            viewModel.loadHealthData()
            viewModel.setMetricsEnabled(true)
        }
        // Settings reload on every resume, first or not.
        viewModel.loadSettings()
        isFirstResume = false
    }

    /**
     * Each permission set must be granted whole. With all history permissions but only some
     * heart-rate ones, health data loads and setMetricsEnabled is not called. Settings reload
     * whatever was granted, even an empty set.
     */
    override fun onPermissionsGranted(grantedPermissions: Set<String>) {
       if (grantedPermissions.containsAll(HealthConnectManager.historyPermissions)) {
           viewModel.loadHealthData()
       }
       if (grantedPermissions.containsAll(HealthConnectManager.heartRatePermissions)) {
           viewModel.setMetricsEnabled(true)
       }
       viewModel.loadSettings()
    }

    /**
     * Shows the error through showMessageDialog, then clears the stale flag and rebuilds, the same
     * as a success does.
     */
    override fun onPurchasesError(error: ProductsError) {
        showMessageDialog(this, error)
        isDataStale = false
        invalidate()
    }

    override fun onPurchasesSuccessful(productId: String) {
        isDataStale = false
        invalidate()
    }

    override fun requestInvalidate() {
        isDataStale = false
        invalidate()
    }

    /**
     * Undoes what onAttach, onCreateView and onViewCreated set up: the permission listener, the
     * sheet, the map controls and the purchase callback. B_2.j runs last, before super.
     */
    override fun onDestroyView() {
        healthConnectPermissionsCoordinator.listener = null
        bottomSheetController?.tearDown()
        bottomSheetController = null
        summaryController = null
        purchaseAssistant.removeCallback(this)
        B_2.j(this)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered on attach, before the first onResume asks for permissions; onDestroyView
        // clears the coordinator's listener.
        healthConnectPermissionsCoordinator.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set on each view creation, before super inflates; removed again in onDestroyView.
        purchaseAssistant.purchaseCallback = this
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createBinding(view: View): ViewBinding =
        FragmentMapWithBottomSheetRecyclerViewBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGridRecyclerView()
        // A null binding skips the map setup, but the state subscriptions below are still
        // registered.
        val binding = binding as FragmentMapWithBottomSheetRecyclerViewBinding?
        if (binding != null) {
            val locateButton = binding.locateButton
            binding.searchSheet.isVisible = false
            locateButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Clears the top inset plus the container spacing: a 63px inset and 48px of
                // spacing give a 111px margin.
                topMargin = appInsets.topInset + resources.getDimensionPixelSize(R.dimen.spacing_container)
            }
            locateButton.setOnClickListener {
                mapController.centerOnUserLocation()
            }

            val behavior = BottomSheetBehavior.from(binding.sheetRecyclerView)
            // 96dp becomes pixels for this display (192px at density 2), goes through d_2.L and
            // has the bottom inset added, so the peeked sheet keeps clear of the system bar.
            behavior.peekHeight = d_2.L(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, resources.displayMetrics)
            ) + appInsets.bottomInset

            // The first callback rebuilds the list through invalidate; the second takes two values
            // and ignores them.
            val sheetController = MapSheetController(
                binding,
                0.5f,
                { invalidate() },
                { _, _ -> }
            )
            // Set up before it is stored or handed to MapControls and openMap.
            sheetController.setUp()
            bottomSheetController = sheetController

            // Passes this screen's own 3D preference and learn-more keys; vertical-swipe requests
            // go to sheetController.setSupports3D.
            val controls = MapControls(
                fragment = this,
                zoomOutButton = binding.zoomOutButton,
                recenterButton = binding.recenterButton,
                compassView = binding.compassView,
                mapHost = mapHost,
                settings = slopesSettings,
                insets = appInsets,
                threeDimensionalPrefKey = "summary_3d",
                threeDimensionalLearnMoreKey = "summary_settings_learn_more",
                requestVerticalSwipe = sheetController::setSupports3D
            )
            summaryController = controls
            val mapHost = mapHost
            // The fragment's tag serves as the map's id; without a tag the map is never opened.
            val mapId = tag
            if (mapId != null) {
                // Launched in the view's lifecycle scope, so openMap is cancelled if the view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    mapHost.openMap(
                        tag = mapId,
                        controls = controls,
                        sheet = sheetController,
                        fragment = this@SummaryFragment
                    )
                }
            }
        }
        // Each new activityBounds value refits the camera.
        viewModel.onEach(SummaryState::activityBounds) { activityBounds ->
            fitActivitiesOnMap(mapController, activityBounds)
        }
        // A change to any of the three values redraws the activities.
        viewModel.onEach(
            SummaryState::mapData,
            SummaryState::mapCenter,
            SummaryState::userLocation
        ) { mapData, mapCenter, userLocation ->
            showActivitiesOnMap(mapController, mapData, mapCenter, userLocation)
        }
        // An export's progress and file: the loading dialog, then the share sheet (SummaryEventHandler's
        // export-result kind). Each result comes once: a view made again does not share the file again.
        viewModel.onEach(SummaryState::exportResult, deliveryMode = uniqueOnly("export")) {
            // The handler gets the whole current state rather than the changed value.
            SummaryEventHandler(this@SummaryFragment, 7).invoke(viewModel.state)
        }
    }

    private fun showActivitiesOnMap(
        mapController: MapController,
        mapData: Async<MapData>,
        center: LocationCoordinate2D?,
        userLocation: LocationCoordinate2D?
    ) {
        // Map data that is loading, failed or uninitialized, or a null center, draws nothing.
        if (mapData is Success && center != null) {
            // The map source is keyed by the sorted ids of the summarized activities
            val mapSourceId = "summary-" + viewModel.activityIds.sorted().joinToString(",")
            // mapData() unwraps the Success value. The ids come from the view model, and the same
            // day always maps to the same source id: ids b, a give summary-a,b.
            mapController.showActivities(mapSourceId, mapData(), 14.0, MapCamera(center, 11.1), userLocation)
        }
    }

    /**
     * Only a Success refits. Every activity's bound points are flattened into one CameraBounds, so
     * two activities with two corners each give four coordinates and the camera covers both; the
     * map controls then refresh.
     */
    private fun fitActivitiesOnMap(mapController: MapController, activityBounds: Async<List<ActivityBounds>>) {
        if (activityBounds is Success) {
            mapController.fitCamera(CameraBounds(activityBounds().flatMap { it.bounds }, null, 0.0))
            summaryController?.refresh()
        }
    }
}
