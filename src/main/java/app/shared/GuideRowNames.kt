// The rows the home guide's click listeners receive, under the names they cast them to.
package app.shared

/** A resort card of the guide (the stored resort; a click opens its resort screen by id). */
typealias ResortRequest = com.zalmetix.slopes.db.Resort

/** A library item the guide lists among its recents (a map feature, or a collection). */
typealias UserCollectionRow = app.db.RecentRow
