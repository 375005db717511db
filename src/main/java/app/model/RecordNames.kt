// Values the stats, health and offline screens read, under the names they give them here: the
// app.records classes (and the stored resort) the data layer builds.
package app.model

typealias HeartRateDatum = app.records.HeartRateDatum

typealias CountryVisits = app.records.CountryVisits

typealias ResortVisits = app.records.ResortVisits

typealias ActivityStub = app.records.ActivityStub

typealias CalculatedStats = app.records.CalculatedStats

typealias ScrubbedHeartRate = app.records.ScrubbedHeartRate

/** An action's type (run, lift, ...), as model.ActionType names it too. */
typealias ActionType = ActivityType2

typealias Resort = com.zalmetix.slopes.db.Resort
