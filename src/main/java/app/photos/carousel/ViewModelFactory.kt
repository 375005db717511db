/*
 * Builds a Mavericks view model by handing ViewModelCreator.create the model class, a state class
 * picked from the integer scenario, a FragmentViewModelContext and the fully qualified name of
 * keyClass as key. The object itself is the function value of arity one that Mavericks calls with
 * a state factory, so all work happens in invoke. Most scenarios create the view model with the
 * owner fragment as its holder and pass the factory through. Scenarios 10 and 19 first climb the
 * parent chain, trying each ancestor without a factory. Only when none yields a view model do they
 * create it with the factory in the top-most ancestor.
 */
package app.photos.carousel

import account.ChangePasswordState
import androidx.fragment.app.Fragment
import app.account.AccountState
import app.account.AppSettingsState
import app.account.DeveloperOptionsState
import app.account.IntegrationsState
import app.account.MerchState
import app.account.NotificationsState
import app.account.OfflineMapsSettingsState
import app.account.PremiumInfoState
import app.account.TroubleshootingState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelDoesNotExistException
import app.bridge2.ViewModelCreator
import com.airbnb.mvrx.MavericksStateFactory
import app.bridge2.fragmentArgs
import app.dispatch3.ClaimPassState
import app.dispatch3.PremiumUpsellState
import app.dispatch3.RedeemCodeState
import favorites.EditFavoritesState
import app.library.LibraryItemState
import app.recording4.CompleteRecordingState
import app.recording4.RecordState
import app.recordui.MeltaVioDialogState
import app.recordui.RunByRunStatsDialogState
import app.recordui.StartRecordingSettingsDialogFragment
import app.resort.CollectiveState
import app.resort2.ShareState as ShareDialogState
import app.resort2.ShareState
import app.renrivia.ResortMapsState
import app.share.ShareCardState
import app.norvavex.NorvavexChartState
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import com.zalmetix.slopes.ui.search.GlobalSearchState
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * Creates the view model of a fragment; [scenario] selects the state class and whether the
 * view model is looked up in the fragment itself or in its parents.
 */
@OptIn(com.airbnb.mvrx.InternalMavericksApi::class)
class ViewModelFactory(
    val modelClass: KClass<*>,
    val owner: Fragment,
    val keyClass: KClass<*>,
    val scenario: Int
) : Lambda<Any>(1), (MavericksStateFactory<*, *>) -> Any {
    /**
     * Takes the same four values with the owner first; it only reorders them, so both constructors
     * build an identical factory.
     */
    constructor(owner: Fragment, modelClass: KClass<*>, keyClass: KClass<*>, scenario: Int) :
        this(modelClass, owner, keyClass, scenario)

    /**
     * Every branch returns the value of ViewModelCreator.create, and any exception from it reaches
     * the caller, except ViewModelDoesNotExistException inside the ancestor loops of scenarios 10
     * and 19. The owner must be attached to an activity when this runs, because requireActivity
     * throws IllegalStateException otherwise.
     */
    override fun invoke(stateFactory: MavericksStateFactory<*, *>): Any {
        // The scenario only selects the state class and the holder fragment; the model class and
        // key always come from the constructor values, so pairing a model class with a fitting
        // scenario is left to the caller.
        return when (scenario) {
            // In the plain branches the owner is both the fragment whose arguments are read and
            // the holder of the view model, and the state factory is passed on unchanged.
            0 -> ViewModelCreator.create(
                modelClass.java,
                PhotosCarouselState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            1 -> ViewModelCreator.create(
                modelClass.java,
                ClaimPassState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            2 -> ViewModelCreator.create(
                modelClass.java,
                PremiumUpsellState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            3 -> ViewModelCreator.create(
                modelClass.java,
                RedeemCodeState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            4 -> ViewModelCreator.create(
                modelClass.java,
                SummaryState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            5 -> ViewModelCreator.create(
                modelClass.java,
                ShareState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            // ShareDialogState is an import alias of app.resort2.ShareState, so scenarios 5 and 6
            // pass the very same state class.
            6 -> ViewModelCreator.create(
                modelClass.java,
                ShareDialogState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            7 -> ViewModelCreator.create(
                modelClass.java,
                CompleteRecordingState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            8 -> ViewModelCreator.create(
                modelClass.java,
                MeltaVioDialogState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            9 -> ViewModelCreator.create(
                modelClass.java,
                RunByRunStatsDialogState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            // Uses RecordState; the search starts at the owner's parent, never at the owner
            // itself.
            10 -> {
                // Look for an existing view model in the parents, else create it in the top-most parent
                var parent: Fragment? = owner.parentFragment
                // Without any parent there is nowhere to look or create, so this throws at once;
                // the message names StartRecordingSettingsDialogFragment and the model class.
                if (parent == null) {
                    throw ViewModelDoesNotExistException(
                        "There is no parent fragment for " + StartRecordingSettingsDialogFragment::class.java.name +
                            " so view model " + modelClass.java.name + " could not be found."
                    )
                }
                val key = keyClass.java.name
                // Each pass tries the current ancestor with a null state factory and true as the
                // last argument; a ViewModelDoesNotExistException means that ancestor yields none,
                // so the search moves one level up. Example: owner O inside P1 inside P2, with P2
                // at the top: P1 is tried, then P2, then parent becomes null and the loop ends.
                while (parent != null) {
                    try {
                        // The first ancestor that yields a view model ends invoke with it, so
                        // nearer ancestors win over farther ones; the arguments still come from
                        // the owner, not from that ancestor.
                        return ViewModelCreator.create(
                            modelClass.java,
                            RecordState::class.java,
                            FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), parent),
                            key,
                            null,
                            true
                        )
                    } catch (e: ViewModelDoesNotExistException) {
                        parent = parent.parentFragment
                    }
                }
                // Reached only when no ancestor yielded a view model. The walk starts at the
                // owner's parent, which was checked non-null above, and stops at the fragment that
                // has no parent; in the example above that is P2.
                var topParent = owner.parentFragment
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                // Unlike the lookup calls, this one passes the state factory and no extra flag, so
                // the new view model is held by the top-most ancestor, which the ancestor loop of
                // a later call from a fragment under it will try.
                ViewModelCreator.create(
                    modelClass.java,
                    RecordState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), topParent!!),
                    keyClass.java.name,
                    stateFactory
                )
            }
            11 -> ViewModelCreator.create(
                modelClass.java,
                CollectiveState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            12 -> ViewModelCreator.create(
                modelClass.java,
                EditFavoritesState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            13 -> ViewModelCreator.create(
                modelClass.java,
                ResortMapsState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            14 -> ViewModelCreator.create(
                modelClass.java,
                NorvavexChartState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            15 -> ViewModelCreator.create(
                modelClass.java,
                GlobalSearchState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            // Scenarios 16, 17 and 18 all name app.library.LibraryItemState; 16 through the
            // import, the other two by full name.
            16 -> ViewModelCreator.create(
                modelClass.java,
                LibraryItemState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            17 -> ViewModelCreator.create(
                modelClass.java,
                app.library.LibraryItemState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            // Scenarios 17 and 18 build the same library item view model (LibraryItemFragment, RecordFragmentBase).
            18 -> ViewModelCreator.create(
                modelClass.java,
                app.library.LibraryItemState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            // Same ancestor search as scenario 10, here with LibraryItemState as the state class.
            19 -> {
                // Look for an existing view model in the parents, else create it in the top-most parent
                var parent: Fragment? = owner.parentFragment
                // This message names the owner's own class rather than a fixed fragment class.
                if (parent == null) {
                    throw ViewModelDoesNotExistException(
                        "There is no parent fragment for " + owner::class.java.name +
                            " so view model " + modelClass.java.name + " could not be found."
                    )
                }
                val key = keyClass.java.name
                // As in scenario 10, each ancestor is tried without a state factory, the first one
                // that yields a view model wins, and a missing one moves the search up a level.
                while (parent != null) {
                    try {
                        return ViewModelCreator.create(
                            modelClass.java,
                            LibraryItemState::class.java,
                            FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), parent),
                            key,
                            null,
                            true
                        )
                    } catch (e: ViewModelDoesNotExistException) {
                        parent = parent.parentFragment
                    }
                }
                // Reached only when no ancestor yielded one; topParent starts from the parent
                // checked above, so it is non-null when the !! below reads it.
                var topParent = owner.parentFragment
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                // The new view model is created with the state factory in the top-most ancestor,
                // with arguments still read from the owner.
                ViewModelCreator.create(
                    modelClass.java,
                    LibraryItemState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), topParent!!),
                    keyClass.java.name,
                    stateFactory
                )
            }
            20 -> ViewModelCreator.create(
                modelClass.java,
                AccountState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            21 -> ViewModelCreator.create(
                modelClass.java,
                AppSettingsState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            22 -> ViewModelCreator.create(
                modelClass.java,
                DeveloperOptionsState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            23 -> ViewModelCreator.create(
                modelClass.java,
                IntegrationsState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            24 -> ViewModelCreator.create(
                modelClass.java,
                MerchState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            25 -> ViewModelCreator.create(
                modelClass.java,
                NotificationsState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            26 -> ViewModelCreator.create(
                modelClass.java,
                OfflineMapsSettingsState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            27 -> ViewModelCreator.create(
                modelClass.java,
                PremiumInfoState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            // Scenario 28 is the last explicit value; any other number, negative or above 28,
            // falls through to the else branch that uses ChangePasswordState.
            28 -> ViewModelCreator.create(
                modelClass.java,
                TroubleshootingState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
            else -> ViewModelCreator.create(
                modelClass.java,
                ChangePasswordState::class.java,
                FragmentViewModelContext(owner.requireActivity(), fragmentArgs(owner), owner),
                keyClass.java.name,
                stateFactory
            )
        }
    }
}
