/*
 * Holds the four counts buildMerchItems reads on IO; their order drives its destructuring.
 */
package app.merch

import app.activity2.LifetimeCellModel

internal data class MerchQueries(
    val lifetimeModel: LifetimeCellModel,
    val seasonCount: Int,
    val countActivitiesOnTripWithFriends: Int,
    val countActivitiesRecordedInJapan: Int,
)
