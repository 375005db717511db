// f0_2: the activity result contracts two sheets register under one merged short name (written
// from its callers); kind picks the contract.
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Kind 1 starts an activity for a result (the share sheet: the input is the Intent, the result the
 * ActivityResult); kind 4 asks for several runtime permissions (the input is the permission names,
 * the result the map of name -> granted, at once when all are already granted). The input and
 * result types are the caller's launcher and callback types.
 */
@Suppress("UNCHECKED_CAST")
class f0_2<I, O>(val kind: Int) : ActivityResultContract<I, O>() {

    private val forResult = ActivityResultContracts.StartActivityForResult()
    private val permissions = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: I): Intent = when (kind) {
        1 -> forResult.createIntent(context, input as Intent)
        4 -> permissions.createIntent(context, input as Array<String>)
        else -> throw IllegalArgumentException("No activity result contract of kind $kind")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): O = when (kind) {
        1 -> forResult.parseResult(resultCode, intent) as O
        4 -> permissions.parseResult(resultCode, intent) as O
        else -> throw IllegalArgumentException("No activity result contract of kind $kind")
    }

    override fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = when (kind) {
        4 -> permissions.getSynchronousResult(context, input as Array<String>) as SynchronousResult<O>?
        else -> null
    }
}
