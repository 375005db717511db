package app.billing2

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import app.flow.suspend.LiftMatch

/**
 * Posts one queued result back onto a target; mode picks the kind of target and payload, so target
 * and payload must match the mode or the casts throw.
 */
class ResultRunnable(
    val target: Any,
    val index: Int,
    val mode: Int,
    val payload: Any,
) : Runnable {
    override fun run() {
         when (mode) {
             0 -> {
                 val host = target as BillingHelper
                 val fragHost = host.formatter as FragmentHost
                 fragHost.dispatch(index, payload)
             }
             // An unregistered request code is dropped; an unregistered key with no live callback
             // keeps the parsed value for later delivery.
             1 -> {
                 val registry = target as ActivityResultRegistry
                 val match = payload as LiftMatch
                 val key = registry.rcToKey[index]
                 if (key != null) {
                     val token = registry.keyToCallback[key]
                     val cb = token?.callback
                     if (cb == null) {
                         registry.pendingResults.remove(key)
                         registry.parsedPendingResults[key] = match.value
                     } else if (registry.launchedKeys.remove(key)) {
                         cb.onActivityResult(match.value)
                     }
                 }
             }
             else -> {
                 // Any mode other than 0 and 1 is treated as a failed IntentSender launch and
                 // reported as a cancelled result that carries the exception.
                 val registry = target as ActivityResultRegistry
                 val exception = payload as IntentSender.SendIntentException
                 val intent = Intent()
                     .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                     .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                 registry.dispatchResult(index, Activity.RESULT_CANCELED, intent)
             }
         }
    }
}
