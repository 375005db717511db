/*
 * Base fragment for the app's screens, combining view-binding ownership, navigation toolbar setup,
 * error snackbars and a bottom navigation bar animation run on each resume. Dagger injects it in
 * onAttach before anything else runs, onCreateView builds the binding and onDestroyView drops it,
 * so binding is non-null only between those two calls. Its coroutine scope is the view lifecycle's
 * scope, so coroutines started through it are cancelled with the view. On resume it locks
 * orientation on phones and animates the host's bottom navigation bar toward the height and look
 * given by bottomNavState, which subclasses pick by overriding screenConfig.
 */
package app.ui.base

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import analytics.AnalyticsManager
import app.anim.ChildAnimatorFactory
import app.backup.SupportHelper
import app.billing.ProductsError
import androidx.viewbinding.ViewBinding
import app.bridge2.DefaultDelivery
import com.airbnb.mvrx.MavericksViewModel
import app.bridge2.ViewHost
import app.deeplink.AppUtils
import ui.LogbookState
import app.deeplink.ScreenNavigator
import app.guide.Activity4Guide
import app.highlights.AlphaListener
import app.highlights.AnimatedValueListener
import dagger.android.DispatchingAndroidInjector
import app.inject.FragmentInjectorProvider
import app.lambda.StateAction
import app.layout.FragmentLayoutListener
import app.purchase.PurchaseException
import kotlin.reflect.KProperty1
import app.tasks.SetTitleRunnable
import app.ui.color.ColorStateListCompat
import com.google.android.material.shape.MaterialShapeDrawable
import app.ui.util.applyElevation
import app.util.ui.AlertDialogs
import app.util3.AppHelpers
import com.zalmetix.slopes.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class BaseFragment(@LayoutRes layoutId: Int)
    : Fragment(layoutId),
        ViewHost,
        FragmentInjectorProvider,
        CoroutineScope
{
    abstract fun createBinding(view: View): ViewBinding
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>
    lateinit var uiCoordinator: ScreenNavigator
    lateinit var analyticsManager: AnalyticsManager
    lateinit var supportHelper: SupportHelper
    var logbookState: LogbookState? = null
    var binding: ViewBinding? = null
    /** [binding] under the name the auth screens read it by. */
    val viewBinding: ViewBinding? get() = binding
    // Returned by screenConfig unless a subclass overrides it.
    private val defaultToolbarState = ToolbarState.Default

    final override val injector: DispatchingAndroidInjector<Any> get() = childFragmentInjector

    // Reading this before onCreateView or after onDestroyView throws, because viewLifecycleOwner
    // has no view lifecycle then.
    final override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are set before any later
        // callback reads them.
        AppHelpers.inject(this)
        super.onAttach(context)
        // logbookState stays null when the host activity is not a LogbookState, and toolbar
        // navigation setup is then skipped.
        if (context is LogbookState) {
            logbookState = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancels the notification whose id came in the "extra_id_to_cancel" argument; with no
        // such key nothing is cancelled.
        arguments?.takeIf { it.containsKey("extra_id_to_cancel") }?.getInt("extra_id_to_cancel")?.let {
            NotificationManagerCompat.from(requireContext()).cancel(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates the layoutId given to the constructor; the binding is created
        // only when that inflation produced a view.
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            binding = createBinding(view)
        }
    }

    open fun requestInvalidate() = invalidate()

    override fun invalidate() {
    }

    override fun onDestroyView() {
        // Cleared before super so the binding never outlives the view it wraps.
        binding = null
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
        logbookState = null
    }

    /**
     * The view's lifecycle while the fragment has a view; before onCreateView and after
     * onDestroyView, when viewLifecycleOwner throws, the fragment's own.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = try {
            viewLifecycleOwner
        } catch (e: IllegalStateException) {
            this
        }

    open val topInsetView: View? get() = null
    open val bottomNavState: ToolbarState get() = screenConfig()

    /** The bottom navigation state of this screen, in the form screens override as a function. */
    open fun screenConfig(): ToolbarState = defaultToolbarState

    override fun onResume() {
        super.onResume()
        this.analyticsManager.trackActivity(javaClass.simpleName)
        activity?.let { activity ->

            activity.requestedOrientation =
                if (isPortraitOnPhone && activity.resources.configuration.smallestScreenWidthDp < 600) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            if (!isShowingDialog()) {
                // start() returns Unit, so the elvis branch runs only when
                // createBottomNavAnimation returned null because a height was still zero. The bar
                // is then checked: if it is already laid out, the animation is retried while the
                // fragment is resumed; otherwise a layout-change listener is registered for later.
                createBottomNavAnimation()?.start() ?: (uiCoordinator as BottomNavHost).bottomNavigationView.let { bottomNav ->
                    if (bottomNav.isLaidOut && !bottomNav.isLayoutRequested) {
                        if (isResumed) {
                            val animatorSet = createBottomNavAnimation() ?:return@let
                            animatorSet.start()
                        }
                    } else bottomNav.addOnLayoutChangeListener(FragmentLayoutListener(6, this))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        postInvalidate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set whenever the layout has a toolbar, but NavController wiring is skipped
        // for screens with custom navigation and for screens hosted inside a dialog.
        view.findViewById<Toolbar>(R.id.toolbar)?.also { toolbar ->
            if (!hasCustomNavigation() && !isShowingDialog()) {
                logbookState?.let { context ->
                    val navController = context.navController
                    val appBarConfiguration = AppBarConfiguration(navController.graph)
                    toolbar.setupWithNavController(navController, appBarConfiguration)
                }
            }
            getToolbarTitle()?.let {
                toolbar.title = it
            }
        }
        // The max-width padding applied to the top inset view returns an inset, which is added to
        // both expanded-title margins of a collapsing toolbar so the title lines up with the
        // padded content.
        topInsetView?.let { with(AppUtils) { it.applyMaxWidthPadding() } }?.let {inset ->
            view.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)?.also { appBar ->
                appBar.expandedTitleMarginStart += inset
                appBar.expandedTitleMarginEnd += inset
            }
        }
    }

    open fun getToolbarTitle(): String? = null

    /** Navigates to [directions] when the current destination has that action. */
    fun safeNavigate(directions: () -> androidx.navigation.NavDirections) = app.util4.CommonUtils.safeNavigateByAction(this, directions())

    /** The main activity this screen runs in. */
    fun requireMainActivity(): base.Activity4 = requireActivity() as base.Activity4
    val mainActivity: base.Activity4 get() = requireMainActivity()
    open fun onReady2() {}

    // True when this fragment sits inside a dialog fragment.
    fun isShowingDialog(): Boolean = generateSequence(parentFragment) { it.parentFragment }.any { it is DialogFragment }

    open fun hasCustomNavigation() = false

    // The view model's state type is cast to the base MavericksState so any property can be
    // observed; each change runs action with DefaultDelivery, and the returned Job ends the
    // subscription.
    fun requestWithDelivery(viewModel: MavericksViewModel<*>, property: KProperty1<com.airbnb.mvrx.MavericksState, Any?>, action: StateAction): Job =
        @Suppress("UNCHECKED_CAST") (viewModel as com.airbnb.mvrx.MavericksViewModel<com.airbnb.mvrx.MavericksState>).onEach(property, DefaultDelivery, action)

    fun setTitleLater(title: String): Boolean {
        // Posting to the main looper runs the title change after the current frame's work; the
        // Boolean is Handler.post's result, which is false if the message could not be queued.
        return Handler(Looper.getMainLooper()).post(SetTitleRunnable(9, this, title))
    }

    /** Tells the user about [throwable] ([showErrorMessage]). */
    fun showError(throwable: Throwable) = showErrorMessage(throwable)

    fun showErrorMessage(throwable: Throwable) {
        // Purchase errors show their own localized text, Play services resolvable errors a fixed
        // services message, and anything else a generic message; with no view, nothing is shown.
        when(throwable) {
            is PurchaseException -> {
                val message = throwable.toLocalizedMessage(requireContext())
                view?.let {
                    Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
                }
            }
            is ResolvableApiException -> {
                view?.let {
                    Snackbar.make(it, it.resources.getText(R.string.google_services_error), Snackbar.LENGTH_LONG).show()
                }
            }
            else -> {
                view?.let {
                    Snackbar.make(it, it.resources.getText(R.string.generic_error), Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    fun showSnackbarResource(message: Int, length: Int) {
        view?.let {
            Snackbar.make(it, it.resources.getText(message), length).show()
        }
    }

    fun showSnackbar(length: Int, message: String) {
        view?.let {
            Snackbar.make(it, message, length).show()
        }
    }

    companion object {
        fun showMessageDialog(fragment: BaseFragment, error: ProductsError) {
            // No dialog appears when the fragment has no view. The negative button sends
            // error.details to support through the fragment's SupportHelper.
            fragment.view?.context?.let { context ->
                AlertDialogs.create(context, 0, R.string.purchase_error_title)
                    .setMessage(error.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(
                        R.string.upsell_error_contact_support,
                        DialogInterface.OnClickListener { _, _ -> fragment.supportHelper.contact(context, error.details) }
                    )
                    .create().show()
            }
        }
    }

    // Read in onResume to decide the phone orientation lock.
    open val isPortraitOnPhone: Boolean = true

    // Returns null until both bottom navigation heights are known.
    fun createBottomNavAnimation(): AnimatorSet? {

        val bottomNav = (uiCoordinator as BottomNavHost).bottomNavigationView

        // The end height is read from the host's pendingItemId; a zero in it or in the guide's
        // full height returns null, which makes onResume wait for layout.
        val fullHeight = Activity4Guide.bottomNavHeight
        val startHeight = bottomNav.height
        val endHeight = (uiCoordinator as BottomNavHost).pendingItemId
        if (fullHeight == 0 || endHeight == 0) return null

        val state = bottomNavState
        // Only a visible GuideCallback state counts as solid: it gets the solid tint and zero
        // elevation, while every other state keeps the translucent tint and the bar's own
        // elevation.
        val isSolid = state is GuideCallback && !state.hidden
        bottomNav.backgroundTintList = ColorStateListCompat.getColorStateList(
            bottomNav.context,
            if (isSolid) R.color.bottom_nav_solid else R.color.bottom_nav_translucent
        )
        (bottomNav.background as? MaterialShapeDrawable)?.applyElevation(if (isSolid) 0f else bottomNav.elevation)

        // Example: a bar 0px tall with fullHeight 168 in a visible GuideCallback state animates
        // 0→168, and 168→0 when hidden; a Default state animates from the current height to
        // endHeight.
        val anim = when (state) {
            is ToolbarState.Default -> ValueAnimator.ofInt(startHeight, endHeight)
            is GuideCallback -> ValueAnimator.ofInt(startHeight, if (state.hidden) 0 else fullHeight)
        }
        anim.addUpdateListener(AnimatedValueListener(13, bottomNav))
        val set = AnimatorSet().apply {
            // Every child animator plays together with the height animator, so children and bar
            // move in step.
            playTogether(buildList<Animator> {
                addAll(bottomNav.children.map(ChildAnimatorFactory(24, state)))
                add(anim)
            })
            addListener(AlphaListener(8, this@BaseFragment))
            // A zero duration makes the change instant when returning to a GuideCallback screen
            // with pendingReturn set.
            if (state is GuideCallback && (uiCoordinator as BottomNavHost).pendingReturn) duration = 0
        }
        return set
    }
}
