/*
 * Base class for bottom sheets whose content comes from a view binding. It injects dependencies on
 * attach, inflates the binding with a sheet theme, and drops the binding when the view is
 * destroyed. isDialogMode chooses the layout. In dialog mode, onCreateDialog builds a plain dialog
 * with a rounded background coloured from the bottom sheet style, and onViewCreated clips the
 * content to the same corners. Otherwise the standard sheet dialog is kept, and onStart sizes and
 * expands it according to sheetSize. The snackbar and dialog helpers read the current view and
 * return quietly once it is gone.
 */
package app.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.activity.ApiException
import analytics.AnalyticsManager
import app.backup.SupportHelper
import app.billing.ProductsError
import app.bridge2.DefaultDeliveryMode
import app.bridge2.ViewHost
import app.bridge2.ViewModel
import com.airbnb.mvrx.MavericksState
import dagger.android.support.AndroidSupportInjection
import app.deeplink.ScreenNavigator
import app.dialog.AlertDialogBuilder
import app.stats2.RoundedOutlineProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import app.util.ui.applyDialogLayout
import app.util.ui.getScreenHeight
import app.util.ui.statusBarHeight
import com.zalmetix.slopes.R
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Subclasses supply createBinding. Coroutines started through this scope run in the view
 * lifecycle's scope and end with the view.
 */
abstract class BaseBottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment(), ViewHost, HasAndroidInjector,
        CoroutineScope {

    @Inject lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var uiCoordinator: ScreenNavigator
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var supportHelper: SupportHelper

    /**
     * Set in onCreateView and reset to null in onDestroyView, so it is only usable while the view
     * exists.
     */
    var binding: T? = null

    /**
     * Subclasses override this to make onStart resize the sheet; the default WRAP_CONTENT leaves
     * the standard sheet height alone.
     */
    open val sheetSize: SheetSize = SheetSize.WRAP_CONTENT

    /** When true the sheet's content fades in as it is shown. */
    open fun fadeEnabled(): Boolean = false

    /**
     * Read once, on first access. Both booleans must be true; for example, a two-pane
     * configuration with dialog_sheets false still gets a bottom sheet.
     */
    val isDialogMode: Boolean by lazy {
        resources.getBoolean(R.bool.is_two_pane_mode) &&
            resources.getBoolean(R.bool.dialog_sheets)
    }

    /**
     * viewLifecycleOwner throws when there is no view (before onCreateView or after
     * onDestroyView), so in those windows the fragment itself serves as the owner.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = try {
            viewLifecycleOwner
        } catch (e: IllegalStateException) {
            this
        }

    fun <S : MavericksState, A> ViewModel<S>.observe(prop: KProperty1<S, A>, action: suspend (A) -> Unit): Job =
        onEach(prop, DefaultDeliveryMode, action)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the @Inject fields are already set for later
        // callbacks such as onResume, which uses analyticsManager.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the content with the sheet theme
        val wrapper = ContextThemeWrapper(activity, R.style.Widget_Datepicker_Sheet)
        // The clone inflates against the themed wrapper, so attributes in the binding's layouts
        // resolve from Widget_Datepicker_Sheet layered over the activity theme.
        val themedInflater = inflater.cloneInContext(wrapper)
        return createBinding(themedInflater, container).also { binding = it }.root
    }

    /**
     * Delegates to invalidate, which is a no-op here and requests a model rebuild in
     * EpoxySheetFragment.
     */
    open fun requestRefresh() = invalidate()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared after super.onDestroyView because the fragment can outlive its view; holding the
        // binding would keep the destroyed hierarchy alive.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Logs the concrete subclass's simple name on every resume, so each return to the sheet
        // counts as a view.
        analyticsManager.trackScreenView(javaClass.simpleName)
    }

    /**
     * Unlike lifecycleOwner, this has no fallback, so reading it while there is no view throws.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onStart() {
        super.onStart()

        // Runs on every start, before any window or sheet sizing below.
        onReady()

        if (isDialogMode) {
            // In dialog mode the window gets the shared dialog layout, with a light status bar
            // when shouldLightStatusBar is true.
            dialog?.window?.let { window ->
                window.applyDialogLayout(requireActivity(), true, shouldLightStatusBar)
            }
        } else {
            if (shouldForceSheetInset) {
                // Setting a listener replaces the container's own inset handling; returning the
                // insets unchanged passes them on without applying them there.
                dialog?.findViewById<View>(R.id.container)?.let { container ->
                    ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
                        insets
                    }
                }
            }

            if (sheetSize.needsExpansion) {
                // Leaves onStart early, skipping the resize, when the sheet view cannot be found.
                val sheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
                val screenHeight = requireContext().getScreenHeight()
                // Example for TO_STATUS_BAR: a 2000 px screen with an 80 px status bar and a 24 px
                // margin_vert gives 2000 - 80 - 24 = 1896. With no status bar inset, the margin is
                // dropped as well and the sheet takes the full screen. WRAP_CONTENT cannot reach
                // this point, but when must cover it.
                val sheetHeight = when (sheetSize) {
                    SheetSize.FULL -> screenHeight
                    SheetSize.TO_STATUS_BAR -> {
                        val topInset = statusBarHeight
                        val extraMargin =
                            if (topInset > 0) resources.getDimensionPixelSize(R.dimen.margin_vert) else 0
                        screenHeight - topInset - extraMargin
                    }
                    SheetSize.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
                }
                sheet.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = sheetHeight
                }
                // The sheet opens fully expanded, and skipCollapsed means it is not held in the
                // collapsed state on the way down, so dragging it hides it.
                BottomSheetBehavior.from(sheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (fadeEnabled()) {
            view.alpha = 0f
            // Fades from transparent to opaque over the platform's short animation time.
            view.animate().alpha(1f).setDuration(view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).start()
        }
        if (isDialogMode) {
            // Uses the same sheet_corner_radius as the window background built in onCreateDialog,
            // so the content's corners line up with it.
            val radius = view.resources.getDimension(R.dimen.sheet_corner_radius)
            view.outlineProvider = RoundedOutlineProvider(radius)
            view.clipToOutline = true
        }
    }

    /**
     * Child fragments are injected from this sheet's injector.
     */
    override fun androidInjector() = childFragmentInjector

    /**
     * No-op by default; list subclasses override it to rebuild their models.
     */
    override fun invalidate() = Unit

    /**
     * Only read outside dialog mode; when true, onStart replaces the container's inset handling.
     */
    open val shouldForceSheetInset: Boolean
        get() = false

    open val shouldLightStatusBar: Boolean
        get() = false

    /**
     * Sets how tall onStart makes the sheet outside dialog mode; only FULL and TO_STATUS_BAR
     * trigger the resize and expansion.
     */
    enum class SheetSize {
        FULL,
        TO_STATUS_BAR,
        WRAP_CONTENT;

        val needsExpansion: Boolean
            get() = this == FULL || this == TO_STATUS_BAR
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (!isDialogMode) {
            // Outside dialog mode the standard bottom sheet dialog is kept, so the sizing in
            // onStart applies to it.
            return super.onCreateDialog(savedInstanceState)
        }

        val dialog = AppCompatDialog(requireContext(), R.style.Widget_Datepicker_Sheet_Dialog)
        // If the dialog has no window, it is returned without the custom background.
        val window = dialog.window ?: return dialog
        val background = GradientDrawable()
        background.cornerRadius = resources.getDimension(R.dimen.sheet_corner_radius)

        // Resolve the background colour the bottom sheet style would use, falling back to colorSurface
        val context = requireContext()
        val value = TypedValue()
        // A nonzero theme set on this fragment wins. Otherwise the context's
        // bottomSheetDialogTheme is used, or 0 when that attribute is unset. The bottomSheetStyle
        // is then read from that theme, so the dialog takes the colour a sheet would have.
        val themeId = theme.takeIf { it != 0 }
            ?: if (context.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, value, true)) value.resourceId else 0
        val themedContext = ContextThemeWrapper(context, themeId)
        val styleId =
            if (themedContext.theme.resolveAttribute(R.attr.bottomSheetStyle, value, true)) value.resourceId else 0
        val array = themedContext.obtainStyledAttributes(styleId, intArrayOf(R.attr.backgroundTint))
        // If both lookups give null, the colour is 0. The array is recycled in finally, so it is
        // released even if a read throws.
        val color = try {
            array.getColorStateList(0)?.defaultColor
                ?: C1_2.H(themedContext, R.attr.colorSurface)
                ?: 0
        } finally {
            array.recycle()
        }
        background.setColor(color)
        // The window background and the content outline from onViewCreated share one radius, so
        // both have matching rounded corners.
        window.setBackgroundDrawable(background)
        return dialog
    }

    fun showSnackbar(@StringRes textRes: Int, duration: Int = Snackbar.LENGTH_SHORT, callback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null) {
        // Returns without showing anything when there is no view, so callers need not check the
        // lifecycle.
        val view = view ?: return
        Snackbar.make(view, view.resources.getText(textRes), duration)
            .apply { addCallback(callback) }
            .show()
    }

    fun showSnackbarRes(@StringRes textRes: Int) = showSnackbar(textRes)

    /** Whether the sheet's content lays itself out over the system bars, without their insets. */
    open fun ignoresSystemBarInsets(): Boolean = false

    /**
     * The String form has no callback and is likewise silent when there is no view.
     */
    fun showSnackbar(message: String, duration: Int = Snackbar.LENGTH_SHORT) {
        val view = view ?: return
        Snackbar.make(view, message, duration).show()
    }

    /**
     * Chooses the text by exception type. The app's ApiException shows its own localized message,
     * the Play services ApiException shows error_billing_unavailable, and anything else shows
     * error_internal. All use LENGTH_LONG.
     */
    fun showErrorSnackbar(throwable: Throwable, callback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null) {
        if (throwable is ApiException) {
            val text = throwable.toLocalizedMessage(requireContext())
            val view = view ?: return
            Snackbar.make(view, text, Snackbar.LENGTH_LONG)
                .apply { addCallback(callback) }
                .show()
        } else if (throwable is com.google.android.gms.common.api.ApiException) {
            showSnackbar(R.string.error_billing_unavailable, Snackbar.LENGTH_LONG, callback)
        } else {
            showSnackbar(R.string.error_internal, Snackbar.LENGTH_LONG, callback)
        }
    }

    /**
     * Returns null when there is no view and nothing is shown, and Unit otherwise. showIcon only
     * picks the title, and the negative button opens the support inbox with the same message.
     */
    fun showInfoDialog(info: ProductsError, showIcon: Boolean): Unit? {
        val context = view?.context ?: return null
        AlertDialogBuilder(context).run {
            setTitle(if (showIcon) R.string.support_dialog_title else R.string.overview_dialog_title)
            setMessage(info.message)
            setPositiveButton(android.R.string.ok, null)
            setNegativeButton(R.string.support_view_message) { _, _ ->
                supportHelper.openInbox(context, info.message)
            }
            create()
        }.show()
        return Unit
    }
}
