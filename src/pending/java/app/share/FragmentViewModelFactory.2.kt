/*
 * Gets a Mavericks view model for a fragment through LazyStoreHolder.create, with the state class
 * chosen by kind. Each branch casts the fragment and builds a FragmentViewModelContext from its
 * activity, ViewModelUtils.resolveOwner and an owner fragment. It passes the factory class's name
 * as the key. Kinds 0, 5, 6 and 7 use the fragment itself as owner. Kind 1 first tries each
 * ancestor and otherwise creates the view model on the top-most ancestor. Any other kind throws
 * IllegalArgumentException.
 */
package app.share

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import app.flow.suspend.LazyStoreHolder
import viewmodel.SeasonStatsContinuation
import com.airbnb.mvrx.MavericksStateFactory
import app.flow.suspend.ViewModelUtils
import app.sharecard.ShareCardBaseFragment
import panel.PanelFragment
import panel.PanelState
import app.trip.ui.InviteToTripFragment
import app.trip.ui.InviteToTripState
import app.trip.ui.JoinTripDialogFragment
import app.trip.ui.JoinTripState
import trip.PastTripState
import app.account.auth.TermsDialogFragment
import app.account.auth.TermsState
import app.settings.SlopesBackupSettingsState
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import com.zalmetix.slopes.ui.trip.PastTripFragment
import kotlin.reflect.KClass

// Parked kinds 0, 1, 5, 6, 7 of FragmentViewModelFactory (session 6, issue11): no caller in the tree constructs them, and they wait for
// names no part supplies (BaseMapShareFragment, MapShareState, SeasonStatsContinuation, InviteToTripFragment, JoinTripDialogFragment, PastTripState;
// the other kinds stand in FragmentViewModelFactory.kt, 2 with the built SosDialogFragment<*>);
// verbatim, held under another name so it never clashes while it waits.
private class FragmentViewModelFactoryRestL83(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val owner = fragment as BaseMapShareFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    MapShareState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            1 -> {
                val owner = fragment as ShareCardBaseFragment
                // Kind 1 needs at least one parent, so without one it throws
                // SeasonStatsContinuation with a message naming the fragment class and the view
                // model class.
                if (owner.parentFragment == null) {
                    throw SeasonStatsContinuation("There is no parent fragment for " + owner.javaClass.name + " so view model "
                            + viewModelClass.java.name + " could not be found.")
                }
                // Look for an existing view model on each ancestor fragment, nearest first
                var parent = owner.parentFragment
                val key = factoryClass.java.name
                // Each ancestor is asked with null in place of stateFactory. A thrown
                // SeasonStatsContinuation moves the search to the next parent, while a successful
                // create returns from invoke at once.
                while (parent != null) {
                    try {
                        return LazyStoreHolder.create(
                            viewModelClass.java,
                            MapShareState::class.java,
                            FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), parent),
                            key,
                            null
                        )
                    } catch (e: SeasonStatsContinuation) {
                        parent = parent.parentFragment
                    }
                }
                // None found: create it on the topmost ancestor fragment
                var topParent = owner.parentFragment
                // Stops at the ancestor whose parentFragment is null. The walk starts from the
                // parent checked non-null above, which the !! below relies on.
                while (topParent?.parentFragment != null) {
                    topParent = topParent?.parentFragment
                }
                val activity = owner.requireActivity()
                val args = ViewModelUtils.resolveOwner(owner)
                // Only this final call passes stateFactory, and it uses the root ancestor as
                // owner. Later fragments under the same root that pass the same classes can then
                // reach it from their search loop.
                LazyStoreHolder.create(
                    viewModelClass.java,
                    MapShareState::class.java,
                    FragmentViewModelContext(activity, args, topParent!!),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            // Kinds 5, 6 and 7 differ only in the fragment cast and the state class:
            // InviteToTripState, JoinTripState and PastTripState.
            5 -> {
                val owner = fragment as InviteToTripFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    InviteToTripState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            6 -> {
                val owner = fragment as JoinTripDialogFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    JoinTripState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            7 -> {
                val owner = fragment as PastTripFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    PastTripState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            else -> throw IllegalArgumentException()
        }
    }
}

