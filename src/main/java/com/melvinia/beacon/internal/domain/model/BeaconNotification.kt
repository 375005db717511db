package com.melvinia.beacon.internal.domain.model

/**
 * A push notification of the support SDK (the chat notifications, BeaconChatNotification, are
 * one kind).
 */
interface BeaconNotification
