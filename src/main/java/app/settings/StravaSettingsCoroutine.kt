/*
 * Runs the Strava action chosen by kind: 0 returns authorizeIntegration's result, and any other
 * value disconnects the integration and returns Unit.
 */
package app.settings

import app.activity.DeviceVendor

class StravaSettingsCoroutine(
  val viewModel: StravaSettingsViewModel,
  val kind: Int,
) {

  suspend fun run(): Any {

    when (kind) {
      0 ->
        return viewModel.accountFacade.authorizeIntegration(DeviceVendor.STRAVA)
      else -> {
        viewModel.accountFacade.disconnectIntegration(DeviceVendor.STRAVA)
        return Unit
      }
    }
  }
}
