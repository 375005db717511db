/*
 * Turns whichever callback fires into a single resume of a ResumableContinuation, so one object
 * can serve API calls, HTTP calls, tasks, map tile and style pack results and credential outcomes.
 * Each callback maps its outcome to a success or failure, and mode picks the result shape for API
 * responses and Expected results. Only onResult and onCredentialError check isActive before
 * resuming.
 */
package app.callback

import com.mapbox.bindgen.Expected
import com.mapbox.common.TileRegionCallback
import com.mapbox.maps.StylePackCallback

import api.AccountFragmentFactory
import api.ApiCall
import api.ApiResponse
import api.ShareState

import apierror.ApiException

import credentialerrors.CredentialFailure

import credentials.TaskCallback

import java.io.IOException

import http.AccountRepository
import http.HttpCall
import http.HttpResponse

import tasks.TaskListener
import tasks.TaskResult

import coroutines.ResumableContinuation

/**
 * Resumes [continuation] from whichever callback fires; [mode] selects how some of the
 * callbacks deliver their result.
 */
class ContinuationCallback(
    val continuation: ResumableContinuation<Any?>,
    val mode: Int,
) : TaskListener<Any?>,
    AccountFragmentFactory<Any?>, AccountRepository, TaskCallback<Void?, CredentialFailure>, TileRegionCallback, StylePackCallback {
    @Override
    public override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        // Any mode other than 1 delivers the whole ApiResponse, whether or not it was successful.
        when (mode) {
            // Mode 1 unwraps the body and fails on unsuccessful responses or a missing body.
            1 -> if (response.rawResponse.isSuccessful) {
                val body = response.body
                if (body != null) {
                    continuation.resumeWith(Result.success(body))
                } else {
                    // The error message names the service and method from the request's ShareState
                    // tag; if the request has no such tag, the cast yields null and the !! throws
                    // instead.
                    val request = call.request()
                    val invocationType = ShareState::class
                    val invocationInfo = invocationType.java.cast(request.tags.lookup(invocationType))!!
                    continuation.resumeWith(Result.failure(KotlinNullPointerException(
                        ("Response from " + invocationInfo.service.name) + '.' + invocationInfo.method.name + " was null but response body type was declared as non-null"),
                    ))
                }
            } else {
                continuation.resumeWith(Result.failure(ApiException(response)))
            }

            else -> continuation.resumeWith(Result.success(response))
        }
    }

    @Override
    public override fun onError(call: ApiCall<Any?>, error: Throwable) {
        // Both branches fail with the same error, so mode does not change the outcome here.
        when (mode) {
            1 -> continuation.resumeWith(Result.failure(error))
            else -> continuation.resumeWith(Result.failure(error))
        }
    }

    @Override
    public override fun onResult(data: Void?) {
        // The isActive guard drops a success that arrives after the continuation was cancelled or
        // already resumed.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Unit))
        }
    }

    @Override
    public override fun onComplete(task: TaskResult<Any?>) {
        val error = task.exception
        if (error == null) {
            // A task that was cancelled without an exception cancels the continuation rather than
            // resuming it with a null result.
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            // An exception is checked first, so it wins over the cancelled flag.
            continuation.resumeWith(Result.failure(error))
        }
    }


    @Override
    public override fun onResponse(call: HttpCall, response: HttpResponse) {
        // Every HTTP response, including error status codes, resumes as success; only an
        // IOException in onFailure fails.
        continuation.resumeWith(Result.success(response))
    }

    @Override
    public override fun onFailure(call: HttpCall, error: IOException) {
        continuation.resumeWith(Result.failure(error))
    }

    @Override
    public override fun run(expected: Expected<*, *>) {
        // Other modes resume with a Boolean, for example true when expected holds a value and
        // false when it holds an error.
        when (mode) {
            // Mode 5 hands over the whole result instead of only whether it holds a value.
            5 -> continuation.resumeWith(Result.success(expected))
            else -> continuation.resumeWith(Result.success(expected.isValue))
        }
    }

    @Override
    public override fun onCredentialError(error: CredentialFailure) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(error))
        }
    }
}
