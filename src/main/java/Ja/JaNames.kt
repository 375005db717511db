package Ja

import androidx.activity.result.ActivityResultCallback

/**
 * An activity-result callback under the short name the merged callback classes implement: the
 * launcher's result (for the permission launchers, the map of permission -> granted) goes to
 * [handleMap].
 */
interface d_2 : ActivityResultCallback<Any?> {
    fun handleMap(map: Any?)

    override fun onActivityResult(result: Any?) {
        handleMap(result)
    }
}

/** A one-value mapping function (implementers write apply(value) and return the mapped value). */
fun interface e_2 {
    fun apply(value: Any?): Any?
}
