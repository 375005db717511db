/*
 * Turns a push payload's string map into one of three typed chat notifications, chosen by its
 * action value. The companion's from reads and checks the keys shared by all three before
 * branching, and only the agent-reply case reads further required keys. A missing required key
 * throws NoSuchElementException from getValue, while a blank value or an unrecognised action
 * throws IllegalArgumentException.
 */
package com.melvinia.beacon.internal.domain.model

sealed interface BeaconChatNotification : BeaconNotification {
    val action: String
    val chatId: String
    val title: String?
    val body: String

    data class ChatReply(
        override val action: String,
        override val chatId: String,
        val eventId: String,
        override val title: String?,
        override val body: String,
        val agentName: String?,
        val agentPhotoUrl: String?,
    ) : BeaconChatNotification

    data class ChatEnded(
        override val action: String,
        override val chatId: String,
        override val title: String?,
        override val body: String,
    ) : BeaconChatNotification

    data class ChatInactivity(
        override val action: String,
        override val chatId: String,
        override val title: String?,
        override val body: String,
    ) : BeaconChatNotification

    companion object {
        /**
         * Example: twi_action BEACON_CHAT_ENDED, chatId c1 and twi_body Bye with no twi_title
         * yields ChatEnded with a null title.
         */
        fun from(data: Map<String, String>): BeaconChatNotification {
            val action = data.getValue("twi_action")
            val chatId = data.getValue("chatId")
            require(chatId.isNotBlank()) { "chatId cannot be blank" }
            val body = data.getValue("twi_body")
            require(body.isNotBlank()) { "body cannot be blank" }

            // The action must equal one of these strings exactly, case included. Any other value
            // reaches the else branch and throws.
            return when (action) {
                "BEACON_CHAT_INACTIVITY" -> ChatInactivity(
                    action = action,
                    chatId = chatId,
                    title = data["twi_title"],
                    body = body,
                )

                "BEACON_CHAT_ENDED" -> ChatEnded(
                    action = action,
                    chatId = chatId,
                    title = data["twi_title"],
                    body = body,
                )

                "BEACON_CHAT_AGENT_REPLY" -> {
                    // eventId is required only for replies, so payloads for the other two actions
                    // may omit it.
                    val eventId = data.getValue("eventId")
                    require(eventId.isNotBlank()) { "eventId cannot be blank" }
                    ChatReply(
                        action = action,
                        chatId = chatId,
                        eventId = eventId,
                        title = data["twi_title"],
                        body = body,
                        agentName = data["agentDisplayName"],
                        agentPhotoUrl = data["agentPhotoUrl"],
                    )
                }

                else -> throw IllegalArgumentException("Unknown chat action: $action")
            }
        }
    }
}
