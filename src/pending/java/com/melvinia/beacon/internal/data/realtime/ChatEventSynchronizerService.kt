/*
 * Pairs a message count checker with a Pusher connection: start registers a refresh-if-needed
 * callback on the checker and then connects, and stop reverses that order.
 */
package com.melvinia.beacon.internal.data.realtime

import com.melvinia.beacon.internal.data.realtime.pusher.PusherService

internal class ChatEventSynchronizerService(
    private val messageCountChecker: MessageCountChecker,
    private val pusherService: PusherService
) {

    fun start() {
        messageCountChecker.start {
            pusherService.refreshConnectionIfNeeded()
        }
        pusherService.connect()
    }

    fun stop() {
        pusherService.disconnect()
        messageCountChecker.stop()
    }
}
