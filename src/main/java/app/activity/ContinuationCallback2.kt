/*
 * Adapts four callback styles to one CancellableContinuation: Retrofit and OkHttp call callbacks,
 * a credential-request callback and a Mapbox style pack callback. Every callback resumes the same
 * continuation, so one instance should serve a single call. Only the credential callbacks check
 * isActive first; the rest resume unconditionally. The kind field matters only for Retrofit
 * responses, where kind 2 yields the body and other kinds yield the whole Response.
 */
package app.activity

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import retrofit2.HttpException
import app.error.ServiceException
import app.handlers.ResponseCancellationHandler
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import retrofit2.Invocation
import androidx.credentials.GetCredentialResponse
import androidx.credentials.CredentialManagerCallback
import com.mapbox.bindgen.Expected
import com.mapbox.maps.StylePack
import com.mapbox.maps.StylePackCallback
import com.mapbox.maps.StylePackError
import java.io.IOException
import java.lang.reflect.Method
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a continuation from several callback styles; kind 2 unwraps API response bodies.
 */
class ContinuationCallback2(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int,
) : StylePackCallback, Callback, ApiCallback<Any?>, CredentialManagerCallback<GetCredentialResponse, ServiceException> {
    override fun onError(e: ServiceException) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(e))
        }
    }

    /**
     * With kind 2, a non-success status fails with HttpException, a null body fails with a message
     * naming the service method, and otherwise the body itself is returned.
     */
    override fun onResponse(apiCall: ApiCall<Any?>, apiResponse: ApiResponse<Any?>) {
        when (this.kind) {
            2 -> {
                if (!apiResponse.raw().isSuccessful) {
                    this.continuation.resumeWith(Result.failure(HttpException(apiResponse)))
                    return
                }
                val bodyObject = apiResponse.body()
                if (bodyObject == null) {
                    val type = Invocation::class
                    // The request's Invocation tag identifies which interface method was called;
                    // the !! makes a request without that tag throw here instead of resuming the
                    // continuation.
                    val request = type.java.cast(apiCall.request().tag(type.java))!!
                    val service: Class<*> = request.service()
                    val method: Method = request.method()
                    this.continuation.resumeWith(
                        Result.failure(KotlinNullPointerException("Response from ${service.name}.${method.name} was null but response body type was declared as non-null"))
                    )
                    return
                }
                this.continuation.resumeWith(Result.success(bodyObject))
            }
            else -> {
                this.continuation.resumeWith(Result.success(apiResponse))
            }
        }
    }

    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        when (this.kind) {
            2 -> {
                this.continuation.resumeWith(Result.failure(t))
            }
            else -> {
                this.continuation.resumeWith(Result.failure(t))
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        this.continuation.resumeWith(Result.failure(e))
    }

    override fun onResponse(call: Call, response: Response) {
        val continuation: CancellableContinuation<Any?> = this.continuation
        val cancellationHandler = ResponseCancellationHandler(response)
        // The handler wrapping the response is passed as the cancellation callback, which the
        // continuation runs only if it was cancelled before this resumption takes effect.
        continuation.resume(response, cancellationHandler)
    }

    override fun onResult(result: GetCredentialResponse) {
        if (this.continuation.isActive) {
            this.continuation.resumeWith(Result.success(result))
        }
    }

    override fun run(expected: Expected<StylePackError, StylePack>) {
        // Only success is reported: true when the Expected holds a StylePack, false when it holds
        // a StylePackError, which is dropped.
        val isValue = expected.isValue
        val continuation: CancellableContinuation<Any?> = this.continuation
        continuation.resumeWith(Result.success(isValue))
    }
}
