// The action kind and the equipment under the names some callers give them in this package (the
// same classes as records.ActivityType and records.EquipmentType).
package app.records

/** The kind of an action (run, lift, climb). */
typealias ActivityType = ActivityType2
/** The equipment of an activity. */
typealias EquipmentType = SportType2
