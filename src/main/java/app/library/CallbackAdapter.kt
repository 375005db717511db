/*
 * Passes the "feature_id" string from a fragment result to the callback, and skips the callback
 * when that key is absent.
 */
package app.library

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class CallbackAdapter(
    private val callback: (Any?) -> Unit
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        result.getString("feature_id")?.let(callback)
    }
}
