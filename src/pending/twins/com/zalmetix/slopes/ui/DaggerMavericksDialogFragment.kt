/*
 * Base bottom-sheet dialog fragment that combines Dagger injection, the Mavericks view contract,
 * screen tracking and error display for its subclasses. A subclass supplies its ViewBinding
 * through inflateFromBinding; onCreateView inflates it with a bottom-sheet theme and keeps it in
 * binding until onDestroyView clears it. onAttach injects dependencies before anything reads them,
 * onResume reports the class's simple name as a screen, and onStart requests a Mavericks redraw
 * and, when asked, stretches the sheet to full height. Errors become snackbars on the fragment's
 * view, and purchase failures become an alert dialog with a support-article action.
 */
package com.zalmetix.slopes.ui

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.airbnb.mvrx.MavericksView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.UiCoordinator
import com.zalmetix.slopes.analytics.AnalyticsManager
import com.zalmetix.slopes.billing.PurchaseAssistant
import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.support.SupportHelper
import com.zalmetix.slopes.ui.util.DisplayUtil
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

abstract class DaggerMavericksDialogFragment<T : ViewBinding> : BottomSheetDialogFragment(), MavericksView, HasAndroidInjector, CoroutineScope {
    /**
     * Tied to the view lifecycle, so coroutines launched through this scope are cancelled when the
     * view is destroyed; reading it while no view exists throws, because viewLifecycleOwner is
     * unavailable then.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    /**
     * Non-null only between onCreateView and onDestroyView, so subclasses must check for null or
     * read it only while the view exists.
     */
    protected var binding: T? = null

    @Inject lateinit var analyticsManager: AnalyticsManager

    @Inject lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject lateinit var supportHelper: SupportHelper

    @Inject lateinit var uiCoordinator: UiCoordinator

    /**
     * Child fragments inject themselves through this fragment's injector.
     */
    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    /**
     * Subclasses override this with true to have onStart expand the sheet.
     */
    protected open val isFullHeight = false

    override fun onStart() {
        super.onStart()

        // Each time the dialog starts, a Mavericks redraw is scheduled so the UI reflects the
        // current state.
        postInvalidate()

        if (isFullHeight) {
            val dialog = dialog ?: return
            // If there is no dialog or the Material bottom-sheet container is not found, the sheet
            // keeps its default height.
            val container: View = dialog.findViewById(R.id.design_bottom_sheet) ?: return
            expandToFullHeight(container)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Wrapping the activity in the bottom-sheet theme makes inflated views use its attributes
        // whatever theme the given inflater carried.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme_Bottomsheet))
        val b = inflateFromBinding(themedInflater, container)
        binding = b
        return b.root
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so injected fields exist before any later callback
        // or child fragment uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Empty by default; subclasses override it to render state.
     */
    override fun invalidate() {}

    override fun onResume() {
        super.onResume()
        val screenName = javaClass.simpleName
        analyticsManager.trackScreen(screenName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun inflateFromBinding(inflater: LayoutInflater, container: ViewGroup?) : T

    private fun expandToFullHeight(expand: View) {
        // A non-positive height from DisplayUtil falls back to the resource display metrics.
        var screenHeight = DisplayUtil.getHeight()
        if (screenHeight <= 0) {
            screenHeight = resources.displayMetrics.heightPixels
        }
        val statusBarHeight = DisplayUtil.getStatusBarHeight()
        val statusBarDimen = if (statusBarHeight > 0) resources.getDimensionPixelSize(R.dimen.status_bar_height) else 0

        val params = expand.layoutParams
        // The dimension is subtracted only when a status bar is reported; for example, 2000
        // screen, 60 status bar and 72 dimension give 1868, while a zero status bar leaves 2000.
        params.height = screenHeight - statusBarHeight - statusBarDimen
        expand.layoutParams = params

        val behavior = BottomSheetBehavior.from(expand)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Skipping the collapsed state makes a downward drag hide the sheet instead of stopping at
        // its peek height.
        behavior.skipCollapsed = true
    }

    /**
     * HttpError supplies its own message, ApiException goes to handleApiException, and anything
     * else gets the generic text; with no view, nothing is shown and the callback never runs.
     */
    protected fun showMessage(throwable: Throwable, callback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null) {
        if (throwable is HttpError) {
            val message = throwable.getErrorMessage(requireContext())

            view?.let {
                Snackbar.make(it, message, Snackbar.LENGTH_LONG).addCallback(callback).show()
            }
            return
        }
        if (throwable is ApiException) {
            handleApiException(throwable, callback)
            return;
        }

        view?.let {
            Snackbar.make(it, R.string.error_generic, Snackbar.LENGTH_LONG).addCallback(callback).show()
        }
    }

    protected fun showSnackbar(message: String, duration: Int, callback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null) {
        view?.let {
            Snackbar.make(it, message, duration)
                .addCallback(callback)
                .show()
        }
    }

    protected fun showSnackbar(@StringRes resId: Int, duration: Int, callback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null) {
        view?.let {
            Snackbar.make(it, resId, duration)
                .addCallback(callback)
                .show()
        }
    }

    /**
     * Returns null when the view is gone and no dialog was shown, and Unit otherwise, so callers
     * can tell the two cases apart.
     */
    protected fun showPurchaseFailedDialog(info: PurchaseAssistant.FailureInfo, wasPurchasing: Boolean = true): Unit? {
        val context = view?.context ?: return null
        MaterialAlertDialogBuilder(context)
            .setTitle(if (wasPurchasing) R.string.payment_failure_title else R.string.payment_finalization_failure_title)
            .setMessage(info.message)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.payment_failure_support_faq) { _, _ ->
                supportHelper.openArticle(context, info.article)
            }
            .create()
            .show()
        return Unit
    }

    private fun handleApiException(exception: ApiException, callback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null) {
        // Network errors get their own message, and every unlisted code falls through to the
        // generic text.
        when(exception.statusCode) {
            CommonStatusCodes.NETWORK_ERROR -> {
                view?.let {
                    Snackbar.make(it, R.string.snackbar_network_error_message, Snackbar.LENGTH_LONG).addCallback(callback).show()
                }
            }

            // These status codes are ignored without a message.
            12501, 12502 -> return

            else -> {
                view?.let {
                    Snackbar.make(it, R.string.error_generic, Snackbar.LENGTH_LONG).addCallback(callback).show()
                }
            }
        }
    }
}
