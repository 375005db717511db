/*
 * Turns a realtime event name plus its JSON payload into a RealtimeEventData value. parse is the
 * only public entry point. It maps the name to an EventType and routes to one private helper per
 * type. Each helper decodes the payload with one of three parsers, built once from the
 * ParserFactory, and returns ParsingError when a required field is missing. Any exception thrown
 * along the way is logged and also becomes ParsingError, so callers get a result instead of a
 * throw.
 */
package com.melvinia.beacon.internal.data.realtime

import json.ParserFactory

import com.melvinia.beacon.internal.data.remote.chat.UserApi

import model.Chat.EndChatReason

import timber.log.Timber

internal class RealtimeEventParser(
    parser: ParserFactory
) {

    private val realTimeEventParser =
        parser.createParser(RealTimeEventApiWrapper::class.java)
    private val userApiParser =
        parser.createParser(UserApi::class.java)
    private val realTimeTypingEventParser =
        parser.createParser(RealTimeTypingEvent::class.java)

    /**
     * Both eventId and chatId must be non-empty. For example, a payload with chatId "c1" and an
     * empty eventId gives ParsingError even for MESSAGE_ADDED. parse only passes the two message
     * types, so the Unsupported branch is reached only by other callers.
     */
    private fun parseMessage(data: String, type: EventType): RealtimeEventData {
        val payloadWrapper = realTimeEventParser.parse(data)
        val messageId = payloadWrapper?.data?.eventId
        val chatId = payloadWrapper?.data?.chatId
        return if (!messageId.isNullOrEmpty() && !chatId.isNullOrEmpty()) {
            when (type) {
                EventType.MESSAGE_ADDED -> RealtimeEventData.AddMessage(chatId, messageId)
                EventType.MESSAGE_UPDATED -> RealtimeEventData.UpdateMessage(chatId, messageId)
                else -> RealtimeEventData.Unsupported
            }
        } else {
            RealtimeEventData.ParsingError
        }
    }

    private fun parseAgentJoined(data: String): RealtimeEventData {
        val payload = userApiParser.parse(data)
        // Only the id is checked; the whole decoded UserApi is handed on to AgentJoined.
        return if (payload?.id != null) {
            RealtimeEventData.AgentJoined(payload)
        } else {
            RealtimeEventData.ParsingError
        }
    }

    /**
     * isStartedToType chooses between AgentTyping and AgentTypingStopped, and in both cases isNote
     * becomes shouldMinimize. A payload without a user is a ParsingError.
     */
    private fun parseTypingEvent(data: String, isStartedToType: Boolean): RealtimeEventData {
        val typingEvent = realTimeTypingEventParser.parse(data)

        return if (typingEvent?.user != null) {
            if (isStartedToType) {
                RealtimeEventData.AgentTyping(shouldMinimize = typingEvent.isNote)
            } else {
                RealtimeEventData.AgentTypingStopped(shouldMinimize = typingEvent.isNote)
            }
        } else {
            RealtimeEventData.ParsingError
        }
    }

    /**
     * Returns null when the payload or its data is absent, which parseChatEnded treats the same as
     * an empty chatId.
     */
    private fun parseRealTimeEventForChatId(data: String): String? {
        val payloadWrapper = realTimeEventParser.parse(data)
        return payloadWrapper?.data?.chatId
    }

    /**
     * Unlike parseMessage, chatId is only null-checked here, so an empty string passes. Only the
     * AGENT_DISCONNECTED action becomes AgentLeft; every other action is Unsupported.
     */
    private fun parseEventAdded(data: String): RealtimeEventData {
        val payloadWrapper = realTimeEventParser.parse(data)
        val action =
            payloadWrapper?.data?.action
        val chatId = payloadWrapper?.data?.chatId

        return if (action != null && chatId != null) {
            val realTimeEvent = EventAction.fromActionName(action)
            when (realTimeEvent) {
                EventAction.AGENT_DISCONNECTED -> RealtimeEventData.AgentLeft(chatId)
                else -> RealtimeEventData.Unsupported
            }
        } else {
            RealtimeEventData.ParsingError
        }
    }

    private fun parseChatEnded(
        data: String,
        type: EventType
    ): RealtimeEventData {
        val chatId = parseRealTimeEventForChatId(data)
        // CHAT_ENDED_INACTIVE maps to STALE_USER_ACTIVITY, and any other type reaching here
        // (CHAT_ENDED) maps to AGENT_END_CHAT.
        val endChatReason =
            if (type == EventType.CHAT_ENDED_INACTIVE) EndChatReason.STALE_USER_ACTIVITY else EndChatReason.AGENT_END_CHAT

        return if (chatId.isNullOrEmpty()) {
            RealtimeEventData.ParsingError
        } else {
            RealtimeEventData.EndChat(chatId, endChatReason)
        }
    }

    fun parse(eventName: String, data: String): RealtimeEventData {
        return try {
            when (val type = EventType.fromEventName(eventName)) {
                EventType.MESSAGE_ADDED,
                EventType.MESSAGE_UPDATED -> parseMessage(data, type)

                EventType.CHAT_ENDED,
                EventType.CHAT_ENDED_INACTIVE -> parseChatEnded(data, type)

                EventType.AGENT_JOINED -> {
                    parseAgentJoined(data)
                }

                EventType.EVENT_ADDED -> parseEventAdded(data)

                // The payload is not read for this type, so it cannot produce a ParsingError.
                EventType.CUSTOMER_INACTIVE -> RealtimeEventData.InactivityCustomer

                EventType.USER_TYPING -> parseTypingEvent(data, isStartedToType = true)

                EventType.USER_STOPPED_TYPING -> parseTypingEvent(data, isStartedToType = false)

                else -> RealtimeEventData.Unsupported
            }
        } catch (exception: Exception) {
            // Catches exceptions from fromEventName or from any of the parsers, so a malformed
            // payload is logged and reported as ParsingError instead of reaching the caller.
            Timber.w("Error parsing the JSON from realtime event ${exception.message}")
            RealtimeEventData.ParsingError
        }
    }
}
