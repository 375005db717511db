// The action kind and the equipment under the names some callers give them in this package (the
// same classes as records.ActivityType and records.EquipmentType).
package app.records

/** The kind of an action (run, lift, climb). */
typealias ActivityType = ActivityType2
/** The equipment of an activity. */
typealias EquipmentType = SportType2
/** The equipment column of the activity rows (as app.db.Activity.equipment). */
typealias Equipment = SportType2
/** The sport column of the activity rows (as app.db.Activity.sport). */
typealias Sport = SportType
