package app.share

import androidx.fragment.app.Fragment
import app.flow.suspend.FragmentViewModelContext
import app.flow.suspend.LazyStoreHolder
import viewmodel.SeasonStatsContinuation
import app.flow.suspend.StateFactory
import app.flow.suspend.ViewModelUtils
import app.sharecard.ShareCardBaseFragment
import app.sos.ui.SosDialogFragment
import app.sos.ui.SosViewState
import panel.PanelFragment
import panel.PanelState
import app.trip.ui.CraftTripState
import app.trip.ui.InviteToTripFragment
import app.trip.ui.InviteToTripState
import app.trip.ui.JoinTripDialogFragment
import app.trip.ui.JoinTripState
import trip.PastTripState
import app.account.auth.ChangePasswordState
import app.account.auth.ForgotPasswordState
import app.account.auth.LoginState
import app.account.auth.RegistrationState
import app.account.auth.ResetPasswordState
import app.account.auth.SetAvatarState
import app.account.auth.TermsDialogFragment
import app.account.auth.TermsState
import app.family.ManageFamilyState
import app.settings.GarminSettingsState
import app.settings.IkonSettingsState
import app.settings.Insta360SettingsState
import app.settings.SlopesBackupSettingsState
import account.state.AccountState
import account.state.AppSettingsState
import account.state.DeveloperOptionsState
import account.state.IntegrationsState
import account.state.MerchState
import account.state.NotificationsState
import account.state.OfflineMapsSettingsState
import account.state.PremiumInfoState
import account.state.TroubleshootingState
import com.zalmetix.slopes.ui.account.AccountFragment
import com.zalmetix.slopes.ui.account.AppSettingsFragment
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.account.MerchFragment
import com.zalmetix.slopes.ui.account.NotificationsFragment
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.zalmetix.slopes.ui.trip.PastTripFragment
import kotlin.reflect.KClass

// Parked kinds 0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 25, 26, 27, 28 of FragmentViewModelFactory (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class FragmentViewModelFactoryRestL83(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 scopes the view model to the map share fragment itself. The context holds
                // its activity, the value resolved from it, and the fragment as owner.
                val owner = fragment as BaseMapShareFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    MapShareState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            // Share-card fragments keep their view model on an ancestor, not on themselves. The
            // nearest ancestor that already has one wins; otherwise a new one is created on the
            // root of the fragment tree.
            1 -> {
                val owner = fragment as ShareCardBaseFragment
                // A share card can only reuse or create its view model on an ancestor fragment.
                // Without any parent there is nowhere to look or store it, so this fails at once
                // with a message naming both classes.
                if (owner.parentFragment == null) {
                    throw SeasonStatsContinuation("There is no parent fragment for " + owner.javaClass.name + " so view model "
                            + viewModelClass.java.name + " could not be found.")
                }
                // Look for an existing view model on each ancestor fragment, nearest first
                var parent = owner.parentFragment
                // The factory class name is the key that ties a lookup on an ancestor to the
                // instance created there. The search loop and the final create must use the same
                // key, or a later lookup would miss the stored view model.
                val key = factoryClass.java.name
                while (parent != null) {
                    try {
                        // Passing null instead of stateFactory means this call may only look up an
                        // existing view model on this ancestor. When none is found it throws
                        // SeasonStatsContinuation, which the catch treats as "try the next
                        // ancestor up".
                        return LazyStoreHolder.create(
                            viewModelClass.java,
                            MapShareState::class.java,
                            FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), parent),
                            key,
                            null
                        )
                    } catch (e: SeasonStatsContinuation) {
                        // Advancing here keeps the search moving. When the root is passed, parent
                        // becomes null and the loop ends without returning, falling through to
                        // creation on the topmost ancestor.
                        parent = parent.parentFragment
                    }
                }
                // None found: create it on the topmost ancestor fragment
                var topParent = owner.parentFragment
                // Walks up from the direct parent to the root of the fragment tree. The earlier
                // null check on owner.parentFragment guarantees topParent starts non-null, which
                // is why the later topParent!! cannot throw here.
                while (topParent?.parentFragment != null) {
                    topParent = topParent?.parentFragment
                }
                // The activity and resolved value still come from the share card itself; only the
                // owning fragment moves to topParent. So the view model's arguments reflect the
                // card, while its lifetime follows the top ancestor.
                val activity = owner.requireActivity()
                val args = ViewModelUtils.resolveOwner(owner)
                // Only reached when no ancestor already holds the view model. Creating it on the
                // topmost fragment, rather than the direct parent, lets every share card under
                // that root find the same instance on a later lookup.
                LazyStoreHolder.create(
                    viewModelClass.java,
                    MapShareState::class.java,
                    FragmentViewModelContext(activity, args, topParent!!),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            // Kinds 2 through 28 all follow the same pattern: the fragment is both owner and
            // scope, and stateFactory is forwarded so the view model is created if it is absent.
            // Only the fragment type and state class differ per kind.
            2 -> {
                val owner = fragment as SosDialogFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    SosViewState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            4 -> {
                val owner = fragment as CraftTripFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    CraftTripState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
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
            8 -> {
                val owner = fragment as AccountFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    AccountState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            9 -> {
                val owner = fragment as AppSettingsFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    AppSettingsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            10 -> {
                val owner = fragment as DeveloperOptionsFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    DeveloperOptionsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            11 -> {
                val owner = fragment as IntegrationsFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    IntegrationsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            12 -> {
                val owner = fragment as MerchFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    MerchState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            13 -> {
                val owner = fragment as NotificationsFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    NotificationsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            14 -> {
                val owner = fragment as OfflineMapsSettingsFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    OfflineMapsSettingsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            15 -> {
                val owner = fragment as PremiumInfoFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    PremiumInfoState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            16 -> {
                val owner = fragment as TroubleshootingFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    TroubleshootingState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            17 -> {
                val owner = fragment as SummaryFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    SummaryState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            18 -> {
                val owner = fragment as ChangePasswordFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    ChangePasswordState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            19 -> {
                val owner = fragment as ForgotPasswordFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    ForgotPasswordState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            20 -> {
                val owner = fragment as LoginFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    LoginState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            21 -> {
                val owner = fragment as RegistrationFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    RegistrationState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            22 -> {
                val owner = fragment as ResetPasswordFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    ResetPasswordState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            23 -> {
                val owner = fragment as SetAvatarFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    SetAvatarState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            25 -> {
                val owner = fragment as ManageFamilyFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    ManageFamilyState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            26 -> {
                val owner = fragment as GarminSettingsFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    GarminSettingsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            27 -> {
                val owner = fragment as IkonSettingsFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    IkonSettingsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            28 -> {
                val owner = fragment as Insta360SettingsFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    Insta360SettingsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            else -> throw IllegalArgumentException()
        }
    }
}

