// The activity rows' equipment and sport columns under the names some callers give them in this
// package (as app.db.Activity's equipment: SportType2 and sport: SportType). ActivityType and
// EquipmentType are in RecordTypeNames.kt.
package app.records

/** The equipment column of the activity rows (as app.db.Activity.equipment). */
typealias Equipment = SportType2
/** The sport column of the activity rows (as app.db.Activity.sport). */
typealias Sport = SportType
