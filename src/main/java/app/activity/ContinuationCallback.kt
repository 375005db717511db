/*
 * Turns one-shot callbacks from Play services tasks, Retrofit, OkHttp, Mapbox tile regions and
 * Credential Manager clearing into the resumption of a single cancellable coroutine. Each callback
 * maps its outcome to a success or failure result. Only the credential callbacks check whether the
 * continuation is still active. A continuation can be resumed only once, so each instance should
 * serve one request whose callback fires once.
 */
package app.activity

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.mapbox.bindgen.Expected
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionCallback
import com.mapbox.common.TileRegionError
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import retrofit2.HttpException
import java.io.IOException

internal class ContinuationCallback(private val continuation: CancellableContinuation<Any?>) :
    OnCompleteListener<Any?>, retrofit2.Callback<Any?>, TileRegionCallback,
    CredentialManagerCallback<Void?, ClearCredentialException>, Callback {
    /**
     * The exception is checked before cancellation. A failed task resumes with its exception, a
     * cancelled one cancels the coroutine, and only otherwise is the task result delivered.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        if (exception != null) {
            continuation.resumeWith(Result.failure(exception))
        } else if (task.isCanceled) {
            continuation.cancel(null)
        } else continuation.resumeWith(Result.success(task.result))
    }

    override fun onError(e: ClearCredentialException) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(e))
        }
    }

    /**
     * Non-2xx responses become HttpException failures; a successful response with no body resumes
     * with null.
     */
    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        if (response.isSuccessful) {
            continuation.resumeWith(Result.success(response.body()))
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun onFailure(call: retrofit2.Call<Any?>, e: Throwable) {
        continuation.resumeWith(Result.failure(e))
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWith(Result.failure(e))
    }

    /**
     * Every OkHttp response, error status codes included, resumes as success, so the caller must
     * inspect the status.
     */
    override fun onResponse(call: Call, response: okhttp3.Response) {
        continuation.resumeWith(Result.success(response))
    }

    /**
     * Clearing credentials yields no value, so Unit is delivered in its place.
     */
    override fun onResult(result: Void?) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Unit))
        }
    }

    /**
     * The Expected is passed through whole, so tile region errors arrive as a successful resume
     * and the caller must check isError.
     */
    override fun run(expected: Expected<TileRegionError, TileRegion>) {
        continuation.resumeWith(Result.success(expected))
    }
}
