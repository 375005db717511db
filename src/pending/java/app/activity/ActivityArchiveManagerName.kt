// The activity archive keeper (ActivityRepository: stores server activities and keeps each one's GPS
// log archive in step) as the DI (RepositoryProviderFactory kind 4) and the account purge name it.
package app.activity

typealias ActivityArchiveManager = ActivityRepository
