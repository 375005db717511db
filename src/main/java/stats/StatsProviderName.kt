// The locale helper under the name the home guide takes it by (ProvidingInjector gives the guide
// its LocaleHelper as statsProvider).
package stats

typealias StatsProvider = app.stats2.LocaleHelper
