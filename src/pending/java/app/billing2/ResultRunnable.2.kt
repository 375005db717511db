package app.billing2

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import app.flow.suspend.LiftMatch

// The rest of ResultRunnable.kt: modes 1 and 2 (an activity result registry's delivery), which no
// file in the tree builds. They go back into the `when` once a caller needs them; mode 1 reads the
// registry's private maps (its public dispatchResult does the same).
//              // An unregistered request code is dropped; an unregistered key with no live callback
//              // keeps the parsed value for later delivery.
//              1 -> {
//                  val registry = target as ActivityResultRegistry
//                  val match = payload as LiftMatch
//                  val key = registry.rcToKey[index]
//                  if (key != null) {
//                      val token = registry.keyToCallback[key]
//                      val cb = token?.callback
//                      if (cb == null) {
//                          registry.pendingResults.remove(key)
//                          registry.parsedPendingResults[key] = match.value
//                      } else if (registry.launchedKeys.remove(key)) {
//                          cb.onActivityResult(match.value)
//                      }
//                  }
//              }
//              else -> {
//                  // Any mode other than 0 and 1 is treated as a failed IntentSender launch and
//                  // reported as a cancelled result that carries the exception.
//                  val registry = target as ActivityResultRegistry
//                  val exception = payload as IntentSender.SendIntentException
//                  val intent = Intent()
//                      .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
//                      .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
//                  registry.dispatchResult(index, Activity.RESULT_CANCELED, intent)
//              }
