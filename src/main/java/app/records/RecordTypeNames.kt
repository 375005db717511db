package app.records

/** The type of an activity's action (lift, run, climb, mixed), as the action table stores it. */
typealias ActivityType = com.zalmetix.slopes.vo.ActionType

/** The equipment an activity was recorded with (skis, snowboard, ...). */
typealias EquipmentType = com.zalmetix.slopes.vo.EquipmentType

/** An activity's heart-rate figures (resting, range, min, max) and its series, for the timeline. */
typealias HeartRateDetails = com.zalmetix.slopes.vo.HeartRateDetails

/** A member's role in a shared collection (viewer, contributor, admin, owner), by its raw value. */
typealias MemberRole = app.model.UserRole
