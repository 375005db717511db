package app.premium

/** The quick-start card's background (app.dispatch3.IconLabel) under the map info sheets' name. */
typealias QuickStartBackground = app.dispatch3.IconLabel
