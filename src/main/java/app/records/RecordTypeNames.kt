package app.records

/** An activity's heart-rate figures (resting, range, min, max) and its series, for the timeline. */
typealias HeartRateDetails = com.zalmetix.slopes.vo.HeartRateDetails
