/*
 * Holds the view model's state reducers and stream handlers, chosen by kind. Kinds 1 to 4 each
 * copy IntegrationsState, refreshing in turn remote-config availability, Health Connect status,
 * account and profile fields, and the health source. Kinds 0, 5 and 6, and every other kind,
 * ignore their argument, dispatch the matching reducer and return Unit.
 */
package app.account

import app.activity.AccountEvent
import app.activity.UserStoreImpl
import app.cancel.OneArgFunction
import app.remoteconfig.RemoteConfigManagerImpl
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class IntegrationsReducer(
  private val viewModel: IntegrationsViewModel,
  private val kind: Int,
) : OneArgFunction {
  override fun invoke(o: Any?): Any {
    return when (kind) {
      0 -> {
        val it = o as AccountEvent
        viewModel.dispatch(IntegrationsReducer(viewModel, 3))
        Unit
      }

      1 -> {
        val it = o as IntegrationsState
        it.copy(
          isIkonIntegrationAvailable =
            viewModel.remoteConfigManager.remoteConfig.getBoolean("ikon_pass_integration_enabled"),
        )
      }

      2 -> {
        val it = o as IntegrationsState
        // A null availability value falls back to 1, the same value as the state's default.
        it.copy(healthConnectSdkStatus = viewModel.healthConnectManager.availabilitySubject.value ?: 1)
      }

      3 -> {
        val it = o as IntegrationsState
        val store = viewModel.userStore
        val weight = store.getLatestWeight()
        val ageClass = viewModel.ageManager
        // Counts whole years between the birth instant, placed in the system zone, and now. A
        // birth one day short of its 30th anniversary gives 29, and no stored date gives a null
        // age.
        val age = ageClass.dateOfBirthPreference.get()?.let { birth ->
          ChronoUnit.YEARS.between(birth.atZone(ZoneId.systemDefault()), ZonedDateTime.now())
        }
        val dobInstant = ageClass.dateOfBirthPreference.get()
        val isLoggedIn = store.isLoggedIn()
        val isSyncEnabled = store.isSyncEnabled()
        val isStravaEnabled =
          store.isSyncEnabled() && store.isEligible()
        val isGarminEnabled =
          store.isSyncEnabled() && store.isEnabled()

        // Needs sync, login and a true ikonEnabled flag, and null account metadata leaves it
        // false. The Insta360 flag below does not need sync.
        val isIkonEnabled =
          store.isSyncEnabled() &&
            store.isLoggedIn() &&
            store.accountMetadata?.ikonEnabled == true

        val isInsta360Enabled =
          store.isLoggedIn() &&
            store.accountMetadata?.insta360Enabled == true
        it.copy(
          weightInKg = weight,
          age = age,
          dateOfBirth = dobInstant,
          isLoggedIn = isLoggedIn,
          syncEnabled = isSyncEnabled,
          stravaEnabled = isStravaEnabled,
          garminEnabled = isGarminEnabled,
          ikonEnabled = isIkonEnabled,
          insta360Enabled = isInsta360Enabled,
        )
      }

      4 -> {
        val it = o as IntegrationsState
        it.copy(healthSource = viewModel.slopesSettings.healthSource)
      }

      5 -> {
        val it = o as String
        viewModel.dispatch(IntegrationsReducer(viewModel, 3))
        Unit
      }

      6 -> {
        val it = o as Int
        viewModel.dispatch(IntegrationsReducer(viewModel, 2))
        Unit
      }

      else -> {
        // Reached for kind 7 and for any other unlisted kind; the Boolean itself is not used.
        val it = o as Boolean
        viewModel.dispatch(IntegrationsReducer(viewModel, 1))
        Unit
      }
    }
  }
}
