// T: the activity result contracts that screens register under one merged short name (written
// from its callers); kind picks the contract.
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Kind 1 picks content: the input is a MIME type, or a ready picker intent; the result is the picked
 * Uri, null when cancelled.
 * Kind 2 picks several documents (the library's import): the input is a MIME type, the result the
 * picked Uris, empty when cancelled.
 * Kind 5 asks for one runtime permission: the input is the permission's name, the result whether
 * it is granted (at once, without asking, when it already is). Other parts add their kinds here.
 */
class T<O>(val kind: Int) : ActivityResultContract<Any?, O>() {

    private val permission = ActivityResultContracts.RequestPermission()
    private val content = ActivityResultContracts.GetContent()
    private val documents = ActivityResultContracts.GetMultipleContents()

    override fun createIntent(context: Context, input: Any?): Intent = when (kind) {
        1 -> if (input is Intent) input else content.createIntent(context, input as String)
        2 -> documents.createIntent(context, input as String)
        5 -> permission.createIntent(context, input as String)
        else -> throw IllegalArgumentException("No activity result contract of kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseResult(resultCode: Int, intent: Intent?): O = when (kind) {
        1 -> content.parseResult(resultCode, intent) as O
        2 -> documents.parseResult(resultCode, intent) as O
        5 -> permission.parseResult(resultCode, intent) as O
        else -> throw IllegalArgumentException("No activity result contract of kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<O>? = when (kind) {
        5 -> permission.getSynchronousResult(context, input as String) as SynchronousResult<O>?
        else -> null
    }
}
