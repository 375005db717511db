package app.records

/** The companion of [Continent] (no members are called on it). */
class LogbookState
