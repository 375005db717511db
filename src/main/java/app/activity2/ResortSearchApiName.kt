// The resort store under the name the screens of this version give it (its syncResort/syncResorts
// take the same sections, WEBSITE, MAPS, SIBLINGS and COLLECTIVES by default, as ResortInfo).
package app.activity2

/** The resort store: stored resorts and collectives, and their sync with the server. */
typealias ResortSearchApi = com.zalmetix.slopes.data.ResortStore

/** The parts of a resort's information a sync asks the server for. */
typealias ResortSection = com.zalmetix.slopes.data.ResortInfo

/** The resort map parser the resort store reads a downloaded map with. */
typealias StreamingMappingParser = com.zalmetix.slopes.data.StreamingMappingParser
typealias MappingParser = com.zalmetix.slopes.data.StreamingMappingParser
