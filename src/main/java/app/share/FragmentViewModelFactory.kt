/*
 * Builds a Mavericks view model for one of several screens, with the integer `kind` choosing which
 * fragment type and state class are used. The instance serves as a function from a
 * `MavericksStateFactory` to the created object, so the fragment and classes are fixed at
 * construction and the work happens only when `invoke` is called. Each branch does the same steps:
 * cast the stored fragment to its expected type, wrap it in a `FragmentViewModelContext` together
 * with its activity and resolved owner, and pass that to `LazyStoreHolder.create` along with the
 * view model class, state class, factory class name and state factory. The fragment must already
 * be attached to an activity when `invoke` runs, because every branch calls `requireActivity()`.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.share

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import app.flow.suspend.LazyStoreHolder
import com.airbnb.mvrx.MavericksStateFactory
import app.flow.suspend.ViewModelUtils
import app.sharecard.ShareCardBaseFragment
import app.sos.ui.SosDialogFragment
import app.sos.ui.SosViewState
import account.TermsDialogFragment
import account.TermsState
import kotlin.reflect.KClass
import app.settings.SlopesBackupSettingsState
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import app.trip.ui.CraftTripState
import app.account.auth.ChangePasswordState
import app.account.auth.ForgotPasswordState
import app.account.auth.LoginState
import app.account.auth.RegistrationState
import app.account.auth.ResetPasswordState
import app.account.auth.SetAvatarState
import app.family.ManageFamilyState
import app.settings.GarminSettingsState
import app.settings.IkonSettingsState
import app.settings.Insta360SettingsState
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
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import com.zalmetix.slopes.ui.trip.CraftTripFragment

// Creates the view model for one fragment type; `kind` selects the fragment and its state class.
class FragmentViewModelFactory(val viewModelClass: KClass<*>, val fragment: Fragment, val factoryClass: KClass<*>, val kind: Int) : (MavericksStateFactory<*, *>) -> Any? {

    /**
     * Takes the fragment as the first argument, typed as `ShareCardBaseFragment`, and always sets
     * `kind` to 1 instead of letting the caller choose it; `viewModelClass` and `factoryClass` are
     * passed through to the primary constructor unchanged.
     */
    constructor(fragment: ShareCardBaseFragment, viewModelClass: KClass<*>, factoryClass: KClass<*>) : this(viewModelClass, fragment, factoryClass, 1)

    /**
     * Returns whatever `LazyStoreHolder.create` gives back for the selected kind, typed only as
     * `Any?`. A fragment of the wrong type for its kind fails the `as` cast with
     * `ClassCastException`. An unattached fragment makes `requireActivity()` throw
     * `IllegalStateException`. In both cases this happens before `create` is reached. The
     * `stateFactory` argument is handed on untouched in every branch that creates a view model.
     */
    override fun invoke(stateFactory: MavericksStateFactory<*, *>): Any? {
        // The `when` matches constant values, so the written order of the branches does not change
        // the result. Any value that no branch lists, such as 29 or -1, drops into `else`.
        return when (kind) {
            // Kinds 2 and 3 both expect a `SosDialogFragment` and use `SosViewState`. The star
            // projection lets the cast succeed whatever the dialog's type argument is.
            2 -> {
                val owner = fragment as SosDialogFragment<*>
                // The factory class is passed by its JVM name as a `String`, not as a class
                // object, while the view model and state classes go in as `Class` objects. The
                // context bundles the activity, the owner picked by `ViewModelUtils.resolveOwner`,
                // and the fragment itself.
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
            // Kinds 8 through 16 each pair one account-area fragment with its own state class, for
            // example kind 8 with `AccountFragment` and `AccountState`, and kind 16 with
            // `TroubleshootingFragment` and `TroubleshootingState`.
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
            // Kind 10 expects `DeveloperOptionsFragment`. Passing any other fragment with this
            // kind fails at the cast before any view model is built.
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
            // Kind 17 is the only kind that maps to the logbook summary screen, using
            // `SummaryState`.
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
            // Kinds 18 through 23 cover the authentication screens, ending with the avatar screen.
            // Each expects exactly the fragment class in its cast.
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
            // Kind 22 expects `ResetPasswordFragment` with `ResetPasswordState`. This is a
            // separate kind from 19, which expects `ForgotPasswordFragment`.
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
            // Kind 25 expects `ManageFamilyFragment`. Kind 24, the value just below it, is handled
            // further down with `TermsDialogFragment`.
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
            // Kinds 26 through 28 are the integration settings screens, each with its own state
            // class.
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
            // Listing these five values sends them to an `IllegalArgumentException` whose message
            // names the value. For example, kind 5 reports "FragmentViewModelFactory has no kind
            // 5". Without this branch they would reach `else` and be cast to
            // `SlopesBackupSettingsFragment`. Kind 1, which the secondary constructor always sets,
            // is one of these values.
            0, 1, 5, 6, 7 -> throw IllegalArgumentException("FragmentViewModelFactory has no kind ${kind}")
            // Kind 3 repeats kind 2 exactly, with the same fragment cast and the same state class.
            // Both values therefore produce the same kind of view model setup.
            3 -> {
                val owner = fragment as SosDialogFragment<*>
                LazyStoreHolder.create(
                    viewModelClass.java,
                    SosViewState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            // Kind 24 expects `TermsDialogFragment` and uses `TermsState`. Its branch sits after
            // the throwing branch, but since `when` matches constants, that position has no
            // effect.
            24 -> {
                val owner = fragment as TermsDialogFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    TermsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            else -> {
                // Every kind not matched above, including 29 or -1, is treated as the backup
                // settings screen. A fragment of any other type therefore ends in
                // `ClassCastException` here rather than the `IllegalArgumentException` that the
                // listed unknown kinds get.
                val owner = fragment as SlopesBackupSettingsFragment
                // Uses `SlopesBackupSettingsState`. The other arguments follow the same pattern as
                // every other branch, so a change to that shared pattern has to be made in each
                // branch separately.
                LazyStoreHolder.create(
                    viewModelClass.java,
                    SlopesBackupSettingsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
        }
    }
}
