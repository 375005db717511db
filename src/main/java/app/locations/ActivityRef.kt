package app.locations

/** The activity store as the map layers' resort-id lookup (TaskSuspendLambda kind 23) reads its queries. */
typealias ActivityRef = com.zalmetix.slopes.data.RealActivityStore
