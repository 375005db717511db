package app.deeplink

import android.view.View
import app.callbacks.EventListener
import app.callbacks.UriCallback
import app.settings.StateLambda
import app.recording.EffectHandler
import app.passes.SyncCallback
import app.analytics.AnalyticsLambda
import account.ui.ActionLambda
import app.location.parcel.SelectActivityTypeDialogFragment
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.epoxy.ActivityViewItem_

/** Forwards consumer, predicate and epoxy click callbacks to the handler chosen by [selector]. */
class ConsumerAdapter(val action: Any?, val selector: Int) :
    UriCallback, EventListener, g0<F_2<*>, Any> {

    /**
     * The selector picks the handler type that action is cast to; a mismatch throws
     * ClassCastException. Selectors 16, 19, 25 and any unlisted value use AnalyticsLambda.
     * (Selectors 23 and 27, which no file builds, are parked in ConsumerAdapter.2.kt.)
     */
    override fun accept(result: Any?) {
        when (selector) {
            0,
            1,
            15 -> (action as ConnectionResultHandler).invoke(result)
            2,
            3,
            5,
            8 -> (action as ErrorHandler).invoke(result)
            4,
            6,
            7,
            13 -> (action as ResponseHandler).invoke(result)
            9,
            10,
            24 -> (action as StateLambda).invoke(result)
            11 -> (action as EffectHandler).invoke(result)
            12,
            14 -> (action as ErrorHandler2).invoke(result)
            17,
            22,
            26 -> (action as ActionLambda).invoke(result)
            18 -> (action as StateLambda).invoke(result)
            20,
            21 -> (action as SyncCallback).invoke(result)
            28 -> (action as AnalyticsLambda).invoke(result)
            else -> (action as AnalyticsLambda).invoke(result)
        }
    }

    /**
     * Epoxy click callback: action must be the dialog and model an activity item; the dialog
     * closes even when no listener is set.
     */
    override fun c(model: F_2<*>, parent: Any?, clickedView: View) {
        val act = action as SelectActivityTypeDialogFragment
        val item = model as ActivityViewItem_
        act.listener?.onActivityTypeSelected(item.activityType)
        act.dismiss()
    }

    /**
     * The predicate result is whatever the StateLambda returns cast to Boolean.
     */
    override fun test(result: Any): Boolean {
        return (action as StateLambda).invoke(result) as Boolean
    }
}
