/*
 * A no-argument callback on the summary fragment whose action is picked by kind. Kind 0 makes
 * Health Connect the health source in both the saved settings and the screen state, then asks for
 * read and write permissions only if Health Connect is available. Any other kind buys the state's
 * subscription with its default offer.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.billing.PurchaseResult
import com.airbnb.mvrx.withState
import app.health.HealthConnectRepository
import app.health.HealthSource
import app.slopes.util.SlopesUtils

class SummaryActionSupplier(val fragment: SummaryFragment, val kind: Int) :
    () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        val viewModel = fragment.viewModel
        val source = HealthSource.HEALTH_CONNECT
        viewModel.slopesSettings.healthSource = source
        viewModel.updateState { copy(healthSource = source) }
        if (fragment.healthConnectManager.isAvailable()) {
          fragment.healthConnectPermissionsCoordinator.requestPermissions(listener = fragment, requiredPermissions = listOf(
              HealthConnectRepository.READ_PERMISSIONS, HealthConnectRepository.WRITE_PERMISSIONS))
        }
      }
      else -> {
        val subscription = withState(fragment.viewModel) { state -> state.subscriptionProduct }
        val product = subscription?.let { SlopesUtils.defaultOffer(it) }
        val activity = fragment.activity
        val view = fragment.view
        // Nothing happens unless the subscription, its default offer, the activity and the view
        // all exist, so a detached fragment or an unloaded product makes this a no-op.
        if (subscription != null && product != null && activity != null && view != null) {
          val result = fragment.purchaseAssistant.purchase(activity,
              view, subscription,
              product.offerToken)
          // The flag is true only for SUCCESS and set false for any other result, and the fragment
          // redraws either way.
          fragment.isDataStale =
              result == PurchaseResult.SUCCESS
          fragment.invalidate()
        }
      }
    }
  }
}
