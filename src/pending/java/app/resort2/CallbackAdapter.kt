package app.resort2

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

/**
 * Wraps a function so it can be used as an Rx consumer, predicate or mapper,
 * or as a success listener that forwards to the credential provider's callbacks.
 */
class CallbackAdapter(
    val kind: Int,
    val target: (Any?) -> Any?,
) : Za.c_2<Any?>, H6.g<Any?>, Za.e_2<Any>, Za.d_2<Any, List<*>> {
    /**
     * Kinds 1 and 2 select specific callbacks; every other kind, 0 included, takes the third
     * branch, so target must then be an o0.e_2 or the cast throws.
     */
    override fun b(value: Any?) {
        when (kind) {
            1 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(target as o0.c_2, value)
            2 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(target as o0.d_2, value)
            else -> CredentialProviderPlayServicesImpl.`$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(target as o0.e_2, value)
        }
    }

    override fun accept(t: Any?) {
        target(t)
    }

    /**
     * Throws ClassCastException if target returns something other than a List.
     */
    override fun apply(t: Any): List<*> {
        return target(t) as List<*>
    }

    /**
     * Throws ClassCastException if target returns something other than a Boolean.
     */
    override fun test(t: Any): Boolean {
        return target(t) as Boolean
    }
}
