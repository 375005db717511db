/*
 * Recomputes the user-derived part of the integrations state from the user store and age manager
 * and leaves the other fields unchanged; the view model applies it through setState.
 */
package account.state

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import app.activity2.UserStore2

class StateReducer(private val viewModel: IntegrationsViewModel) : (IntegrationsState) -> IntegrationsState {
    override fun invoke(state: IntegrationsState): IntegrationsState {
        with(viewModel.userStore as UserStore2) {
            val dateOfBirth = viewModel.ageManager.getDateOfBirth()
            val age = dateOfBirth?.let {
                // Counts whole years between birth and now in the system zone, so a birth 30 years
                // less one day ago gives 29.
                ChronoUnit.YEARS.between(it.atZone(ZoneId.systemDefault()), ZonedDateTime.now())
            }

            // Strava, Garmin and Ikon all require sync to be on, while Insta360 needs only sign-in
            // plus its metadata flag; null metadata turns both Ikon and Insta360 off.
            return state.copy(
                weightInKg = getLatestWeight(),
                age = age,
                dateOfBirth = viewModel.ageManager.getDateOfBirth(),
                isLoggedIn = isLoggedIn,
                syncEnabled = isSyncEnabled,
                stravaEnabled = isSyncEnabled && isActiveSubscriber,
                garminEnabled = isSyncEnabled && isFlagged(),
                ikonEnabled = isSyncEnabled && isLoggedIn && accountMetadata?.ikonEnabled == true,
                insta360Enabled = isLoggedIn && accountMetadata?.insta360Enabled == true,
            )
        }
    }
}
