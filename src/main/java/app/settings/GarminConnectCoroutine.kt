/*
 * Suspending helpers that cast the account facade to AccountRepository and ask it to authorize or
 * disconnect the Garmin integration.
 */
package app.settings

import app.activity.AccountFacade
import app.activity.AccountRepository
import app.activity.DeviceVendor

suspend fun authorizeGarmin(
    accountFacade: AccountFacade,
) =
    (accountFacade as AccountRepository).authorizeIntegration(DeviceVendor.GARMIN)


suspend fun disconnectGarmin(accountFacade: AccountFacade) {
    (accountFacade as AccountRepository).disconnectIntegration(DeviceVendor.GARMIN)
}
