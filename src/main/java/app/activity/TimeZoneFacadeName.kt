// The time-zone lookup under the name the trip planner passes it on by (CraftTripViewModel's
// seventh provider): the DI's TimeZoneRepository (TimeZoneFetcher).
package app.activity

typealias TimeZoneFacade = TimeZoneRepository
