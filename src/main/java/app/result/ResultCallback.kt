package app.result

import androidx.activity.result.ActivityResultCallback

/** Receives the result of an activity-result request (a picker, a permission, a sign-in) as [onResult]. */
fun interface ResultCallback<T> : ActivityResultCallback<T> {
    fun onResult(result: T)

    override fun onActivityResult(result: T) = onResult(result)
}
