/*
 * Base for the app's bottom sheet dialogs. Subclasses supply a view binding, which is inflated
 * under a bottom sheet theme overlay and kept in binding only while the view exists. On start the
 * sheet schedules a Mavericks invalidate, may stop the container from applying window insets, and
 * for the tall modes resizes the sheet and opens it expanded. Screen views go to analytics on
 * every resume, and the snackbar and dialog helpers do nothing once the view is gone.
 */
package app.display

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.airbnb.mvrx.MavericksView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.zalmetix.slopes.R
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.analytics.AnalyticsTracker
import app.altitude.UiHelper
import app.backup.SupportHelper
import app.billing3.FailureInfo
import app.deeplink.ScreenNavigator
import app.activity.ApiException as BaseException
import app.errors.KnownErrorException
import dagger.android.DispatchingAndroidInjector
import app.pager.HasChildFragmentInjector
import app.support.SupportClickListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

abstract class BaseBottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment(), MavericksView,
    HasChildFragmentInjector, CoroutineScope {

    /**
     * Height policy read in onStart. Only FULL and TO_STATUS_BAR resize the sheet; WRAP_CONTENT
     * leaves the layout untouched.
     */
    enum class ExpansionMode {
        FULL,
        TO_STATUS_BAR,
        WRAP_CONTENT;

        val needsExpansion: Boolean get() = this == FULL || this == TO_STATUS_BAR
    }

    @Inject lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var uiCoordinator: ScreenNavigator

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    @Inject
    lateinit var supportHelper: SupportHelper

    /**
     * Non-null from onCreateView until onDestroyView, and null outside that window.
     */
    var binding: T? = null

    open val expansionMode = ExpansionMode.WRAP_CONTENT

    override fun onAttach(context: Context) {
        D1_2.Y(this)
        super.onAttach(context)
    }

    override val androidInjector: DispatchingAndroidInjector<Any>
        get() = childFragmentInjector

    /**
     * Tied to the view lifecycle, so coroutines launched on this scope are cancelled when the view
     * is destroyed. Reading it while no view exists throws.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    open fun usesCustomHeight() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contextWrapper = ContextThemeWrapper(activity, R.style.ThemeOverlay_Slopesv2_BottomSheet)
        val wrappedInflater = inflater.cloneInContext(contextWrapper)
        return createBinding(wrappedInflater, container).also { binding = it }.root
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreenView(this::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // Schedules a first invalidate, so subclasses render state once the sheet is started.
        postInvalidate()
        if (usesCustomHeight()) {
            dialog?.findViewById<View>(R.id.container)?.let {
                // Replaces the container's inset handling with a listener that passes insets
                // through unchanged. The container then adds no system-bar padding to a sheet the
                // subclass sizes itself.
                ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets -> insets }
            }
        }
        if (expansionMode.needsExpansion) {
            dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { bs ->
                // Fall back to the display height when the cached screen height is not known yet
                val screenHeight = UiHelper.screenHeight.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
                // Example for TO_STATUS_BAR: a 2400 px screen, an 80 px top inset and 16 px
                // spacing give 2400 - 80 - 16 = 2304 px. With no inset, the spacing is not
                // subtracted and the height stays 2400 px. The WRAP_CONTENT branch only completes
                // the when.
                val heightToUse = when (expansionMode) {
                    ExpansionMode.FULL -> screenHeight
                    ExpansionMode.TO_STATUS_BAR -> {
                        val topInset = UiHelper.topInset
                        screenHeight - topInset - if (topInset > 0) resources.getDimensionPixelSize(R.dimen.default_spacing) else 0
                    }
                    ExpansionMode.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
                }
                bs.updateLayoutParams {
                    height = heightToUse
                }
                // Opening expanded with skipCollapsed set means a downward drag hides the sheet
                // instead of stopping at the peek height.
                BottomSheetBehavior.from(bs).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
    }

    /**
     * Picks the text by exception type. An ApiException-based error shows its own localized
     * message, a KnownErrorException shows the integration migration string, and anything else
     * shows the generic error. All of these are long snackbars that report to the optional
     * callback.
     */
    fun showError(throwable: Throwable, callback: BaseTransientBottomBar.BaseCallback<Snackbar>?) {
        if (throwable is BaseException) {
            val message = throwable.toLocalizedMessage(requireContext())
            view?.let {
                Snackbar.make(it, message, Snackbar.LENGTH_LONG).addCallback(callback).show()
            }
        } else if (throwable is KnownErrorException) {
            showSnackbar(R.string.integrations_migrate_google_fit, Snackbar.LENGTH_LONG, callback)
        } else {
            showSnackbar(R.string.error_snackbar_generic, Snackbar.LENGTH_LONG, callback)
        }
    }

    /**
     * Returns null and shows nothing when there is no view, and Unit once the dialog is shown.
     * usePrimaryTitle chooses between two title resources, and the negative button hands the
     * failure info to SupportClickListener.
     */
    fun showFailureDialog(info: FailureInfo, usePrimaryTitle: Boolean): Unit? {
        val context = view?.context ?: return null
        MaterialAlertDialogBuilder(context).apply {
            setTitle(if (usePrimaryTitle) 2132019315 else 2132019276)
            setMessage(info.message)
            setPositiveButton(android.R.string.ok, null)
            setNegativeButton(R.string.failure_dialog_get_help, SupportClickListener(2, this@BaseBottomSheetFragment, context, info))
        }.create().show()
        return Unit
    }

    fun showSnackbar(@StringRes messageRes: Int, duration: Int = Snackbar.LENGTH_SHORT, callback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null) {
        view?.let {
            Snackbar.make(it, messageRes, duration).addCallback(callback).show()
        }
    }

    fun showSnackbar(message: String) {
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * A no-op here. Subclasses that render state override it, and refresh goes through it.
     */
    override fun invalidate() {
    }

    open fun refresh() {
        invalidate()
    }

}
