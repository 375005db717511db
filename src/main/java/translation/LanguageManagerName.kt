// The app's language manager (app.model2.LanguageManager: the device's language codes and the app's
// strings) under the name these importers use; the injector builds one (LanguageManager(application)).
package translation

typealias LanguageManager = app.model2.LanguageManager
