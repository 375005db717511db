// The resort store under the name the screens of this version give it (its syncResort/syncResorts
// take the same sections, WEBSITE, MAPS, SIBLINGS and COLLECTIVES by default, as ResortInfo).
package app.activity2

/** The resort store: stored resorts and collectives, and their sync with the server. */
typealias ResortSearchApi = com.zalmetix.slopes.data.ResortStore
