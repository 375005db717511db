/*
 * Resolves a Mavericks view model for one of a fixed set of fragments. Each instance is built with
 * a fragment, a view model class, a key class and a variant code, and is later invoked with a
 * MavericksStateFactory. invoke switches on the variant. It casts the stored fragment to the
 * expected type, picks the matching state class and builds a FragmentViewModelContext from the
 * fragment's activity and arguments. Most variants call ViewModelUtils.get with the key class name
 * as the key. Variant 22 calls ViewModelCreator.create instead, and variant 19 searches the
 * fragment's ancestors for an existing view model before creating one on the outermost parent.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.settings

import androidx.fragment.app.Fragment
import app.flow.suspend.FragmentArgs
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import app.bridge2.ViewModelCreator
import app.logbook.search.LogbookSearchState
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import app.friends.FriendsState
import highlights.HighlightsDialogFragment
import highlights.HighlightsState
import account.ui.DeleteAccountState
import account.ui.EditProfileState
import account.ui.ManageAccountState
import account.ui.ManageFriendsState
import account.ui.ManageGroupsState
import app.event.EventFragment
import app.event.EventState
import com.airbnb.mvrx.ViewModelDoesNotExistException
import app.flow.suspend.ViewModelUtils
import app.ixdaria.AddFriendDialogFragment
import app.ixdaria.AddFriendState
import app.friends.IxdaRiaDialogFragment
import app.friends.IxdaRiaState
import app.ixdaria.QrCodeDialogFragment
import app.ixdaria.QrCodeState
import app.inbox.InboxState
import app.logbook.CreateManualState
import app.logbook.LogbookState
import app.logbook.edit.CompareRunsState
import app.location.parcel.SelectActivityTypeDialogFragment
import app.location.parcel.SelectActivityTypeState
import app.rentetix.PassValueCalculatorState
import app.stats.OverallSummaryState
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
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment

/**
 * One function object that, depending on variant, either looks up a view model for a fragment
 * (argument is a MavericksStateFactory) or runs a camera animation (argument is a CameraPlugin); fields are
 * reused across both uses, so their meaning depends on variant.
 */
class ViewModelFactory : Lambda<Any?>, (Any?) -> Any? {
    // Selects which view model lookup or camera animation this function performs.
    @JvmField val variant: Int
    /**
     * target holds the fragment, first the view model class and second the class whose name
     * becomes the key. Each branch of invoke casts target to one concrete fragment class, so a
     * variant paired with the wrong fragment type fails with ClassCastException when invoked, not
     * when constructed.
     */
    @JvmField val target: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(fragment: Fragment, viewModelClass: KClass<*>, keyClass: KClass<*>, variant: Int) : super(1) {
        // Arity 1 goes to Lambda because invoke takes the single state factory argument; all four
        // fields are vals assigned exactly once in a constructor.
        this.variant = variant
        target = fragment
        // Kept as a KClass; invoke converts it with .java before passing it to the lookup.
        first = viewModelClass
        // Only this class's name is used later, as the key string; a key class app.x.Foo yields
        // the key "app.x.Foo".
        second = keyClass
    }

    /**
     * Sets the same fields as the first constructor, with the fragment and view model class
     * parameters swapped; an object built either way behaves the same.
     */
    constructor(viewModelClass: KClass<*>, fragment: Fragment, keyClass: KClass<*>, variant: Int) : super(1) {
        this.variant = variant
        first = viewModelClass
        target = fragment
        second = keyClass
    }

    /**
     * In every branch arg must be a MavericksStateFactory. A code with no branch, such as 12, 13,
     * 18 or 21, reaches else and throws IllegalArgumentException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            // Variant 22 pairs LogbookSearchFragment with LogbookSearchState and is the only
            // branch that goes through ViewModelCreator.create rather than ViewModelUtils.get.
            22 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as LogbookSearchFragment
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so invoke must only run while the fragment has an activity.
                val activity = fragment.requireActivity()
                val stateClass = LogbookSearchState::class.java
                val args = FragmentArgs.of(fragment)
                // Passing the fragment as the context's owner scopes the view model to this
                // fragment rather than to its activity or a parent.
                ViewModelCreator.create(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variants 0 to 11, 14 to 17, 20, 23 and 24 share one shape: cast the fragment, pick
            // the state class, build a context owned by the fragment and call ViewModelUtils.get
            // with the state factory. Variant 0 pairs StravaSettingsFragment with
            // StravaSettingsState.
            0 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as StravaSettingsFragment
                val activity = fragment.requireActivity()
                val stateClass = StravaSettingsState::class.java
                val args = FragmentArgs.of(fragment)
                // The state factory is passed through unchanged and no existing-only flag is set,
                // unlike the ancestor search in variant 19.
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 1 pairs DeleteAccountFragment with DeleteAccountState.
            1 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as DeleteAccountFragment
                val activity = fragment.requireActivity()
                val stateClass = DeleteAccountState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 2 pairs EditProfileFragment with EditProfileState.
            2 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as EditProfileFragment
                val activity = fragment.requireActivity()
                val stateClass = EditProfileState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 3 pairs ManageAccountFragment with ManageAccountState.
            3 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as ManageAccountFragment
                val activity = fragment.requireActivity()
                val stateClass = ManageAccountState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 4 pairs ManageFriendsFragment with ManageFriendsState.
            4 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as ManageFriendsFragment
                val activity = fragment.requireActivity()
                val stateClass = ManageFriendsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 5 pairs ManageGroupsFragment with ManageGroupsState.
            5 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as ManageGroupsFragment
                val activity = fragment.requireActivity()
                val stateClass = ManageGroupsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 6 pairs SelectActivityTypeDialogFragment with SelectActivityTypeState; a
            // dialog fragment goes through the same fragment-owned context as a plain one.
            6 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as SelectActivityTypeDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = SelectActivityTypeState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 7 pairs EventFragment with EventState.
            7 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as EventFragment
                val activity = fragment.requireActivity()
                val stateClass = EventState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 8 pairs AddFriendDialogFragment with AddFriendState.
            8 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as AddFriendDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = AddFriendState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 9 pairs IxdaRiaDialogFragment with IxdaRiaState.
            9 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as IxdaRiaDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = IxdaRiaState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 10 pairs FriendsFragment with FriendsState.
            10 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as FriendsFragment
                val activity = fragment.requireActivity()
                val stateClass = FriendsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 11 pairs QrCodeDialogFragment with QrCodeState.
            11 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as QrCodeDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = QrCodeState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 14 pairs HighlightsDialogFragment with HighlightsState.
            14 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as HighlightsDialogFragment
                val activity = fragment.requireActivity()
                val stateClass = HighlightsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 15 pairs InboxFragment with InboxState.
            15 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as InboxFragment
                val activity = fragment.requireActivity()
                val stateClass = InboxState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 16 pairs CreateManualFragment with CreateManualState.
            16 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as CreateManualFragment
                val activity = fragment.requireActivity()
                val stateClass = CreateManualState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 17 pairs LogbookFragment with LogbookState.
            17 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as LogbookFragment
                val activity = fragment.requireActivity()
                val stateClass = LogbookState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 19 serves CompareRunMapFragment, whose CompareRunsState view model is owned
            // by an ancestor fragment and not by the fragment itself.
            19 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val keyClass = second as KClass<*>
                val viewModelClass = first as KClass<*>
                val fragment = target as CompareRunMapFragment
                // With no parent there is no owner to search or to create on, so the lookup fails
                // at once. This check also ensures the non-null assertion further down holds.
                if (fragment.parentFragment == null) {
                    val message = "There is no parent fragment for " +
                        CompareRunMapFragment::class.java.name + " so view model " +
                        viewModelClass.java.name + " could not be found."
                    throw ViewModelDoesNotExistException(message)
                }
                // Look for an existing view model on each ancestor in turn.
                var parentFragment = fragment.parentFragment
                // The same key string is used for every lookup and for the final creation, so the
                // search and the creation address the same entry.
                val key = keyClass.java.name
                // Walks outward one level at a time. For the nesting A > B > C, with C the map
                // fragment, it tries B, then A, and stops when A's parent is null.
                while (parentFragment != null) {
                    try {
                        // Activity and arguments come from the map fragment itself, while the
                        // owner passed to the context is the ancestor being tried.
                        val activity = fragment.requireActivity()
                        val args = FragmentArgs.of(fragment)
                        // forExistingViewModel = true asks only for an existing view model. No
                        // state factory is passed, so nothing is created during the search, and
                        // the first ancestor that has one wins.
                        return ViewModelUtils.get(viewModelClass.java, CompareRunsState::class.java, FragmentViewModelContext(activity, args, parentFragment), key, forExistingViewModel = true)
                    } catch (e: ViewModelDoesNotExistException) {
                        // A miss on one ancestor is expected and moves the search up a level.
                        // Exceptions of any other type are not caught and end invoke.
                        parentFragment = parentFragment.parentFragment
                    }
                }
                // None found: create it on the top-most parent fragment.
                var topParentFragment = fragment.parentFragment
                // Climbs until a fragment has no parent; for A > B > C this stops at A, the
                // outermost fragment.
                while (topParentFragment?.parentFragment != null) {
                    topParentFragment = topParentFragment.parentFragment
                }
                val activity = fragment.requireActivity()
                val args = FragmentArgs.of(fragment)
                // Owning the new view model at the outermost fragment places it where this
                // branch's ancestor search reaches from any depth below that root.
                val context = FragmentViewModelContext(activity, args, topParentFragment!!)
                // Only this call passes the state factory, so a view model is created only after
                // every ancestor has missed.
                ViewModelUtils.get(viewModelClass.java, CompareRunsState::class.java, context, keyClass.java.name, stateFactory = stateFactory)
            }
            // Variant 20 gives CompareRunsFragment its own CompareRunsState view model, the same
            // state class that variant 19 looks for among ancestors.
            20 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as CompareRunsFragment
                val activity = fragment.requireActivity()
                val stateClass = CompareRunsState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 23 pairs OverallSummaryFragment with OverallSummaryState.
            23 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as OverallSummaryFragment
                val activity = fragment.requireActivity()
                val stateClass = OverallSummaryState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            // Variant 24 pairs PassValueCalculatorFragment with PassValueCalculatorState; it is
            // the highest code handled, and anything above it falls to else.
            24 -> {
                val stateFactory = arg as MavericksStateFactory<*, *>
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as PassValueCalculatorFragment
                val activity = fragment.requireActivity()
                val stateClass = PassValueCalculatorState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelUtils.get(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            else -> throw IllegalArgumentException("ViewModelFactory has no variant $variant")
        }
    }
}
