package app.settings

import app.activity2.AccountFacadeImpl
import app.activity2.Integration
import app.coroutines.TaskScope

/** Suspend block that connects the Garmin integration and returns the facade's result. */
internal fun IntegrationSettingsViewModel.garminConnectBlock(): suspend TaskScope.() -> Any? = {
  (accountFacade as AccountFacadeImpl).connectIntegration(Integration.GARMIN)
}

/** Suspend block that disconnects the Garmin integration. */
internal fun IntegrationSettingsViewModel.garminDisconnectBlock(): suspend TaskScope.() -> Unit = {
  (accountFacade as AccountFacadeImpl).disconnectIntegration(Integration.GARMIN)
}
