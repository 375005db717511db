package app.activity3

// The one-string row that SummaryFactoryRef builds.
data class StringRow(val value: String)
