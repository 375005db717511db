package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.db.Trip
import kotlinx.coroutines.flow.Flow

/** The trips the screens read and change: the kept trips and their friends, and the server calls on a trip (RealTripFacade). */
interface TripFacade {
    fun get(tripId: String): Trip?
    fun getAsFlow(tripId: String): Flow<Trip?>
    /** [getAsFlow] under the name the upcoming trip screen follows its trip by. */
    fun observeTrip(tripId: String): Flow<Trip?> = getAsFlow(tripId)
    fun getAsFlowByAnyId(tripId: String): Flow<Trip?>
    fun getTrips(): List<TripWithFriends>
    fun getTripsFlow(): Flow<List<TripWithFriends>>
    fun getFriends(trip: Trip): List<Friend>
    suspend fun leave(tripId: String): Boolean
    suspend fun addFriends(tripId: String, friendIds: List<String>): Boolean
    suspend fun removeFriends(tripId: String, friendIds: List<String>): Boolean
    /** The trip's latest from the server, kept (the upcoming trip screen opening it). */
    suspend fun start(trip: Trip): com.zalmetix.slopes.vo.TripResponse
}

/** A trip with its friends, as the trip screens list it (app.activity.TripWithFriends). */
typealias TripWithFriends = app.activity.TripWithFriends
