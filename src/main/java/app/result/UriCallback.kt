package app.result

import androidx.activity.result.ActivityResultCallback

/** An activity result callback for a picked document or image: [onUriPicked] gets the result (null when cancelled). */
interface UriCallback<T> : ActivityResultCallback<T> {
    fun onUriPicked(uri: T)

    override fun onActivityResult(result: T) = onUriPicked(result)
}
