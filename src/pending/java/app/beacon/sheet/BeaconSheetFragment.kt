/*
 * Hosts the Beacon web view inside an expanded bottom sheet dialog, keyed by a beacon id and a
 * device id taken from the fragment arguments. onViewCreated takes the shared cached web view,
 * gives it a network error handler tied to a fresh job, and puts it in the container. onStart
 * registers the listener and sends either an idle command or a new session state, and onStop and
 * onDestroyView undo that wiring. The loading and error views are switched by the error handler
 * callbacks, by retry and by WebViewCallback, and closing the sheet also finishes a hosting
 * BeaconActivity.
 */
package app.beacon.sheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.gms.internal.measurement.ProductDetailsUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvinia.beacon.internal.presentation.network.BeaconNetworkErrorView
import com.melvinia.beacon.internal.presentation.webview.BeaconWebView
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R

import command.BeaconSessionState
import command.IdleCommand

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import network.NetworkErrorHandler

internal class BeaconSheetFragment : BottomSheetDialogFragment() {
    private val isApi30OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Read by BackKeyListener and WebViewCallback as well; it is assigned in onViewCreated, so
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var webView: BeaconWebView
    private lateinit var webViewContainer: FrameLayout
    lateinit var loadingView: ProgressBar
    lateinit var networkErrorView: BeaconNetworkErrorView

    private var rootView: View? = null

    private lateinit var beaconId: String
    private lateinit var deviceId: String
    /**
     * Parent job of the network error handler's coroutine scope; cancelling it stops coroutines
     * started for a view that no longer exists.
     */
    private var loadJob: CompletableJob? = null

    /**
     * One instance is kept so the listener added in onStart is the same object removed in onStop.
     */
    private val dispatcher = WebViewCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val beaconId = arguments?.getString("arg_beacon_id")
        val deviceId = arguments?.getString("arg_device_id")

        // require throws IllegalArgumentException for a missing, empty or whitespace-only id, and
        // the smart cast lets the lateinit fields take the values.
        require(!beaconId.isNullOrBlank()) { "beaconId is required" }
        require(!deviceId.isNullOrBlank()) { "deviceId is required" }

        this.beaconId = beaconId
        this.deviceId = deviceId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.hs_beacon_bottom_sheet_fragment, container, false)

    override fun onDestroyView() {
        rootView = null
        dialog?.window?.decorView?.let { decorView ->
            ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
        }
        // The web view is cached and outlives this view, so its handler is detached and it is
        // removed from its parent; without that, the next container's addView would throw because
        // a view can have only one parent.
        webView.networkErrorHandler?.reset()
        webView.networkErrorHandler = null
        loadJob?.cancel()
        loadJob = null
        (webView.parent as? ViewGroup)?.removeView(webView)

        super.onDestroyView()
    }

    /**
     * Keyboard and insets listener are cleared before the base dismissal; afterwards a hosting
     * BeaconActivity is finished, so closing the sheet also closes that screen.
     */
    override fun onDismiss(dialog: DialogInterface) {
        hideKeyboard()

        this.dialog?.window?.decorView?.let { decorView ->
            ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
        }
        super.onDismiss(dialog)

        (activity as? BeaconActivity)?.finish()
    }

    override fun onStart() {
        super.onStart()
        updateDialogView()

        webView.listeners.add(dispatcher)
        webView.attach(requireActivity())

        // Only reload if the webview has attempted a load before but neither the SDK nor Beacon became ready
        if (webView.hasAttemptedLoad && !webView.sdkLoaded && !webView.beaconReady) {
            webView.sdkLoaded = false
            webView.beaconReady = false
            webView.hasAttemptedLoad = true
            // The handler is reset so the fresh wrapper load starts without earlier error state.
            webView.networkErrorHandler?.reset()
            webView.loadWrapperHtml()
        }

        // A reused web view whose Beacon is already ready gets only IdleCommand and no spinner;
        // otherwise the session is started with both ids and the spinner stays until hideLoading
        // or an error.
        val sessionState = if (webView.beaconReady) {
            IdleCommand
        } else {
            BeaconSessionState(beaconId, deviceId)
        }

        webView.sendCommand(sessionState)
        loadingView.visibility = if (webView.beaconReady) View.GONE else View.VISIBLE
        networkErrorView.visibility = View.GONE
        webView.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        // The listener is removed so a stopped fragment is not called back by the shared web view.
        webView.listeners.remove(dispatcher)
        webView.webChromeClient = null
        webView.downloadListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        webViewContainer = view.findViewById(R.id.webview_container)
        loadingView = view.findViewById(R.id.loading_view)
        networkErrorView = view.findViewById(R.id.network_error_view)

        val cornerRadius =
            resources.getDimensionPixelSize(R.dimen.hs_beacon_bottom_sheet_corner_radius).toFloat()
        view.outlineProvider =
            RoundedOutlineProvider(this, cornerRadius)
        view.clipToOutline = true

        // Cancels a job left by an earlier view before the new one replaces it.
        loadJob?.cancel()
        loadJob = null

        // A SupervisorJob keeps one failing child from cancelling its siblings, and the empty
        // exception handler drops uncaught exceptions from the scope's coroutines; Main.immediate
        // keeps the view callbacks on the main thread.
        val scope = SupervisorJob()
        loadJob = scope

        val ctx = requireContext()

        webView = getOrCreateWebView(ctx)

        webView.networkErrorHandler = NetworkErrorHandler(
            webView = webView,
            scope = CoroutineScope(scope + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> }),
            onError = ::showNetworkError,
            onLoaded = ::hideNetworkError,
        )

        webViewContainer.addView(
            webView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )

        networkErrorView.onRetry = ::onRetry
        networkErrorView.onClose = ::dismissBeacon
    }

    /**
     * Soft input mode by API level: 27 and below pans, 28 and 29 resize, 30 and above leave the
     * window unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { dialog ->
            dialog.window?.apply {
                when {
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 -> setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    )
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    )
                    else -> setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                }
            }

            dialog.setOnShowListener(DeepLinkRoute(this, dialog))

            // Back presses go to BackKeyListener, which closes the sheet while loading or error
            // views show and otherwise sends the back command to the web view.
            dialog.setOnKeyListener(BackKeyListener(this))
        }

    /**
     * Does nothing unless the dialog is a BottomSheetDialog with its design sheet present.
     */
    private fun updateDialogView() {
        val dialog = dialog as? BottomSheetDialog
        val sheet = dialog?.findViewById<ViewGroup>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return

        val behavior = BottomSheetBehavior.from(sheet)

        // Update expanded size
        val height = resources.getDimensionPixelSize(R.dimen.hs_beacon_bottom_sheet_max_size)
        // A positive dimension caps both width and height at the same size; zero leaves the
        // behavior's limits unchanged.
        if (height > 0) {
            behavior.maxWidth = height
            behavior.maxHeight = height
        }

        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Update Layout Params
        val params = sheet.layoutParams as CoordinatorLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Tablets centre the sheet on both axes, while other devices centre it only horizontally.
        params.gravity =
            if (resources.getBoolean(R.bool.hs_beacon_is_tablet)) Gravity.CENTER else Gravity.CENTER_HORIZONTAL
        sheet.layoutParams = params
    }

    /**
     * Stops any load in progress and clears error state before closing, so the shared web view is
     * not left mid-load.
     */
    fun handleBack() {
        webView.stopLoading()
        webView.networkErrorHandler?.reset()
        hideKeyboard()
        dismissBeacon()
    }

    fun hideKeyboard() {
        dialog?.window?.decorView?.let { decorView ->
            val context = this.context ?: dialog?.context
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

    fun dismissBeacon() {
        dismiss()
    }

    private fun showNetworkError() {
        loadingView.visibility = View.GONE
        networkErrorView.visibility = View.VISIBLE
    }

    private fun hideNetworkError() {
        networkErrorView.visibility = View.GONE
    }

    /**
     * Swaps the error view for the spinner, then reloads the current page.
     */
    private fun onRetry() {
        networkErrorView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        webView.reload()
    }

    /**
     * Reuses the web view kept in a static cache, or creates and stores one, so its ready flags
     * carry over between sheets.
     */
    private fun getOrCreateWebView(ctx: Context): BeaconWebView {
        val view = ProductDetailsUtils.cachedWebView ?: BeaconWebView(ctx)
        ProductDetailsUtils.cachedWebView = view
        return view
    }
}
