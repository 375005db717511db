/*
 * Base fragment that inflates the given layout, builds a view binding from it and drops that
 * binding when the view is destroyed. The lifecycle callbacks do the shared work in order:
 * onAttach keeps the host as activityListener, onCreate cancels a notification named in the
 * arguments, onViewCreated wires the toolbar, onStart schedules a Mavericks invalidate, and
 * onResume logs the screen, sets orientation and animates the bottom navigation. Subclasses steer
 * this through the open properties defaultState, toolbarTitle, isPortrait and hasCustomNavigation.
 * Errors and messages appear as snackbars on the current view, or as a dialog with a support
 * action.
 */
package app.display

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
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
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBinding
import app.activity2.ApiException
import app.analytics.AnalyticsTracker
import app.backup.SupportHelper
import app.billing3.FailureInfo
import app.deeplink.ScreenNavigator
import app.guide.Activity4Guide
import app.ui.base.BottomNavHost as HomeScreen
import app.dialogs.AlertDialogs
import app.activity.NetworkException
import com.airbnb.mvrx.MavericksView
import com.zalmetix.slopes.R
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.CoroutineScope
import navigation.BottomNavigationOption
import ui.LogbookState as ActivityListener
import kotlin.coroutines.CoroutineContext

/**
 * Fragment inflates layoutId in onCreateView, and each subclass turns that view into its binding
 * through createBinding.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), MavericksView,
    HasAndroidInjector, CoroutineScope {

    /**
     * Default for defaultState; with it, onResume grows the bottom navigation toward pendingItemId
     * and fades its children in.
     */
    val fallbackState = NoBottomNavigation.instance
    val usesPortrait = true

    /**
     * Non-null only between onCreateView and onDestroyView, so read it only while the view exists.
     */
    var binding: ViewBinding? = null

    /**
     * Set in onAttach only when the host context implements it and cleared in onDetach; while it
     * is null the toolbar is not linked to navigation.
     */
    var activityListener: ActivityListener? = null

    /**
     * Must be a HomeScreen by the time onResume runs, since it is cast there without a check; like
     * the other lateinit fields, it throws if read before it is assigned.
     */
    lateinit var uiCoordinator: ScreenNavigator

    lateinit var analyticsManager: AnalyticsTracker

    lateinit var supportHelper: SupportHelper

    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    abstract fun createBinding(view: View): ViewBinding

    override fun invalidate() {}

    /**
     * By default refresh just reruns invalidate.
     */
    open fun refresh() {
        invalidate()
    }

    open fun onSetupViews() {}

    open val defaultState: BottomNavigationOption
        get() = fallbackState

    open val toolbarTitle: String?
        get() = null

    open val isPortrait: Boolean
        get() = usesPortrait

    open val hasCustomNavigation: Boolean
        get() = false

    /**
     * The title is set later on the main thread, and the activity is looked up when that runs, so
     * nothing happens if it is gone by then; the result only says whether the task was queued.
     */
    fun setTitleDelayed(title: String): Boolean {
        return Handler(Looper.getMainLooper()).post {
            activity?.title = title
        }
    }

    final override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: Context) {
        D1_2.Y(this)
        super.onAttach(context)
        if (context is ActivityListener) {
            activityListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a bundle that carries an id cancels a notification.
        arguments?.takeIf { it.containsKey("extra_id_to_cancel") }?.let {
            val idToCancel = it.getInt("extra_id_to_cancel")
            // A null tag matches a notification posted with only this id.
            NotificationManagerCompat.from(requireContext()).cancel(null, idToCancel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When there is no view, this returns null and binding stays null.
        return super.onCreateView(inflater, container, savedInstanceState)?.let {
            binding = createBinding(it)
            it
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
        activityListener = null
    }

    override fun onResume() {
        super.onResume()
        // The screen name is the runtime class's simple name, so each subclass is logged under its
        // own name.
        analyticsManager.trackScreenView(javaClass.simpleName)
        activity?.let { activity ->
            val newOrientation = if (isPortrait) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            // isPortrait true locks portrait; false lets the system choose the orientation.
            activity.requestedOrientation = newOrientation

            // Nested inside a DialogFragment host: leave the bottom navigation untouched.
            val withParents = generateSequence(parentFragment) { it.parentFragment }
            if (withParents.any { it is DialogFragment }) return

            (uiCoordinator as HomeScreen).bottomNavigationView.let { view ->
                var animatorSet: AnimatorSet? = null
                val bottomInset = Activity4Guide.bottomNavHeight
                val currentHeight = view.height
                val desiredHeight = (uiCoordinator as HomeScreen).pendingItemId
                // Nothing animates unless both values are nonzero. Example: with height 0 and
                // pendingItemId 56, NoBottomNavigation animates the height from 0 to 56 and fades
                // the children to alpha 1, while YesBottomNavigation at height 56 animates it to 0
                // and the children to alpha 0.
                if (bottomInset != 0 && desiredHeight != 0) {
                    val state = defaultState
                    val animator = when (state) {
                        is NoBottomNavigation -> ValueAnimator.ofInt(currentHeight, desiredHeight)
                        is YesBottomNavigation -> ValueAnimator.ofInt(currentHeight, 0)
                        // BottomNavigationOption is open to other subclasses: any other keeps the
                        // current height.
                        else -> ValueAnimator.ofInt(currentHeight, currentHeight)
                    }
                    animator.addUpdateListener {
                        val value = it.animatedValue as Int
                        // Each frame writes the animated value into the bar's layout height, so
                        // the bar resizes as the animation runs.
                        view.updateLayoutParams<ViewGroup.LayoutParams> {
                            height = value
                        }
                    }
                    // One alpha animator per child, played together with the height animator so
                    // the bar's content fades as the bar resizes.
                    val animators: MutableList<Animator> = view.children
                        .map { child ->
                            ObjectAnimator.ofFloat(
                                child,
                                View.ALPHA,
                                if (state is NoBottomNavigation) 1.0f else 0.0f
                            )
                        }
                        .toMutableList()
                    animators.add(animator)
                    animatorSet = AnimatorSet().apply {
                        playTogether(animators)
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                // Runs invalidate once, when the animation starts.
                                invalidate()
                            }
                        })
                    }
                }
                // Null when the check above skipped the animation.
                animatorSet?.start()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Asks Mavericks to schedule an invalidate, so the current state is rendered each time the
        // fragment starts.
        postInvalidate()
    }

    /**
     * Coroutines launched on this fragment run in the view lifecycle scope and are cancelled when
     * the view is destroyed; reading this when there is no view throws.
     */
    final override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only layouts that hold a view with id toolbar get this setup.
        view.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            if (!hasCustomNavigation) {
                activityListener?.let { activity ->
                    val navController = activity.navController
                    // Built from the graph, so the graph's start destination counts as top level
                    // and shows no up button.
                    val appBarConfiguration = AppBarConfiguration(navController.graph)
                    toolbar.setupWithNavController(navController, appBarConfiguration)
                }
            }
            // Applied after the navigation setup, so a non-null toolbarTitle is the last title
            // written here.
            toolbarTitle?.let {
                toolbar.title = it
            }
        }
    }

    fun showError(throwable: Throwable) {
        // ApiException shows its own user message, NetworkException the connection error text and
        // any other throwable the generic API error; with no view, none of them shows.
        when (throwable) {
            is ApiException -> {
                // requireContext throws if the fragment is not attached, even though the snackbar
                // below is skipped when there is no view.
                val msg = throwable.toUserMessage(requireContext())
                view?.let { Snackbar.make(it, msg, Snackbar.LENGTH_LONG).show() }
            }
            is NetworkException -> {
                view?.let {
                    Snackbar.make(
                        it,
                        it.resources.getText(R.string.connection_error),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                view?.let {
                    Snackbar.make(
                        it,
                        it.resources.getText(R.string.api_error),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * length goes to Snackbar unchanged, such as Snackbar.LENGTH_SHORT or LENGTH_LONG.
     */
    fun showSnackbar(@StringRes textRes: Int, length: Int) {
        view?.let {
            Snackbar.make(it, it.resources.getText(textRes), length).show()
        }
    }

    fun showSnackbarMessage(length: Int, msg: String) {
        view?.let {
            Snackbar.make(it, msg, length).show()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use this as a static method.
         */
        @JvmStatic
        fun showErrorDialog(fragment: BaseFragment, error: FailureInfo) {
            // No dialog appears when the fragment has no view. OK only closes the dialog, and
            // contact support passes the same message to supportHelper.
            fragment.view?.context?.let { context ->
                AlertDialogs.builder(context, 0, R.style.AppTheme_AlertDialogNegative)
                    .setMessage(error.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(
                        R.string.contact_support,
                        DialogInterface.OnClickListener { _, _ ->
                            fragment.supportHelper.present(context, error.message)
                        }
                    )
                    .show()
            }
        }
    }
}
