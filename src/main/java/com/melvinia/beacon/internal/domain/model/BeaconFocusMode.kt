/*
 * Enumerates the focus modes and maps each one to the string that is passed to JavaScript.
 */
package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class BeaconFocusMode {
    SELF_SERVICE,
    NEUTRAL,
    ASK_FIRST,

    ;

    /**
     * The when is exhaustive, so any new constant must add its string here.
     */
    internal fun toJsValue(): String {
        return when (this) {
            SELF_SERVICE -> "selfService"
            NEUTRAL -> "neutral"
            ASK_FIRST -> "askFirst"
        }
    }
}
