/*
 * Runs one Strava integration call on the view model's accountFacade, cast to
 * AccountRepositoryImpl. caseIndex 0 returns authorizeIntegration's result, and any other index
 * disconnects Strava.
 */
package app.settings

import app.activity2.AccountRepositoryImpl
import app.activity2.Integration
import kotlinx.coroutines.CoroutineScope

class StravaConnectCoroutine(
   val viewModel: StravaSettingsViewModel,
   val caseIndex: Int
) : suspend (CoroutineScope) -> Any? {

   override suspend fun invoke(scope: CoroutineScope): Any? {
      when (caseIndex) {
         0 -> {
            val accountFacade = viewModel.accountFacade
            return (accountFacade as AccountRepositoryImpl).authorizeIntegration(Integration.STRAVA)
         }
         else -> {
            val accountFacade = viewModel.accountFacade
            (accountFacade as AccountRepositoryImpl).disconnectIntegration(Integration.STRAVA)
            // The disconnect result is dropped, and callers get Unit.
            return Unit
         }
      }
   }
}
