/*
 * Returns altered copies of a BeaconConfig, each replacing one setting and leaving the receiver
 * unchanged.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconConfig

internal fun BeaconConfig.withDocsEnabled(docsEnabled: Boolean?): BeaconConfig {
  return copy(docsEnabled = docsEnabled)
}

internal fun BeaconConfig.withMessagingEnabled(messagingEnabled: Boolean?): BeaconConfig {
  return copy(messagingEnabled = messagingEnabled)
}

/**
 * Builds a new messaging config from chatEnabled and the existing contact form; when messaging was
 * null, the contact form becomes null.
 */
internal fun BeaconConfig.withChatEnabled(chatEnabled: Boolean): BeaconConfig {
  return copy(
    messaging =
      BeaconConfig.BeaconMessagingConfig(
        chatEnabled = chatEnabled,
        contactForm = messaging?.contactForm
      )
  )
}

internal fun BeaconConfig.withShowPrefilledCustomFields(
  showPrefilledCustomFields: Boolean?
): BeaconConfig {
  return copy(showPrefilledCustomFields = showPrefilledCustomFields)
}
