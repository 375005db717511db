package app.activity

/** The activity's local day (in its own zone) as an ISO date, the key that counts one visit per day. */
fun dayKey(activity: com.zalmetix.slopes.db.Activity): String =
    activity.start.atOffset(activity.time_zone_offset).toLocalDate().toString()
