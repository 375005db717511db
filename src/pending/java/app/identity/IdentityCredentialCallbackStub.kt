/*
 * Answers calls on the IIdentityCredentialCallbacks interface, choosing by the callbackType fixed
 * at construction which one call it accepts. Type 0 accepts only D and type 1 only q, and both
 * pass the status, the result and the held callback to the same N call. Every other pairing of
 * method and type throws UnsupportedOperationException.
 */
package app.identity

import com.google.android.gms.common.api.Status
import com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks

class IdentityCredentialCallbackStub(private val callbackType: Int, private val callback: H6.l_2) :
    com.google.android.gms.internal.play_billing.d_2(5), IIdentityCredentialCallbacks {

    // We need to call this to tell the system our interface name.
    init {
        this.attachInterface(this, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks")
    }

    override fun D(status: Status, result: k6.c_2?) {
        when (callbackType) {
            0 -> com.bumptech.glide.d_2.N(status, result, callback)
            else -> throw UnsupportedOperationException()
        }
    }

    override fun O(status: Status, result: k6.q_2?) {
        // The when has no branches except else, so O throws for every callbackType.
        when (callbackType) {
            else -> throw UnsupportedOperationException()
        }
    }

    override fun l(status: Status, result: k6.f?) {
        // Like O, l throws whatever callbackType is.
        when (callbackType) {
            else -> throw UnsupportedOperationException()
        }
    }

    override fun q(status: Status, result: k6.l_2?) {
        when (callbackType) {
            1 -> com.bumptech.glide.d_2.N(status, result, callback)
            else -> throw UnsupportedOperationException()
        }
    }

}
