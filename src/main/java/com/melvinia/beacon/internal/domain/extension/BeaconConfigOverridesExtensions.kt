/*
 * Converts the public BeaconConfigOverrides into the internal BeaconConfig, carrying each override
 * across as given. The contact form is rebuilt field by field and nested with chatEnabled into a
 * messaging config. The public focus mode is mapped onto the internal enum.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconConfig
import com.melvinia.beacon.internal.domain.model.BeaconFocusMode
import com.melvinia.beacon.model.BeaconConfigOverrides
import com.melvinia.beacon.model.FocusMode

/**
 * Fields left null on the overrides stay null in the config, and focusMode becomes mode.
 */
public fun BeaconConfigOverrides.toBeaconConfig(): BeaconConfig {
  val contactFormConfig =
    contactForm?.let {
      BeaconConfig.BeaconContactFormConfig(
        customFieldsEnabled = it.customFieldsEnabled,
        showName = it.showName,
        showSubject = it.showSubject,
        allowAttachments = it.allowAttachments
      )
    }

  // With neither chatEnabled nor a contact form set, messaging stays null, so an empty override
  // adds no messaging config.
  val messagingConfig =
    if (chatEnabled == null && contactFormConfig == null) {
      null
    } else {
      BeaconConfig.BeaconMessagingConfig(
        chatEnabled = chatEnabled,
        contactForm = contactFormConfig
      )
    }

  return BeaconConfig(
    docsEnabled = docsEnabled,
    messagingEnabled = messagingEnabled,
    color = color,
    mode = focusMode?.toBeaconFocusMode(),
    enablePreviousMessages = enablePreviousMessages,
    messaging = messagingConfig
  )
}

private fun FocusMode.toBeaconFocusMode(): BeaconFocusMode {
  // The when has no else branch, so a new FocusMode constant fails to compile until it is mapped
  // here.
  return when (this) {
    FocusMode.SELF_SERVICE -> BeaconFocusMode.SELF_SERVICE
    FocusMode.NEUTRAL -> BeaconFocusMode.NEUTRAL
    FocusMode.ASK_FIRST -> BeaconFocusMode.ASK_FIRST
  }
}
