package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class BeaconChatStartedEvent(val chatId: String, val name: String, val email: String, val subject: String) {
    companion object {
        /**
         * Extra payload keys are skipped, but all four fields must still be present or decoding
         * fails and fromJson returns null.
         */
        private val json = Json { ignoreUnknownKeys = true }

        // Returns null when the JSON cannot be parsed or carries a blank chat id
        internal fun fromJson(jsonString: String): BeaconChatStartedEvent? {
            return try {
                val event = json.decodeFromString(serializer(), jsonString)
                event.takeIf { !it.chatId.isBlank() }
            } catch (_: Exception) {
                null
            }
        }
    }
}
