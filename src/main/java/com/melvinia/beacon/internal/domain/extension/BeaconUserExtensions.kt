/*
 * Maps the internal BeaconUser to the public model of the same name, passing its profile fields
 * across unchanged; the full package name tells the two apart.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconUser

internal fun BeaconUser.toNativeBeaconUser(): com.melvinia.beacon.model.BeaconUser {
  return com.melvinia.beacon.model.BeaconUser(
    email = email,
    name = name,
    company = company,
    jobTitle = jobTitle,
    avatar = avatar,
    customerProperties = customerProperties,
  )
}
