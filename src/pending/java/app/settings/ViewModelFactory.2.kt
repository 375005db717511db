/*
 * Extends ViewModelFactory with a dispatch on its variant field that either runs a camera
 * animation or gets a Mavericks view model for a fragment. The fields carry the inputs: arg is the
 * CameraPlugin or the MavericksStateFactory, first is the camera options or the view model class,
 * second is the animation options or the class whose name serves as the key, and target is the
 * animator listener or the fragment. Variants 18, 21 and the else branch scope the view model to
 * the fragment itself, while 25 and 26 search up the parent chain for an existing one before
 * creating it on the top-most parent.
 */
package app.settings
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.fragment.app.Fragment
import app.flow.suspend.FragmentArgs
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.ViewModelDoesNotExistException
import app.flow.suspend.ViewModelUtils
import app.logbook.SelectResortDialogFragment
import app.logbook.SelectResortState
import app.logbook.search.LogbookSearchState
import app.logbook.timeline.SelectFriendsDialogFragment
import app.logbook.timeline.SelectFriendsState
import app.logbook.timeline2.TimelineState
import app.rentetix.PassValueCalculatorDetailFragment
import app.rentetix.PassValueCalculatorScreenFragment
import app.rentetix.PassValueCalculatorState
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import camera.CameraAnimator
import camera.CameraPlugin
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.mapbox.maps.CameraOptions
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

// The rest of ViewModelFactory.invoke: the kinds no caller in the build makes (12, 13, 18, 21, 25, 26, else). Each goes back into
// the `when` of ViewModelFactory.kt once a caller constructs that kind and its names compile (they name
// camera.CameraPlugin/CameraAnimator and fragments no part supplies: SelectResortDialogFragment,
// SelectFriendsDialogFragment, PassValueCalculatorScreenFragment, PassValueCalculatorDetailFragment).
// The other kinds stand in ViewModelFactory.kt (10 with app.friends.FriendsState, 14 with highlights.*).
internal fun ViewModelFactory.rest(arg: Any?): Any? {
        // The chosen branch's value is the result: the easeTo or flyTo result for the camera
        // variants, or the ViewModelUtils.get result for the others, except where the search loops
        // below return early.
        return when (variant) {
            12 -> {
                // Variant 12 eases the camera; arg must be a CameraPlugin that is also a
                // CameraAnimator, or one of the two casts throws ClassCastException before any
                // animation starts.
                val plugin = arg as CameraPlugin
                val options = first as CameraOptions
                val animationOptions = second as MapAnimationOptions
                // Here target must be an AnimatorListenerAdapter, a narrower type than the
                // Animator.AnimatorListener that variant 13 accepts.
                val listener = target as AnimatorListenerAdapter
                (plugin as CameraAnimator).easeTo(options, animationOptions, listener)
            }
            // Variant 13 reads the same fields as 12 but flies the camera instead of easing it.
            13 -> {
                val plugin = arg as CameraPlugin
                val options = first as CameraOptions
                val animationOptions = second as MapAnimationOptions
                val listener = target as Animator.AnimatorListener
                (plugin as CameraAnimator).flyTo(options, animationOptions, listener)
            }
            // Variant 18 scopes the view model to the SelectResortDialogFragment itself, with
            // SelectResortState as the state class and the fragment's arguments in the context.
            18 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as SelectResortDialogFragment
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this variant has to run after attachment.
                val activity = fragment.requireActivity()
                val stateClass = SelectResortState::class.java
                val args = FragmentArgs.of(fragment)
                // The key passed is the name of the class held in second, not the name of the view
                // model class in first.
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 21 repeats variant 18 for SelectFriendsDialogFragment, with
            // SelectFriendsState as the state class.
            21 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as SelectFriendsDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = SelectFriendsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            25 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val keyClass = second as KClass<*>
                val viewModelClass = first as KClass<*>
                val fragment = target as PassValueCalculatorScreenFragment
                // A fragment with no parent has no ancestor to share with, so the call fails at
                // once with ViewModelDoesNotExistException naming both classes.
                if (fragment.parentFragment == null) {
                    val message = "There is no parent fragment for " +
                        PassValueCalculatorScreenFragment::class.java.name + " so view model " +
                        viewModelClass.java.name + " could not be found."
                    throw ViewModelDoesNotExistException(message)
                }
                // Look for an existing view model on each ancestor in turn.
                var parentFragment = fragment.parentFragment
                // The key is computed once, and each ancestor is asked with the same key.
                val key = keyClass.java.name
                // Walks up from the nearest parent. A successful lookup with forExistingViewModel
                // = true returns from invoke at once, a ViewModelDoesNotExistException moves the
                // search one level up, and any other exception propagates. Only the owner fragment
                // changes on each pass; the activity and arguments always come from the original
                // fragment.
                while (parentFragment != null) {
                    try {
                        val activity = fragment.requireActivity()
                        val args = FragmentArgs.of(fragment)
                        return ViewModelUtils.get(viewModelClass.java, PassValueCalculatorState::class.java, FragmentViewModelContext(activity, args, parentFragment), key, forExistingViewModel = true)
                    } catch (e: ViewModelDoesNotExistException) {
                        parentFragment = parentFragment.parentFragment
                    }
                }
                // None found: create it on the top-most parent fragment.
                var topParentFragment = fragment.parentFragment
                // Climbs to the ancestor that has no parent. For the chain fragment, A, B, where B
                // has no parent, topParentFragment moves from A to B. The walk starts from the
                // parent already checked non-null above, which is what the !! below relies on.
                while (topParentFragment?.parentFragment != null) {
                    topParentFragment = topParentFragment.parentFragment
                }
                val activity = fragment.requireActivity()
                val args = FragmentArgs.of(fragment)
                val context = FragmentViewModelContext(activity, args, topParentFragment!!)
                // The creating call gets stateFactory and is made on the root. Later screens under
                // the same root that pass the same classes therefore reach this owner and key
                // during their search loop.
                ViewModelUtils.get(viewModelClass.java, PassValueCalculatorState::class.java, context, keyClass.java.name, stateFactory = stateFactory)
            }
            // Variant 26 repeats 25 for PassValueCalculatorDetailFragment, with the same
            // PassValueCalculatorState and the same key rule.
            26 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val keyClass = second as KClass<*>
                val viewModelClass = first as KClass<*>
                val fragment = target as PassValueCalculatorDetailFragment
                if (fragment.parentFragment == null) {
                    val message = "There is no parent fragment for " +
                        PassValueCalculatorDetailFragment::class.java.name + " so view model " +
                        viewModelClass.java.name + " could not be found."
                    throw ViewModelDoesNotExistException(message)
                }
                // Look for an existing view model on each ancestor in turn.
                var parentFragment = fragment.parentFragment
                val key = keyClass.java.name
                while (parentFragment != null) {
                    try {
                        val activity = fragment.requireActivity()
                        val args = FragmentArgs.of(fragment)
                        return ViewModelUtils.get(viewModelClass.java, PassValueCalculatorState::class.java, FragmentViewModelContext(activity, args, parentFragment), key, forExistingViewModel = true)
                    } catch (e: ViewModelDoesNotExistException) {
                        parentFragment = parentFragment.parentFragment
                    }
                }
                // None found: create it on the top-most parent fragment.
                var topParentFragment = fragment.parentFragment
                while (topParentFragment?.parentFragment != null) {
                    topParentFragment = topParentFragment.parentFragment
                }
                val activity = fragment.requireActivity()
                val args = FragmentArgs.of(fragment)
                val context = FragmentViewModelContext(activity, args, topParentFragment!!)
                ViewModelUtils.get(viewModelClass.java, PassValueCalculatorState::class.java, context, keyClass.java.name, stateFactory = stateFactory)
            }
            else -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                // Any variant not listed above lands here, so an unexpected variant fails with
                // ClassCastException at this cast rather than with an unknown-variant error.
                val fragment = target as TimelineFragment
                val activity = fragment.requireActivity()
                val stateClass = TimelineState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
        }
}

// The camera constructor of ViewModelFactory (variants 12 and 13, which wait above): camera.AnimationOptions
// is not built.
//     /**
//      * Used for the camera variants 12 and 13; target holds the listener rather than a fragment.
//      */
//     constructor(options: CameraOptions, animationOptions: AnimationOptions, listener: Animator.AnimatorListener, variant: Int) : super(1) {
//         this.variant = variant
//         first = options
//         second = animationOptions
//         target = listener
//     }
