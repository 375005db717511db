/*
 * Error type for live status failures: two fixed cases and Unknown, which keeps its cause in
 * original; none of them sets a message.
 */
package com.zalmetix.slopes.navigation

sealed class LiveStatusError(specifics: String? = null) : Throwable(message = specifics) {
    data object Unsupported : LiveStatusError()
    data object WrongGeneration : LiveStatusError()
    data class Unknown(val original: Throwable) : LiveStatusError()
}
