/*
 * Resolves a fragment's view model through Mavericks' provider, using a numeric index to choose
 * which state class is handed over, so one function type can serve many screens. The opt-in lets
 * the file call Mavericks APIs marked InternalMavericksApi. A caller builds one instance with the
 * view model class, host fragment, state class and index, then invokes it with a state factory.
 * invoke builds a FragmentViewModelContext from the fragment and passes everything to the
 * provider. Indexes 0 to 27 each name one state class, and every other value falls through to
 * QrCodeState.
 */
@file:OptIn(InternalMavericksApi::class)

package account

import app.account.auth.SetAvatarState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import app.map.data.MapShareState
import app.session.ManageFamilyState
import app.sharing.SosViewState
import app.settings.GarminSettingsState
import app.settings.IkonSettingsState
import app.settings.Insta360SettingsState
import app.settings.SlopesBackupSettingsState
import app.settings.StravaSettingsState
import app.account.manage.DeleteAccountState
import app.account.manage.EditProfileState
import app.account.manage.ManageAccountState
import app.account.manage.ManageFriendsState
import app.account.manage.ManageGroupsState
import app.trip.CraftTripState
import app.trip.InviteToTripState
import app.trip.JoinTripState
import app.trip.PastTripState
import app.summary.TripSummaryState
import app.event2.EventOverviewState
import app.friends.AddFriendState
import app.friends.IxdaRiaState
import app.friends.FriendsState
import app.friends.QrCodeState
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Gets or creates the view model of [fragment]; [index] selects the state class of that fragment.
 */
class ViewModelFactory(
  val viewModelClass: KClass<out MavericksViewModel<MavericksState>>,
  val fragment: Fragment,
  val stateClass: KClass<*>,
  val index: Int
) : (MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>) -> MavericksViewModel<MavericksState> {
  /**
   * The state class passed to the provider comes from index, while stateClass supplies only the
   * key through its Java name. The class chosen by index is what the state factory is asked to
   * build, so it has to be the state type of viewModelClass. For example, ForgotPasswordViewModel
   * with index 0 and stateClass ForgotPasswordState is keyed on account.ForgotPasswordState and
   * receives a ForgotPasswordState.
   */
  override fun invoke(
    stateFactory: MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>
  ): MavericksViewModel<MavericksState> = when (index) {
    // Each branch builds a new FragmentViewModelContext. requireActivity throws
    // IllegalStateException if the fragment is not attached, so invoke must run after attachment.
    0 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      ForgotPasswordState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    // Index 1 serves LoginViewModel. Its companion initialState returns null, so the factory's own
    // construction of LoginState is used.
    1 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      LoginState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    // Index values are positional: inserting a state class in the middle shifts every later index.
    // Callers that keep an index would then resolve the wrong class.
    2 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      RegistrationState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    3 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      ResetPasswordState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    // The key is built from stateClass's name, so a second invoke for the same fragment and
    // stateClass returns the view model already stored rather than a new one, whatever index is
    // passed.
    4 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      SetAvatarState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    5 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      TermsState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    6 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      MapShareState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    7 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      ManageFamilyState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    // The activity goes into the context, but the fragment stays the owner, so the view model is
    // stored with this fragment rather than with the activity.
    8 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      SosViewState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    9 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      GarminSettingsState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    10 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      IkonSettingsState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    11 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      Insta360SettingsState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    12 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      SlopesBackupSettingsState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    13 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      StravaSettingsState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    // Nothing here ties index to viewModelClass; the caller keeps that pairing.
    14 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      DeleteAccountState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    15 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      EditProfileState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    16 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      ManageAccountState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    // stateClass.java.name is a fully qualified name, so two state classes with the same simple
    // name in different packages still get separate keys.
    17 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      ManageFriendsState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    18 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      ManageGroupsState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    19 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      CraftTripState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    // Every branch passes stateFactory unchanged as initialStateFactory, so it is asked for a
    // state only when no view model is stored yet under the key.
    20 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      InviteToTripState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    21 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      JoinTripState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    22 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      PastTripState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    23 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      TripSummaryState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    24 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      EventOverviewState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    25 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      AddFriendState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    26 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      IxdaRiaState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    // Index 27 is the last explicit case. 28, any larger value and any negative index all take the
    // else branch and resolve QrCodeState.
    27 -> MavericksViewModelProvider.get(
      viewModelClass.java,
      FriendsState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
    else -> MavericksViewModelProvider.get(
      viewModelClass.java,
      QrCodeState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      stateClass.java.name,
      initialStateFactory = stateFactory
    )
  }
}
