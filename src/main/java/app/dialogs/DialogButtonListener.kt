package app.dialogs

import analytics.PurchasedAbandoned
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import app.account.IntegrationsReducer
import app.stats2.MetricType
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import java.time.LocalDate
import app.dispatch3.PremiumUpsellFragment
import app.service.SubscriptionProduct

/**
 * A dialog button of the premium sheet, by [kind]: 12 opens help (its [target] is the sheet,
 * [value] the context), 13 declines a one-time product after the consumables warning (the
 * purchase is abandoned; [value] is the product), 20 stores the weight typed in the integrations
 * screen's dialog ([target] the field, [value] the screen), in kilograms (pounds converted under
 * imperial units); an empty or unreadable field stores nothing.
 */
class DialogButtonListener(private val kind: Int, private val target: Any?, private val value: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            12 -> (target as PremiumUpsellFragment).supportHelper.showHelp(value as Context)
            13 -> (value as SubscriptionProduct?)?.let {
                (target as PremiumUpsellFragment).analyticsManager.trackEvent(PurchasedAbandoned(it.productId))
            }
            20 -> (target as EditText).text.toString().toDoubleOrNull()?.let { entered ->
                val fragment = value as IntegrationsFragment
                val kilograms = if (fragment.slopesSettings.metricType == MetricType.IMPERIAL) entered * 0.45359237 else entered
                fragment.viewModel.userStore.setWeight(kilograms, LocalDate.now())
                fragment.viewModel.dispatch(IntegrationsReducer(fragment.viewModel, 3))
            }
            else -> throw IllegalArgumentException("DialogButtonListener has no kind $kind")
        }
    }
}
