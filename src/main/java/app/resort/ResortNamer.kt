package app.resort

// What names resorts in the user's language: the locale helper that getLocalizedName takes.
typealias ResortNamer = app.stats2.LocaleHelper
