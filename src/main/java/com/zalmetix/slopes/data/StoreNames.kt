// The stores under the names this package's callers give them (app/activity/SyncStores.kt).
package com.zalmetix.slopes.data

typealias ActivityFacade = app.activity.ActivityFacade
typealias ActivityStore = app.activity.ActivityFilter
typealias FriendStore = app.activity.FriendStore
typealias TimelineData = app.activity.TimelineData

/** The friends' server calls (the friend facade the screens are given). */
typealias FriendFacade = app.activity.FriendRepository
