package app.activity

/**
 * The time-zone lookup the DI hands out (ModuleFactory kind 18): TimeZoneFetcher, whose
 * fetchTimeZoneOffset asks the server for the UTC offset at a place and moment. Callers cast to
 * TimeZoneFetcher for the call.
 */
interface TimeZoneRepository
