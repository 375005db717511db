/*
 * Receives presence-channel callbacks, forwards each non-null event's name and data to
 * RealtimeEventHandler, and keeps an authError flag. onAuthenticationFailure sets the flag and any
 * delivered event clears it. PusherService reads the flag in refreshConnectionIfNeeded and resets
 * it on disconnect.
 */
package com.melvinia.beacon.internal.data.realtime.pusher

import com.melvinia.beacon.internal.data.realtime.RealtimeEventHandler
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User

import timber.log.Timber

internal class PusherPresenceChannelEventListener(
    private val realtimeEventHandler: RealtimeEventHandler
) : PresenceChannelEventListener {

    /**
     * Mutable from outside: PusherService clears it in resetAuthAndListenerErrors as well as
     * reading it.
     */
    var authError = false

    override fun onSubscriptionSucceeded(channelName: String) {
        Timber.d("Presence onSubscriptionSucceeded $channelName")
    }

    override fun onUsersInformationReceived(channelName: String?, users: Set<User>?) {
        // no-op
    }

    override fun userSubscribed(channelName: String?, user: User?) {
        // no-op
    }

    override fun userUnsubscribed(channelName: String?, user: User?) {
        // no-op
    }

    override fun onEvent(event: PusherEvent?) {
        event?.let {
            Timber.d("Presence onEvent: ${it.eventName}, ${it.channelName}")
            realtimeEventHandler.handle(it.eventName, it.data)
            // A delivered event shows the channel is authorized again, so the flag is cleared
            // after the event is handed off.
            authError = false
        }
    }

    override fun onAuthenticationFailure(message: String, e: Exception) {
        Timber.e(e, "Presence onAuthenticationFailure $message")
        authError = true
    }
}
