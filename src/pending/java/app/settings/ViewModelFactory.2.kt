package app.settings
import account.ui.DeleteAccountState
import account.ui.EditProfileState
import account.ui.ManageAccountState
import account.ui.ManageFriendsState
import account.ui.ManageGroupsState
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.fragment.app.Fragment
import app.event.EventFragment
import app.event.EventState
import app.flow.suspend.FragmentArgs
import app.flow.suspend.FragmentViewModelContext
import app.flow.suspend.StateFactory
import app.flow.suspend.ViewModelDoesNotExistException
import app.flow.suspend.ViewModelUtils
import app.ixdaria.AddFriendDialogFragment
import app.ixdaria.AddFriendState
import app.ixdaria.FriendsState
import app.friends.IxdaRiaDialogFragment
import app.friends.IxdaRiaState
import app.ixdaria.QrCodeDialogFragment
import app.ixdaria.QrCodeState
import app.inbox.InboxState
import app.logbook.CreateManualState
import app.logbook.LogbookState
import app.logbook.SelectResortDialogFragment
import app.logbook.SelectResortState
import app.logbook.edit.CompareRunsState
import app.logbook.search.LogbookSearchState
import app.logbook.timeline.SelectFriendsDialogFragment
import app.logbook.timeline.SelectFriendsState
import app.logbook.timeline2.TimelineState
import app.location.parcel.SelectActivityTypeDialogFragment
import app.location.parcel.SelectActivityTypeState
import app.rentetix.PassValueCalculatorDetailFragment
import app.rentetix.PassValueCalculatorScreenFragment
import app.rentetix.PassValueCalculatorState
import app.stats.OverallSummaryState
import camera.AnimationOptions
import camera.CameraAnimator
import camera.CameraPlugin
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.mapbox.maps.CameraOptions
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

// The rest of ViewModelFactory.invoke: the kinds no caller in the build makes (0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, else). Each goes back into
// the `when` of ViewModelFactory.kt once a caller constructs that kind and its names compile.
internal fun ViewModelFactory.rest(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                // The activity, fragment arguments and the fragment itself form the context, so
                // the view model lives with this fragment rather than a parent.
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as StravaSettingsFragment
                val activity = fragment.requireActivity()
                val stateClass = StravaSettingsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            1 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as DeleteAccountFragment
                val activity = fragment.requireActivity()
                val stateClass = DeleteAccountState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            2 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as EditProfileFragment
                val activity = fragment.requireActivity()
                val stateClass = EditProfileState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            3 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as ManageAccountFragment
                val activity = fragment.requireActivity()
                val stateClass = ManageAccountState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            4 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as ManageFriendsFragment
                val activity = fragment.requireActivity()
                val stateClass = ManageFriendsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            5 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as ManageGroupsFragment
                val activity = fragment.requireActivity()
                val stateClass = ManageGroupsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            6 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as SelectActivityTypeDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = SelectActivityTypeState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            7 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as EventFragment
                val activity = fragment.requireActivity()
                val stateClass = EventState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            8 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as AddFriendDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = AddFriendState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            9 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as IxdaRiaDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = IxdaRiaState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            10 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as FriendsFragment
                val activity = fragment.requireActivity()
                val stateClass = FriendsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            11 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as QrCodeDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = QrCodeState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            12 -> {
                // Variant 12 eases the camera; the listener must be an AnimatorListenerAdapter
                // here, unlike variant 13, which accepts any Animator.AnimatorListener.
                val plugin = arg as CameraPlugin
                val options = first as CameraOptions
                val animationOptions = second as AnimationOptions
                val listener = target as AnimatorListenerAdapter
                (plugin as CameraAnimator).easeTo(options, animationOptions, listener)
            }
            // Variant 13 flies the camera to the target options instead of easing.
            13 -> {
                val plugin = arg as CameraPlugin
                val options = first as CameraOptions
                val animationOptions = second as AnimationOptions
                val listener = target as Animator.AnimatorListener
                (plugin as CameraAnimator).flyTo(options, animationOptions, listener)
            }
            14 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as HighlightsDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = HighlightsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            15 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as InboxFragment
                val activity = fragment.requireActivity()
                val stateClass = InboxState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            16 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as CreateManualFragment
                val activity = fragment.requireActivity()
                val stateClass = CreateManualState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            17 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as LogbookFragment
                val activity = fragment.requireActivity()
                val stateClass = LogbookState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            18 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as SelectResortDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = SelectResortState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 19 shares the compare runs view model with an ancestor fragment instead of
            // owning its own.
            19 -> {
                val stateFactory = arg as StateFactory
                val keyClass = second as KClass<*>
                val viewModelClass = first as KClass<*>
                val fragment = target as CompareRunMapFragment
                // Without a parent there is nowhere to find or store a shared view model, so this
                // fails at once rather than creating one on this fragment.
                if (fragment.parentFragment == null) {
                    val message = "There is no parent fragment for " +
                        CompareRunMapFragment::class.java.name + " so view model " +
                        viewModelClass.java.name + " could not be found."
                    throw ViewModelDoesNotExistException(message)
                }
                // Look for an existing view model on each ancestor in turn.
                var parentFragment = fragment.parentFragment
                val key = keyClass.java.name
                // Walks from the direct parent upwards, nearest first; the first ancestor that
                // already holds a view model under this key wins. Each miss throws
                // ViewModelDoesNotExistException, which only moves the search one level up.
                while (parentFragment != null) {
                    try {
                        // Activity and arguments still come from this fragment; only the owner in
                        // the context changes per ancestor.
                        val activity = fragment.requireActivity()
                        val args = FragmentArgs.of(fragment)
                        // Passing forExistingViewModel makes the lookup fail instead of creating,
                        // and no state factory is given, since nothing is built on this path.
                        return ViewModelUtils.get(viewModelClass.java, CompareRunsState::class.java, FragmentViewModelContext(activity, args, parentFragment), key, forExistingViewModel = true)
                    } catch (e: ViewModelDoesNotExistException) {
                        parentFragment = parentFragment.parentFragment
                    }
                }
                // None found: create it on the top-most parent fragment.
                var topParentFragment = fragment.parentFragment
                // Climbs to the root of the fragment chain. With parents A (direct) and B (A's
                // parent, no parent of its own), the view model is created on B, so siblings
                // anywhere under B find it.
                while (topParentFragment?.parentFragment != null) {
                    topParentFragment = topParentFragment.parentFragment
                }
                val activity = fragment.requireActivity()
                val args = FragmentArgs.of(fragment)
                // Cannot be null: the direct parent was checked non-null above and the climb only
                // moves to non-null parents.
                val context = FragmentViewModelContext(activity, args, topParentFragment!!)
                // Only here is the state factory used, so the new view model is built once, on the
                // top-most owner.
                ViewModelUtils.get(viewModelClass.java, CompareRunsState::class.java, context, keyClass.java.name, stateFactory = stateFactory)
            }
            20 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as CompareRunsFragment
                val activity = fragment.requireActivity()
                val stateClass = CompareRunsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            21 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as SelectFriendsDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = SelectFriendsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            23 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as OverallSummaryFragment
                val activity = fragment.requireActivity()
                val stateClass = OverallSummaryState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            24 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as PassValueCalculatorFragment
                val activity = fragment.requireActivity()
                val stateClass = PassValueCalculatorState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 25 follows the same ancestor search as variant 19, sharing the pass value
            // calculator view model with its parents.
            25 -> {
                val stateFactory = arg as StateFactory
                val keyClass = second as KClass<*>
                val viewModelClass = first as KClass<*>
                val fragment = target as PassValueCalculatorScreenFragment
                // A screen fragment with no parent cannot share state, so the lookup fails here.
                if (fragment.parentFragment == null) {
                    val message = "There is no parent fragment for " +
                        PassValueCalculatorScreenFragment::class.java.name + " so view model " +
                        viewModelClass.java.name + " could not be found."
                    throw ViewModelDoesNotExistException(message)
                }
                // Look for an existing view model on each ancestor in turn.
                var parentFragment = fragment.parentFragment
                val key = keyClass.java.name
                // Nearest ancestor with an existing view model under this key is used; misses move
                // one level up.
                while (parentFragment != null) {
                    try {
                        val activity = fragment.requireActivity()
                        val args = FragmentArgs.of(fragment)
                        // Existing lookups only; the factory is kept for the creation step below.
                        return ViewModelUtils.get(viewModelClass.java, PassValueCalculatorState::class.java, FragmentViewModelContext(activity, args, parentFragment), key, forExistingViewModel = true)
                    } catch (e: ViewModelDoesNotExistException) {
                        parentFragment = parentFragment.parentFragment
                    }
                }
                // None found: create it on the top-most parent fragment.
                var topParentFragment = fragment.parentFragment
                // Climbs to the root parent so the new view model is visible to every fragment
                // below it.
                while (topParentFragment?.parentFragment != null) {
                    topParentFragment = topParentFragment.parentFragment
                }
                val activity = fragment.requireActivity()
                val args = FragmentArgs.of(fragment)
                // Non-null because the direct parent was checked above.
                val context = FragmentViewModelContext(activity, args, topParentFragment!!)
                ViewModelUtils.get(viewModelClass.java, PassValueCalculatorState::class.java, context, keyClass.java.name, stateFactory = stateFactory)
            }
            // Variant 26 uses the same pass value calculator state as variant 25 and the same key
            // source, so a detail fragment and a screen fragment under one root parent resolve to
            // the same view model when their key classes match.
            26 -> {
                val stateFactory = arg as StateFactory
                val keyClass = second as KClass<*>
                val viewModelClass = first as KClass<*>
                val fragment = target as PassValueCalculatorDetailFragment
                // No parent means no shared owner, so the lookup fails.
                if (fragment.parentFragment == null) {
                    val message = "There is no parent fragment for " +
                        PassValueCalculatorDetailFragment::class.java.name + " so view model " +
                        viewModelClass.java.name + " could not be found."
                    throw ViewModelDoesNotExistException(message)
                }
                // Look for an existing view model on each ancestor in turn.
                var parentFragment = fragment.parentFragment
                val key = keyClass.java.name
                // Searches ancestors from nearest to farthest for a view model already stored
                // under this key.
                while (parentFragment != null) {
                    try {
                        val activity = fragment.requireActivity()
                        val args = FragmentArgs.of(fragment)
                        // Lookup without creation; a miss throws and the loop climbs one level.
                        return ViewModelUtils.get(viewModelClass.java, PassValueCalculatorState::class.java, FragmentViewModelContext(activity, args, parentFragment), key, forExistingViewModel = true)
                    } catch (e: ViewModelDoesNotExistException) {
                        parentFragment = parentFragment.parentFragment
                    }
                }
                // None found: create it on the top-most parent fragment.
                var topParentFragment = fragment.parentFragment
                // Finds the root parent so creation lands on the outermost fragment.
                while (topParentFragment?.parentFragment != null) {
                    topParentFragment = topParentFragment.parentFragment
                }
                val activity = fragment.requireActivity()
                val args = FragmentArgs.of(fragment)
                // Non-null because the direct parent was checked above.
                val context = FragmentViewModelContext(activity, args, topParentFragment!!)
                ViewModelUtils.get(viewModelClass.java, PassValueCalculatorState::class.java, context, keyClass.java.name, stateFactory = stateFactory)
            }
            else -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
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
