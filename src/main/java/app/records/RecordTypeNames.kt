package app.records

/** The type of an activity's action (lift, run, climb, mixed), as the action table stores it. */
typealias ActivityType = com.zalmetix.slopes.vo.ActionType

/** The equipment an activity was recorded with (skis, snowboard, ...). */
typealias EquipmentType = com.zalmetix.slopes.vo.EquipmentType

/** An activity's heart-rate figures (resting, range, min, max) and its series, for the timeline. */
typealias HeartRateDetails = com.zalmetix.slopes.vo.HeartRateDetails
