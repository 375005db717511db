package app.guide

import app.dispatch3.PremiumUpsellFragment
import app.purchase.PassPurchaseListener
import androidx.work.impl.WorkDatabase

/**
 * Runs one of several bodies chosen by kind, casting receiver and argument to the types that body
 * expects. A kind paired with the wrong receiver or argument types throws ClassCastException. Only
 * kind 27 has a body here; any other kind throws.
 */
class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Any? {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? =
      when (kind) {
        27 -> {
          val fragment = receiver as PremiumUpsellFragment
          val productId = argument as String
          fragment.dismiss()
          // Only the household pass product notifies the activity, which must implement
          // PassPurchaseListener or the cast throws. Other products just dismiss the fragment.
          if (productId == "com.zalmetix.slopes.householdpass") {
            (fragment.requireActivity() as PassPurchaseListener).onHouseholdPassPurchased()
          }
          Unit
        }
        9 -> (receiver as (WorkDatabase) -> Any?).invoke(argument as WorkDatabase)

        else -> throw IllegalArgumentException("DispatchLambda has no kind $kind")
      }
}
