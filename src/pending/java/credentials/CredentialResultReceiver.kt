/*
 * Receives results from a credential request activity and turns them into success or error
 * callbacks. The integer client field decides how the stored extras object is treated: 0 means a
 * bare cancel callback, 1 a BeginSignInController, and any other value a GetCredentialController.
 * On both controller paths the result bundle is checked in a fixed order: errors already carried
 * in the bundle first, then the request code, then the result code. Only after those checks is the
 * returned Intent parsed into a CredentialResponse. Parsed results and caught errors run on the
 * request's executor, after passing through cancelOrCallback or a CancellationChecker test on the
 * request's signal.
 */
package credentials

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import app.callbacks.ResultCallback

class CredentialResultReceiver : ResultReceiver {
    /**
     * Holds the object the result is delivered to. Its real type depends on resultReceiverClient
     * and is recovered by a cast in onReceiveResult, so the two fields must be set consistently.
     */
    private val extras: Any
    /**
     * Selects the branch in onReceiveResult: 0 for a cancel callback, 1 for sign-in, and any other
     * value for get-credential.
     */
    private val resultReceiverClient: Int

    constructor(extras: CancellationConstants, handler: Handler, resultReceiverClient: Int) : super(handler) {
        this.extras = extras
        this.resultReceiverClient = resultReceiverClient
    }

    /**
     * Cancel-only form: it fixes the client to 0, so every result simply calls the callback with
     * null and ignores the code and the bundle.
     */
    constructor(handler: Handler, cancelCallback: ResultCallback) : super(handler) {
        extras = cancelCallback
        resultReceiverClient = 0
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultReceiverClient) {
            0 -> {
                val cancelCallback = extras as ResultCallback
                cancelCallback.onResult(null)
            }
            1 -> {
                // Both controller paths require a non-null bundle; a null one throws
                // NullPointerException here.
                val r = resultData!!
                val requestInfo = extras as BeginSignInController
                // A true return means the bundle already carried an error and it has been
                // reported, so nothing more is read.
                if (!CancellationConstants.reportErrorFromResultReceiver(
                        r,
                        CancellationConstants.Companion::getCredentialExceptionTypeToException,
                        requestInfo.executor,
                        requestInfo.callback,
                        requestInfo.cancellationSignal
                    )
                ) {
                    val activityRequestCode = r.getInt("ACTIVITY_REQUEST_CODE")
                    val data = r.getParcelable<Intent>("RESULT_DATA")
                    // A mismatched request code is only logged; no callback fires, so the caller
                    // hears nothing for this result.
                    if (activityRequestCode != CancellationConstants.REQUEST_CODE) {
                        Log.w("BeginSignIn", "Returned request code ${CancellationConstants.REQUEST_CODE} which " + " does not match what was given $activityRequestCode")
                    } else if (!CancellationBridge.reportResultCodeError(
                            resultCode,
                            { signal, onResult -> CancellationBridge.cancelOrCallback(signal, onResult) },
                            { e -> requestInfo.executor.execute { requestInfo.callback.onError(e) } },
                            requestInfo.cancellationSignal
                        )
                    ) {
                        // Reaching this point means neither the bundle error check nor the result
                        // code check reported anything. The Intent is turned into a sign-in
                        // credential and then into a CredentialResponse.
                        try {
                            val response: CredentialResponse = requestInfo.convertResponse(
                                UserStore2.client(requestInfo.context).signInCredentialFromIntent(data)
                            )
                            CancellationBridge.cancelOrCallback(requestInfo.cancellationSignal) {
                                requestInfo.executor.execute { requestInfo.callback.onResult(response) }
                            }
                        } catch (e: StatusException) {
                            // A StatusException maps to TaskRequest(3) by default. Status code 16
                            // becomes GetCredentialCancellationException, and codes listed in
                            // retryables become TaskRequest(1). For example, a retryable code
                            // other than 16 yields TaskRequest(1, message).
                            var exception: GetCredentialException = TaskRequest(3, e.message)
                            val errorCode: Int = e.status.statusCode
                            if (errorCode == 16) {
                                exception = GetCredentialCancellationException(e.message)
                            } else if (CancellationConstants.retryables.contains(errorCode)) {
                                exception = TaskRequest(1, e.message)
                            }
                            val c: CancellationSignal = requestInfo.cancellationSignal
                            // The error is delivered only when CancellationChecker reports the
                            // signal as not cancelled.
                            if (!CancellationChecker.isCancelled(c)) {
                                requestInfo.executor.execute { requestInfo.callback.onError(exception) }
                            }
                        } catch (e: GetCredentialException) {
                            // A GetCredentialException thrown during conversion is passed on
                            // unchanged, under the same cancellation check.
                            val c: CancellationSignal = requestInfo.cancellationSignal
                            if (!CancellationChecker.isCancelled(c)) {
                                requestInfo.executor.execute { requestInfo.callback.onError(e) }
                            }
                        } catch (e: Throwable) {
                            // Any other throwable is wrapped as TaskRequest(3) with its message,
                            // the same type as the StatusException default.
                            val exception: GetCredentialException = TaskRequest(3, e.message)
                            val c: CancellationSignal = requestInfo.cancellationSignal
                            if (!CancellationChecker.isCancelled(c)) {
                                requestInfo.executor.execute { requestInfo.callback.onError(exception) }
                            }
                        }
                    }
                }
            }
            else -> {
                val r = resultData!!
                // Get-credential path: it runs the same bundle error check and request code check
                // as sign-in, but reads the Intent through BundleUtils, and the Intent may be
                // null.
                val requestInfo = extras as GetCredentialController
                if (!CancellationConstants.reportErrorFromResultReceiver(
                        r,
                        CancellationConstants.Companion::getCredentialExceptionTypeToException,
                        requestInfo.executor,
                        requestInfo.callback,
                        requestInfo.cancellationSignal
                    )
                ) {
                    val activityRequestCode = r.getInt("ACTIVITY_REQUEST_CODE")
                    val data = BundleUtils.getParcelable(r, "RESULT_DATA", Intent::class.java)
                    val executor = requestInfo.executor
                    val c1 = requestInfo.callback
                    val c2 = requestInfo.cancellationSignal
                    // Branches are tried in order and stop at the first match. A mismatched
                    // request code therefore skips the result-code check, and a true result from
                    // reportResultCodeError leaves no branch to run.
                    when {
                        activityRequestCode != CancellationConstants.REQUEST_CODE -> {
                            Log.w("GetCredentialController", "Returned request code ${CancellationConstants.REQUEST_CODE} which " + " does not match what was given $activityRequestCode")
                        }
                        !CancellationBridge.reportResultCodeError(
                            resultCode,
                            { signal, onResult -> CancellationBridge.cancelOrCallback(signal, onResult) },
                            { e -> executor.execute { c1.onError(e) } },
                            c2
                        ) -> when {
                            // A missing Intent after a passing result code is reported as
                            // TaskRequest(3) with no message.
                            data == null -> CancellationBridge.cancelOrCallback(c2) {
                                executor.execute { c1.onError(TaskRequest(3, null)) }
                            }
                            else -> {
                                var response: CredentialResponse? = null
                                // From API 34 the platform converter reads the response; earlier
                                // versions read the nested bundle extras by hand.
                                if (Build.VERSION.SDK_INT >= 34) {
                                    response = IntentConverters.responseFromIntent(data)
                                } else {
                                    val credBundle: Bundle? = data.getBundleExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE")
                                    // A response is built only when the outer bundle, the
                                    // credential type and the credential data bundle are all
                                    // present. If any of them is missing, response stays null and
                                    // the error path below runs.
                                    if (credBundle != null) {
                                        val type: String? = credBundle.getString("androidx.credentials.provider.extra.EXTRA_CREDENTIAL_TYPE")
                                        if (type != null) {
                                            val data2: Bundle? = credBundle.getBundle("androidx.credentials.provider.extra.EXTRA_CREDENTIAL_DATA")
                                            if (data2 != null) {
                                                val credential = CredentialFactory.create(data2, type)
                                                response = CredentialResponse(credential)
                                            }
                                        }
                                    }
                                }
                                if (response != null) {
                                    CancellationBridge.cancelOrCallback(c2) { executor.execute { c1.onResult(response) } }
                                } else {
                                    var exception: GetCredentialException? = null
                                    // The same API 34 split applies when reading the error from
                                    // the Intent.
                                    if (Build.VERSION.SDK_INT >= 34) {
                                        exception = IntentConverters.exceptionFromIntent(data)
                                    } else {
                                        val exceptionBundle: Bundle? = data.getBundleExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION")
                                        if (exceptionBundle != null) {
                                            val exceptionType: String? = exceptionBundle.getString("androidx.credentials.provider.extra.CREATE_CREDENTIAL_EXCEPTION_TYPE")
                                            // An exception bundle that has no type throws
                                            // IllegalArgumentException out of onReceiveResult
                                            // instead of calling back.
                                            if (exceptionType == null) {
                                                throw IllegalArgumentException("Bundle was missing exception type.")
                                            }
                                            val message: CharSequence? = exceptionBundle.getCharSequence("androidx.credentials.provider.extra.CREATE_CREDENTIAL_EXCEPTION_MESSAGE")
                                            exception = ActivityUtils.exceptionFrom(message, exceptionType)
                                        }
                                    }
                                    CancellationBridge.cancelOrCallback(c2) { executor.execute { c1.onError(exception) } }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
