/*
 * Hosts the navigation graph, bottom bar, extended FAB and a MapHostPresenter, and ties the
 * injected services to its lifecycle. onCreate caches a fold outline for the current window bounds
 * if none is stored and launches a collector coroutine. It then inflates the layout, hands the
 * bottom bar, FAB and NavController to the UiCoordinator, and installs a new presenter as the map
 * host's overlay. Intents the NavController cannot match as deep links go to the deep link
 * handler, both on first creation and in onNewIntent. onDestroy dismantles the presenter, and
 * onStart imports files not yet recorded as imported.
 */
package com.zalmetix.slopes

import androidx.navigation.NavDirections
import app.callbacks.HomeScreen
import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.T
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import base.Activity4
import app.billing.PurchaseManager
import app.callbacks.LayoutChangeListener
import app.library2.ActionClickListener
import com.zalmetix.slopes.databinding.ActivityMainBinding
import com.zalmetix.slopes.recording.RecordingService
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.InitX
import app.startup.CoroutineLauncher
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.DeepLinkHandler2
import app.deeplink.MainActivityAction
import app.deeplink.MainActivityCallbacks
import app.deeplink.NavDestinationListener
import app.deeplink.ScreenNavigator
import deeplink.UiCoordinator
import deeplink.getScreenWidth
import account.WorkerFactory
import window.extension.WindowExtensionVersion
import app.fold.FoldDefaults
import app.fold.FoldState
import format.FormatterFactory
import app.activity.importer.ActivityImporter
import app.activity.importer.ScanImportFolders
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import app.stats2.ActivityCollector
import app.stats2.LayoutMode
import app.stats2.OutlineCache
import app.location.AltitudeOffsetManager
import app.location.LocationSource
import logging.AppLog
import app.map3.MapHost
import app.map3.MapHostPresenter
import outline.OutlineProvider
import app.resort.DispatchingLambda
import ui.LogbookState

@AndroidEntryPoint
class MainActivity : Activity4(), LogbookState, HomeScreen, app.recording4.AppContext {

    companion object {
        const val defaultIndex: Int = 0
    }

    // Core services (injected)
    @Inject
    lateinit var retainedMapHost: MapHost

    @Inject
    lateinit var billingManager: PurchaseManager

    @Inject
    lateinit var uiCoordinator: ScreenNavigator

    @Inject
    lateinit var deepLinkCoordinator: DeepLinkHandler2

    @Inject
    lateinit var bulkImporter: ActivityImporter

    @Inject
    lateinit var altitudeOffsetManager: AltitudeOffsetManager

    @Inject
    lateinit var nearbyResortManager: LocationSource

    // State
    lateinit var binding: ActivityMainBinding
    /**
     * Set in onCreate from the NavHostFragment; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var navController: NavController
    /**
     * Null until onCreate builds the presenter and again after onDestroy, so callers reach it
     * through ?. as dismissResort does.
     */
    var mapController: MapHostPresenter? = null
    var sharedState: FormatterFactory? = null
    
    // Activity result handling
    val activityResultLauncher =
        registerForActivityResult(T(5), MainActivityCallbacks(this))

    /**
     * Pops back to the graph's start destination, which stays on the stack, and with
     * launchSingleTop reuses the target if it is already on top, so repeated taps don't stack
     * copies. An id the graph doesn't know makes navigate throw IllegalArgumentException, which is
     * logged and reported as false.
     */
    fun navigateTo(resId: Int): Boolean {
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.findStartDestination().id, false)
            .build()
        return try {
            navController.navigate(resId, null, navOptions)
            true
        } catch (e: IllegalArgumentException) {
            AppLog.log.error(e)
            false
        }
    }

    /** Navigates to [action] from the graph [destAnchor] (the screen navigator's navigateWithDirections). */
    fun navigateWithDirections(destAnchor: Int, action: NavDirections, pendingDestination: Int, isNavController: Boolean) =
        uiCoordinator.navigateWithDirections(destAnchor, action, pendingDestination, isNavController)

    /**
     * The fold outline caching and the collector launch run before super.onCreate; everything
     * after needs the content view and the NavController, so it follows the layout inflation.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        val key = FoldDefaults.POLICY.computeMetrics(this).bounds
        // Window bounds are the cache key: the lookup in rectCache holds the OutlineCache lock,
        // and bounds already present skip the fold computation below.
        val i: Boolean = synchronized(OutlineCache) {
            OutlineCache.rectCache.containsKey(key)
        }
        if (!i && WindowExtensionVersion.getVendorApiLevel() >= 9) {
            val foldState = FoldState.create(this)
            val version = foldState.v.extensionVersion
            // A vendor level of 9 or higher is not enough by itself; the extension version
            // reported through FoldState must also be at least 9, otherwise onCreate fails with
            // UnsupportedOperationException.
            if (version < 9) {
                throw UnsupportedOperationException(
                    "This API requires extension version 9, but the device is on $version"
                )
            }
            val outline = foldState.u.compute(this)

            // The outline is stored under the bounds key together with the current display
            // density.
            OutlineCache.updateCache(key, outline, resources.displayMetrics.density)
        }

        val state = WorkerFactory.getDisplayState(this)

        // The collector is built from the display state and launched with lifecycleScope as its
        // scope.
        CoroutineLauncher.launch(lifecycleScope, null, null,
            ActivityCollector(
                this, state, null, 1)
            , 3)

        super.onCreate(savedInstanceState)


        // Inflated with no parent and attachToRoot false; its root then becomes the content view,
        // and binding must be assigned before any later step reads it.
        val b = ActivityMainBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_main,
                null as ViewGroup?,
                false
            )
        )
        this.binding = b
        this.setContentView(this.binding.rootLayout)


        // The layout must hold a NavHostFragment under this id, or the cast throws and onCreate
        // aborts. The NavController taken from it is used by the coordinator, the destination
        // listener, the presenter and the deep link handling below, so it is assigned first.
        val fragment = this.getSupportFragmentManager().findFragmentById(
            R.id.navHostFragment
        ) as NavHostFragment
        this.navController = fragment.navController

        // Setup navigation

        val bottomNav: BottomNavigationView = this.binding.bottomNavigation
        bottomNav.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED)
        // Selection and reselection each get their own MainActivityCallbacks instance.
        bottomNav.setOnItemSelectedListener(MainActivityCallbacks(this))
        bottomNav.setOnItemReselectedListener(MainActivityCallbacks(this))

        // Setup FAB with UI coordinator


        val paneWidth = WorkerFactory.getWindowLayoutMode(this)
        // In pane layout the FAB's end margin becomes screen width minus panel width plus the
        // outer gap: with a 2000 px screen, an 800 px panel and a 16 px gap, paneStart is 1200 and
        // the end margin is 1216 px.
        if (paneWidth == LayoutMode.PANE) {
            val fab = binding.extendedFab
            val params = fab.layoutParams as ViewGroup.MarginLayoutParams
            val paneStart = getScreenWidth(this) - WorkerFactory.getPanelWidthPx(this)
            val margin = resources.getDimensionPixelSize(R.dimen.margin_outer_gap)
            params.setMarginEnd(paneStart + margin)

            // Reassigning layoutParams makes the view request a layout with the changed margin;
            // mutating params alone would not.
            fab.layoutParams = params
        }

        // The injected ScreenNavigator must be a UiCoordinator, or this cast throws
        // ClassCastException. Its bottom bar, FAB and NavController are filled in before
        // setFabExtended runs.
        val coordinator = uiCoordinator as UiCoordinator
        coordinator.bottomNav = binding.bottomNavigation
        coordinator.fab = binding.extendedFab
        coordinator.navController = navController

        (uiCoordinator as UiCoordinator).setFabExtended(true)

        binding.extendedFab
            .setOnClickListener(ActionClickListener(27, this))

        // A fresh BooleanRef per onCreate, handed to the destination listener so it can keep a
        // mutable flag across destination changes.
        val _snapshotted = Ref.BooleanRef()

        navController.addOnDestinationChangedListener(NavDestinationListener(_snapshotted, this, paneWidth))

        // Setup map
        val host = retainedMapHost
        val mapboxController = binding.container
        val mapHostView = binding.imageView
        val navController = navController
        val mapProvider = MainActivityAction(this, 0)
        val ageFilter = MainActivityAction(this, 1)
        val contourStateProvider = DispatchingLambda<Any?, Any?>(25, this, fragment)

        val controller = MapHostPresenter(
            host = host,
            root = mapboxController,
            mapHostView = mapHostView,
            navController = navController,
            mapProvider = mapProvider,
            paneWidth = paneWidth,
            ageFilter = ageFilter,
            contourStateProvider = contourStateProvider
            
        )
        // The presenter is kept here for onDestroy and installed as the host's overlay; onDestroy
        // clears that overlay only while it still points at this presenter.
        mapController = controller
        host.overlay = controller


        // savedInstanceState is null only on a fresh start; after a recreation the launch intent
        // is not handled a second time.
        if (savedInstanceState == null) {
            // Only handle intent on first creation, not on recreation

            // First launch: onboarding comes first, and a deep link waits for it (DeepLinkHandler2).
            if ((uiCoordinator as UiCoordinator).shouldShowWelcome()) {
                // Runs before the intent is examined, so the welcome flow starts first.
                MainActivityAction(this, 2).invoke()
            }

            this.getIntent()
                ?.let {
                    AppLog.log.log("onCreate - handling deep link data: ${it.data}")
                    // handleDeepLink returns true when the graph matched the intent; only
                    // unmatched intents go on to the auth overlay and the deep link handler.
                    if (!navController.handleDeepLink(
                            it
                        )
                    ) {

                        val data = it.data
                        // An intent carrying data shows the auth overlay with its data cleared and
                        // schedules hiding it 5000 ms later; onDestroy removes that runnable if
                        // the activity ends sooner.
                        if (data != null) {
                            mapController?.let { presenter ->
                                presenter.isAuthOverlayVisible = true
                                presenter.authOverlayData = null
                                presenter.handler.postDelayed(presenter.hideAuthOverlayRunnable, 5000L)
                            }
                        }
                        deepLinkCoordinator.handleIntent(it, this)
                    }
                }

        }
        // Content is drawn behind the system bars, which is why an insets listener is set on the
        // root layout below.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false)
        // Register all LifecycleObservers
        val lifecycle = this.lifecycle

        // Each observer added here is brought up to the current lifecycle state and then receives
        // every later event.
        lifecycle.addObserver(billingManager)
        lifecycle.addObserver(uiCoordinator)
        lifecycle.addObserver(altitudeOffsetManager)
        lifecycle.addObserver(nearbyResortManager)
        mapController?.let { lifecycle.addObserver(it) }

        
        // Check Google Play Services
        GoogleApiAvailability.getInstance()
            .makeGooglePlayServicesAvailable(this)
            .addOnCompleteListener(MainActivityCallbacks(this))
        
        // Handle window insets
        val rootContainer = binding.rootLayout
        val insetsListener = MainActivityCallbacks(this)
        ViewCompat.setOnApplyWindowInsetsListener(rootContainer, insetsListener)

        // Record the bottom navigation height once it has been laid out
        val bottomNavView = binding.bottomNavigation
        // If the bar is not laid out yet, or a layout is pending, its height is not final, so it
        // is read from the layout change listener instead.
        if (!bottomNavView.isLaidOut() || bottomNavView.isLayoutRequested) {

            val onLayoutChangeListener = LayoutChangeListener(7, this)
            // BottomNavigationView not laid out yet, listen for layout changes
            bottomNavView.addOnLayoutChangeListener(onLayoutChangeListener)


        } else {
            // BottomNavigationView is laid out, set the value immediately
            if ((uiCoordinator as UiCoordinator).pendingItemId == 0) {
                // The height is stored in pendingItemId only while that is still 0, so an earlier
                // nonzero value is kept.
                val height = bottomNavView.height
                (uiCoordinator as UiCoordinator).pendingItemId = height
            }
        }
    }

    /**
     * Teardown order matters. First the destination listener and the posted runnables are removed
     * and the in-flight request is cancelled, so nothing runs against the map while it is
     * dismantled. Then animations, location updates, the selection and annotations are cleared.
     * Last, the map's layers, sources and view annotations are removed before mapView.onDestroy.
     */
    protected override fun onDestroy() {
        val controller = this.mapController
        if (controller != null) {
            val host = this.retainedMapHost
            val mapViewController = controller.mapViewController
            controller.navController.removeOnDestinationChangedListener(controller.destinationListener)
            val handler = controller.handler
            handler.removeCallbacks(controller.hideAuthOverlayRunnable)
            handler.removeCallbacks(controller.refreshRunnable)
            handler.removeCallbacks(controller.retryRunnable)
            controller.requestGeneration++
            controller.pendingRequest?.cancel()
            mapViewController.stopAnimations()
            handler.removeCallbacks(controller.layoutRunnable)
            controller.fadeAnimator.cancel()
            controller.cameraAnimator.cancel()
            handler.removeCallbacks(controller.idleRunnable)
            controller.locationUpdates.stop()
            controller.selectedFeature = null
            controller.pendingCameraTarget = null
            controller.puckManager.reset()
            controller.annotationManager.clear()
            val friendsDelegate = controller.friendsDelegate
            friendsDelegate.items = emptyList()
            friendsDelegate.submit(emptyList())
            mapViewController.removeLayers()
            mapViewController.removeSources()
            mapViewController.mapView.viewAnnotationManager.removeAllViewAnnotations()
            mapViewController.clearMarkers()
            mapViewController.mapboxMap.cameraState
            mapViewController.pendingBounds = null
            mapViewController.pendingCamera = null
            mapViewController.isStyleLoaded = false
            mapViewController.isReady = false
            // The loader's scope is cancelled and its cache emptied before the reference is
            // dropped.
            val loader = mapViewController.annotationLoader
            if (loader != null) {
                CoroutineLauncher.cancel(loader.scope)
                loader.cache.clear()
            }
            mapViewController.annotationLoader = null
            mapViewController.setActive(false)
            controller.mapView.onDestroy()
            // The overlay is cleared and null posted to overlayState only when the host still
            // holds this presenter; any other presenter is left in place.
            if (host.overlay === controller) {
                host.overlay = null
                host.overlayState.post(null)
            }
        }

        // Cleared before super.onDestroy, so later calls such as dismissResort find null and do
        // nothing.
        mapController = null

        super.onDestroy()
    }

    /**
     * Runs the same deep link path as first creation, but for every intent delivered to the
     * running activity and without a savedInstanceState check.
     */
    protected override fun onNewIntent(intent: Intent) {
        // Handle new intent
        super.onNewIntent(intent)
        
        AppLog.log.log("onNewIntent - handling deep link data: ${intent.data}")
        if (!navController.handleDeepLink(
                intent
            )
        ) {
            val data = intent.getData()
            if (data != null) {
                mapController?.let { presenter ->
                    presenter.isAuthOverlayVisible = true
                    presenter.authOverlayData = null
                    presenter.handler.postDelayed(presenter.hideAuthOverlayRunnable, 5000L)
                }
            }
            deepLinkCoordinator.handleIntent(
                intent, this
            )
        }
    }

    protected override fun onResume() {
        super.onResume()
        // Ask the recording service to attempt recovery while in the foreground
        val activityManager = getSystemService("activity") as ActivityManager
        activityManager.runningAppProcesses?.firstOrNull()
            ?.takeIf { processInfo: ActivityManager.RunningAppProcessInfo ->
                processInfo.importance <= 100
            }?.let {
                val serviceIntent = Intent(this, RecordingService::class.java).apply {
                    putExtra(
                        "extra_recording_command",
                        "command_attempt_recovery"
                    )
                }
                startService(serviceIntent)
            }
    }
    protected override fun onStart() {
        // InitX is constructed before super.onStart runs.
        InitX(this)
        super.onStart()

        // Scan import folder if needed
        val importer = bulkImporter
        val view = this.findViewById<View>(R.id.navHostFragment)
        // listFiles returns null when the folder is missing or cannot be listed, which is treated
        // as empty. Files are matched by name only: with a and b in the folder and a in
        // importedFileNames, only b is passed on; with nothing new, onStart returns without
        // importing.
        val files = importer.importFolder.listFiles() ?: arrayOf<File>()
        val newFiles = ArrayList<File>()
        for (file in files) {
            if (!importer.importedFileNames.contains(file.name)) {
                newFiles.add(file)
            }
        }
        if (newFiles.isEmpty()) {
            return
        }
        importer.importFilesHandlingErrors(view, ScanImportFolders(importer, newFiles, this, null))
    }
    
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp()

    /** A recording was completed: the map drops the feature it still had selected for it. */
    override fun dismissResort(activityId: String) {
        mapController?.selectedFeature = null
    }

    /**
     * Relies on the same UiCoordinator cast as onCreate.
     */
    override fun setRecordFabState(visible: Boolean) = (uiCoordinator as UiCoordinator).setRecordFabState(visible)
}
