package app.dialogs

import analytics.PurchasedAbandoned
import android.content.Context
import android.content.DialogInterface
import app.dispatch3.PremiumUpsellFragment
import app.service.SubscriptionProduct

/**
 * A dialog button of the premium sheet, by [kind]: 12 opens help (its [target] is the sheet,
 * [value] the context), 13 declines a one-time product after the consumables warning (the
 * purchase is abandoned; [value] is the product).
 */
class DialogButtonListener(private val kind: Int, private val target: Any?, private val value: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            12 -> (target as PremiumUpsellFragment).supportHelper.showHelp(value as Context)
            13 -> (value as SubscriptionProduct?)?.let {
                (target as PremiumUpsellFragment).analyticsManager.trackEvent(PurchasedAbandoned(it.productId))
            }
            else -> throw IllegalArgumentException("DialogButtonListener kind $kind is not in the build")
        }
    }
}
