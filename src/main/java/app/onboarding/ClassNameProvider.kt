package app.onboarding

/** The view-model key supplier the screens' lazy view models take (one class under the app.resort name). */
typealias ClassNameProvider = app.resort.ClassNameProvider
