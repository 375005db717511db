/*
 * Binds the identity-credential callbacks interface to a remote stub and hands an incoming result,
 * with its status, to a single stored callback. The variant, fixed at construction, decides which
 * result method forwards. A call to any method the variant does not enable throws
 * UnsupportedOperationException.
 */
package app.identity.api

import librarymembers.*
import app.identity.model.EmptyProbe
import app.identity.model.EmptyResponse
import app.identity.model.IntentRequest
import app.identity.model.PendingIntentHolder
import app.rpc.RemoteStub
import app.tasks.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.D1_2

// Variant 0 completes list results, variant 1 data results; every other callback is unsupported
internal class IdentityCredentialCallbacksStub(
    val variant: Int,
    val callback: ResultCallback<Any?>,
) : RemoteStub(4), IdentityCredentialCallbacks {
    init {
        // Registers this object as the local implementation for the named interface descriptor, so
        // calls for that interface reach these overrides.
        attachInterface(this, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks")
    }

    /**
     * With variant 1, passes status, result and callback unchanged to D1_2.B0; a stub built with
     * variant 0 throws here.
     */
    override fun onDataResult(status: Status, result: PendingIntentHolder?) {
        when (variant) {
            1 -> D1_2.B0(status, result, callback)
            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * With variant 0, passes status, result and callback unchanged to D1_2.B0; a stub built with
     * variant 1 throws here.
     */
    override fun onListResult(status: Status, result: EmptyResponse?) {
        when (variant) {
            0 -> D1_2.B0(status, result, callback)
            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * Throws for every variant, so no instance of this stub handles credential results.
     */
    override fun onCredentialResult(status: Status, result: IntentRequest?) = throw UnsupportedOperationException()

    override fun onSessionResult(status: Status, result: EmptyProbe?) = throw UnsupportedOperationException()
}
