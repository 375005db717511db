/*
 * Extension helpers on ResortViewModel, keyed by its resortId, that return the cached resort or
 * throw NoSuchElementException, fetch its collective resorts, and test unexpired trips for a
 * matching destination.
 */
package app.resort

import app.trip.isNotExpired

suspend inline fun ResortViewModel.getResortOrFail() =
  resortStore.getCachedResort(resortId)
    ?: throw NoSuchElementException("Resort not found: $resortId")

suspend inline fun ResortViewModel.fetchCollectiveResorts() =
  resortStore.getCollectiveResorts(resortId)

suspend inline fun ResortViewModel.hasFriendsInCollective() =
  tripFacade.getTrips().filter { it.trip.isNotExpired() }.flatMap { it.trip.destinations }.any {
    it.resortId == resortId
  }
