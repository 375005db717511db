/*
 * Manages one Pusher connection and its two chat channels. On every transition to CONNECTED, the
 * service reads the cached chat envelope on a background IO scope, stores the presence and private
 * channel names, and subscribes to each one with its own event list. Incoming events reach the two
 * listener objects, and outgoing typing events are triggered on the presence channel through a
 * throttler. refreshConnectionIfNeeded checks the auth-error flags of the authorizer and both
 * listeners, and disconnect clears the channel names and all of those flags.
 */
package com.melvinia.beacon.internal.data.realtime.pusher

import util.TriggerThrottler

import json.ParserFactory

import com.melvinia.beacon.internal.data.realtime.EventType
import com.melvinia.beacon.internal.data.realtime.RealTimeEventUserWrapper
import com.melvinia.beacon.internal.data.realtime.RealTimeEventWithUserApiWrapper
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

import repository.ChatRepository

import datasource.ChatDataSource

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

internal class PusherService(
    private val chatRepository: ChatRepository,
    private val presenceListener: PusherPresenceChannelEventListener,
    private val privateListener: PusherPrivateChannelEventListener,
    private val pusherAuthorizer: PusherAuthorizer,
    private val pusher: Pusher,
    parser: ParserFactory,
    ioContext: CoroutineContext = Dispatchers.IO,
    job: Job = Job(),
    private val triggerThrottler: TriggerThrottler = TriggerThrottler(100L),
) {

    private val realTimeUserParser =
        parser.createParser(RealTimeEventWithUserApiWrapper::class.java)
    /**
     * Uncaught failures inside launched coroutines, such as the cached envelope read, are logged
     * here rather than thrown.
     */
    private val logExceptionHandler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
    private val backgroundScope = CoroutineScope(ioContext + logExceptionHandler + job)
    /**
     * An empty name means no envelope has been applied since the last disconnect;
     * isPresenceChannelsReady relies on that.
     */
    internal var presenceChannelName = ""
    private var privateChannelName = ""
    /**
     * Passed as the bound event names to subscribePrivate; the presence list below goes to
     * subscribePresence.
     */
    private val privateChatEvents = arrayOf(
        EventType.MESSAGE_ADDED.toString(),
        EventType.MESSAGE_UPDATED.toString(),
        EventType.EVENT_ADDED.toString(),
        EventType.CHAT_ENDED.toString(),
        EventType.CUSTOMER_INACTIVE.toString()
    )
    private val presenceChatEvents = arrayOf(
        EventType.AGENT_JOINED.toString(),
        EventType.USER_TYPING.toString(),
        EventType.USER_STOPPED_TYPING.toString(),
    )

    private val connectionEventListener = object : ConnectionEventListener {
        override fun onConnectionStateChange(connectionStateChange: ConnectionStateChange) {
            Timber.d("State changed to ${connectionStateChange.currentState} from ${connectionStateChange.previousState}")

            when (connectionStateChange.currentState) {
                // Fires on reconnects too, so the channel names are re-read from the cache on each
                // successful connection.
                ConnectionState.CONNECTED -> onConnected()
                ConnectionState.DISCONNECTED -> Timber.d("Pusher Disconnected")
                else -> Timber.d("Pusher IN_FLIGHT")
            }
        }

        override fun onError(
            message: String?,
            code: String?,
            exception: java.lang.Exception?
        ) {
            Timber.w(
                exception,
                "There was a problem connecting! $code : $message"
            )
        }
    }

    private fun isConnected(): Boolean {
        val state = pusher.connection.state
        return state == ConnectionState.CONNECTED
    }

    private fun onConnected() {
        Timber.i("Pusher Connected. Next: authenticate and subscribe to private and presence channels")
        requestAuthTokensAndSubscribe()
    }

    private fun requestAuthTokensAndSubscribe() {
        backgroundScope.launch {
            // If the cache holds no envelope, nothing is subscribed and the stored names keep
            // their previous values.
            chatRepository.getChatEnvelope(ChatDataSource.CACHE)?.let {
                presenceChannelName = it.pusherPresence
                privateChannelName = it.pusherPrivate

                subscribeToPresenceChannel(presenceChannelName)
                subscribeToPrivateChannel(privateChannelName)
            }
        }
    }

    private fun resetAuthAndListenerErrors() {
        pusherAuthorizer.resetAuthErrorFlags()
        presenceListener.authError = false
        privateListener.authError = false
    }

    private fun subscribeToPresenceChannel(presenceChannelName: String) {
        val presenceChannel = pusher.getPresenceChannel(presenceChannelName)
        // A new subscription is made only when the client has no channel under that name; an
        // existing channel is just logged, even if it is not subscribed.
        if (presenceChannel == null) {
            pusher.subscribePresence(
                presenceChannelName,
                presenceListener,
                *presenceChatEvents
            )
        } else {
            Timber.d("presenceChannel $presenceChannelName isSubscribed? ${presenceChannel.isSubscribed}")
        }
    }

    private fun subscribeToPrivateChannel(privateChannelName: String) {
        val privateChannel = pusher.getPrivateChannel(privateChannelName)
        if (privateChannel == null) {
            pusher.subscribePrivate(privateChannelName, privateListener, *privateChatEvents)
        } else {
            Timber.d("privateChannel $privateChannelName isSubscribed? ${privateChannel.isSubscribed}")
        }
    }

    fun connect() {
        // ConnectionState.ALL makes the listener receive every state change, including the
        // CONNECTED one that triggers subscription.
        pusher.connect(connectionEventListener, ConnectionState.ALL)
    }

    fun disconnect() {
        pusher.disconnect()
        // Clearing the names makes isPresenceChannelsReady return false until the next CONNECTED
        // callback reapplies the envelope.
        presenceChannelName = ""
        privateChannelName = ""

        resetAuthAndListenerErrors()
    }

    /**
     * All three checks must pass: a non-empty name, a subscribed presence channel under that name,
     * and a CONNECTED state.
     */
    fun isPresenceChannelsReady(): Boolean =
        presenceChannelName.isNotEmpty() &&
            pusher.getPresenceChannel(presenceChannelName)?.isSubscribed == true &&
            isConnected()

    // Re-subscribes (or reconnects) when the authorizer or a channel listener reported an auth error.
    internal fun refreshConnectionIfNeeded() {
        val pusherAuthError = pusherAuthorizer.hasAuthErrorOccurred()
        val presenceAuthError = presenceListener.authError
        val privateAuthError = privateListener.authError

        if (pusherAuthError || presenceAuthError || privateAuthError) {
            Timber.d("Re-Auth Pusher due to auth error")
            // While connected, only the subscriptions need redoing; otherwise connect() is called,
            // and its CONNECTED callback then subscribes.
            if (isConnected()) {
                requestAuthTokensAndSubscribe()
            } else {
                connect()
            }
        }
    }

    fun sendUserTyping(customer: UserApi, isTyping: Boolean) {
        // The trigger runs inside triggerThrottler, so how often events go out is decided by the
        // throttler and not by the caller.
        triggerThrottler.throttle {
            val presenceChannel = pusher.getPresenceChannel(presenceChannelName)
            // The same wrapped customer payload is serialized for both cases; only the event name
            // differs between typing and stopped.
            val userPayload = RealTimeEventWithUserApiWrapper(
                RealTimeEventUserWrapper(user = customer)
            )

            if (isTyping) {
                presenceChannel.trigger(
                    EventType.USER_TYPING.eventName,
                    realTimeUserParser.serialize(userPayload)
                )
            } else {
                presenceChannel.trigger(
                    EventType.USER_STOPPED_TYPING.eventName,
                    realTimeUserParser.serialize(userPayload)
                )
            }
        }
    }
}
