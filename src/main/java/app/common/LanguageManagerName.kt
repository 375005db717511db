package app.common

/** The language manager (app.model2.LanguageManager, which the injector builds) under this package's name. */
typealias LanguageManager = app.model2.LanguageManager
