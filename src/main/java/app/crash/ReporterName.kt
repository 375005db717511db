// The crash reporter under the name the billing helper imports (Reporter.instance().record(e)).
package app.crash

typealias Reporter = CrashReporter
