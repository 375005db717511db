// A recent-snow span (app.forecast.StormSpan) under the name the day summary's view model imports.
package model

typealias StormSpan = app.forecast.StormSpan
