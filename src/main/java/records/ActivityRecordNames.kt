package records

/** The equipment of an activity as the server's activity bodies name it (app.records.SportType2). */
typealias EquipmentType = app.records.SportType2

/** The kind of an action (run, lift, climb) as the server's action bodies name it. */
typealias ActionType = app.records.ActivityType2

/** The kind of an action, as [ActionType]. */
typealias ActivityType = app.records.ActivityType2
