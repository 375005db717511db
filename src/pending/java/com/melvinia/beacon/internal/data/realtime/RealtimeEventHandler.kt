/*
 * Turns named realtime events into chat actions. handle parses the event name and payload into a
 * RealtimeEventData subtype and dispatches it to one private handler per type. The message,
 * end-chat and agent-left handlers first check on the caller's thread that the event's chat is
 * still open in ChatDatastore. Each handler then launches its use case or state change on a shared
 * background scope, so handle returns without waiting. With the default IO context, work from
 * successive events can run concurrently, so it need not finish in arrival order.
 */
package com.melvinia.beacon.internal.data.realtime

import chatstart.StartChatUseCase
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import repository.ChatDatastore
import repository.ChatRepository
import state.ChatState
import state.HelpBot
import timber.log.Timber
import usecase.AgentTypingUseCase
import usecase.MessageAddedUseCase
import usecase.MessageUpdatedUseCase

/**
 * RealtimeEventHandler takes in an event string and decides on the action to take.
 */
class RealtimeEventHandler(
    private val chatRepository: ChatRepository,
    private val parser: RealtimeEventParser,
    private val chatState: ChatState,
    private val helpBot: HelpBot,
    private val agentTypingUseCase: AgentTypingUseCase,
    private val messageAddedUseCase: MessageAddedUseCase,
    private val messageUpdatedUseCase: MessageUpdatedUseCase,
    private val chatDatastore: ChatDatastore,
    private val startChatUseCase: StartChatUseCase,
    ioContext: CoroutineContext = Dispatchers.IO
) {

    private val job: CompletableJob = SupervisorJob()
    private val logExceptionHandler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
    /**
     * Every handler launches here. The SupervisorJob means all launched work can be cancelled
     * together while one failing child does not cancel the rest, and the handler logs any
     * uncaught exception instead of letting it crash.
     */
    private val backgroundScope = CoroutineScope(ioContext + job + logExceptionHandler)

    /**
     * No open-chat check is made here, so every agent-joined event reaches startChatUseCase with
     * the parsed agent.
     */
    private fun handleAgentAdded(agent: UserApi) {
        backgroundScope.launch {
            Timber.d("Agent added $agent")
            startChatUseCase.execute(agent)
        }
    }

    /**
     * The open-chat check runs before launching, so an agent-left event for a chat that is not
     * open does nothing.
     */
    private fun handleAgentLeftChat(chatId: String) {
        if (chatDatastore.isChatOpen(chatId)) {
            backgroundScope.launch {
                // The last agent is read before chatState.clear() runs, so the farewell message
                // can still name them.
                val lastAgent = chatRepository.getLastAgent()
                Timber.i("Agent left $lastAgent")
                // With no recorded last agent, the help bot receives an empty display name.
                helpBot.sendAgentLeft(lastAgent?.displayName.orEmpty())
                chatState.clear()
            }
        }
    }

    /**
     * Only non-note typing events change the indicator; a note event leaves the typing state as it
     * was.
     */
    private fun handleAgentTyping(isNote: Boolean) {
        if (isNote.not()) {
            backgroundScope.launch { agentTypingUseCase.setTyping(true) }
        }
    }

    /**
     * This mirrors handleAgentTyping: a non-note event sets typing to false, and a note event is
     * ignored.
     */
    private fun handleAgentTypingStopped(isNote: Boolean) {
        if (isNote.not()) {
            backgroundScope.launch {
                agentTypingUseCase.setTyping(false)
            }
        }
    }

    private fun handleChatEnded(realtimeEventData: RealtimeEventData.EndChat) {
        if (chatDatastore.isChatOpen(realtimeEventData.chatId)) {
            backgroundScope.launch {
                // The event's own reason is kept only when an agent is assigned. A chat that ends
                // before any agent joins is therefore recorded as STALE_UNASSIGNED, whatever
                // reason arrived.
                val reason = if (chatState.isAgentAssigned()) {
                    realtimeEventData.reason
                } else {
                    ChatState.EndChatReason.STALE_UNASSIGNED
                }
                chatState.endChat(reason)
            }
        }
    }

    /**
     * No chat id is checked here, so the inactivity message is sent for any customer-inactivity
     * event.
     */
    private fun handleInactivityCustomer() {
        backgroundScope.launch {
            helpBot.sendInactivityMessage()
        }
    }

    /**
     * The chat id serves only the open-chat check; the use case receives just the event id.
     */
    private fun handleMessageUpdated(eventId: String, chatId: String) {
        if (chatDatastore.isChatOpen(chatId)) {
            backgroundScope.launch {
                messageUpdatedUseCase.execute(eventId)
            }
        }
    }

    private fun handleMessagedAdded(eventId: String, chatId: String) {
        if (chatDatastore.isChatOpen(chatId)) {
            backgroundScope.launch {
                messageAddedUseCase.execute(eventId)
            }
        }
    }

    fun handle(eventName: String, data: String) {
        // Any parsed result without a matching branch, including types this handler does not act
        // on, reaches else and is logged at verbose level only.
        when (val realtimeEvent = parser.parse(eventName, data)) {
            is RealtimeEventData.AddMessage ->
                handleMessagedAdded(
                    realtimeEvent.eventId,
                    realtimeEvent.chatId
                )
            is RealtimeEventData.UpdateMessage ->
                handleMessageUpdated(
                    realtimeEvent.eventId,
                    realtimeEvent.chatId
                )
            is RealtimeEventData.InactivityCustomer -> handleInactivityCustomer()
            is RealtimeEventData.AgentJoined -> handleAgentAdded(realtimeEvent.agent)
            is RealtimeEventData.EndChat -> handleChatEnded(realtimeEvent)
            is RealtimeEventData.AgentLeft -> handleAgentLeftChat(realtimeEvent.chatId)
            is RealtimeEventData.AgentTyping -> handleAgentTyping(realtimeEvent.isNote)
            is RealtimeEventData.AgentTypingStopped ->
                handleAgentTypingStopped(realtimeEvent.isNote)
            else -> Timber.v("Ignoring realtime Event $realtimeEvent")
        }
    }
}
