/*
 * Turns a public PreFilledForm into the internal BeaconContactForm. It renames message to text and
 * turns each custom field entry into a BeaconCustomField with that field as its id.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconContactForm
import com.melvinia.beacon.model.PreFilledForm

internal fun PreFilledForm.toBeaconContactForm(): BeaconContactForm {
  return BeaconContactForm(
    name = name,
    email = email,
    subject = subject,
    text = message,
    fields =
      customFieldValues.map { (field, value) ->
        BeaconContactForm.BeaconCustomField(
          id = field,
          value = value,
        )
      },
    // keep at most three attachments
    attachments = attachments.take(3),
  )
}
